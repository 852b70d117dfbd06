/*
 * Builds notifications for Android 8.0 and later on channels from NotificationChannels, through
 * one lazily created shared instance. The alarm reminder goes on the important channel and cancels
 * itself when tapped. It reuses a fixed id, so a newer reminder replaces the one shown. The
 * service notification goes on the low channel, cannot be swiped away and is titled with the app's
 * label. Both methods create the channels before building, since a notification on a channel that
 * does not exist is not shown.
 */
package com.zaldevio.utils;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.os.Build;

/**
 * Android 8.0 及以上的通知（走 NotificationChannels 建好的渠道）
 */
@TargetApi(Build.VERSION_CODES.O)
public class NotificationHelper {
    /** 煲机提醒，与 8.0 以下的提醒同一 id，新的替换旧的 */
    private static final int ID_ALARM = 1;
    /** 蓝牙服务常驻通知 */
    private static final int ID_SERVICE = 2;
    private static NotificationHelper instance;

    private NotificationHelper() {
    }

    public static synchronized NotificationHelper getInstance() {
        if (instance == null) {
            instance = new NotificationHelper();
        }
        return instance;
    }

    /** 煲机定时提醒 */
    public void sendAlermNotification(Context context, NotificationManager manager, PendingIntent contentIntent,
                                      CharSequence contentText, CharSequence contentTitle) {
        NotificationChannels.createAllNotificationChannels(context);
        // Notification.Builder with a channel id exists only from API 26, as @TargetApi marks, so
        // callers must check the version first.
        Notification notification = new Notification.Builder(context, NotificationChannels.CHANNEL_IMPORTANCE)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setWhen(System.currentTimeMillis())
                .setContentTitle(contentTitle)
                .setContentText(contentText)
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .build();
        // The fixed id makes this replace any earlier reminder rather than stack.
        manager.notify(ID_ALARM, notification);
    }

    /** 服务在后台运行的常驻通知；由服务发出时同时把服务置于前台 */
    public void sendSimpleNotification(Context context, NotificationManager manager) {
        NotificationChannels.createAllNotificationChannels(context);
        Notification notification = new Notification.Builder(context, NotificationChannels.CHANNEL_LOW)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
                .setOngoing(true)
                .build();
        // A Service gets startForeground, which both shows the notification and lifts the service
        // to the foreground; any other context only posts it.
        if (context instanceof Service) {
            ((Service) context).startForeground(ID_SERVICE, notification);
        } else {
            manager.notify(ID_SERVICE, notification);
        }
    }
}
