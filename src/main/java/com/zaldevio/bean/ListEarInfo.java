/*
 * Holds one list item: id, type, psn, display strings, click and show flags, and a priority,
 * exposed through plain getters and setters. It is Parcelable, writing id through isshow in a
 * fixed order that the Parcel constructor reads back in the same order. It is also Comparable, so
 * a sorted list puts higher-priority items first.
 */
package com.zaldevio.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Implements Comparable so that Collections.sort or a sorted collection can order items by
 * priority without a separate Comparator.
 */
public class ListEarInfo implements Parcelable, Comparable<ListEarInfo> {
    private int id;

    private int type;

    private String psn;

    private String showimg;

    private String language;

    private String description;

    private int evenid;

    /**
     * 是否有点击事件
     */
    private int isclick;

    private String clicknotice;

    private int isshow;

    /**
     * Read only by compareTo and set only by the four-argument constructor; it has no getter or
     * setter and is not part of toString.
     */
    private int priority;

    /**
     * Sets id, type, psn and priority; every string field stays null and evenid, isclick and
     * isshow stay 0.
     */
    public ListEarInfo(int id, int type, String psn, int priority) {
        this.id = id;
        this.type = type;
        this.psn = psn;
        this.priority = priority;
    }

    /**
     * Sets everything except priority, which stays 0, so any two items built this way compare as
     * equal.
     */
    public ListEarInfo(int id, int type, String psn, String showimg, String language, String description,
                       int evenid, int isclick, String clicknotice, int isshow) {
        this.id = id;
        this.type = type;
        this.psn = psn;
        this.showimg = showimg;
        this.language = language;
        this.description = description;
        this.evenid = evenid;
        this.isclick = isclick;
        this.clicknotice = clicknotice;
        this.isshow = isshow;
    }

    /**
     * Leaves every field at null or 0, so the item is filled afterwards through the setters.
     */
    public ListEarInfo() {

    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPsn() {
        return psn;
    }

    public void setPsn(String psn) {
        this.psn = psn;
    }

    public String getShowimg() {
        return showimg;
    }

    public void setShowimg(String showimg) {
        this.showimg = showimg;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getEvenid() {
        return evenid;
    }

    public void setEvenid(int evenid) {
        this.evenid = evenid;
    }

    public int getIsclick() {
        return isclick;
    }

    public void setIsclick(int isclick) {
        this.isclick = isclick;
    }

    public String getClicknotice() {
        return clicknotice;
    }

    public void setClicknotice(String clicknotice) {
        this.clicknotice = clicknotice;
    }

    public int getIsshow() {
        return isshow;
    }

    public void setIsshow(int isshow) {
        this.isshow = isshow;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "ListEarInfo{" +
                "id=" + id +
                ", type=" + type +
                ", psn='" + psn + '\'' +
                ", showimg='" + showimg + '\'' +
                ", language='" + language + '\'' +
                ", description='" + description + '\'' +
                ", evenid=" + evenid +
                ", isclick=" + isclick +
                ", clicknotice='" + clicknotice + '\'' +
                ", isshow=" + isshow +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes ten values in the order id, type, psn, showimg, language, description, evenid,
     * isclick, clicknotice, isshow; the Parcel constructor must read them in that order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.type);
        dest.writeString(this.psn);
        dest.writeString(this.showimg);
        dest.writeString(this.language);
        dest.writeString(this.description);
        dest.writeInt(this.evenid);
        dest.writeInt(this.isclick);
        dest.writeString(this.clicknotice);
        dest.writeInt(this.isshow);
    }

    /**
     * Reads the values back in exactly the write order; reading them in any other order would hand
     * each field another field's value.
     */
    protected ListEarInfo(Parcel in) {
        this.id = in.readInt();
        this.type = in.readInt();
        this.psn = in.readString();
        this.showimg = in.readString();
        this.language = in.readString();
        this.description = in.readString();
        this.evenid = in.readInt();
        this.isclick = in.readInt();
        this.clicknotice = in.readString();
        this.isshow = in.readInt();
    }

    public static final Parcelable.Creator<ListEarInfo> CREATOR = new ListEarInfoCreator();

    /**
     * Returns the other item's priority minus this one's, which gives a descending order: if this
     * item has priority 2 and the other has 5, the result is 3, so this item sorts after the
     * other. Equal priorities return 0.
     */
    @Override
    public int compareTo(ListEarInfo listEarInfo) {
        return listEarInfo.priority - this.priority;
    }

}
