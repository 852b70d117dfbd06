// Stand-in for Google Play services' SafeParcel writer (obfuscated name a): each field is written
// as a header (0xFFFF0000 | field id, then its byte length) and its value; an object is wrapped in
// an object header (id 20293) whose length zzaj fills in. A null field is written empty when it
// may be null, else left out.
package com.google.android.gms.common.internal.safeparcel;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class a {
    static final int OBJECT_HEADER = 20293;

    private static int begin(Parcel parcel, int id) {
        parcel.writeInt(0xFFFF0000 | id);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    private static void end(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    private static boolean absent(Parcel parcel, int id, Object value, boolean nullable) {
        if (value == null && nullable) {
            end(parcel, begin(parcel, id));
        }
        return value == null;
    }

    public static int zzcn(Parcel parcel) {
        return begin(parcel, OBJECT_HEADER);
    }

    public static void zzaj(Parcel parcel, int start) {
        end(parcel, start);
    }

    /**
     * Ints, booleans, longs and doubles get the long header with a separate length word here,
     * whereas Play services' writer packs a fixed size into the header's top 16 bits; the reader
     * zza here accepts both forms.
     */
    public static void zzc(Parcel parcel, int id, int value) {
        int start = begin(parcel, id);
        parcel.writeInt(value);
        end(parcel, start);
    }

    public static void zza(Parcel parcel, int id, long value) {
        int start = begin(parcel, id);
        parcel.writeLong(value);
        end(parcel, start);
    }

    public static void zza(Parcel parcel, int id, boolean value) {
        zzc(parcel, id, value ? 1 : 0);
    }

    public static void zza(Parcel parcel, int id, double value) {
        int start = begin(parcel, id);
        parcel.writeDouble(value);
        end(parcel, start);
    }

    public static void zza(Parcel parcel, int id, String value, boolean nullable) {
        if (!absent(parcel, id, value, nullable)) {
            int start = begin(parcel, id);
            parcel.writeString(value);
            end(parcel, start);
        }
    }

    public static void zza(Parcel parcel, int id, Bundle value, boolean nullable) {
        if (!absent(parcel, id, value, nullable)) {
            int start = begin(parcel, id);
            parcel.writeBundle(value);
            end(parcel, start);
        }
    }

    public static void zza(Parcel parcel, int id, long[] value, boolean nullable) {
        if (!absent(parcel, id, value, nullable)) {
            int start = begin(parcel, id);
            parcel.writeLongArray(value);
            end(parcel, start);
        }
    }

    public static void zza(Parcel parcel, int id, Parcelable value, int flags, boolean nullable) {
        if (!absent(parcel, id, value, nullable)) {
            int start = begin(parcel, id);
            value.writeToParcel(parcel, flags);
            end(parcel, start);
        }
    }

    public static void zzb(Parcel parcel, int id, List<String> value, boolean nullable) {
        if (!absent(parcel, id, value, nullable)) {
            int start = begin(parcel, id);
            parcel.writeStringList(value);
            end(parcel, start);
        }
    }

    public static <T extends Parcelable> void zzc(Parcel parcel, int id, List<T> value, boolean nullable) {
        if (!absent(parcel, id, value, nullable)) {
            int start = begin(parcel, id);
            parcel.writeTypedList(value);
            end(parcel, start);
        }
    }
}
