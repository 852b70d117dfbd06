/*
 * Pairs a view with the skin attributes bound to it; apply runs each attribute against that view
 * in list order, so a later attribute setting the same property wins.
 */
package cn.seldato.skin.manager.attr;

import android.view.View;

import cn.seldato.skin.manager.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Title: SkinItem.java
 * <br>
 * Details: 皮肤控件item
 *
 */
public class SkinItem {

	public View view;

	public List<SkinAttr> attrs = new ArrayList<SkinAttr>();
	
	/**
	 * 
	 * 作        用: 清理添加的皮肤控件等资源
	 */
	public void clean(){
		
		if(ListUtils.isEmpty(attrs)){
			return;
		}
		
		for(SkinAttr sa : attrs){
			
		}
	}
	
	/**
	 * 
	 * 作        用: 应用所有的皮肤属性进行换肤
	 */
	public void apply(){
		
		if(ListUtils.isEmpty(attrs)){
			return;
		}
		
		for(SkinAttr sa : attrs){
			sa.apply(view);
		}
	}
	
	@Override
	public String toString() {
		// Requires view to be set, since its class name is read here.
		return "SkinItem [view=" + view.getClass().getSimpleName() + ", attrs=" + attrs + "]";
	}
	
	
}
