// Stand-in for the Cast SDK's media description; parcelled by the first commit's creator bf.
package com.google.android.gms.cast;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MediaInfo implements Parcelable {
    public static final Parcelable.Creator<MediaInfo> CREATOR = new bf();

    private final int versionCode;
    private final String contentId;
    private final int streamType;
    private final String contentType;
    private final MediaMetadata metadata;
    private final long streamDuration;
    private final List<MediaTrack> mediaTracks;
    private final TextTrackStyle textTrackStyle;
    /** The custom data, as JSON text. */
    final String f;

    /**
     * Unlike the Cast SDK's MediaInfo, which returns custom data as a JSONObject from
     * getCustomData, this stub only keeps it as JSON text in package field f.
     */
    MediaInfo(int versionCode, String contentId, int streamType, String contentType, MediaMetadata metadata,
              long streamDuration, List<MediaTrack> mediaTracks, TextTrackStyle textTrackStyle, String customData) {
        this.versionCode = versionCode;
        this.contentId = contentId;
        this.streamType = streamType;
        this.contentType = contentType;
        this.metadata = metadata;
        this.streamDuration = streamDuration;
        this.mediaTracks = mediaTracks;
        this.textTrackStyle = textTrackStyle;
        this.f = customData;
    }

    int a() {
        return versionCode;
    }

    public String getContentId() {
        return contentId;
    }

    public int getStreamType() {
        return streamType;
    }

    public String getContentType() {
        return contentType;
    }

    public MediaMetadata getMetadata() {
        return metadata;
    }

    public long getStreamDuration() {
        return streamDuration;
    }

    public List<MediaTrack> getMediaTracks() {
        return mediaTracks;
    }

    public TextTrackStyle getTextTrackStyle() {
        return textTrackStyle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        bf.a(this, dest, flags);
    }
}
