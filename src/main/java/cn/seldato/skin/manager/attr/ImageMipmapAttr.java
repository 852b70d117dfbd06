/*
 * Swaps an ImageView's image for the skin's mipmap drawable.
 */
package cn.seldato.skin.manager.attr;

import android.view.View;
import android.widget.ImageView;

import cn.seldato.skin.manager.loader.SkinManager;

/**
 * Title:ImageMipmapAttr.java
 * <br>
 * Detail: 给控件设置图片
 *
 */
public class ImageMipmapAttr extends SkinAttr{

	@Override
	public void apply(View view) {
		// Color and drawable values are ignored, and the target is cast straight to ImageView.
		if(TYPE_MIPMAP.equals(this.attrValueTypeName)){
			((ImageView)view).setImageDrawable(SkinManager.getInstance().getDrawableByMipmap(attrValueRefId));
		}
	}
}
