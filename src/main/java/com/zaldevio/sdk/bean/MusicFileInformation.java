/*
 * Mutable record for one track's details as read from the device: numeric position values, text
 * tags, a byte size, and free slots obj, arg1 and arg2. Every field is reached through a plain
 * getter and setter with no checks. A new record starts with zero numbers and null text and object
 * fields until the reader fills it.
 */
package com.zaldevio.sdk.bean;

public class MusicFileInformation {
    private int tag;
    private int index;
    /**
     * FiilCommandReader compares this value against the location indexes of the featured list, so
     * a track joins that list only when it matches one of them.
     */
    private int location;
    private int parent;
    private String title;
    private String artist;
    private String albumName;
    private String folder;
    private String type;
    private String pos;
    private long size;
    /**
     * No meaning is fixed for these three slots here, and toString leaves all three out, so two
     * records that differ only in them print alike.
     */
    private Object obj;
    private int arg1;
    private int arg2;

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getLocation() {
        return location;
    }

    public void setLocation(int location) {
        this.location = location;
    }

    public int getParent() {
        return parent;
    }

    public void setParent(int parent) {
        this.parent = parent;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public String getFolder() {
        return folder;
    }

    public void setFolder(String folder) {
        this.folder = folder;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPos() {
        return pos;
    }

    public void setPos(String pos) {
        this.pos = pos;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public Object getObj() {
        return obj;
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }

    public int getArg1() {
        return arg1;
    }

    public void setArg1(int arg1) {
        this.arg1 = arg1;
    }

    public int getArg2() {
        return arg2;
    }

    public void setArg2(int arg2) {
        this.arg2 = arg2;
    }

    @Override
    public String toString() {
        // Text fields print inside single quotes and a null one prints as the word null, giving
        // title='null'; numbers print bare.
        return "MusicFileInformation{" +
                "tag=" + tag +
                ", index=" + index +
                ", location=" + location +
                ", parent=" + parent +
                ", title='" + title + '\'' +
                ", artist='" + artist + '\'' +
                ", albumName='" + albumName + '\'' +
                ", folder='" + folder + '\'' +
                ", type='" + type + '\'' +
                ", pos='" + pos + '\'' +
                ", size=" + size +
                '}';
    }
}
