/*
 * Converts MediaMetadata to and from a Parcel as four numbered fields: an int, a WebImage list, a
 * Bundle and a second int. The static writer emits them in order. zzbn reads them in any order
 * until the block end, then calls the MediaMetadata constructor. The Creator methods delegate to
 * zzbn and zzdz.
 */
package com.google.android.gms.cast;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.images.WebImage;
import com.google.android.gms.common.internal.safeparcel.a;
import com.google.android.gms.common.internal.safeparcel.zza;

import java.util.ArrayList;

public class bg
    implements Parcelable.Creator
{

    public bg()
    {
    }

    /**
     * flags is not used by any write here. The field numbers must keep matching the cases in zzbn.
     */
    static void a(MediaMetadata metadata, Parcel parcel, int flags)
    {
        int headerStart = a.zzcn(parcel);
        a.zzc(parcel, 1, metadata.a());
        a.zzc(parcel, 2, metadata.getImages(), false);
        a.zza(parcel, 3, metadata.g, false);
        a.zzc(parcel, 4, metadata.getMediaType());
        a.zzaj(parcel, headerStart);
    }

    @Override
    public Object createFromParcel(Parcel parcel)
    {
        return zzbn(parcel);
    }

    @Override
    public Object[] newArray(int size)
    {
        return zzdz(size);
    }

    public MediaMetadata zzbn(Parcel parcel)
    {
        // If field 3 is absent the constructor receives a null bundle, and images is likewise null
        // without field 2.
        Bundle bundle = null;
        int versionCode = 0;
        int end = zza.zzcm(parcel);
        ArrayList images = null;
        int mediaType = 0;
        // The loop ends by return when the position equals end, or by zza.zza_2 when a read has
        // gone past it.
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
                    images = zza.zzc(parcel, header, WebImage.CREATOR);
                    break;

                case 3:
                    bundle = zza.zzs(parcel, header);
                    break;

                case 4:
                    mediaType = zza.zzg(parcel, header);
                    break;
                }
            } else
            if(parcel.dataPosition() != end)
                throw new zza.zza_2((new StringBuilder(37)).append("Overread allowed size end=").append(end).toString(), parcel);
            else
                return new MediaMetadata(versionCode, images, bundle, mediaType);
        } while(true);
    }

    public MediaMetadata[] zzdz(int size)
    {
        return new MediaMetadata[size];
    }
}
