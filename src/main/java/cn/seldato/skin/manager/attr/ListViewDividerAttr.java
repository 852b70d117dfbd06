/*
 * Restyles a ListView's divider from the skin: a color becomes a ColorDrawable divider, and a
 * drawable reference is used as is.
 */
package cn.seldato.skin.manager.attr;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;

import cn.seldato.skin.manager.loader.SkinManager;

/**
 * Title:ListViewDividerAttr.java
 * <br>
 * Detail: 给ListView设置分割线
 *
 */
public class ListViewDividerAttr extends SkinAttr{
	
	/**
	 * Used only with color dividers, in the pixel units that setDividerHeight takes; defaults to
	 * 1.
	 */
	public int dividerHeight = 1;

	@Override
	public void apply(View view) {
		if(view instanceof ListView){
			
			ListView lv = (ListView) view;
			
			if(TYPE_COLOR.equals(this.attrValueTypeName)){
				int color = SkinManager.getInstance().getColor(attrValueRefId);
				
				lv.setDivider(new ColorDrawable(color));
				lv.setDividerHeight(dividerHeight);
			}else if(TYPE_DRAWABLE.equals(this.attrValueTypeName)){
				lv.setDivider(SkinManager.getInstance().getDrawable(attrValueRefId));
			}
		}
	}
}
