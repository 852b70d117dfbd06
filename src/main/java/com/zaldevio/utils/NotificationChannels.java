/*
 * Registers five notification channels with the system NotificationManager in one call, each with
 * a fixed id and a localized name. The channel API exists only from Android O. The method returns
 * without doing anything if the service is unavailable.
 */
package com.zaldevio.utils;

import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.zaldevio.global.R;

import java.util.Arrays;

public class NotificationChannels {
    /**
     * These ids are how the system identifies each channel, so changing one creates a separate
     * channel.
     */
    public static final String CHANNEL_CRITICAL = "critical";
    public static final String CHANNEL_IMPORTANCE = "importance";
    public static final String CHANNEL_DEFAULT = "default";
    public static final String CHANNEL_LOW = "low";
    public static final String CHANNEL_MEDIA = "media";

    @TargetApi(Build.VERSION_CODES.O)
    public static void createAllNotificationChannels(Context context) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm == null) {
            return;
        }
        // Importance runs from HIGH to MIN across critical, importance, default and low, and media
        // shares LOW with default.
        final NotificationChannel criticalChannel = new NotificationChannel(CHANNEL_CRITICAL,
                context.getString(R.string.channel_critical), NotificationManager.IMPORTANCE_HIGH);
        final NotificationChannel importanceChannel = new NotificationChannel(CHANNEL_IMPORTANCE,
                context.getString(R.string.channel_importance), NotificationManager.IMPORTANCE_DEFAULT);
        final NotificationChannel defaultChannel = new NotificationChannel(CHANNEL_DEFAULT,
                context.getString(R.string.channel_default), NotificationManager.IMPORTANCE_LOW);
        final NotificationChannel lowChannel = new NotificationChannel(CHANNEL_LOW,
                context.getString(R.string.channel_low), NotificationManager.IMPORTANCE_MIN);
        final NotificationChannel mediaChannel = new NotificationChannel(CHANNEL_MEDIA,
                context.getString(R.string.channel_media), NotificationManager.IMPORTANCE_LOW);
        // Clearing the sound and the vibration pattern keeps media-channel notifications silent.
        mediaChannel.setSound(null, null);
        mediaChannel.setVibrationPattern(null);
        nm.createNotificationChannels(Arrays.asList(criticalChannel,
                importanceChannel,
                defaultChannel,
                lowChannel,
                mediaChannel));
    }
}
