/*
 * Work posted by MessageHandler for a custom push message: when run, it reports the message as
 * opened through UTrack, using the application context reached through the handler, then shows the
 * message's custom payload in a long toast.
 */
package com.zaldevio.application;

import android.content.Context;
import android.widget.Toast;

import com.umeng.message.UTrack;
import com.umeng.message.entity.UMessage;

class TrackClickRunnable implements Runnable {
    final MessageHandler handler;
    final UMessage message;
    final Context context;

    TrackClickRunnable(MessageHandler handler, UMessage msg, Context context) {
        this.handler = handler;
        this.message = msg;
        this.context = context;
    }

    @Override
    public void run() {
        // 对完全自定义消息的打开统计，进行打开消息的统计
        UTrack.getInstance(handler.application.getApplicationContext()).trackMsgClick(message);
        Toast.makeText(context, message.custom, Toast.LENGTH_LONG).show();

    }
}
