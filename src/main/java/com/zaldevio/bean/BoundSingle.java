/*
 * Holds one bound record as plain string and int fields and lets Android pass it between
 * components as a Parcelable. The Parcel constructor and writeToParcel must handle the same fields
 * in the same order; showProfit is not among them. Instances sort by isDefault through compareTo.
 * Android rebuilds instances from a Parcel through the CREATOR field.
 */
package com.zaldevio.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class BoundSingle implements Parcelable, Comparable<BoundSingle> {

    /**
     * Starts as true and is never written to a Parcel, so a copy rebuilt from a Parcel always has
     * true, whatever the sender had set.
     */
    private boolean showProfit=true;
    private String guaranteeEndDate;
    private String id;
    private int isDefault;
    private String makeDate;
    private String modifyDate;
    private String psn;
    private String seqCode;
    private String status;
    private String uid;
    private int type;

    /**
     * Package-private; leaves every field null or 0 except showProfit, which stays true.
     */
    BoundSingle() {

    }

    /**
     * Must read in exactly the order writeToParcel writes: guaranteeEndDate, id, isDefault,
     * makeDate, modifyDate, psn, seqCode, status, type, uid. Note that type comes before uid.
     * Adding, removing or reordering a field on only one side shifts every later value.
     */
    protected BoundSingle(Parcel in) {
        guaranteeEndDate = in.readString();
        id = in.readString();
        isDefault = in.readInt();
        makeDate = in.readString();
        modifyDate = in.readString();
        psn = in.readString();
        seqCode = in.readString();
        status = in.readString();
        type = in.readInt();
        uid = in.readString();
    }


    public BoundSingle(String id) {
        this.id = id;
    }

    public BoundSingle(String guaranteeEndDate, String id, int isDefault, String makeDate, String modifyDate, String psn, String seqCode, String status, int type, String uid) {
        this.guaranteeEndDate = guaranteeEndDate;
        this.id = id;
        this.isDefault = isDefault;
        this.makeDate = makeDate;
        this.modifyDate = modifyDate;
        this.psn = psn;
        this.seqCode = seqCode;
        this.status = status;
        this.type = type;
        this.uid = uid;
    }

    /**
     * Same as the ten-argument constructor but without type, which keeps its default of 0.
     */
    public BoundSingle(String guaranteeEndDate, String id, int isDefault, String makeDate, String modifyDate, String psn, String seqCode, String status, String uid) {
        this.guaranteeEndDate = guaranteeEndDate;
        this.id = id;
        this.isDefault = isDefault;
        this.makeDate = makeDate;
        this.modifyDate = modifyDate;
        this.psn = psn;
        this.seqCode = seqCode;
        this.status = status;
        this.uid = uid;
    }

    public boolean isShowProfit() {
        return showProfit;
    }

    public void setShowProfit(boolean showProfit) {
        this.showProfit = showProfit;
    }

    public String getGuaranteeenddate() {
        return guaranteeEndDate;
    }

    public void setGuaranteeenddate(String guaranteeEndDate) {
        this.guaranteeEndDate = guaranteeEndDate;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }



    public int getIsdefault() {
        return isDefault;
    }

    public void setIsdefault(int isDefault) {
        this.isDefault = isDefault;
    }

    public String getMakedate() {
        return makeDate;
    }

    public void setMakedate(String makeDate) {
        this.makeDate = makeDate;
    }

    public String getModifydate() {
        return modifyDate;
    }

    public void setModifydate(String modifyDate) {
        this.modifyDate = modifyDate;
    }

    public String getPsn() {
        return psn;
    }

    public void setPsn(String psn) {
        this.psn = psn;
    }

    public String getSeqcode() {
        return seqCode;
    }

    public void setSeqcode(String seqCode) {
        this.seqCode = seqCode;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Orders ascending by isDefault: a record with isDefault 0 compared with one holding 1 gives 0
     * - 1 = -1, so the 0 record sorts first.
     */
    @Override
    public int compareTo(BoundSingle boundSingle) {
        return isDefault - boundSingle.isDefault;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.guaranteeEndDate);
        parcel.writeString(this.id);
        parcel.writeInt(this.isDefault);
        parcel.writeString(this.makeDate);
        parcel.writeString(this.modifyDate);
        parcel.writeString(this.psn);
        parcel.writeString(this.seqCode);
        parcel.writeString(this.status);
        parcel.writeInt(this.type);
        parcel.writeString(this.uid);
    }

    public static final Creator<BoundSingle> CREATOR = new BoundSingleCreator();
}
