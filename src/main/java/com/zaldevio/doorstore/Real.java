/*
 * Holds a plist real value as a Float, set either directly or by parsing text.
 */
package com.zaldevio.doorstore;

public class Real extends PListObject implements ValueAccessor<Float> {
	private static final long 	serialVersionUID = -4204214862534504729L;

	protected Float	real;

	public Real() {
		super();
		setType(PListObjectType.REAL);
	}

	@Override
	public Float getValue() {
		return real;
	}

	@Override
    public void setValue(Float val) {
		real = val;
	}

	@Override
	public void setValue(java.lang.String value) {
		// Whitespace is trimmed first, so " 2.5\n" gives 2.5; null or non-numeric text throws.
		real = new Float(Float.parseFloat(value.trim()));
	}

}
