/*
 * Describes one selectable entry by a name, a pair of image ids, or both, plus an integer command
 * and a selected flag. The seven constructors each fill a different subset, and whatever a
 * constructor skips keeps its default: selected true, ints 0, name null.
 */
package com.zaldevio.bean;

public class SelectableItem2 {
    /**
     * Starts true, so every constructor that takes no selection argument yields a selected item.
     */
    boolean selected = true;//是否选中了

    int command;
    String name;

    private int imageId;//图片id

    private int selectImageId;//选中图片id

    private int imageTag;

    public SelectableItem2(int command, int image, int selectImageId) {
        this.command = command;
        this.imageId = image;
        this.selectImageId = selectImageId;
    }

    /**
     * The argument order differs from the three-int constructor: here the two image ids come first
     * and command fourth, so mixing up the two calls swaps command and image values without any
     * error.
     */
    public SelectableItem2(int imageId, int selectImageId, int imageTag, int command, boolean isSelect) {
        this.command = command;
        this.imageId = imageId;
        this.selectImageId = selectImageId;
        this.selected = isSelect;
        this.imageTag = imageTag;
    }

    public SelectableItem2(String name, int command) {
        this.name = name;
        this.command = command;
    }

    /**
     * isNormal is stored as imageId.
     */
    public SelectableItem2(String name, int command, int isNormal) {
        this.name = name;
        this.command = command;
        this.imageId = isNormal;
    }

    /**
     * isNormal goes to imageId and the int isSelect goes to selectImageId; the selected flag is
     * left at true.
     */
    public SelectableItem2(String name, int command, int isNormal, int isSelect) {
        this.name = name;
        this.command = command;
        this.imageId = isNormal;
        this.selectImageId = isSelect;
    }

    public SelectableItem2(String name, int command, boolean isSelect) {
        this.name = name;
        this.command = command;
        this.selected = isSelect;
    }

    public SelectableItem2(String name, boolean selected) {
        this.name = name;
        this.selected = selected;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelect() {
        return selected;
    }

    /**
     * setIsSelect and setSelect write the same field and can be used interchangeably.
     */
    public void setIsSelect(boolean selected) {
        this.selected = selected;
    }

    public int getCommand() {
        return command;
    }

    public void setCommand(int command) {
        this.command = command;
    }

    public void setSelect(boolean select) {
        selected = select;
    }

    public int getImageId() {
        return imageId;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public int getSelectImageId() {
        return selectImageId;
    }

    public void setSelectImageId(int selectImageId) {
        this.selectImageId = selectImageId;
    }

    public int getImageTag() {
        return imageTag;
    }

    public void setImageTag(int imageTag) {
        this.imageTag = imageTag;
    }
}
