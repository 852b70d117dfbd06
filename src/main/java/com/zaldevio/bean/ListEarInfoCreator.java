/*
 * Parcelable.Creator for ListEarInfo, rebuilding it through its Parcel constructor and allocating
 * null-filled arrays of the requested size.
 */
package com.zaldevio.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class ListEarInfoCreator implements Parcelable.Creator<ListEarInfo> {
    @Override
    public ListEarInfo createFromParcel(Parcel p) {
        return new ListEarInfo(p);
    }

    @Override
    public ListEarInfo[] newArray(int size) {
        return new ListEarInfo[size];
    }
}
