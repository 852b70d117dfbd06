package cn.seldato.skin.manager.util;

import android.content.Context;

/**
 * Title: DensityUtil.java
 * <br>
 * Details: 尺寸换算
 *
 */
public class DensityUtil {

	/**
	 * 
	 * 作        用: dp转换为像素, 四舍五入
	 * @param context
	 * @param dpValue
	 */
	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
}
