/*
 * Converts MediaStatus to and from a Parcel as seventeen numbered fields, among them a nested
 * MediaInfo, an array of longs and a list of MediaQueueItem. The static writer emits fields 1 to
 * 17 in order and passes flags on only to the nested MediaInfo. zzbp reads the fields by number
 * until the block end, holding each in a local. It then passes all seventeen field locals to the
 * MediaStatus constructor. The Creator methods delegate to zzbp and zzec.
 */
package com.google.android.gms.cast;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.a;
import com.google.android.gms.common.internal.safeparcel.zza;

import java.util.ArrayList;

public class bi
    implements Parcelable.Creator
{

    public bi()
    {
    }

    /**
     * Each number here must match its case in zzbp, because the reader binds values by field
     * number, not by position in the parcel.
     */
    static void a(MediaStatus status, Parcel parcel, int flags)
    {
        int headerStart = a.zzcn(parcel);
        a.zzc(parcel, 1, status.a());
        a.zza(parcel, 2, status.getMediaInfo(), flags, false);
        a.zza(parcel, 3, status.zzaig());
        a.zzc(parcel, 4, status.getCurrentItemId());
        a.zza(parcel, 5, status.getPlaybackRate());
        a.zzc(parcel, 6, status.getPlayerState());
        a.zzc(parcel, 7, status.getIdleReason());
        a.zza(parcel, 8, status.getStreamPosition());
        a.zza(parcel, 9, status.u);
        a.zza(parcel, 10, status.getStreamVolume());
        a.zza(parcel, 11, status.isMute());
        a.zza(parcel, 12, status.getActiveTrackIds(), false);
        a.zzc(parcel, 13, status.getLoadingItemId());
        a.zzc(parcel, 14, status.getPreloadedItemId());
        a.zza(parcel, 15, status.v, false);
        a.zzc(parcel, 16, status.w);
        a.zzc(parcel, 17, status.x, false);
        a.zzaj(parcel, headerStart);
    }

    @Override
    public Object createFromParcel(Parcel parcel)
    {
        return zzbp(parcel);
    }

    @Override
    public Object[] newArray(int size)
    {
        return zzec(size);
    }

    public MediaStatus zzbp(Parcel parcel)
    {
        // Missing fields keep these starting values: 0 or 0.0 for the numbers, false for mute, and
        // null for activeTrackIds, mediaInfo, customData and queueItems.
        long activeTrackIds[] = null;
        int queueRepeatMode = 0;
        boolean mute = false;
        int end = zza.zzcm(parcel);
        double streamVolume = 0.0D;
        double playbackRate = 0.0D;
        long streamPosition = 0L;
        long lastUpdateTime = 0L;
        long playbackTime = 0L;
        MediaInfo mediaInfo = null;
        String customData = null;
        ArrayList queueItems = null;
        int preloadedItemId = 0;
        int loadingItemId = 0;
        int idleReason = 0;
        int playerState = 0;
        int currentItemId = 0;
        // The constructor call takes these locals in field-number order, 1 through 17. A new field
        // therefore needs a new local, a case and a constructor argument in the matching slot.
        int versionCode = 0;
        // The loop ends only by return or throw. With end at 300, a final read that leaves the
        // position at 300 returns, while one that leaves it at 308 throws zza.zza_2.
        do
        {
            if(parcel.dataPosition() < end)
            {
                int header = zza.zzcl(parcel);
                switch(zza.zzgm(header))
                {
                // A field number above 17, or any other unlisted number, is passed to zzb with its
                // header and does not reach the result.
                default:
                    zza.zzb(parcel, header);
                    break;

                case 1:
                    versionCode = zza.zzg(parcel, header);
                    break;

                case 2:
                    // The nested media is rebuilt by MediaInfo.CREATOR instead of by cases here.
                    mediaInfo = zza.zza(parcel, header, MediaInfo.CREATOR);
                    break;

                case 3:
                    playbackTime = zza.zzi(parcel, header);
                    break;

                case 4:
                    currentItemId = zza.zzg(parcel, header);
                    break;

                case 5:
                    playbackRate = zza.zzn(parcel, header);
                    break;

                case 6:
                    playerState = zza.zzg(parcel, header);
                    break;

                case 7:
                    idleReason = zza.zzg(parcel, header);
                    break;

                case 8:
                    streamPosition = zza.zzi(parcel, header);
                    break;

                case 9:
                    lastUpdateTime = zza.zzi(parcel, header);
                    break;

                case 10:
                    streamVolume = zza.zzn(parcel, header);
                    break;

                case 11:
                    mute = zza.zzc(parcel, header);
                    break;

                case 12:
                    activeTrackIds = zza.zzx(parcel, header);
                    break;

                case 13:
                    loadingItemId = zza.zzg(parcel, header);
                    break;

                case 14:
                    preloadedItemId = zza.zzg(parcel, header);
                    break;

                case 15:
                    customData = zza.zzq(parcel, header);
                    break;

                case 16:
                    queueRepeatMode = zza.zzg(parcel, header);
                    break;

                case 17:
                    // Queue items are rebuilt one by one through MediaQueueItem.CREATOR. The list
                    // stays null if field 17 is absent.
                    queueItems = zza.zzc(parcel, header, MediaQueueItem.CREATOR);
                    break;
                }
            } else
            if(parcel.dataPosition() != end)
                throw new zza.zza_2((new StringBuilder(37)).append("Overread allowed size end=").append(end).toString(), parcel);
            else
                return new MediaStatus(versionCode, mediaInfo, playbackTime, currentItemId, playbackRate, playerState, idleReason, streamPosition, lastUpdateTime, streamVolume, mute, activeTrackIds, loadingItemId, preloadedItemId, customData, queueRepeatMode, queueItems);
        } while(true);
    }

    public MediaStatus[] zzec(int size)
    {
        return new MediaStatus[size];
    }
}
