package cn.seldato.skin.manager.util;

import java.util.List;

/**
 * Title: ListUtils.java
 * <br>
 * Details: 列表工具
 *
 */
public class ListUtils {

	/**
	 * 
	 * 作        用: 列表为null或没有元素时返回true
	 * @param list
	 */
	public static boolean isEmpty(List<?> list) {
		return list == null || list.isEmpty();
	}
}
