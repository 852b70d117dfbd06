// Stand-in for the device-id SDK's id source (obfuscated ThreadPoolManager) that the first
// commit's CuidProvider and RankComparator call: the CUID is the upper-case MD5 of the phone's
// ANDROID_ID, kept once made; of the candidate ids, the best ranked (RankComparator) is used.
package com.a.a.a.identity;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ThreadPoolManager {
    private static final String PREFS = "com.a.a.a.identity";

    /** A candidate id, with its rank. */
    static final class Entry {
        final String cuid;
        final int priority;
        final boolean preferred;

        Entry(String cuid, int priority, boolean preferred) {
            this.cuid = cuid;
            this.priority = priority;
            this.preferred = preferred;
        }
    }

    public static synchronized String getCUID(Context ctx) {
        SharedPreferences prefs = ctx.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String androidId = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
        List<Entry> entries = new ArrayList<>();
        String stored = prefs.getString("cuid", null);
        if (stored != null) {
            entries.add(new Entry(stored, 1, true));
        }
        if (androidId != null) {
            entries.add(new Entry(SystemUtils.toMd5(androidId.getBytes(), false), 0, false));
        }
        if (entries.isEmpty()) {
            return null;
        }
        Collections.sort(entries, new RankComparator(new ThreadPoolManager()));
        String cuid = entries.get(0).cuid;
        prefs.edit().putString("cuid", cuid).apply();
        return cuid;
    }
}
