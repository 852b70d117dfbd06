/*
 * Represents a plist false node; the constructor tags it FALSE, getValue always returns false, and
 * both setters ignore their argument, so the value never changes.
 */
package com.zaldevio.doorstore;

public class False extends PListObject implements ValueAccessor<Boolean> {

    private static final long serialVersionUID = -8533886020773567552L;

    public False() {
        this.setType(PListObjectType.FALSE);
    }

    @Override
    public Boolean getValue() {
        return new Boolean(false);
    }

    @Override
    public void setValue(Boolean value) {
    }

    @Override
    public void setValue(java.lang.String value) {
    }

}
