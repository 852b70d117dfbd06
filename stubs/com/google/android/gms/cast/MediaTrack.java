// Stand-in for the Cast SDK's media track (text, audio or video), parcelable.
package com.google.android.gms.cast;

import android.os.Parcel;
import android.os.Parcelable;

public final class MediaTrack implements Parcelable {
    private final long id;
    private final int type;
    private final String contentId;
    private final String language;

    public MediaTrack(long id, int type, String contentId, String language) {
        this.id = id;
        this.type = type;
        this.contentId = contentId;
        this.language = language;
    }



    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcels only id, type, content id and language; the Cast SDK's track also has a name,
     * subtype and custom data.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeInt(type);
        dest.writeString(contentId);
        dest.writeString(language);
    }

    public static final Parcelable.Creator<MediaTrack> CREATOR = new Parcelable.Creator<MediaTrack>() {
        @Override
        public MediaTrack createFromParcel(Parcel source) {
            return new MediaTrack(source.readLong(), source.readInt(), source.readString(), source.readString());
        }

        @Override
        public MediaTrack[] newArray(int size) {
            return new MediaTrack[size];
        }
    };
}
