/*
 * Converts ApplicationMetadata to and from a Parcel as a block of numbered fields. The static
 * writer emits fields 1 to 7 in order and closes the block with the position it took at the start.
 * zzbi reads fields in whatever order they appear until the block end; if a number repeats, the
 * last value wins. It then passes the values to the ApplicationMetadata constructor.
 * createFromParcel and newArray only delegate to zzbi and zzdu.
 */
package com.google.android.gms.cast;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.images.WebImage;
import com.google.android.gms.common.internal.safeparcel.a;
import com.google.android.gms.common.internal.safeparcel.zza;

import java.util.ArrayList;

public class bb
    implements Parcelable.Creator
{

    public bb()
    {
    }

    /**
     * The field numbers here must stay equal to the case labels in zzbi. flags is passed on only
     * to the nested write of field 7.
     */
    static void a(ApplicationMetadata metadata, Parcel parcel, int flags)
    {
        int headerStart = a.zzcn(parcel);
        a.zzc(parcel, 1, metadata.a());
        a.zza(parcel, 2, metadata.getApplicationId(), false);
        a.zza(parcel, 3, metadata.getName(), false);
        a.zzc(parcel, 4, metadata.getImages(), false);
        a.zzb(parcel, 5, metadata.getSupportedNamespaces(), false);
        a.zza(parcel, 6, metadata.getSenderAppIdentifier(), false);
        a.zza(parcel, 7, metadata.zzaho(), flags, false);
        a.zzaj(parcel, headerStart);
    }

    @Override
    public Object createFromParcel(Parcel parcel)
    {
        return zzbi(parcel);
    }

    @Override
    public Object[] newArray(int size)
    {
        return zzdu(size);
    }

    public ApplicationMetadata zzbi(Parcel parcel)
    {
        int versionCode = 0;
        int end = zza.zzcm(parcel);
        String senderAppIdentifier = null;
        String name = null;
        ArrayList<String> namespaces = null;
        ArrayList images = null;
        String applicationId = null;
        Uri uri = null;
        // The loop exits only by return or throw. Once the position is no longer below end it must
        // equal end exactly, so a field that ran on to 124 with end at 120 raises zza.zza_2. The
        // builder capacity of 37 holds the 26-character message plus an int of up to 11
        // characters.
        do
        {
            if(parcel.dataPosition() < end)
            {
                int header = zza.zzcl(parcel);
                switch(zza.zzgm(header))
                {
                // Any field number not listed falls here, so its value never reaches the
                // constructor and the matching local keeps its starting value.
                default:
                    zza.zzb(parcel, header);
                    break;

                case 1:
                    versionCode = zza.zzg(parcel, header);
                    break;

                case 2:
                    applicationId = zza.zzq(parcel, header);
                    break;

                case 3:
                    name = zza.zzq(parcel, header);
                    break;

                case 4:
                    images = zza.zzc(parcel, header, WebImage.CREATOR);
                    break;

                case 5:
                    namespaces = zza.zzae(parcel, header);
                    break;

                case 6:
                    senderAppIdentifier = zza.zzq(parcel, header);
                    break;

                case 7:
                    uri = zza.zza(parcel, header, Uri.CREATOR);
                    break;
                }
            } else
            if(parcel.dataPosition() != end)
                throw new zza.zza_2((new StringBuilder(37)).append("Overread allowed size end=").append(end).toString(), parcel);
            else
                return new ApplicationMetadata(versionCode, applicationId, name, images, namespaces, senderAppIdentifier, uri);
        } while(true);
    }

    public ApplicationMetadata[] zzdu(int size)
    {
        return new ApplicationMetadata[size];
    }
}
