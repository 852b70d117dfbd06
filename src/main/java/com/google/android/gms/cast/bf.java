/*
 * Converts MediaInfo to and from a Parcel as numbered fields 1 to 9, including a nested
 * MediaMetadata, a list of MediaTrack and a TextTrackStyle. The static writer emits the fields in
 * order and passes flags on to the two nested single objects. zzbm reads each field by its number
 * until the block end, rebuilding nested values through their classes' CREATORs, and then calls
 * the MediaInfo constructor.
 */
package com.google.android.gms.cast;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.a;
import com.google.android.gms.common.internal.safeparcel.zza;

import java.util.ArrayList;

public class bf
    implements Parcelable.Creator
{

    public bf()
    {
    }

    /**
     * Numbers 1 to 9 here must match the cases in zzbm. Reusing or shifting one would hand a value
     * to the wrong local or to the wrong kind of read.
     */
    static void a(MediaInfo info, Parcel parcel, int flags)
    {
        int headerStart = a.zzcn(parcel);
        a.zzc(parcel, 1, info.a());
        a.zza(parcel, 2, info.getContentId(), false);
        a.zzc(parcel, 3, info.getStreamType());
        a.zza(parcel, 4, info.getContentType(), false);
        a.zza(parcel, 5, info.getMetadata(), flags, false);
        a.zza(parcel, 6, info.getStreamDuration());
        a.zzc(parcel, 7, info.getMediaTracks(), false);
        a.zza(parcel, 8, info.getTextTrackStyle(), flags, false);
        a.zza(parcel, 9, info.f, false);
        a.zzaj(parcel, headerStart);
    }

    @Override
    public Object createFromParcel(Parcel parcel)
    {
        return zzbm(parcel);
    }

    @Override
    public Object[] newArray(int size)
    {
        return zzdy(size);
    }

    public MediaInfo zzbm(Parcel parcel)
    {
        int versionCode = 0;
        String contentType = null;
        int end = zza.zzcm(parcel);
        // Absent fields keep these starting values: 0 for streamType and streamDuration, and null
        // for every object.
        long streamDuration = 0L;
        TextTrackStyle textTrackStyle = null;
        String entity = null;
        ArrayList mediaTracks = null;
        MediaMetadata metadata = null;
        String contentId = null;
        int streamType = 0;
        // The loop leaves only by returning at exactly end, or by throwing zza.zza_2 once the
        // position is past end.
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
                    contentId = zza.zzq(parcel, header);
                    break;

                case 3:
                    streamType = zza.zzg(parcel, header);
                    break;

                case 4:
                    contentType = zza.zzq(parcel, header);
                    break;

                case 5:
                    // The nested metadata is rebuilt by MediaMetadata.CREATOR, not decoded field
                    // by field in this method.
                    metadata = zza.zza(parcel, header, MediaMetadata.CREATOR);
                    break;

                case 6:
                    streamDuration = zza.zzi(parcel, header);
                    break;

                case 7:
                    mediaTracks = zza.zzc(parcel, header, MediaTrack.CREATOR);
                    break;

                case 8:
                    textTrackStyle = zza.zza(parcel, header, TextTrackStyle.CREATOR);
                    break;

                case 9:
                    entity = zza.zzq(parcel, header);
                    break;
                }
            } else
            if(parcel.dataPosition() != end)
                throw new zza.zza_2((new StringBuilder(37)).append("Overread allowed size end=").append(end).toString(), parcel);
            else
                return new MediaInfo(versionCode, contentId, streamType, contentType, metadata, streamDuration, mediaTracks, textTrackStyle, entity);
        } while(true);
    }

    public MediaInfo[] zzdy(int size)
    {
        return new MediaInfo[size];
    }
}
