/*
 * Singleton that swaps app resources for those of a separately loaded resource-only package. init
 * must run first because every other method reads the stored application context. load builds a
 * Resources object over the package file, keeps it with the package name, saves the path and
 * notifies attached observers; restoreDefaultTheme clears all three and notifies again. The
 * getters map an app resource id to its entry name and look up the same name and type in the skin,
 * falling back to the app's own resource.
 */
package cn.seldato.skin.manager.loader;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import cn.seldato.skin.manager.listener.SkinLoaderListener;
import cn.seldato.skin.manager.listener.SkinUpdatable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Title: SkinManager.java
 * <br>
 * Details: 皮肤管理: 加载皮肤文件(只含资源的apk), 通知观察者, 按应用中的资源名从皮肤中取资源,
 * 皮肤中没有或没有加载皮肤时取应用自己的资源
 *
 */
public class SkinManager {

	private static final String PREF_NAME = "skin_manager";

	/**
	 * 当前皮肤文件的路径, 为空表示默认皮肤
	 */
	private static final String KEY_SKIN_PATH = "skin_path";

	private static SkinManager instance;

	private Context context;

	private final List<SkinUpdatable> observers = new ArrayList<SkinUpdatable>();

	/**
	 * 皮肤的资源, 默认皮肤时为null
	 */
	private Resources skinResources;

	private String skinPackageName;

	private SkinManager() {
	}

	public static synchronized SkinManager getInstance() {
		if (instance == null) {
			instance = new SkinManager();
		}
		return instance;
	}

	/**
	 * 
	 * 作        用: 初始化, 必须在加载皮肤和取资源之前调用
	 * @param ctx
	 */
	public void init(Context ctx) {
		context = ctx.getApplicationContext();
	}

	/**
	 * 
	 * 作        用: 加载上次使用的皮肤, 没有或文件已不在时保持默认皮肤
	 */
	public void load() {
		// Only a successful load writes the saved path, so this restores the last skin at startup;
		// an empty path or a deleted file leaves the default skin.
		String path = getPrefs().getString(KEY_SKIN_PATH, null);
		if (!TextUtils.isEmpty(path) && new File(path).exists()) {
			load(path, null);
		}
	}

	/**
	 * 
	 * 作        用: 加载皮肤文件, 成功后记住路径并通知观察者
	 * @param skinPath 皮肤文件路径
	 * @param callback 可为null
	 */
	public void load(String skinPath, SkinLoaderListener callback) {
		if (callback != null) {
			callback.onStart();
		}
		try {
			PackageInfo info = context.getPackageManager().getPackageArchiveInfo(skinPath,
					PackageManager.GET_ACTIVITIES);
			// addAssetPath is invoked by reflection and returns a cookie that is 0 when the file
			// could not be added; together with the null archive-info check, this rejects files
			// that are not packages.
			AssetManager assetManager = AssetManager.class.newInstance();
			int cookie = (Integer) AssetManager.class.getMethod("addAssetPath", String.class)
					.invoke(assetManager, skinPath);
			if (info == null || cookie == 0) {
				throw new IllegalArgumentException("not a skin package: " + skinPath);
			}
			// The skin Resources reuse the app's display metrics and configuration, so densities
			// and qualifiers resolve the same way they do for the app.
			Resources superRes = context.getResources();
			skinResources = new Resources(assetManager, superRes.getDisplayMetrics(),
					superRes.getConfiguration());
			skinPackageName = info.packageName;
			getPrefs().edit().putString(KEY_SKIN_PATH, skinPath).apply();
		} catch (Exception e) {
			e.printStackTrace();
			if (callback != null) {
				callback.onFailed();
			}
			// The fields are assigned only after both checks pass, so a rejected file leaves the
			// previous skin in place and notifies no observer.
			return;
		}
		notifySkinUpdate();
		if (callback != null) {
			callback.onSuccess();
		}
	}

	/**
	 * 
	 * 作        用: 恢复默认皮肤并通知观察者
	 */
	public void restoreDefaultTheme() {
		getPrefs().edit().remove(KEY_SKIN_PATH).apply();
		skinResources = null;
		skinPackageName = null;
		notifySkinUpdate();
	}

	/**
	 * 
	 * 作        用: 是否加载了皮肤文件
	 */
	public boolean isExternalSkin() {
		return skinResources != null;
	}

	public void attach(SkinUpdatable observer) {
		// Duplicates are ignored, so an observer receives one callback per update.
		if (!observers.contains(observer)) {
			observers.add(observer);
		}
	}

	public void detach(SkinUpdatable observer) {
		observers.remove(observer);
	}

	/**
	 * 
	 * 作        用: 通知所有观察者重新应用皮肤
	 */
	public void notifySkinUpdate() {
		// 复制一份, 观察者在回调中detach也不影响遍历
		for (SkinUpdatable observer : new ArrayList<SkinUpdatable>(observers)) {
			observer.onThemeUpdate();
		}
	}

	public int getColor(int resId) {
		// For an app color whose entry name is "main_bg", the skin's color "main_bg" is used; if
		// the skin has none, the id is 0 and the app's own color is returned.
		int skinId = getSkinResId(resId, "color");
		if (skinId == 0) {
			return context.getResources().getColor(resId);
		}
		return skinResources.getColor(skinId);
	}

	/**
	 * 
	 * 作        用: 自定义控件用的颜色值
	 */
	public int getColorReturnInt(int resId) {
		return getColor(resId);
	}

	public Drawable getDrawable(int resId) {
		int skinId = getSkinResId(resId, "drawable");
		if (skinId == 0) {
			return context.getResources().getDrawable(resId);
		}
		return skinResources.getDrawable(skinId);
	}

	public Drawable getDrawableByMipmap(int resId) {
		// The lookup uses the mipmap type, so an image in the skin's drawable folder does not
		// replace a mipmap resource.
		int skinId = getSkinResId(resId, "mipmap");
		if (skinId == 0) {
			return context.getResources().getDrawable(resId);
		}
		return skinResources.getDrawable(skinId);
	}

	/**
	 * 
	 * 作        用: 颜色资源(可以是selector)转为ColorStateList
	 */
	public ColorStateList convertToColorStateList(int resId) {
		int skinId = getSkinResId(resId, "color");
		if (skinId == 0) {
			return context.getResources().getColorStateList(resId);
		}
		return skinResources.getColorStateList(skinId);
	}

	/**
	 * 
	 * 作        用: 放在drawable中的颜色selector转为ColorStateList
	 */
	public ColorStateList converToColorByDrawable(int resId) {
		int skinId = getSkinResId(resId, "drawable");
		if (skinId == 0) {
			return context.getResources().getColorStateList(resId);
		}
		return skinResources.getColorStateList(skinId);
	}

	/**
	 * 
	 * 作        用: 皮肤中与应用资源同名同类型的资源ID
	 * @return 没有加载皮肤或皮肤中没有时为0
	 */
	private int getSkinResId(int resId, String typeName) {
		if (skinResources == null) {
			return 0;
		}
		String resName = context.getResources().getResourceEntryName(resId);
		// getIdentifier returns 0 when the skin lacks a resource of that name and type, which the
		// callers treat as "use the app's resource".
		return skinResources.getIdentifier(resName, typeName, skinPackageName);
	}

	private SharedPreferences getPrefs() {
		return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}
}
