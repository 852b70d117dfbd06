/*
 * Converts CastDevice to and from a Parcel as numbered fields 1 to 11. The static writer emits
 * them in order between an opening call and a closing call, and the closing call gets the position
 * returned by the opening one. zzbj walks the parcel up to the block end and assigns each
 * recognized field to a local. Once the position reaches the end exactly, it builds the CastDevice
 * from those locals. The two Parcelable.Creator methods only delegate.
 */
package com.google.android.gms.cast;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.images.WebImage;
import com.google.android.gms.common.internal.safeparcel.a;
import com.google.android.gms.common.internal.safeparcel.zza;

import java.util.ArrayList;

public class bc
    implements Parcelable.Creator
{

    public bc()
    {
    }

    /**
     * flags is not passed to any field write in this method. Field numbers 1 to 11 must stay in
     * step with the cases in zzbj.
     */
    static void a(CastDevice device, Parcel parcel, int flags)
    {
        int headerStart = a.zzcn(parcel);
        a.zzc(parcel, 1, device.a());
        a.zza(parcel, 2, device.zzahp(), false);
        a.zza(parcel, 3, device.f, false);
        a.zza(parcel, 4, device.getFriendlyName(), false);
        a.zza(parcel, 5, device.getModelName(), false);
        a.zza(parcel, 6, device.getDeviceVersion(), false);
        a.zzc(parcel, 7, device.getServicePort());
        a.zzc(parcel, 8, device.getIcons(), false);
        a.zzc(parcel, 9, device.getCapabilities());
        a.zzc(parcel, 10, device.getStatus());
        a.zza(parcel, 11, device.zzahq(), false);
        a.zzaj(parcel, headerStart);
    }

    @Override
    public Object createFromParcel(Parcel parcel)
    {
        return zzbj(parcel);
    }

    @Override
    public Object[] newArray(int size)
    {
        return zzdv(size);
    }

    public CastDevice zzbj(Parcel parcel)
    {
        // end is fixed once, before the loop, and every later read is checked against it.
        int end = zza.zzcm(parcel);
        ArrayList icons = null;
        String deviceId = null;
        String uuid = null;
        String friendlyName = null;
        String modelName = null;
        String deviceVersion = null;
        String statusText = null;
        int versionCode = 0;
        int servicePort = 0;
        int capabilities = 0;
        // status starts at -1 while the other ints start at 0, so a parcel without field 10 yields
        // a CastDevice whose status is -1.
        int status = -1;
        // The loop ends only by return or throw. Finishing above end, for example at 88 when end
        // is 80, throws zza.zza_2 instead of returning a device.
        do
        {
            if(parcel.dataPosition() < end)
            {
                int header = zza.zzcl(parcel);
                switch(zza.zzgm(header))
                {
                // Unknown field numbers land here together with their header, and their locals
                // keep their starting values.
                default:
                    zza.zzb(parcel, header);
                    break;

                case 1:
                    versionCode = zza.zzg(parcel, header);
                    break;

                case 2:
                    deviceId = zza.zzq(parcel, header);
                    break;

                case 3:
                    uuid = zza.zzq(parcel, header);
                    break;

                case 4:
                    friendlyName = zza.zzq(parcel, header);
                    break;

                case 5:
                    modelName = zza.zzq(parcel, header);
                    break;

                case 6:
                    deviceVersion = zza.zzq(parcel, header);
                    break;

                case 7:
                    servicePort = zza.zzg(parcel, header);
                    break;

                case 8:
                    icons = zza.zzc(parcel, header, WebImage.CREATOR);
                    break;

                case 9:
                    capabilities = zza.zzg(parcel, header);
                    break;

                case 10:
                    status = zza.zzg(parcel, header);
                    break;

                case 11:
                    statusText = zza.zzq(parcel, header);
                    break;
                }
            } else
            if(parcel.dataPosition() != end)
                throw new zza.zza_2((new StringBuilder(37)).append("Overread allowed size end=").append(end).toString(), parcel);
            else
                return new CastDevice(versionCode, deviceId, uuid, friendlyName, modelName, deviceVersion, servicePort, icons, capabilities, status, statusText);
        } while(true);
    }

    public CastDevice[] zzdv(int size)
    {
        return new CastDevice[size];
    }
}
