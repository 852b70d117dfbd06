/*
 * Base for plist nodes; it stores only the PListObjectType tag, which each subclass constructor
 * sets, and is Serializable and Cloneable.
 */
package com.zaldevio.doorstore;

import java.io.Serializable;

public class PListObject implements Serializable, Cloneable {

    private static final long serialVersionUID = -5258056855425643835L;
    private PListObjectType type;

    public PListObjectType getType() {
        return type;
    }

    public void setType(PListObjectType type) {
        this.type = type;
    }

}
