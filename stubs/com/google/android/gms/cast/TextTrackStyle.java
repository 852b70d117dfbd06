// Stand-in for the Cast SDK's text track style (caption font scale and colours), parcelable.
package com.google.android.gms.cast;

import android.os.Parcel;
import android.os.Parcelable;

public final class TextTrackStyle implements Parcelable {
    private final float fontScale;
    private final int foregroundColor;
    private final int backgroundColor;

    public TextTrackStyle(float fontScale, int foregroundColor, int backgroundColor) {
        this.fontScale = fontScale;
        this.foregroundColor = foregroundColor;
        this.backgroundColor = backgroundColor;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcels only font scale and two colours; the Cast SDK's style also has edge, window and font
     * family settings.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(fontScale);
        dest.writeInt(foregroundColor);
        dest.writeInt(backgroundColor);
    }

    public static final Parcelable.Creator<TextTrackStyle> CREATOR = new Parcelable.Creator<TextTrackStyle>() {
        @Override
        public TextTrackStyle createFromParcel(Parcel source) {
            return new TextTrackStyle(source.readFloat(), source.readInt(), source.readInt());
        }

        @Override
        public TextTrackStyle[] newArray(int size) {
            return new TextTrackStyle[size];
        }
    };
}
