/*
 * Holds a plist integer node; the constructor tags it INTEGER, and the value is either set
 * directly or parsed from text.
 */
package com.zaldevio.doorstore;

public class Integer extends PListObject implements ValueAccessor<java.lang.Integer> {

    private static final long serialVersionUID = -5952071046933925529L;

    protected java.lang.Integer intgr;

    public Integer() {
        this.setType(PListObjectType.INTEGER);
    }

    @Override
    public java.lang.Integer getValue() {
        return this.intgr;
    }

    @Override
    public void setValue(java.lang.Integer value) {
        this.intgr = value;
    }

    @Override
    public void setValue(java.lang.String value) {
        // Text is trimmed first; empty or non-decimal text throws NumberFormatException, and null
        // throws NullPointerException.
        this.intgr = new java.lang.Integer(java.lang.Integer.parseInt(value.trim()));
    }

}
