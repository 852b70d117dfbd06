// Stand-in for the Cast SDK's media status; parcelled by the first commit's creator bi.
package com.google.android.gms.cast;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MediaStatus implements Parcelable {
    public static final Parcelable.Creator<MediaStatus> CREATOR = new bi();

    private final int versionCode;
    private final MediaInfo mediaInfo;
    private final long playbackTime;
    private final int currentItemId;
    private final double playbackRate;
    private final int playerState;
    private final int idleReason;
    private final long streamPosition;
    /** When the status was last updated. */
    final long u;
    private final double streamVolume;
    private final boolean mute;
    private final long[] activeTrackIds;
    private final int loadingItemId;
    private final int preloadedItemId;
    /** The custom data, as JSON text. */
    final String v;
    /** The queue's repeat mode. */
    final int w;
    /** The queue's items. */
    final List<MediaQueueItem> x;

    /**
     * Unlike the Cast SDK's MediaStatus, whose getCustomData, getQueueRepeatMode and getQueueItems
     * expose these values, this stub keeps custom data, repeat mode and queue items only in
     * package fields v, w and x, with no public getters.
     */
    MediaStatus(int versionCode, MediaInfo mediaInfo, long playbackTime, int currentItemId, double playbackRate,
                int playerState, int idleReason, long streamPosition, long lastUpdateTime, double streamVolume,
                boolean mute, long[] activeTrackIds, int loadingItemId, int preloadedItemId, String customData,
                int queueRepeatMode, List<MediaQueueItem> queueItems) {
        this.versionCode = versionCode;
        this.mediaInfo = mediaInfo;
        this.playbackTime = playbackTime;
        this.currentItemId = currentItemId;
        this.playbackRate = playbackRate;
        this.playerState = playerState;
        this.idleReason = idleReason;
        this.streamPosition = streamPosition;
        this.u = lastUpdateTime;
        this.streamVolume = streamVolume;
        this.mute = mute;
        this.activeTrackIds = activeTrackIds;
        this.loadingItemId = loadingItemId;
        this.preloadedItemId = preloadedItemId;
        this.v = customData;
        this.w = queueRepeatMode;
        this.x = queueItems;
    }

    int a() {
        return versionCode;
    }

    public MediaInfo getMediaInfo() {
        return mediaInfo;
    }

    public long zzaig() {
        return playbackTime;
    }

    public int getCurrentItemId() {
        return currentItemId;
    }

    public double getPlaybackRate() {
        return playbackRate;
    }

    public int getPlayerState() {
        return playerState;
    }

    public int getIdleReason() {
        return idleReason;
    }

    public long getStreamPosition() {
        return streamPosition;
    }

    public double getStreamVolume() {
        return streamVolume;
    }

    public boolean isMute() {
        return mute;
    }

    public long[] getActiveTrackIds() {
        return activeTrackIds;
    }

    public int getLoadingItemId() {
        return loadingItemId;
    }

    public int getPreloadedItemId() {
        return preloadedItemId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        bi.a(this, dest, flags);
    }
}
