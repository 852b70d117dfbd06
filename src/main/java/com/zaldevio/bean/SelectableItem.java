/*
 * Pairs a display name with a selected flag; both are set at construction and can be changed later
 * through the setters.
 */
package com.zaldevio.bean;

/**
 * 具有被选中属性的Item
 */
public class SelectableItem {
    public SelectableItem(String name,boolean isSelected)
    {
        this.name=name;
        this.select=isSelected;
    }

    /**
     * These fields are package-private, so other classes in this package can bypass the accessors.
     */
    String name;
    boolean select;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setIsSelect(boolean select) {
        this.select = select;
    }

}
