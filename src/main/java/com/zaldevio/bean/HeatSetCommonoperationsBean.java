/*
 * Holds the data for one entry: a shared id, type and tilte, plus four field groups, each with a
 * title, a main icon value and a set of small icon and name slots. The three-argument constructor
 * fills only id, type and tilte, and each of the other four public constructors fills id, type and
 * exactly one group, leaving every other field at null or 0. The type value is stored as given and
 * is never checked against the group that was filled. Instances travel through an Android Parcel:
 * writeToParcel writes all 47 fields in a fixed sequence and the Parcel constructor reads them
 * back in that same sequence, so the two methods must always be changed together.
 */
package com.zaldevio.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Implements Parcelable so an instance can be written to a Parcel, for example inside an Intent
 * extra or a Bundle, and rebuilt from it later.
 */
public class HeatSetCommonoperationsBean implements Parcelable {
    /**
     * Set by every public constructor and written to the parcel first.
     */
    private int id;

    /**
     * Stored exactly as the caller passes it; no code in this class uses it to pick a group or to
     * check which group holds data.
     */
    private int type;

    /**
     * Set only by the three-argument constructor or setTilte, so it stays null whenever one of the
     * group constructors builds the object.
     */
    private String tilte;


    /**
     * Group one has both a title and a small title; only the thirteen-argument constructor fills
     * them.
     */
    private String typeOneTitle;
    private String typeOneSmallTitle;

    /**
     * Main icon value for group one; it stays 0 when the object was built for another group.
     */
    private int mainOneIcon;

    /**
     * Group-one small icon slots One to Three; the Four slot is declared further down, next to its
     * name.
     */
    private int TypeOneSmallOneIcon;
    private int TypeOneSmallTwoIcon;
    private int TypeOneSamllThressIcon;

    /**
     * Group-one small names One to Three, in the same One-to-Three order as the icon slots above.
     */
    private String TypeOneSmallOneName;
    private String TypeOneSmallTwoName;
    private String TypeOneSmallThreeName;



    /**
     * Fourth group-one slot, declared apart from the other three, but the constructor,
     * writeToParcel and the Parcel constructor all handle this icon right after the Three icon and
     * this name right after the Three name.
     */
    private int TypeOneSmallFourIcon;
    private String TypeOneSmallFourName;

    /**
     * Group two has a title but no small title field.
     */
    private String typeTwoTitle;

    /**
     * Main icon value for group two; it stays 0 unless the twelve-argument constructor or the
     * setter sets it.
     */
    private int mainTwoIcon;

    /**
     * Group two has four icon slots, followed by four name slots in the same One-to-Four order.
     */
    private int TypeTwoSmallOneIcon;
    private int TypeTwoSmallTwoIcon;
    private int TypeTwoSmallThreeIcon;
    private int TypeTwoSmallFourIcon;

    private String TypeTwoSmallOneName;
    private String TypeTwoSmallTwoName;
    private String TypeTwoSmallThreeName;
    private String TypeTwoSmallFourName;

    /**
     * Group three is the largest group, with six icon slots and six name slots.
     */
    private String typeThreeTitle;

    /**
     * Main icon value for group three; it stays 0 unless the sixteen-argument constructor or the
     * setter sets it.
     */
    private int mainThreeIcon;

    private int TypeThreeSmallOneIcon;
    private int TypeThreeSmallTwoIcon;
    private int TypeThreeSmallThreeIcon;
    private int TypeThreeSmallFourIcon;
    private int TypeThreeSmallFiveIcon;
    private int TypeThreeSmallSixIcon;


    private String TypeThreeSmallOneName;
    private String TypeThreeSmallTwoName;
    private String TypeThreeSmallThreeName;
    private String TypeThreeSmallFourName;
    private String TypeThreeSmallFiveName;
    /**
     * Sixth group-three name; its getter and setter use this same Thress spelling.
     */
    private String TypeThressSmallSixName;


    /**
     * Group four has a title and a small title, like group one, but only three slots.
     */
    private String typeFourTitle;
    private String typeFourSmallTitle;

    /**
     * Main icon value for group four; it stays 0 unless the eleven-argument constructor or the
     * setter sets it.
     */
    private int mainFourIcon;

    private int TypeFourSmallOneIcon;
    private int TypeFourSmallTwoIcon;
    private int TypeFourSmallThreeIcon;

    private String TypeFourSmallOneName;
    private String TypeFourSmallTwoName;
    private String TypeFourSmallThreeName;

    /**
     * Builds an entry that carries only id, type and tilte, so every group title, icon and name is
     * left at null or 0.
     */
    public HeatSetCommonoperationsBean(int id, int type, String tilte) {
        this.id = id;
        this.type = type;
        this.tilte = tilte;
    }


    /**
     * Fills group one only. The call passes the main icon, then all four small icons, then all
     * four names. With 13 parameters it cannot be confused with the other public constructors,
     * which take 3, 11, 12 or 16.
     */
    public HeatSetCommonoperationsBean(int id, int type, String typeOneTitle, String typeOneSmallTitle, int mainOneIcon, int typeOneSmallOneIcon, int typeOneSmallTwoIcon, int typeOneSamllThressIcon, int typeOneSmallFourIcon, String typeOneSmallOneName, String typeOneSmallTwoName, String typeOneSmallThreeName, String typeOneSmallFourName) {
        this.id = id;
        this.type = type;
        this.typeOneTitle = typeOneTitle;
        this.typeOneSmallTitle = typeOneSmallTitle;
        this.mainOneIcon = mainOneIcon;
        // The upper-case field names differ from the lower-case parameters, because Java is
        // case-sensitive, so these assignments need no this qualifier.
        TypeOneSmallOneIcon = typeOneSmallOneIcon;
        TypeOneSmallTwoIcon = typeOneSmallTwoIcon;
        TypeOneSamllThressIcon = typeOneSamllThressIcon;
        TypeOneSmallFourIcon = typeOneSmallFourIcon;
        TypeOneSmallOneName = typeOneSmallOneName;
        TypeOneSmallTwoName = typeOneSmallTwoName;
        TypeOneSmallThreeName = typeOneSmallThreeName;
        TypeOneSmallFourName = typeOneSmallFourName;
    }

    /**
     * Fills group two only, taking 12 arguments: id, type, title, main icon, four icons, then four
     * names.
     */
    public HeatSetCommonoperationsBean(int id, int type, String typeTwoTitle, int mainTwoIcon, int typeTwoSmallOneIcon, int typeTwoSmallTwoIcon, int typeTwoSmallThreeIcon, int typeTwoSmallFourIcon, String typeTwoSmallOneName, String typeTwoSmallTwoName, String typeTwoSmallThreeName, String typeTwoSmallFourName) {
        this.id = id;
        this.type = type;
        this.typeTwoTitle = typeTwoTitle;
        this.mainTwoIcon = mainTwoIcon;
        TypeTwoSmallOneIcon = typeTwoSmallOneIcon;
        TypeTwoSmallTwoIcon = typeTwoSmallTwoIcon;
        TypeTwoSmallThreeIcon = typeTwoSmallThreeIcon;
        TypeTwoSmallFourIcon = typeTwoSmallFourIcon;
        TypeTwoSmallOneName = typeTwoSmallOneName;
        TypeTwoSmallTwoName = typeTwoSmallTwoName;
        TypeTwoSmallThreeName = typeTwoSmallThreeName;
        TypeTwoSmallFourName = typeTwoSmallFourName;
    }

    /**
     * Fills group three only, taking 16 arguments: id, type, title, main icon, six icons, then six
     * names.
     */
    public HeatSetCommonoperationsBean(int id, int type, String typeThreeTitle, int mainThreeIcon, int typeThreeSmallOneIcon, int typeThreeSmallTwoIcon, int typeThreeSmallThreeIcon, int typeThreeSmallFourIcon, int typeThreeSmallFiveIcon, int typeThreeSmallSixIcon, String typeThreeSmallOneName, String typeThreeSmallTwoName, String typeThreeSmallThreeName, String typeThreeSmallFourName, String typeThreeSmallFiveName, String typeThressSmallSixName) {
        this.id = id;
        this.type = type;
        this.typeThreeTitle = typeThreeTitle;
        this.mainThreeIcon = mainThreeIcon;
        TypeThreeSmallOneIcon = typeThreeSmallOneIcon;
        TypeThreeSmallTwoIcon = typeThreeSmallTwoIcon;
        TypeThreeSmallThreeIcon = typeThreeSmallThreeIcon;
        TypeThreeSmallFourIcon = typeThreeSmallFourIcon;
        TypeThreeSmallFiveIcon = typeThreeSmallFiveIcon;
        TypeThreeSmallSixIcon = typeThreeSmallSixIcon;
        TypeThreeSmallOneName = typeThreeSmallOneName;
        TypeThreeSmallTwoName = typeThreeSmallTwoName;
        TypeThreeSmallThreeName = typeThreeSmallThreeName;
        TypeThreeSmallFourName = typeThreeSmallFourName;
        TypeThreeSmallFiveName = typeThreeSmallFiveName;
        TypeThressSmallSixName = typeThressSmallSixName;
    }

    /**
     * Fills group four only, taking 11 arguments. Here mainFourIcon comes before the two titles,
     * unlike the other groups, so a call written in their title-first order puts a String where an
     * int is expected and will not compile.
     */
    public HeatSetCommonoperationsBean(int id, int type, int mainFourIcon, String typeFourTitle, String typeFourSmallTitle, int typeFourSmallOneIcon, int typeFourSmallTwoIcon, int typeFourSmallThreeIcon, String typeFourSmallOneName, String typeFourSmallTwoName, String typeFourSmallThreeName) {
        this.id = id;
        this.type = type;
        this.mainFourIcon = mainFourIcon;
        this.typeFourTitle = typeFourTitle;
        this.typeFourSmallTitle = typeFourSmallTitle;
        TypeFourSmallOneIcon = typeFourSmallOneIcon;
        TypeFourSmallTwoIcon = typeFourSmallTwoIcon;
        TypeFourSmallThreeIcon = typeFourSmallThreeIcon;
        TypeFourSmallOneName = typeFourSmallOneName;
        TypeFourSmallTwoName = typeFourSmallTwoName;
        TypeFourSmallThreeName = typeFourSmallThreeName;
    }

    /**
     * Group-four accessors start here; each simply reads or replaces one field, with no checks.
     */
    public String getTypeFourTitle() {
        return typeFourTitle;
    }

    public void setTypeFourTitle(String typeFourTitle) {
        this.typeFourTitle = typeFourTitle;
    }

    public String getTypeFourSmallTitle() {
        return typeFourSmallTitle;
    }

    public void setTypeFourSmallTitle(String typeFourSmallTitle) {
        this.typeFourSmallTitle = typeFourSmallTitle;
    }

    public int getMainFourIcon() {
        return mainFourIcon;
    }

    public void setMainFourIcon(int mainFourIcon) {
        this.mainFourIcon = mainFourIcon;
    }

    public int getTypeFourSmallOneIcon() {
        return TypeFourSmallOneIcon;
    }

    public void setTypeFourSmallOneIcon(int typeFourSmallOneIcon) {
        TypeFourSmallOneIcon = typeFourSmallOneIcon;
    }

    public int getTypeFourSmallTwoIcon() {
        return TypeFourSmallTwoIcon;
    }

    public void setTypeFourSmallTwoIcon(int typeFourSmallTwoIcon) {
        TypeFourSmallTwoIcon = typeFourSmallTwoIcon;
    }

    /**
     * Reads TypeFourSmallThreeIcon. The method name is spelled Samll/Thress, unlike the field, but
     * both refer to the same third group-four icon slot.
     */
    public int getTypeFourSamllThressIcon() {
        return TypeFourSmallThreeIcon;
    }

    /**
     * Writes TypeFourSmallThreeIcon, the same slot the getter above reads.
     */
    public void setTypeFourSamllThressIcon(int typeFourSamllThressIcon) {
        TypeFourSmallThreeIcon = typeFourSamllThressIcon;
    }

    public String getTypeFourSmallOneName() {
        return TypeFourSmallOneName;
    }

    public void setTypeFourSmallOneName(String typeFourSmallOneName) {
        TypeFourSmallOneName = typeFourSmallOneName;
    }

    public String getTypeFourSmallTwoName() {
        return TypeFourSmallTwoName;
    }

    public void setTypeFourSmallTwoName(String typeFourSmallTwoName) {
        TypeFourSmallTwoName = typeFourSmallTwoName;
    }

    public String getTypeFourSmallThreeName() {
        return TypeFourSmallThreeName;
    }

    public void setTypeFourSmallThreeName(String typeFourSmallThreeName) {
        TypeFourSmallThreeName = typeFourSmallThreeName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Returns null unless the three-argument constructor or setTilte supplied a value.
     */
    public String getTilte() {
        return tilte;
    }

    public void setTilte(String tilte) {
        this.tilte = tilte;
    }

    public String getTypeOneTitle() {
        return typeOneTitle;
    }

    public void setTypeOneTitle(String typeOneTitle) {
        this.typeOneTitle = typeOneTitle;
    }

    public String getTypeOneSmallTitle() {
        return typeOneSmallTitle;
    }

    public void setTypeOneSmallTitle(String typeOneSmallTitle) {
        this.typeOneSmallTitle = typeOneSmallTitle;
    }

    public int getMainOneIcon() {
        return mainOneIcon;
    }

    public void setMainOneIcon(int mainOneIcon) {
        this.mainOneIcon = mainOneIcon;
    }

    public int getTypeOneSmallOneIcon() {
        return TypeOneSmallOneIcon;
    }

    public void setTypeOneSmallOneIcon(int typeOneSmallOneIcon) {
        TypeOneSmallOneIcon = typeOneSmallOneIcon;
    }

    public int getTypeOneSmallTwoIcon() {
        return TypeOneSmallTwoIcon;
    }

    public void setTypeOneSmallTwoIcon(int typeOneSmallTwoIcon) {
        TypeOneSmallTwoIcon = typeOneSmallTwoIcon;
    }

    /**
     * Here the method name and the field share the same Samll/Thress spelling.
     */
    public int getTypeOneSamllThressIcon() {
        return TypeOneSamllThressIcon;
    }

    public void setTypeOneSamllThressIcon(int typeOneSamllThressIcon) {
        TypeOneSamllThressIcon = typeOneSamllThressIcon;
    }

    public String getTypeOneSmallOneName() {
        return TypeOneSmallOneName;
    }

    public void setTypeOneSmallOneName(String typeOneSmallOneName) {
        TypeOneSmallOneName = typeOneSmallOneName;
    }

    public String getTypeOneSmallTwoName() {
        return TypeOneSmallTwoName;
    }

    public void setTypeOneSmallTwoName(String typeOneSmallTwoName) {
        TypeOneSmallTwoName = typeOneSmallTwoName;
    }

    public String getTypeOneSmallThreeName() {
        return TypeOneSmallThreeName;
    }

    public void setTypeOneSmallThreeName(String typeOneSmallThreeName) {
        TypeOneSmallThreeName = typeOneSmallThreeName;
    }

    public int getTypeOneSmallFourIcon() {
        return TypeOneSmallFourIcon;
    }

    public void setTypeOneSmallFourIcon(int typeOneSmallFourIcon) {
        TypeOneSmallFourIcon = typeOneSmallFourIcon;
    }

    public String getTypeOneSmallFourName() {
        return TypeOneSmallFourName;
    }

    public void setTypeOneSmallFourName(String typeOneSmallFourName) {
        TypeOneSmallFourName = typeOneSmallFourName;
    }

    public String getTypeTwoTitle() {
        return typeTwoTitle;
    }

    public void setTypeTwoTitle(String typeTwoTitle) {
        this.typeTwoTitle = typeTwoTitle;
    }

    public int getMainTwoIcon() {
        return mainTwoIcon;
    }

    public void setMainTwoIcon(int mainTwoIcon) {
        this.mainTwoIcon = mainTwoIcon;
    }

    public int getTypeTwoSmallOneIcon() {
        return TypeTwoSmallOneIcon;
    }

    public void setTypeTwoSmallOneIcon(int typeTwoSmallOneIcon) {
        TypeTwoSmallOneIcon = typeTwoSmallOneIcon;
    }

    public int getTypeTwoSmallTwoIcon() {
        return TypeTwoSmallTwoIcon;
    }

    public void setTypeTwoSmallTwoIcon(int typeTwoSmallTwoIcon) {
        TypeTwoSmallTwoIcon = typeTwoSmallTwoIcon;
    }

    public int getTypeTwoSmallThreeIcon() {
        return TypeTwoSmallThreeIcon;
    }

    public void setTypeTwoSmallThreeIcon(int typeTwoSmallThreeIcon) {
        TypeTwoSmallThreeIcon = typeTwoSmallThreeIcon;
    }

    public int getTypeTwoSmallFourIcon() {
        return TypeTwoSmallFourIcon;
    }

    public void setTypeTwoSmallFourIcon(int typeTwoSmallFourIcon) {
        TypeTwoSmallFourIcon = typeTwoSmallFourIcon;
    }

    public String getTypeTwoSmallOneName() {
        return TypeTwoSmallOneName;
    }

    public void setTypeTwoSmallOneName(String typeTwoSmallOneName) {
        TypeTwoSmallOneName = typeTwoSmallOneName;
    }

    public String getTypeTwoSmallTwoName() {
        return TypeTwoSmallTwoName;
    }

    public void setTypeTwoSmallTwoName(String typeTwoSmallTwoName) {
        TypeTwoSmallTwoName = typeTwoSmallTwoName;
    }

    public String getTypeTwoSmallThreeName() {
        return TypeTwoSmallThreeName;
    }

    public void setTypeTwoSmallThreeName(String typeTwoSmallThreeName) {
        TypeTwoSmallThreeName = typeTwoSmallThreeName;
    }

    public String getTypeTwoSmallFourName() {
        return TypeTwoSmallFourName;
    }

    public void setTypeTwoSmallFourName(String typeTwoSmallFourName) {
        TypeTwoSmallFourName = typeTwoSmallFourName;
    }

    public String getTypeThreeTitle() {
        return typeThreeTitle;
    }

    public void setTypeThreeTitle(String typeThreeTitle) {
        this.typeThreeTitle = typeThreeTitle;
    }

    public int getMainThreeIcon() {
        return mainThreeIcon;
    }

    public void setMainThreeIcon(int mainThreeIcon) {
        this.mainThreeIcon = mainThreeIcon;
    }

    public int getTypeThreeSmallOneIcon() {
        return TypeThreeSmallOneIcon;
    }

    public void setTypeThreeSmallOneIcon(int typeThreeSmallOneIcon) {
        TypeThreeSmallOneIcon = typeThreeSmallOneIcon;
    }

    public int getTypeThreeSmallTwoIcon() {
        return TypeThreeSmallTwoIcon;
    }

    public void setTypeThreeSmallTwoIcon(int typeThreeSmallTwoIcon) {
        TypeThreeSmallTwoIcon = typeThreeSmallTwoIcon;
    }

    public int getTypeThreeSmallThreeIcon() {
        return TypeThreeSmallThreeIcon;
    }

    public void setTypeThreeSmallThreeIcon(int typeThreeSmallThreeIcon) {
        TypeThreeSmallThreeIcon = typeThreeSmallThreeIcon;
    }

    public int getTypeThreeSmallFourIcon() {
        return TypeThreeSmallFourIcon;
    }

    public void setTypeThreeSmallFourIcon(int typeThreeSmallFourIcon) {
        TypeThreeSmallFourIcon = typeThreeSmallFourIcon;
    }

    public int getTypeThreeSmallFiveIcon() {
        return TypeThreeSmallFiveIcon;
    }

    public void setTypeThreeSmallFiveIcon(int typeThreeSmallFiveIcon) {
        TypeThreeSmallFiveIcon = typeThreeSmallFiveIcon;
    }

    /**
     * The group-three name accessors sit between the icon-five and icon-six accessors; the sixth
     * icon and name are handled further down.
     */
    public String getTypeThreeSmallOneName() {
        return TypeThreeSmallOneName;
    }

    public void setTypeThreeSmallOneName(String typeThreeSmallOneName) {
        TypeThreeSmallOneName = typeThreeSmallOneName;
    }

    public String getTypeThreeSmallTwoName() {
        return TypeThreeSmallTwoName;
    }

    public void setTypeThreeSmallTwoName(String typeThreeSmallTwoName) {
        TypeThreeSmallTwoName = typeThreeSmallTwoName;
    }

    public String getTypeThreeSmallThreeName() {
        return TypeThreeSmallThreeName;
    }

    public void setTypeThreeSmallThreeName(String typeThreeSmallThreeName) {
        TypeThreeSmallThreeName = typeThreeSmallThreeName;
    }

    public String getTypeThreeSmallFourName() {
        return TypeThreeSmallFourName;
    }

    public void setTypeThreeSmallFourName(String typeThreeSmallFourName) {
        TypeThreeSmallFourName = typeThreeSmallFourName;
    }

    public String getTypeThreeSmallFiveName() {
        return TypeThreeSmallFiveName;
    }

    public void setTypeThreeSmallFiveName(String typeThreeSmallFiveName) {
        TypeThreeSmallFiveName = typeThreeSmallFiveName;
    }

    public int getTypeThreeSmallSixIcon() {
        return TypeThreeSmallSixIcon;
    }

    public void setTypeThreeSmallSixIcon(int typeThreeSmallSixIcon) {
        TypeThreeSmallSixIcon = typeThreeSmallSixIcon;
    }

    /**
     * The getter keeps the Thress spelling of its field.
     */
    public String getTypeThressSmallSixName() {
        return TypeThressSmallSixName;
    }

    public void setTypeThressSmallSixName(String typeThressSmallSixName) {
        TypeThressSmallSixName = typeThressSmallSixName;
    }

    /**
     * Builds a one-line dump of id, type, tilte and every field of groups one to three; the
     * group-four fields are not part of this text.
     */
    @Override
    public String toString() {
        return "HeatSetCommonoperationsBean{" +
                "id=" + id +
                ", type=" + type +
                ", tilte='" + tilte + '\'' +
                ", typeOneTitle='" + typeOneTitle + '\'' +
                ", typeOneSmallTitle='" + typeOneSmallTitle + '\'' +
                ", mainOneIcon=" + mainOneIcon +
                ", TypeOneSmallOneIcon=" + TypeOneSmallOneIcon +
                ", TypeOneSmallTwoIcon=" + TypeOneSmallTwoIcon +
                ", TypeOneSamllThressIcon=" + TypeOneSamllThressIcon +
                ", TypeOneSmallFourIcon=" + TypeOneSmallFourIcon +
                ", TypeOneSmallOneName='" + TypeOneSmallOneName + '\'' +
                ", TypeOneSmallTwoName='" + TypeOneSmallTwoName + '\'' +
                ", TypeOneSmallThreeName='" + TypeOneSmallThreeName + '\'' +
                ", TypeOneSmallFourName='" + TypeOneSmallFourName + '\'' +
                ", typeTwoTitle='" + typeTwoTitle + '\'' +
                ", mainTwoIcon=" + mainTwoIcon +
                ", TypeTwoSmallOneIcon=" + TypeTwoSmallOneIcon +
                ", TypeTwoSmallTwoIcon=" + TypeTwoSmallTwoIcon +
                ", TypeTwoSmallThreeIcon=" + TypeTwoSmallThreeIcon +
                ", TypeTwoSmallFourIcon=" + TypeTwoSmallFourIcon +
                ", TypeTwoSmallOneName='" + TypeTwoSmallOneName + '\'' +
                ", TypeTwoSmallTwoName='" + TypeTwoSmallTwoName + '\'' +
                ", TypeTwoSmallThreeName='" + TypeTwoSmallThreeName + '\'' +
                ", TypeTwoSmallFourName='" + TypeTwoSmallFourName + '\'' +
                ", typeThreeTitle='" + typeThreeTitle + '\'' +
                ", mainThreeIcon=" + mainThreeIcon +
                ", TypeThreeSmallOneIcon=" + TypeThreeSmallOneIcon +
                ", TypeThreeSmallTwoIcon=" + TypeThreeSmallTwoIcon +
                ", TypeThreeSmallThreeIcon=" + TypeThreeSmallThreeIcon +
                ", TypeThreeSmallFourIcon=" + TypeThreeSmallFourIcon +
                ", TypeThreeSmallFiveIcon=" + TypeThreeSmallFiveIcon +
                ", TypeThreeSmallSixIcon=" + TypeThreeSmallSixIcon +
                ", TypeThreeSmallOneName='" + TypeThreeSmallOneName + '\'' +
                ", TypeThreeSmallTwoName='" + TypeThreeSmallTwoName + '\'' +
                ", TypeThreeSmallThreeName='" + TypeThreeSmallThreeName + '\'' +
                ", TypeThreeSmallFourName='" + TypeThreeSmallFourName + '\'' +
                ", TypeThreeSmallFiveName='" + TypeThreeSmallFiveName + '\'' +
                ", TypeThressSmallSixName='" + TypeThressSmallSixName + '\'' +
                '}';
    }

    /**
     * Returning 0 declares that the flattened content holds no special objects, such as file
     * descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes 23 ints and 24 strings, one value per field and 47 in all, with no field tags between
     * them. The Parcel constructor must read the same types in exactly this order: if the reader
     * slips by one slot, it reads a string where an int was written and every later field gets the
     * wrong value. The flags argument is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order: id and type first, then tilte, then groups one to four in turn; within a group,
        // titles come first, then the main icon, then the icons, then the names.
        dest.writeInt(this.id);
        dest.writeInt(this.type);
        // writeString accepts null and readString returns null for it, so unset strings come back
        // as null after the round trip.
        dest.writeString(this.tilte);

        dest.writeString(this.typeOneTitle);
        dest.writeString(this.typeOneSmallTitle);

        dest.writeInt(this.mainOneIcon);

        dest.writeInt(this.TypeOneSmallOneIcon);
        dest.writeInt(this.TypeOneSmallTwoIcon);
        // The Four icon follows the Three icon here even though it is declared further down, and
        // the reader follows the same order.
        dest.writeInt(this.TypeOneSamllThressIcon);
        dest.writeInt(this.TypeOneSmallFourIcon);

        dest.writeString(this.TypeOneSmallOneName);
        dest.writeString(this.TypeOneSmallTwoName);
        dest.writeString(this.TypeOneSmallThreeName);
        dest.writeString(this.TypeOneSmallFourName);

        dest.writeString(this.typeTwoTitle);

        dest.writeInt(this.mainTwoIcon);

        dest.writeInt(this.TypeTwoSmallOneIcon);
        dest.writeInt(this.TypeTwoSmallTwoIcon);
        dest.writeInt(this.TypeTwoSmallThreeIcon);
        dest.writeInt(this.TypeTwoSmallFourIcon);

        dest.writeString(this.TypeTwoSmallOneName);
        dest.writeString(this.TypeTwoSmallTwoName);
        dest.writeString(this.TypeTwoSmallThreeName);
        dest.writeString(this.TypeTwoSmallFourName);

        dest.writeString(this.typeThreeTitle);

        dest.writeInt(this.mainThreeIcon);

        dest.writeInt(this.TypeThreeSmallOneIcon);
        dest.writeInt(this.TypeThreeSmallTwoIcon);
        dest.writeInt(this.TypeThreeSmallThreeIcon);
        dest.writeInt(this.TypeThreeSmallFourIcon);
        dest.writeInt(this.TypeThreeSmallFiveIcon);
        dest.writeInt(this.TypeThreeSmallSixIcon);

        dest.writeString(this.TypeThreeSmallOneName);
        dest.writeString(this.TypeThreeSmallTwoName);
        dest.writeString(this.TypeThreeSmallThreeName);
        dest.writeString(this.TypeThreeSmallFourName);
        dest.writeString(this.TypeThreeSmallFiveName);
        dest.writeString(this.TypeThressSmallSixName);


        // Group four is written last, titles before the main icon, and the Parcel constructor
        // reads it in that same order.
        dest.writeString(this.typeFourTitle);
        dest.writeString(this.typeFourSmallTitle);

        dest.writeInt(this.mainFourIcon);

        dest.writeInt(this.TypeFourSmallOneIcon);
        dest.writeInt(this.TypeFourSmallTwoIcon);
        dest.writeInt(this.TypeFourSmallThreeIcon);

        dest.writeString(this.TypeFourSmallOneName);
        dest.writeString(this.TypeFourSmallTwoName);
        dest.writeString(this.TypeFourSmallThreeName);
    }

    /**
     * Rebuilds an instance by reading back the 47 values in exactly the order writeToParcel wrote
     * them. Being protected, it cannot be called directly from outside this package or its
     * subclasses.
     */
    protected HeatSetCommonoperationsBean(Parcel in) {
        this.id = in.readInt();
        this.type = in.readInt();
        // tilte is read here, before any group, because it was written right after id and type.
        this.tilte = in.readString();

        this.typeOneTitle = in.readString();
        this.typeOneSmallTitle = in.readString();

        this.mainOneIcon = in.readInt();

        this.TypeOneSmallOneIcon = in.readInt();
        this.TypeOneSmallTwoIcon = in.readInt();
        this.TypeOneSamllThressIcon = in.readInt();
        // Read right after the Three icon, matching where writeToParcel placed the Four icon.
        this.TypeOneSmallFourIcon = in.readInt();

        this.TypeOneSmallOneName = in.readString();
        this.TypeOneSmallTwoName = in.readString();
        this.TypeOneSmallThreeName = in.readString();
        this.TypeOneSmallFourName = in.readString();

        this.typeTwoTitle = in.readString();

        this.mainTwoIcon = in.readInt();

        this.TypeTwoSmallOneIcon = in.readInt();
        this.TypeTwoSmallTwoIcon = in.readInt();
        this.TypeTwoSmallThreeIcon = in.readInt();
        this.TypeTwoSmallFourIcon = in.readInt();

        this.TypeTwoSmallOneName = in.readString();
        this.TypeTwoSmallTwoName = in.readString();
        this.TypeTwoSmallThreeName = in.readString();
        this.TypeTwoSmallFourName = in.readString();

        this.typeThreeTitle = in.readString();

        this.mainThreeIcon = in.readInt();

        this.TypeThreeSmallOneIcon = in.readInt();
        this.TypeThreeSmallTwoIcon = in.readInt();
        this.TypeThreeSmallThreeIcon = in.readInt();
        this.TypeThreeSmallFourIcon = in.readInt();
        this.TypeThreeSmallFiveIcon = in.readInt();
        this.TypeThreeSmallSixIcon = in.readInt();

        this.TypeThreeSmallOneName = in.readString();
        this.TypeThreeSmallTwoName = in.readString();
        this.TypeThreeSmallThreeName = in.readString();
        this.TypeThreeSmallFourName = in.readString();
        this.TypeThreeSmallFiveName = in.readString();
        this.TypeThressSmallSixName = in.readString();

        this.typeFourTitle = in.readString();
        this.typeFourSmallTitle = in.readString();
        // mainFourIcon is read after both group-four titles, matching the write order; this
        // differs from the group-four constructor, which takes it before the titles.
        this.mainFourIcon = in.readInt();

        this.TypeFourSmallOneIcon = in.readInt();
        this.TypeFourSmallTwoIcon = in.readInt();
        this.TypeFourSmallThreeIcon = in.readInt();

        this.TypeFourSmallOneName = in.readString();
        this.TypeFourSmallTwoName = in.readString();
        // The last read must be this third group-four name, because it is the final value
        // writeToParcel writes.
        this.TypeFourSmallThreeName = in.readString();
    }

    /**
     * Android's Parcelable contract looks up a public static field named exactly CREATOR to
     * rebuild instances, so renaming it or making it non-static stops them being read back from a
     * Parcel.
     */
    public static final Parcelable.Creator<HeatSetCommonoperationsBean> CREATOR = new HeatSetCommonoperationsBeanCreator();
}
