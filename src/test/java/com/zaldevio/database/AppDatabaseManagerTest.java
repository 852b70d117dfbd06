/*
 * Runs the database manager on Robolectric's SQLite. The first test stores two readings for the
 * same account, device and day, checks that they collapse into one row whose hourly data is
 * replaced, then reads the chart list that fills each day up to today. The second test creates the
 * database file at version 5, so opening it through the manager starts from that version.
 */
package com.zaldevio.database;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import cn.seldato.skin.manager.bean.DailySportData;
import cn.seldato.skin.manager.util.DateUtils;

import java.util.ArrayList;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Daily step rows in sport_table: upsert by account, device and day, and the read that fills missing days. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppDatabaseManagerTest {
    /**
     * 24 × 60 × 60 × 1000 ms.
     */
    private static final long DAY = 86400000L;

    /**
     * A record for account 7 and device "mac" whose 24 hourly slots are all 0 but one.
     */
    private static DailySportData day(long timer, int hour, int steps) {
        DailySportData d = new DailySportData(7, "mac");
        d.setTimestemp(timer);
        int[] data = new int[24];
        data[hour] = steps;
        d.setData(data);
        return d;
    }

    @Test
    public void sportRowsUpsertAndReadBackWithGapsFilled() {
        Context context = RuntimeEnvironment.getApplication();
        AppDatabaseManager db = new AppDatabaseManager(context);
        // Day timestamps are compared exactly, so every row uses this value minus whole days.
        long today = DateUtils.getFormatDateTimeToTime(new Date()).getTime();

        db.insertSportData(day(today - 3 * DAY, 8, 100));
        db.insertSportData(day(today - 3 * DAY, 9, 250));   // same day again: update, not a second row
        ArrayList<DailySportData> rows = db.getSportData(7, "mac");
        assertEquals(1, rows.size());
        assertEquals(250f, rows.get(0).getStep(), 0f);
        // Hour 8 of the first insert is 0 now: the second insert replaced the data rather than
        // adding to it.
        assertEquals(0, rows.get(0).getData()[8]);
        // Another account id sees no rows.
        assertEquals(0, db.getSportData(8, "mac").size());

        // read for the chart: stored day, two empty days between, and today's empty day
        ArrayList<DailySportData> days = db.getSportDates(context, 7, "mac");
        long[] timers = new long[days.size()];
        for (int i = 0; i < timers.length; i++) timers[i] = days.get(i).getTimestemp();
        // Oldest first, one entry per day, with the two empty days and today added.
        assertArrayEquals(new long[]{today - 3 * DAY, today - 2 * DAY, today - DAY, today}, timers);
        assertEquals(250f, days.get(0).getStep(), 0f);
        assertEquals(0f, days.get(3).getStep(), 0f);
    }

    @Test
    public void anUpgradeFromVersion5GetsTheTransferQueue() {
        Context context = RuntimeEnvironment.getApplication();
        SQLiteDatabase installed = context.openOrCreateDatabase("fiil.db", Context.MODE_PRIVATE, null);
        installed.setVersion(5);
        installed.close();
        // A count of 0 shows that the transfer table can be queried after opening the version-5
        // file.
        assertEquals(0, new AppDatabaseManager(context).selectTransportCount());
    }
}
