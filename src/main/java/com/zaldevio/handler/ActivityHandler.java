/*
 * Receives network results for the earphone selection screen, keyed by msg.what, with the response
 * as an HttpResJson in msg.obj. Code 1 calls changeBoolean on the owning ChooseEarphoneActivity,
 * 121 reads the earphone type reply, and 129 forwards a successful personal info map to
 * HealthyInfoHelper for comparison.
 */
package com.zaldevio.handler;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.zaldevio.global.ChooseEarphoneActivity;
import com.zaldevio.helper.HealthyInfoHelper;
import com.zaldevio.response.HttpResJson;
import com.zaldevio.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 选择耳机页面的网络回调
 */
public class ActivityHandler extends Handler {

    private Context context;

    public ActivityHandler(Context context) {
        this.context = context;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The cast runs before the switch, so every message sent here, including code 1, must
        // carry an HttpResJson or null in obj.
        HttpResJson obj = (HttpResJson) msg.obj;
        switch (msg.what) {
            case 1:
                ((ChooseEarphoneActivity) context).changeBoolean();

                break;
            case 121://获取耳机类型信息
                // Status codes are compared with the literal first, so a null code falls to the
                // failure branch instead of throwing.
                if ("200".equals(obj.getCode())) {
                    String data = obj.getData().toString();
                   Map<String,String> map1 = new HashMap<>();
                    map1.put("date",data);
                } else {
                    LogUtils.i("HTTP---获取耳机类型信息失败,失败代码，+" + obj.getCode());
                }
                break;
            case 129://获取个人的信息

                if ("200".equals(obj.getCode())) {
                    Map<String, String> infomap = (Map<String, String>) obj.getData();

                    HealthyInfoHelper.getInstance().compareInformation(infomap);
                    LogUtils.i("HTTP---获取个人的信息成功DDDDDDDDDDDDDDDDDD，+" + obj.getCode());
                } else if ("901".equals(obj.getCode())) {
                    LogUtils.i("HTTP---获取个人的信息失败,901,901,没有数据，+" + obj.getCode());

                } else {
                    LogUtils.i("HTTP---获取个人的信息失败,失败代码，+" + obj.getCode());
                }
                break;
        }

    }

}
