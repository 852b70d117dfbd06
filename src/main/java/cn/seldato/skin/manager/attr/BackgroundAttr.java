/*
 * Skins a view's background: a color reference becomes a solid background color, while drawable
 * and mipmap references become a background drawable, each resolved through the shared SkinManager
 * instance.
 */
package cn.seldato.skin.manager.attr;

import android.view.View;

import cn.seldato.skin.manager.loader.SkinManager;

/**
 * Title:BackgroundAttr.java
 * <br>
 * Detail: 给控件设置背景
 *
 */
public class BackgroundAttr extends SkinAttr{

	@Override
	public void apply(View view) {
		// Any other value type leaves the background unchanged.
		if(TYPE_COLOR.equals(this.attrValueTypeName)){
			view.setBackgroundColor(SkinManager.getInstance().getColor(attrValueRefId));
		}else if(TYPE_DRAWABLE.equals(this.attrValueTypeName)){
			view.setBackground(SkinManager.getInstance().getDrawable(attrValueRefId));
		}
		else if(TYPE_MIPMAP.equals(this.attrValueTypeName)){
			view.setBackground(SkinManager.getInstance().getDrawableByMipmap(attrValueRefId));
		}
	}
}
