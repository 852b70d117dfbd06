/*
 * Handles push message callbacks. Custom messages are handed to TrackClickRunnable on the calling
 * thread's looper. Notifications with builder id 1 are built from the notification_view layout,
 * and any other id gets the SDK's default notification.
 */
package com.zaldevio.application;

import android.app.Notification;
import android.content.Context;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.zaldevio.global.R;
import com.zaldevio.utils.NotificationChannels;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

/**
 * 接收通知
 */
class MessageHandler extends UmengMessageHandler {

    final FiilApplication application;

    MessageHandler(FiilApplication application) {
        this.application = application;
    }

    /**
     * 处理自定义消息
     */
    @Override
    public void dealWithCustomMessage(final Context context, final UMessage msg) {
        // new Handler() binds to the looper of the thread running this callback, so the click is
        // tracked and the toast shown after this method returns.
        new Handler().post(new TrackClickRunnable(this, msg, context));

    }

    @Override
    public Notification getNotification(Context context, UMessage msg) {
        switch (msg.builder_id) {
            case 1:
                // Title, text and both icons are filled into the custom RemoteViews, and the same
                // values are also set on the builder so the standard notification fields are
                // filled as well.
                NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
                RemoteViews myNotificationView = new RemoteViews(context.getPackageName(), R.layout.notification_view);
                myNotificationView.setTextViewText(R.id.notification_title, msg.title);
                myNotificationView.setTextViewText(R.id.notification_text, msg.text);
                myNotificationView.setImageViewBitmap(R.id.notification_large_icon, getLargeIcon(context, msg));
                myNotificationView.setImageViewResource(R.id.notification_small_icon, getSmallIconId(context, msg));
                builder.setContent(myNotificationView);
                builder.setSmallIcon(getSmallIconId(context, msg));
                // FiilApplication creates the channels at start.
                builder.setChannelId(NotificationChannels.CHANNEL_IMPORTANCE);
                builder.setContentTitle(msg.title).setContentText(msg.text).setTicker(msg.ticker).setAutoCancel(true);
                Notification mNotification = builder.build();
                // 显式设置自定义视图
                mNotification.contentView = myNotificationView;
                return mNotification;
            default:
                return super.getNotification(context, msg);
        }
    }


}
