/*
 * Converts JoinOptions to and from a Parcel as two int fields, numbered 1 and 2. The static writer
 * emits both between an opening and a closing call, and the closing call gets the position the
 * opening one returned. zzbk reads the fields in any order up to the block end and passes them to
 * the JoinOptions constructor. The Creator methods delegate to zzbk and zzdw.
 */
package com.google.android.gms.cast;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.a;
import com.google.android.gms.common.internal.safeparcel.zza;

public class bd
    implements Parcelable.Creator
{

    public bd()
    {
    }

    static void a(JoinOptions options, Parcel parcel, int flags)
    {
        int headerStart = a.zzcn(parcel);
        a.zzc(parcel, 1, options.a());
        a.zzc(parcel, 2, options.getConnectionType());
        a.zzaj(parcel, headerStart);
    }

    @Override
    public Object createFromParcel(Parcel parcel)
    {
        return zzbk(parcel);
    }

    @Override
    public Object[] newArray(int size)
    {
        return zzdw(size);
    }

    public JoinOptions zzbk(Parcel parcel)
    {
        // connectionType stays 0 if field 2 is absent, and versionCode likewise stays 0 without
        // field 1.
        int connectionType = 0;
        int end = zza.zzcm(parcel);
        int versionCode = 0;
        // A read that finishes past end throws zza.zza_2 instead of returning.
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
                    connectionType = zza.zzg(parcel, header);
                    break;
                }
            } else
            if(parcel.dataPosition() != end)
                throw new zza.zza_2((new StringBuilder(37)).append("Overread allowed size end=").append(end).toString(), parcel);
            else
                return new JoinOptions(versionCode, connectionType);
        } while(true);
    }

    public JoinOptions[] zzdw(int size)
    {
        return new JoinOptions[size];
    }
}
