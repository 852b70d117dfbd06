/*
 * Hooks view inflation by scanning each tag's attributes. Only when at least one supported
 * attribute references a color, drawable or mipmap resource does it build the view itself and
 * record it in skinItems with those attributes. applySkin replays every recorded item,
 * dynamicAddSkinEnableView records views created in code the same way, and clean releases them
 * all. A newly recorded item is applied at once if SkinManager already has a skin loaded, so
 * SkinManager must be initialized before inflation starts.
 */
package cn.seldato.skin.manager.loader;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import cn.seldato.skin.manager.attr.BackgroundAttr;
import cn.seldato.skin.manager.attr.CustomViewColorAttr;
import cn.seldato.skin.manager.attr.FirstColorAttr;
import cn.seldato.skin.manager.attr.ImageMipmapAttr;
import cn.seldato.skin.manager.attr.ListViewDividerAttr;
import cn.seldato.skin.manager.attr.SecondColorAttr;
import cn.seldato.skin.manager.attr.SelectorAttr;
import cn.seldato.skin.manager.attr.SkinAttr;
import cn.seldato.skin.manager.attr.SkinItem;
import cn.seldato.skin.manager.attr.SkinPair;
import cn.seldato.skin.manager.attr.SlideButtonOneAttr;
import cn.seldato.skin.manager.attr.SlideButtonTwoAttr;
import cn.seldato.skin.manager.attr.TextColorAttr;
import cn.seldato.skin.manager.attr.ThreeColorAttr;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Title: SkinLayoutFactory.java
 * <br>
 * Details: 布局加载时找出控件上可换肤的属性(引用了color/drawable/mipmap资源的受支持属性),
 * 记下这些控件, 换肤时对它们重新应用属性
 *
 */
public class SkinLayoutFactory implements LayoutInflater.Factory {

	/**
	 * 没有包名的控件依次尝试的包
	 */
	private static final String[] CLASS_PREFIXES = {"android.widget.", "android.view.", "android.webkit."};

	private final List<SkinItem> skinItems = new ArrayList<SkinItem>();

	@Override
	public View onCreateView(String name, Context context, AttributeSet attrs) {
		List<SkinAttr> viewAttrs = parseSkinAttrs(context, attrs);
		// 没有可换肤的属性, 交给LayoutInflater按正常方式创建
		if (viewAttrs.isEmpty()) {
			return null;
		}
		// If the class cannot be created, null goes back to the inflater, which then builds the
		// view itself, so that view is not recorded for skinning.
		View view = createView(name, context, attrs);
		if (view != null) {
			addSkinItem(view, viewAttrs);
		}
		return view;
	}

	/**
	 * 
	 * 作        用: 对所有记录的控件应用当前皮肤
	 */
	public void applySkin() {
		for (SkinItem item : skinItems) {
			if (item.view != null) {
				item.apply();
			}
		}
	}

	public void dynamicAddSkinEnableView(Context context, View view, String attrName, int attrValueResId) {
		dynamicAddSkinEnableView(context, view, Collections.singletonList(new SkinPair(attrName, attrValueResId)));
	}

	/**
	 * 
	 * 作        用: 把代码中创建的控件加入换肤, 不支持的属性名被忽略
	 */
	public void dynamicAddSkinEnableView(Context context, View view, List<SkinPair> pairs) {
		List<SkinAttr> viewAttrs = new ArrayList<SkinAttr>();
		for (SkinPair pair : pairs) {
			// Each pair goes through the same checks as inflated attributes, so an unknown name or
			// a resource that is not a color, drawable or mipmap is dropped; if none survive, the
			// view is not recorded.
			SkinAttr attr = newSkinAttr(context.getResources(), pair.attrName, pair.attrValueRefId);
			if (attr != null) {
				viewAttrs.add(attr);
			}
		}
		if (!viewAttrs.isEmpty()) {
			addSkinItem(view, viewAttrs);
		}
	}

	/**
	 * 
	 * 作        用: 清理记录的控件, 宿主销毁时调用
	 */
	public void clean() {
		for (SkinItem item : skinItems) {
			item.clean();
		}
		// Each item is cleaned before the list is emptied, so applySkin does nothing afterwards
		// until views are added again.
		skinItems.clear();
	}

	private void addSkinItem(View view, List<SkinAttr> viewAttrs) {
		SkinItem item = new SkinItem();
		item.view = view;
		item.attrs = viewAttrs;
		skinItems.add(item);
		// 已经加载了皮肤时新控件立即换肤, 默认皮肤下控件本来就是应用的资源
		if (SkinManager.getInstance().isExternalSkin()) {
			item.apply();
		}
	}

	private List<SkinAttr> parseSkinAttrs(Context context, AttributeSet attrs) {
		List<SkinAttr> viewAttrs = new ArrayList<SkinAttr>();
		for (int i = 0; i < attrs.getAttributeCount(); i++) {
			String value = attrs.getAttributeValue(i);
			// 只有资源引用(@数字)才能换肤, 直接写的值和@null不能
			if (value == null || !value.startsWith("@")) {
				continue;
			}
			int resId;
			try {
				// A compiled reference reads like "@2131034112", so the digits after "@" are the
				// resource id; theme references starting with "?" were already skipped by the
				// check above.
				resId = Integer.parseInt(value.substring(1));
			} catch (NumberFormatException e) {
				continue;
			}
			SkinAttr attr = newSkinAttr(context.getResources(), attrs.getAttributeName(i), resId);
			if (attr != null) {
				viewAttrs.add(attr);
			}
		}
		return viewAttrs;
	}

	/**
	 * 
	 * 作        用: 按属性名生成换肤属性
	 * @return 不支持的属性或资源类型时为null
	 */
	private static SkinAttr newSkinAttr(Resources res, String attrName, int resId) {
		SkinAttr attr;
		// Only the local attribute name is compared, with no namespace check, so "background"
		// matches whatever namespace it came from.
		switch (attrName) {
			case "background":
				attr = new BackgroundAttr();
				break;
			case "textColor":
				attr = new TextColorAttr();
				break;
			case "src":
				attr = new ImageMipmapAttr();
				break;
			case "listSelector":
				attr = new SelectorAttr();
				break;
			case "divider":
				attr = new ListViewDividerAttr();
				break;
			case "progressColor":
				attr = new CustomViewColorAttr();
				break;
			case "firstColor":
				attr = new FirstColorAttr();
				break;
			case "secondColor":
				attr = new SecondColorAttr();
				break;
			case "thirdColor":
				attr = new ThreeColorAttr();
				break;
			case "slideone":
				attr = new SlideButtonOneAttr();
				break;
			case "slidetwo":
				attr = new SlideButtonTwoAttr();
				break;
			default:
				return null;
		}
		try {
			// SkinManager later uses the type and entry names to find the same-named resource in
			// the skin package; for example, "@drawable/bg_main" gives "drawable" and "bg_main".
			attr.attrValueTypeName = res.getResourceTypeName(resId);
			attr.attrValueRefName = res.getResourceEntryName(resId);
		} catch (Resources.NotFoundException e) {
			return null;
		}
		if (!"color".equals(attr.attrValueTypeName) && !"drawable".equals(attr.attrValueTypeName)
				&& !"mipmap".equals(attr.attrValueTypeName)) {
			return null;
		}
		attr.attrName = attrName;
		attr.attrValueRefId = resId;
		return attr;
	}

	private View createView(String name, Context context, AttributeSet attrs) {
		LayoutInflater inflater = LayoutInflater.from(context);
		try {
			// A dotted name, such as a custom view's full class name, is created as it is; a bare
			// "TextView" is tried as "android.widget.TextView" first, then under the other
			// prefixes until one loads.
			if (name.indexOf('.') != -1) {
				return inflater.createView(context, name, null, attrs);
			}
			for (String prefix : CLASS_PREFIXES) {
				try {
					return inflater.createView(context, name, prefix, attrs);
				} catch (ClassNotFoundException e) {
					// 换下一个包
				}
			}
		} catch (Exception e) {
			// Any other failure, or no prefix matching, ends with null.
			e.printStackTrace();
		}
		return null;
	}
}
