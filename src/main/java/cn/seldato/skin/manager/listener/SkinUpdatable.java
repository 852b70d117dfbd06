package cn.seldato.skin.manager.listener;

/**
 * Title: SkinUpdatable.java
 * <br>
 * Details: 换肤观察者, 皮肤变化时由SkinManager通知
 *
 */
public interface SkinUpdatable {

	/**
	 * 
	 * 作        用: 皮肤加载或恢复默认后回调, 重新应用皮肤
	 */
	void onThemeUpdate();
}
