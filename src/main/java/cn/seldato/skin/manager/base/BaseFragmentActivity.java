/*
 * FragmentActivity base that hooks into the skin system. onCreate forces a SkinLayoutFactory onto
 * the layout inflater, the host registers with SkinManager on resume and unregisters on destroy,
 * and onThemeUpdate reapplies the skin through the factory unless skinning has been switched off.
 * Views created in code join through addSkinView or dynamicAddView.
 */
package cn.seldato.skin.manager.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;

import cn.seldato.skin.manager.attr.SkinPair;
import cn.seldato.skin.manager.listener.DynamicSkinHost;
import cn.seldato.skin.manager.listener.SkinUpdatable;
import cn.seldato.skin.manager.loader.SkinLayoutFactory;
import cn.seldato.skin.manager.loader.SkinManager;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Title: 必须在BaseActivity或BaseFragmentActivity的子类中才可使用动态换肤功能
 * 
 */
public class BaseFragmentActivity extends FragmentActivity implements
		SkinUpdatable, DynamicSkinHost {

	private boolean skinEnabled = true;

	private SkinLayoutFactory skinFactory;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The factory exists even when it can't be installed, so skin updates and dynamic views
		// still find it.
		skinFactory = new SkinLayoutFactory();
		// The inflater may already carry a factory here, and LayoutInflater refuses a second
		// setFactory. For that reason the private mFactorySet flag is cleared by reflection first.
		try {
			// 重置LayoutInflater的mFactorySet标记, 以便可以再次设置Factory
			Field field = LayoutInflater.class.getDeclaredField("mFactorySet");
			field.setAccessible(true);
			field.setBoolean(getLayoutInflater(), false);

			getLayoutInflater().setFactory(skinFactory);
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		SkinManager.getInstance().attach(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		SkinManager.getInstance().detach(this);
	}

	/**
     * 
     * 作        用: 动态换肤(动态向换肤目标主机添加需要换肤的控件)
     * @param view
     * @param attr
     * @param resId
     */
	protected void addSkinView(View view, String attr, int resId) {
		skinFactory.dynamicAddSkinEnableView(this, view, attr, resId);
	}
	
	/**
     * 
     * 作        用: 动态换肤(动态向换肤目标主机添加需要换肤的控件)
     * @param view
     * @param pairs
     */
	protected void addSkinView(View view, List<SkinPair> pairs) {
		skinFactory.dynamicAddSkinEnableView(this, view, pairs);
	}

	/**
	 * 
	 * 作        用: 设置是否需要换肤
	 * 注意事项: 默认情况下是换肤的,如果子类不需要升级换肤,可以将其设为false
	 * @param skinEnabled
	 */
	protected final void setSkinEnabled(boolean skinEnabled) {
		this.skinEnabled = skinEnabled;
	}

	@Override
	public void onThemeUpdate() {
		
		// A disabled host ignores theme updates entirely.
		if(!skinEnabled){
			return;
		}
		
		skinFactory.applySkin();
	}

	
	@Override
	public void dynamicAddView(View view, List<SkinPair> pairs) {
		// Entry point for other components through DynamicSkinHost; it takes the same route as
		// addSkinView with a pair list.
		skinFactory.dynamicAddSkinEnableView(this, view, pairs);
	}
}
