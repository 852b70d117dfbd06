package cn.seldato.skin.manager.listener;

import android.view.View;

import cn.seldato.skin.manager.attr.SkinPair;

import java.util.List;

/**
 * Title: DynamicSkinHost.java
 * <br>
 * Details: 可以动态添加换肤控件的主机(Activity)
 *
 */
public interface DynamicSkinHost {

	/**
	 * 
	 * 作        用: 把代码中创建的控件加入换肤
	 * @param view
	 * @param pairs 属性名与资源ID
	 */
	void dynamicAddView(View view, List<SkinPair> pairs);
}
