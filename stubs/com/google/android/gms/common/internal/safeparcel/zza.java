// Stand-in for Google Play services' SafeParcel reader (obfuscated name zza), the counterpart of
// the writer a: field headers give the field id (zzgm) and the byte length of the value.
package com.google.android.gms.common.internal.safeparcel;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Only some of the real SafeParcel reader's field readers are here; floats, bytes, shorts, int
 * arrays and several others have no counterpart, so a parcel with such fields can only be skipped
 * with zzb.
 */
public class zza {
    /** A parcel that doesn't hold what its headers say. */
    public static class zza_2 extends RuntimeException {
        public zza_2(String message, Parcel parcel) {
            super(message + " Parcel: pos=" + parcel.dataPosition() + " size=" + parcel.dataSize());
        }
    }

    public static int zzcl(Parcel parcel) {
        return parcel.readInt();
    }

    public static int zzgm(int header) {
        return header & 0xFFFF;
    }

    private static int size(Parcel parcel, int header) {
        return (header & 0xFFFF0000) == 0xFFFF0000 ? parcel.readInt() : (header >> 16) & 0xFFFF;
    }

    /** Reads the object header and gives the position where the object ends. */
    public static int zzcm(Parcel parcel) {
        int header = zzcl(parcel);
        int size = size(parcel, header);
        int start = parcel.dataPosition();
        if (zzgm(header) != a.OBJECT_HEADER) {
            throw new zza_2("Expected object header. Got 0x" + Integer.toHexString(header), parcel);
        }
        int end = start + size;
        if (end < start || end > parcel.dataSize()) {
            throw new zza_2("Size read is invalid start=" + start + " end=" + end, parcel);
        }
        return end;
    }

    /** Skips a field. */
    public static void zzb(Parcel parcel, int header) {
        int size = size(parcel, header);
        parcel.setDataPosition(parcel.dataPosition() + size);
    }

    private static void expect(Parcel parcel, int header, int size) {
        int got = size(parcel, header);
        if (got != size) {
            throw new zza_2("Expected size " + size + " got " + got + " (0x" + Integer.toHexString(header) + ")", parcel);
        }
    }

    public static int zzg(Parcel parcel, int header) {
        expect(parcel, header, 4);
        return parcel.readInt();
    }

    public static boolean zzc(Parcel parcel, int header) {
        return zzg(parcel, header) != 0;
    }

    public static long zzi(Parcel parcel, int header) {
        expect(parcel, header, 8);
        return parcel.readLong();
    }

    public static double zzn(Parcel parcel, int header) {
        expect(parcel, header, 8);
        return parcel.readDouble();
    }

    public static String zzq(Parcel parcel, int header) {
        int size = size(parcel, header);
        int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        String value = parcel.readString();
        parcel.setDataPosition(start + size);
        return value;
    }

    public static Bundle zzs(Parcel parcel, int header) {
        int size = size(parcel, header);
        int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        Bundle value = parcel.readBundle(zza.class.getClassLoader());
        parcel.setDataPosition(start + size);
        return value;
    }

    public static long[] zzx(Parcel parcel, int header) {
        int size = size(parcel, header);
        int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        long[] value = parcel.createLongArray();
        parcel.setDataPosition(start + size);
        return value;
    }

    public static ArrayList<String> zzae(Parcel parcel, int header) {
        int size = size(parcel, header);
        int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        ArrayList<String> value = parcel.createStringArrayList();
        parcel.setDataPosition(start + size);
        return value;
    }

    public static <T extends Parcelable> T zza(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        int size = size(parcel, header);
        int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        T value = creator.createFromParcel(parcel);
        parcel.setDataPosition(start + size);
        return value;
    }

    public static <T> ArrayList<T> zzc(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        int size = size(parcel, header);
        int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        ArrayList<T> value = parcel.createTypedArrayList(creator);
        parcel.setDataPosition(start + size);
        return value;
    }
}
