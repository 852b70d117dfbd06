/*
 * Base type for one skinnable attribute binding. It holds the attribute name and the type name, id
 * and entry name of its value. Subclasses implement apply to push the skin's resource onto a view.
 */
package cn.seldato.skin.manager.attr;

import android.view.View;

/**
 * Title: SkinAttr.java
 * <br>
 * Details: 皮肤资源属性
 *
 */
public abstract class SkinAttr {
	
	/**
	 * 颜色类型
	 */
	protected static final String TYPE_COLOR = "color";
	/**
	 * mipmap类型
	 */
	protected static final String TYPE_MIPMAP = "mipmap";
	/**
	 * drawable类型
	 */
	protected static final String TYPE_DRAWABLE = "drawable";
	
	/**
	 * 皮肤属性名
	 */
	public String attrName;
	
	/**
	 * 皮肤属性值类型名
	 */
	public String attrValueTypeName;
	
	/**
	 * 皮肤属性值ID
	 */
	public int attrValueRefId;
	
	/**
	 * 皮肤属性值名
	 */
	public String attrValueRefName;
	
	/**
	 * 
	 * 作        用: 执行换肤操作的接口
	 * @param view
	 */
	public abstract void apply(View view);
	
	@Override
	public String toString() {
		// Multi-line dump of all four fields, for logging.
		return "SkinAttr \n[\nattrName=" + attrName
				+ ", \nattrValueRefId=" + attrValueRefId + ", \nattrValueRefName=" + attrValueRefName
				+", \nattrValueTypeName=" + attrValueTypeName + "\n]";
	}
}
