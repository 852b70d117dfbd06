// Stand-in for the Cast SDK's queue item; parcelled by the first commit's creator bh.
package com.google.android.gms.cast;

import android.os.Parcel;
import android.os.Parcelable;

public class MediaQueueItem implements Parcelable {
    public static final Parcelable.Creator<MediaQueueItem> CREATOR = new bh();

    private final int versionCode;
    private final MediaInfo media;
    private final int itemId;
    private final boolean autoplay;
    private final double startTime;
    private final double playbackDuration;
    private final double preloadTime;
    private final long[] activeTrackIds;
    /** The custom data, as JSON text. */
    final String c_3;

    /**
     * Unlike the Cast SDK's MediaQueueItem, which has getCustomData returning a JSONObject, this
     * stub keeps custom data only as JSON text in package field c_3.
     */
    MediaQueueItem(int versionCode, MediaInfo media, int itemId, boolean autoplay, double startTime,
                   double playbackDuration, double preloadTime, long[] activeTrackIds, String customData) {
        this.versionCode = versionCode;
        this.media = media;
        this.itemId = itemId;
        this.autoplay = autoplay;
        this.startTime = startTime;
        this.playbackDuration = playbackDuration;
        this.preloadTime = preloadTime;
        this.activeTrackIds = activeTrackIds;
        this.c_3 = customData;
    }

    int a() {
        return versionCode;
    }

    public MediaInfo getMedia() {
        return media;
    }

    public int getItemId() {
        return itemId;
    }

    public boolean getAutoplay() {
        return autoplay;
    }

    public double getStartTime() {
        return startTime;
    }

    public double getPlaybackDuration() {
        return playbackDuration;
    }

    public double getPreloadTime() {
        return preloadTime;
    }

    public long[] getActiveTrackIds() {
        return activeTrackIds;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        bh.a(this, dest, flags);
    }
}
