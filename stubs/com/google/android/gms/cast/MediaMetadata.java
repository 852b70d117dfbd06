// Stand-in for the Cast SDK's media metadata; parcelled by the first commit's creator bg.
package com.google.android.gms.cast;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.images.WebImage;

import java.util.List;

public class MediaMetadata implements Parcelable {
    public static final Parcelable.Creator<MediaMetadata> CREATOR = new bg();

    private final int versionCode;
    private final List<WebImage> images;
    /** The metadata values by key. */
    final Bundle g;
    private final int mediaType;

    /**
     * Unlike the Cast SDK, which reads values through getters such as getString, this stub gives
     * no access to the values bundle g.
     */
    MediaMetadata(int versionCode, List<WebImage> images, Bundle values, int mediaType) {
        this.versionCode = versionCode;
        this.images = images;
        this.g = values;
        this.mediaType = mediaType;
    }

    int a() {
        return versionCode;
    }

    public List<WebImage> getImages() {
        return images;
    }

    public int getMediaType() {
        return mediaType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        bg.a(this, dest, flags);
    }
}
