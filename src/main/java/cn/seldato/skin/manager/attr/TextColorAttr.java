/*
 * Recolors a TextView's text: a color reference goes through convertToColorStateList, and a
 * drawable reference through converToColorByDrawable. Other views and value types are ignored.
 */
package cn.seldato.skin.manager.attr;

import android.view.View;
import android.widget.TextView;

import cn.seldato.skin.manager.loader.SkinManager;

/**
 * Title:TextColorAttr.java
 * <br>
 * Detail: 给控件设置文字颜色
 *
 */
public class TextColorAttr extends SkinAttr{

	@Override
	public void apply(View view) {

		if(view instanceof TextView){
			TextView tv = (TextView) view;
			if(TYPE_COLOR.equals(this.attrValueTypeName)){
				tv.setTextColor(SkinManager.getInstance().convertToColorStateList(attrValueRefId));
			}else if(TYPE_DRAWABLE.equals(this.attrValueTypeName)){
				tv.setTextColor(SkinManager.getInstance().converToColorByDrawable(attrValueRefId));
			}
		}
		
	}
}
