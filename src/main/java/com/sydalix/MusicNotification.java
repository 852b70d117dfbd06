/*
 * Keeps one app-wide notification for music playing on the phone, showing the song title and
 * artist with a cancel action. getMusicNotification hands out a single, lazily created instance
 * that holds the application context. init must run before showButtonNotify, because init fetches
 * the NotificationManager that notify uses and, on Android O and later, creates the channel the
 * builder names. Each show reposts under the same id, so it replaces the previous notification.
 * clearNotify removes it and does nothing if init has not run.
 */
package com.sydalix;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.zaldevio.bean.Constants;
import com.zaldevio.utils.NotificationChannels;

/**
 * 手机播放音乐时的通知栏：显示歌名和歌手，带一个关闭按钮；
 * 按钮发出 Constants.MUSIC_NOTIFICATION_KEY 广播，由蓝牙服务停止播放。
 */
public class MusicNotification {
    /**
     * Serves both as the notification id and as the PendingIntent request code, so each repost
     * replaces the notification rather than adding another.
     */
    private static final int NOTIFY_ID = 3;
    private static MusicNotification instance;
    private final Context context;
    private NotificationManager manager;

    private MusicNotification(Context context) {
        // Keeping the application context stops the singleton from holding on to whichever
        // activity first asked for it.
        this.context = context.getApplicationContext();
    }

    public static synchronized MusicNotification getMusicNotification(Context context) {
        if (instance == null) {
            instance = new MusicNotification(context);
        }
        return instance;
    }

    public void init() {
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannels.createAllNotificationChannels(context);
        }
    }

    /**
     * @param state 0 为正在播放（常驻通知），其他为已停止
     */
    public void showButtonNotify(int state, String songName, String artist) {
        // Setting the package keeps the close broadcast inside this app.
        Intent close = new Intent(Constants.MUSIC_NOTIFICATION_KEY).setPackage(context.getPackageName());
        // With FLAG_UPDATE_CURRENT, repeated shows reuse one PendingIntent for this request code
        // instead of creating more.
        PendingIntent closeIntent = PendingIntent.getBroadcast(context, NOTIFY_ID, close,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(context, NotificationChannels.CHANNEL_MEDIA)
                : new Notification.Builder(context);
        Notification notification = builder
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(songName)
                .setContentText(artist)
                .setOngoing(state == 0)
                .addAction(0, context.getString(android.R.string.cancel), closeIntent)
                .build();
        manager.notify(NOTIFY_ID, notification);
    }

    public void clearNotify() {
        if (manager != null) {
            manager.cancel(NOTIFY_ID);
        }
    }
}
