/*
 * Logs personal info replies only. For msg.what 129 it separates success (200), no data (901) and
 * any other code, and it ignores every other message. Unlike ActivityHandler and MainHandler, it
 * does not pass the data on.
 */
package com.zaldevio.handler;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.zaldevio.response.HttpResJson;
import com.zaldevio.utils.LogUtils;

/**
 * 个人信息请求的回调
 */
public class HealthDataHelper extends Handler {

    private Context context;

    public HealthDataHelper(Context context) {
        this.context = context;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        HttpResJson obj = (HttpResJson) msg.obj;
        switch (msg.what) {
            case 129://获取个人的信息
                if ("200".equals(obj.getCode())) {
                    LogUtils.i("HTTP---获取个人的信息成功上传成功，+" + obj.getCode());
                } else if ("901".equals(obj.getCode())) {
                    LogUtils.i("HTTP---获取个人的信息失败,901,901,没有数据，+" + obj.getCode());
                } else {
                    LogUtils.i("HTTP---获取个人的信息失败,失败代码，+" + obj.getCode());
                }
                break;
        }

    }

}
