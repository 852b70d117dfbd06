/*
 * Sets the second color of one of three multi-color custom views, chosen by runtime class, with
 * the color id resolved to an int through SkinManager. The value type name is not checked, and
 * views of other classes are left as they are.
 */
package cn.seldato.skin.manager.attr;

import android.view.View;

import cn.seldato.skin.manager.loader.SkinManager;
import cn.seldato.skin.manager.view.ScrollCircleColorChange;
import cn.seldato.skin.manager.view.ThreeSaveStyleView;
import cn.seldato.skin.manager.view.WaveView;

/**
 * Title:SecondColorAttr.java
 * <br>
 * Detail: 给控件设置第二种颜色
 *
 */
public class SecondColorAttr extends SkinAttr{

	@Override
	public void apply(View view) {
		//给控件设置一个不同的颜色
		if(view instanceof ScrollCircleColorChange){
			((ScrollCircleColorChange)view).setSecondColor(SkinManager.getInstance().getColorReturnInt(attrValueRefId));
		}else if(view instanceof ThreeSaveStyleView){
			((ThreeSaveStyleView)view).setSecondColor(SkinManager.getInstance().getColorReturnInt(attrValueRefId));
		}else if(view instanceof WaveView){
			((WaveView)view).setSecondColor(SkinManager.getInstance().getColorReturnInt(attrValueRefId));
		}
	}
}
