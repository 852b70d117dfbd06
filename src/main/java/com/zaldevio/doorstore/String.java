/*
 * Plist string node whose text lives in a TextBuffer; getValue returns the builder's current
 * contents.
 */
package com.zaldevio.doorstore;

public class String extends PListObject implements ValueAccessor<java.lang.String> {
	private static final long 		serialVersionUID = -8134261357175236382L;

	protected TextBuffer buffer;

	public String() {
		super();
		setType(PListObjectType.STRING);
		buffer = new TextBuffer();
	}

	@Override
	public java.lang.String getValue() {
		return buffer.getBuilder().toString();
	}

	@Override
    public void setValue(java.lang.String value) {
		// newBuilder clears the buffer first, so each call replaces the text rather than appending
		// to it.
		buffer.newBuilder().append(value);
	}

}
