package cn.seldato.skin.manager.listener;

/**
 * Title: SkinLoaderListener.java
 * <br>
 * Details: 皮肤文件加载过程回调
 *
 */
public interface SkinLoaderListener {

	/**
	 * 开始加载
	 */
	void onStart();

	/**
	 * 加载成功, 观察者已被通知
	 */
	void onSuccess();

	/**
	 * 加载失败, 当前皮肤不变
	 */
	void onFailed();
}
