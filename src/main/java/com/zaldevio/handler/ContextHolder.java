/*
 * Logs the outcome of replies for third-party registration (104), third-party user info (113),
 * user action reporting (111), earphone binding (119) and offline log upload (112), identified by
 * msg.what. Only two replies change state: a successful 119 saves the returned data string in
 * preferences, and a successful 112 calls LogUtils.newActionLog. The context can be swapped with
 * setContext; with a null context the 119 save is skipped.
 */
package com.zaldevio.handler;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.zaldevio.response.HttpResJson;
import com.zaldevio.utils.LogUtils;
import com.zaldevio.utils.PrefsUtils;

/**
 * 第三方注册、用户信息获取、用户行为及离线日志上传等回调
 */
public class ContextHolder extends Handler {

    private Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Any failure while handling, such as a null obj or a data value that is not a String, is
        // caught here and ends this message without reaching the looper.
        try {
            HttpResJson obj = (HttpResJson) msg.obj;
            LogUtils.i("[" + msg.what + "]" + obj.getCode() + "-" + obj.getDesc());
            if (msg.what == 104) {//注册第三方
                if ("200".equals(obj.getCode())) {
                    LogUtils.i("HTTP---第三方账号注册成功CoreHttpHandler");
                } else {
                    LogUtils.i("HTTP---第三方账号注册失败");
                }
            } else if (msg.what == 113) {//获取第三方用户信息的接口
                if ("200".equals(obj.getCode())) {
                    LogUtils.i("HTTP---用户登陆获取用户信息成功");
                } else {
                    LogUtils.i("HTTP---用户登陆获取用户信息失败");
                }
            } else if (msg.what == 111) {//用户行为上报
                if ("200".equals(obj.getCode())) {
                    LogUtils.i("HTTP---上传用户行为成功");
                } else {
                    LogUtils.i("HTTP---上传用户行为失败");
                }
            } else if (msg.what == 119) {//绑定耳机的接口
                if ("200".equals(obj.getCode())) {
                    if (context != null) {
                        // Uses the same bind_heatset_info key that LoginHttpHandler writes, so
                        // whichever reply arrives last decides the stored value.
                        PrefsUtils.setString(context, "bind_heatset_info", (String) obj.getData());
                    }
                }
            } else if (msg.what == 112) {//数值
                if ("200".equals(obj.getCode())) {
                    LogUtils.newActionLog();//用户行为数据上传成功
                    LogUtils.i("数值++文件上传++++++++++++++++++++++++离线日志上传成功离线日志上传成功");
                } else {
                    LogUtils.i("数值++文件上传++++++++++++++++++++++++————————离线日志上传失败离线日志上传失败");
                }
            }
        } catch (Exception e) {
            e.getStackTrace();
        }


    }

    public void setContext(Context context) {
        this.context = context;
    }


}
