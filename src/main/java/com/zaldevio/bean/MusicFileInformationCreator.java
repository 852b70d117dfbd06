/*
 * Parcelable.Creator for MusicFileInformation: each parcel goes to that class's Parcel
 * constructor, and newArray allocates null-filled arrays of the requested size.
 */
package com.zaldevio.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class MusicFileInformationCreator implements Parcelable.Creator<MusicFileInformation> {
    @Override
    public MusicFileInformation createFromParcel(Parcel p) {
        return new MusicFileInformation(p);
    }

    @Override
    public MusicFileInformation[] newArray(int size) {
        return new MusicFileInformation[size];
    }
}
