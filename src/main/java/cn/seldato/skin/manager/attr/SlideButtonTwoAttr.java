/*
 * Sets the second image of a SlideButton from the skin's mipmap drawable for the referenced id,
 * whatever the value type; other views are ignored.
 */
package cn.seldato.skin.manager.attr;

import android.view.View;

import cn.seldato.skin.manager.loader.SkinManager;
import cn.seldato.skin.manager.view.SlideButton;

/**
 * Title:SlideButtonTwoAttr.java
 * <br>
 * Detail: 给滑动按钮设置第二张图片
 *
 */
public class SlideButtonTwoAttr extends SkinAttr{

	@Override
	public void apply(View view) {
		//给滑动按钮设置图片
		if(view instanceof SlideButton){
			((SlideButton)view).setSlidButtonTwo
(SkinManager.getInstance().getDrawableByMipmap(attrValueRefId));
		}
	}
}
