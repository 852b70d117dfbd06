/*
 * Receives a scheduled reminder broadcast and shows a notification for it. It briefly wakes the
 * screen with a wake lock and builds the title from two string resources around the plan name. It
 * picks the text from the burnremind array by completion percent. It then posts the notification
 * through the builder path below API 26, or through NotificationHelper from API 26 on, and
 * releases the wake lock. Tapping the notification opens MainActivity with the plan id, place 200
 * and the ear type.
 */
package com.lorvinor.burn;

import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.PowerManager;

import com.zaldevio.global.MainActivity;
import com.zaldevio.global.R;
import com.zaldevio.utils.LogUtils;
import com.zaldevio.utils.NotificationHelper;

import java.util.Date;

public class AlarmReceiver extends BroadcastReceiver {
    private String[] reminderTexts = {};

    private PowerManager powerManager = null;
    private PowerManager.WakeLock wakeLock = null;
    private KeyguardManager keyguardManager = null;
    private KeyguardManager.KeyguardLock keyguardLock = null;
    /**
     * Set in onReceive before acquireScreenLock, which needs it to reach the power and keyguard
     * services.
     */
    private Context context;

    /**
     * 接收定时设置的通知用
     *
     */
    @Override
    public void onReceive(Context ctx, Intent alarmIntent) {
        LogUtils.i("定时++开机之后first"
                + "Time+此时system"
                + "Time++定时selectTime+"
                + new Date(System.currentTimeMillis()));
        String id = alarmIntent.getStringExtra("id");
        String snmae = alarmIntent.getStringExtra("sname");
        String percent = alarmIntent.getStringExtra("percent");
        int earType = alarmIntent.getIntExtra("earType", 5);
        // percent must be a decimal integer string; a missing or non-numeric extra makes parseInt
        // throw before any notification is shown.
        int percentInt = Integer.parseInt(percent);

        context = ctx;
        acquireScreenLock(true);
        NotificationManager notificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        long when = System.currentTimeMillis();

        reminderTexts = ctx.getResources().getStringArray(R.array.burnremind);

        String contentTitle = ctx.getString(R.string.burnre_one) + snmae + ctx.getString(R.string.burnre_two);
        // Integer division buckets the percent: 0 to 24 picks index 0, 60 picks 2 and 100 picks 4,
        // so the array needs five entries to cover 0 through 100.
        String contentText = reminderTexts[percentInt / 25];

        Intent intent = new Intent(ctx, MainActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("place", 200);
        intent.putExtra("choose_main", earType);
        PendingIntent contentIntent = PendingIntent.getActivity(ctx, 0,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O){
            showNotification("fiil+", R.mipmap.verify_logo, when,
                    contentTitle, contentText, contentIntent, notificationManager);
        }else {
            NotificationHelper.getInstance().sendAlermNotification(ctx,notificationManager,contentIntent,contentText,contentTitle);
        }
        // The screen is already woken; the lock is not kept past the notification.
        acquireScreenLock(false);
    }

    private void showNotification(CharSequence tickerText, int icon, long when, CharSequence contentTitle, CharSequence contentText, PendingIntent contentIntent, NotificationManager nManager) {
        Notification notification = new Notification.Builder(context)
                .setTicker(tickerText)
                .setSmallIcon(icon)
                .setWhen(when)
                .setContentTitle(contentTitle)
                .setContentText(contentText)
                .setContentIntent(contentIntent)
                .getNotification();
        // defaults 1 and flags 16 are the Notification DEFAULT_SOUND and FLAG_AUTO_CANCEL values;
        // notify id 1 means a later reminder replaces the earlier one.
        notification.defaults = 1;
        notification.flags |= 16;
        nManager.notify(1, notification);
    }

    @SuppressWarnings("deprecation")
    private void acquireScreenLock(boolean acquire) {
        if (acquire) {
            this.powerManager = ((PowerManager) this.context.getSystemService(Context.POWER_SERVICE));
            this.wakeLock = this.powerManager.newWakeLock(
                    PowerManager.ACQUIRE_CAUSES_WAKEUP
                            | PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "bright"
            );
            this.wakeLock.acquire();
            this.keyguardManager = ((KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE));
            this.keyguardLock = this.keyguardManager.newKeyguardLock("unLock");
        } else {
            // Release relies on an earlier acquire on this same instance; without one, wakeLock is
            // still null.
            this.wakeLock.release();
        }
    }
}
