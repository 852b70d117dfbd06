package com.zaldevio.doorstore;

import java.lang.String;

/**
 * Readable distance: under 1000 m in whole metres ("850米"), otherwise in kilometres with one
 * decimal ("1.3km").
 */
public class LengthFormatter {

    public static String getFriendlyLength(int lenMeter) {
        if (lenMeter >= 1000) {
            int dis = lenMeter / 100;
            return (dis / 10) + "." + (dis % 10) + DoorStoreStrings.KILOMETER;
        }
        return lenMeter + DoorStoreStrings.METER;
    }
}
