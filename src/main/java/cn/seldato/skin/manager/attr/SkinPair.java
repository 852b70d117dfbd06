package cn.seldato.skin.manager.attr;

/**
 * Title: SkinPair.java
 * <br>
 * Details: 皮肤属性对
 *
 */
public class SkinPair {

	/**
	 * Name and resource id of one attribute, used when registering views created in code.
	 */
	public SkinPair(String attr,int res){
		attrName = attr;
		attrValueRefId = res;
	}
	
	/**
	 * 皮肤属性名
	 */
	public String attrName;
	
	/**
	 * 皮肤属性值ID
	 */
	public int attrValueRefId;
}
