/*
 * Converts LaunchOptions to and from a Parcel as three numbered fields: an int, a boolean and a
 * string. The static writer emits them in order 1 to 3. zzbl reads them back in whatever order
 * they appear until the block end, then builds LaunchOptions from them. createFromParcel and
 * newArray delegate to zzbl and zzdx.
 */
package com.google.android.gms.cast;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.a;
import com.google.android.gms.common.internal.safeparcel.zza;

public class be
    implements Parcelable.Creator
{

    public be()
    {
    }

    static void a(LaunchOptions options, Parcel parcel, int flags)
    {
        int headerStart = a.zzcn(parcel);
        a.zzc(parcel, 1, options.a());
        a.zza(parcel, 2, options.getRelaunchIfRunning());
        a.zza(parcel, 3, options.getLanguage(), false);
        a.zzaj(parcel, headerStart);
    }

    @Override
    public Object createFromParcel(Parcel parcel)
    {
        return zzbl(parcel);
    }

    @Override
    public Object[] newArray(int size)
    {
        return zzdx(size);
    }

    public LaunchOptions zzbl(Parcel parcel)
    {
        int versionCode = 0;
        int end = zza.zzcm(parcel);
        String language = null;
        // Without field 2 the result gets relaunchIfRunning false, and without field 3 it gets a
        // null language.
        boolean relaunchIfRunning = false;
        // The loop exits by return when the position is exactly at end, or by zza.zza_2 once the
        // position has gone beyond it.
        do
        {
            if(parcel.dataPosition() < end)
            {
                int header = zza.zzcl(parcel);
                switch(zza.zzgm(header))
                {
                // Field numbers other than 1 to 3 are handed to zzb and left out of the result.
                default:
                    zza.zzb(parcel, header);
                    break;

                case 1:
                    versionCode = zza.zzg(parcel, header);
                    break;

                case 2:
                    relaunchIfRunning = zza.zzc(parcel, header);
                    break;

                case 3:
                    language = zza.zzq(parcel, header);
                    break;
                }
            } else
            if(parcel.dataPosition() != end)
                throw new zza.zza_2((new StringBuilder(37)).append("Overread allowed size end=").append(end).toString(), parcel);
            else
                return new LaunchOptions(versionCode, relaunchIfRunning, language);
        } while(true);
    }

    public LaunchOptions[] zzdx(int size)
    {
        return new LaunchOptions[size];
    }
}
