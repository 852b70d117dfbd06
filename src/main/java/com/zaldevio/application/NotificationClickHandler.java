/*
 * Handles a tap on a push notification whose action is custom by showing the message's custom
 * payload in a long toast, using the context the SDK passes in.
 */
package com.zaldevio.application;

import android.content.Context;
import android.widget.Toast;

import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

class NotificationClickHandler extends UmengNotificationClickHandler {

    private final FiilApplication application;

    NotificationClickHandler(FiilApplication application) {
        this.application = application;
    }

    @Override
    public void dealWithCustomAction(Context context, final UMessage msg) {
        Toast.makeText(context, msg.custom, Toast.LENGTH_LONG).show();

    }
}
