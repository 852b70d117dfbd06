/*
 * Parcelable.Creator for HeatSetCommonoperationsBean: createFromParcel passes the parcel to its
 * Parcel constructor, and newArray returns an all-null array of the given size.
 */
package com.zaldevio.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class HeatSetCommonoperationsBeanCreator implements Parcelable.Creator<HeatSetCommonoperationsBean> {
    @Override
    public HeatSetCommonoperationsBean createFromParcel(Parcel p) {
        return new HeatSetCommonoperationsBean(p);
    }

    @Override
    public HeatSetCommonoperationsBean[] newArray(int size) {
        return new HeatSetCommonoperationsBean[size];
    }
}
