/*
 * Applies login-screen network replies to the LoginActivity it was built with. A successful
 * third-party registration (104) saves the returned uid and hands it to saveThirdParty. An
 * earphone binding reply (119) saves the raw data and reports either the parsed bound list or the
 * failure code. Reply 113 is only logged. A null context drops every message, and any exception
 * during handling is caught and ends that message.
 */
package com.zaldevio.handler;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.zaldevio.bean.BoundSingle;
import com.zaldevio.bean.BoundSingleManager;
import com.zaldevio.global.LoginActivity;
import com.zaldevio.response.HttpResJson;
import com.zaldevio.utils.LogUtils;
import com.zaldevio.utils.PrefsUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 登陆的网络回调
 */
public class LoginHttpHandler extends Handler {

    private Context context;
    private List<BoundSingle> boundList;


    public LoginHttpHandler(Context context) {
        this.context = context;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (context == null) return;
        try {
            HttpResJson obj = (HttpResJson) msg.obj;
            LogUtils.i("HTTP---第三方进入LoginHttpHandler的问题Z++" + msg.toString());
            switch (msg.what) {
                case 104:
                    if ("200".equals(obj.getCode())) {//注册第三方
                        LogUtils.i("HTTP---第三方账号注册成功CoreHttpHandler");
                        // The uid is unboxed to int, so a reply with no uid entry throws and lands
                        // in the catch before anything is saved.
                        Map<String, Integer> map = (HashMap) obj.getData();
                        int td = map.get("uid");
                        // userIDforEAR is the key MainHandler reads back when comparing step data.
                        PrefsUtils.setInt(context, "userIDforEAR", td);
                        ((LoginActivity) context).saveThirdParty(td);
                    } else {
                        LogUtils.i("HTTP---第三方账号注册失败");
                    }
                    break;
                case 113:
                    if ("200".equals(obj.getCode())) {//获取第三方用户信息的接口

                        Map<String, String> map = (Map<String, String>) obj.getData();
                        LogUtils.i("HTTP---用户登陆获取用户信息成功");
                    } else {
                        LogUtils.i("HTTP---用户登陆获取用户信息失败");
                    }
                    break;

                case 119://绑定耳机的接口
                    LogUtils.i("HTTP---绑定耳机的接口+" + obj.getCode());
                    // A fresh empty list is made each time, so a 901 reply reports an empty list
                    // rather than an earlier result.
                    boundList = new ArrayList<BoundSingle>();
                    if ("200".equals(obj.getCode())) {
                        PrefsUtils.setString(context, "bind_heatset_info", (String) obj.getData());
                        String jsonData = obj.getData().toString();
                        boundList = BoundSingleManager.getInstance(context).getBoundList(jsonData);
                        ((LoginActivity) context).gainBoundEarSuccecc(boundList);
                    } else if ("901".equals(obj.getCode())) {
                        PrefsUtils.setString(context, "bind_heatset_info", (String) obj.getData());
                        ((LoginActivity) context).gainBoundEarSuccecc(boundList);
                    } else {
                        LogUtils.i("HTTP---获取绑定耳机信息失败,失败代码，+" + obj.getCode());
                        // The code string is parsed to an int, so "500" becomes
                        // gainBoundEarFail(500); a non-numeric code throws and is swallowed by the
                        // catch, so no failure is reported.
                        int code = Integer.parseInt(obj.getCode());
                        ((LoginActivity) context).gainBoundEarFail(code);

                    }
                    break;
            }

        } catch (Exception e) {
            e.getStackTrace();
        }


    }


    public void setContext(Context context) {
        this.context = context;
    }


}
