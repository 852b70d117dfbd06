/*
 * Replaces the selector of any AbsListView, so ListView and GridView alike, with a skinned color
 * or drawable; other views and value types are ignored.
 */
package cn.seldato.skin.manager.attr;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AbsListView;

import cn.seldato.skin.manager.loader.SkinManager;

/**
 * Title:SelectorAttr.java
 * <br>
 * Detail: 给列表控件设置选择器
 *
 */
public class SelectorAttr extends SkinAttr{

	@Override
	public void apply(View view) {
		if(view instanceof AbsListView){
			AbsListView absListView = (AbsListView) view;
			if(TYPE_COLOR.equals(this.attrValueTypeName)){
				// The color int is wrapped in a ColorDrawable because setSelector takes a
				// Drawable.
				absListView.setSelector(new ColorDrawable(SkinManager.getInstance().getColor(attrValueRefId)));
			}else if(TYPE_DRAWABLE.equals(this.attrValueTypeName)){
				absListView.setSelector(SkinManager.getInstance().getDrawable(attrValueRefId));
			}
		}
	}
}
