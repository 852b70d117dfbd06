/*
 * Plist true node: getValue always yields true and both setters ignore their argument, so the
 * value cannot change.
 */
package com.zaldevio.doorstore;

public class True extends PListObject implements ValueAccessor<Boolean> {
	private static final long 	serialVersionUID = -3560354198720649001L;

	public True() {
		super();
		setType(PListObjectType.TRUE);
	}

	@Override
	public Boolean getValue() {
		return new Boolean(true);
	}

	@Override
    public void setValue(Boolean val) {
		//DO NOTHING
	}

	@Override
    public void setValue(java.lang.String value) {
		//DO NOTHING
	}

}
