/*
 * Sets the first color of one of three multi-color custom views, chosen by runtime class, with the
 * color id resolved to an int through SkinManager. The value type name is not checked, and views
 * of other classes are left as they are.
 */
package cn.seldato.skin.manager.attr;

import android.view.View;

import cn.seldato.skin.manager.loader.SkinManager;
import cn.seldato.skin.manager.view.ScrollCircleColorChange;
import cn.seldato.skin.manager.view.ThreeSaveStyleView;
import cn.seldato.skin.manager.view.WaveView;

/**
 * Title:FirstColorAttr.java
 * <br>
 * Detail: 给控件设置第一种颜色
 *
 */
public class FirstColorAttr extends SkinAttr{

	@Override
	public void apply(View view) {
		//给控件设置一个不同的颜色
		if(view instanceof ScrollCircleColorChange){
			((ScrollCircleColorChange)view).setFirstColor(SkinManager.getInstance().getColorReturnInt(attrValueRefId));
		}else if(view instanceof ThreeSaveStyleView){
			((ThreeSaveStyleView)view).setFirstColor(SkinManager.getInstance().getColorReturnInt(attrValueRefId));
		}else if(view instanceof WaveView){
			((WaveView)view).setFirstColor(SkinManager.getInstance().getColorReturnInt(attrValueRefId));
		}
	}
}
