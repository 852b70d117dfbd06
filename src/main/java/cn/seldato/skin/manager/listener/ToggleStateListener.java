package cn.seldato.skin.manager.listener;

/**
 * Title: ToggleStateListener.java
 * <br>
 * Details: 滑动开关状态变化监听
 *
 */
public interface ToggleStateListener {

	/**
	 * 
	 * 作        用: 开关状态改变时回调
	 * @param checked 新的状态
	 */
	void onToggleStateChanged(boolean checked);
}
