// Stand-in for Google Play services' web image: a URL with its pixel size, parcelable.
package com.google.android.gms.common.images;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Unlike Play services' WebImage, this stub has no getUrl, getWidth or getHeight, so its fields
 * can't be read back.
 */
public final class WebImage implements Parcelable {
    private final Uri url;
    private final int width;
    private final int height;

    public WebImage(Uri url, int width, int height) {
        this.url = url;
        this.width = width;
        this.height = height;
    }




    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Uri.writeToParcel(dest, url);
        dest.writeInt(width);
        dest.writeInt(height);
    }

    public static final Parcelable.Creator<WebImage> CREATOR = new Parcelable.Creator<WebImage>() {
        @Override
        public WebImage createFromParcel(Parcel source) {
            return new WebImage(Uri.CREATOR.createFromParcel(source), source.readInt(), source.readInt());
        }

        @Override
        public WebImage[] newArray(int size) {
            return new WebImage[size];
        }
    };
}
