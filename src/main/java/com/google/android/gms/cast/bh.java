/*
 * Converts MediaQueueItem to and from a Parcel as numbered fields 1 to 9. These include a nested
 * MediaInfo, three values read into doubles and an array of longs. The static writer emits the
 * fields in order, passing flags on only to the nested MediaInfo. zzbo reads the fields by number
 * until the block end, then calls the MediaQueueItem constructor with them. createFromParcel and
 * newArray delegate to zzbo and zzeb.
 */
package com.google.android.gms.cast;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.a;
import com.google.android.gms.common.internal.safeparcel.zza;

public class bh
    implements Parcelable.Creator
{

    public bh()
    {
    }

    /**
     * The reader's case labels 1 to 9 depend on these numbers, so keep the two lists equal when
     * adding a field.
     */
    static void a(MediaQueueItem item, Parcel parcel, int flags)
    {
        int headerStart = a.zzcn(parcel);
        a.zzc(parcel, 1, item.a());
        a.zza(parcel, 2, item.getMedia(), flags, false);
        a.zzc(parcel, 3, item.getItemId());
        a.zza(parcel, 4, item.getAutoplay());
        a.zza(parcel, 5, item.getStartTime());
        a.zza(parcel, 6, item.getPlaybackDuration());
        a.zza(parcel, 7, item.getPreloadTime());
        a.zza(parcel, 8, item.getActiveTrackIds(), false);
        a.zza(parcel, 9, item.c_3, false);
        a.zzaj(parcel, headerStart);
    }

    @Override
    public Object createFromParcel(Parcel parcel)
    {
        return zzbo(parcel);
    }

    @Override
    public Object[] newArray(int size)
    {
        return zzeb(size);
    }

    public MediaQueueItem zzbo(Parcel parcel)
    {
        // Any field missing from the parcel keeps its starting value: null for activeTrackIds,
        // customData and media, 0 for the numbers, and false for autoplay.
        long activeTrackIds[] = null;
        int end = zza.zzcm(parcel);
        String customData = null;
        double startTime = 0.0D;
        double playbackDuration = 0.0D;
        double preloadTime = 0.0D;
        MediaInfo media = null;
        boolean autoplay = false;
        int itemId = 0;
        int versionCode = 0;
        // The loop returns only when the position lands exactly on end. Overshooting, for example
        // to 204 with end at 200, throws zza.zza_2.
        do
        {
            if(parcel.dataPosition() < end)
            {
                int header = zza.zzcl(parcel);
                switch(zza.zzgm(header))
                {
                default:
                    zza.zzb(parcel, header);
                    break;

                case 1:
                    versionCode = zza.zzg(parcel, header);
                    break;

                case 2:
                    // The nested item is rebuilt by MediaInfo.CREATOR, so its inner fields are
                    // decoded there, not by this method's cases.
                    media = zza.zza(parcel, header, MediaInfo.CREATOR);
                    break;

                case 3:
                    itemId = zza.zzg(parcel, header);
                    break;

                case 4:
                    autoplay = zza.zzc(parcel, header);
                    break;

                case 5:
                    startTime = zza.zzn(parcel, header);
                    break;

                case 6:
                    playbackDuration = zza.zzn(parcel, header);
                    break;

                case 7:
                    preloadTime = zza.zzn(parcel, header);
                    break;

                case 8:
                    activeTrackIds = zza.zzx(parcel, header);
                    break;

                case 9:
                    customData = zza.zzq(parcel, header);
                    break;
                }
            } else
            if(parcel.dataPosition() != end)
                throw new zza.zza_2((new StringBuilder(37)).append("Overread allowed size end=").append(end).toString(), parcel);
            else
                return new MediaQueueItem(versionCode, media, itemId, autoplay, startTime, playbackDuration, preloadTime, activeTrackIds, customData);
        } while(true);
    }

    public MediaQueueItem[] zzeb(int size)
    {
        return new MediaQueueItem[size];
    }
}
