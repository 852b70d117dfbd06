/*
 * Handles the welcome screen's responses, chosen by msg.what: app config (127), third-party
 * registration (104), bound-item list (119) and ear model (121). Results are saved through
 * PrefsUtils, and for 119 they are also reported to the WelcomeActivity held as context. Any other
 * what value is logged and then ignored. boundList is rebuilt for each message, so it never
 * carries data over from an earlier response.
 */
package com.zaldevio.handler;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.zaldevio.bean.BoundSingle;
import com.zaldevio.bean.BoundSingleManager;
import com.zaldevio.global.WelcomeActivity;
import com.zaldevio.helper.WelcomeHelper;
import com.zaldevio.response.HttpResJson;
import com.zaldevio.utils.LogUtils;
import com.zaldevio.utils.PrefsUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WelcomeHandler extends Handler {
    private Context context;
    /**
     * Replaced by a new empty list at the start of every message.
     */
    private List<BoundSingle> boundList;

    public WelcomeHandler(Context context) {
        this.context = context;

    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        HttpResJson res = (HttpResJson) msg.obj;
        String mes = "[" + msg.what + "]" + res.getCode() + "-" + res.getDesc();
        LogUtils.i(mes);

        // Because of this reset, the 901 branch below always reports an empty list.
        boundList = new ArrayList<>();
        switch (msg.what) {

            case 127:
                if ("200".equals(res.getCode())) {
                    LogUtils.i("HTTP---获取APP的配置信息成功WelcomeHttpHandler");
                    HashMap<String, Object> map = (HashMap<String, Object>) res.getData();
                    // Config is saved only when context is a WelcomeActivity; with null or any
                    // other context, this step is skipped.
                    if (context instanceof WelcomeActivity) {
                        WelcomeHelper.getWelcomeHelp().saveOnlineParams((WelcomeActivity) context, map);
                    }
                } else {
                    LogUtils.i("HTTP---获取APP的配置信息成功");
                }

                break;
            case 104://第三方账号注册，保存用户id
                if ("200".equals(res.getCode())) {
                    LogUtils.i("HTTP---第三方账号注册成功WelcomeHttpHandler");
                    HashMap<String, Object> map = (HashMap<String, Object>) res.getData();
                    // A missing uid ends handling early. Otherwise the value is cast to int, so it
                    // has to arrive as an Integer.
                    if (map.get("uid") == null) return;
                    int uid = (int) map.get("uid");
                    if (context != null) {
                        PrefsUtils.setInt(context, "userIDforEAR", uid);
                    }
                } else {
                    LogUtils.i("HTTP---第三方账号注册失败");
                }
                break;

            case 119:
                if ("200".equals(res.getCode())) {
                    //绑定耳机成功
                    if (context != null) {
                        PrefsUtils.setString(context, "bind_heatset_info", (String) res.getData());
                        // Parses the same string that was just stored, so the saved data and the
                        // list passed to the activity match.
                        boundList = BoundSingleManager.getInstance(context).getBoundList((String) res.getData());
                        LogUtils.i("HTTP---绑定耳机成功成功成功成功成功+"+boundList.size());
                        ((WelcomeActivity) context).gainBoundEarSuccecc(boundList);
                    }
                } else if("901".equals(res.getCode())){
                    LogUtils.e("HTTP---绑定耳机成功成功成功成功成功没有数据+");
                    if(context!=null) {
                        PrefsUtils.setString(context, "bind_heatset_info", (String) res.getData());
                        ((WelcomeActivity) context).gainBoundEarSuccecc(boundList);
                    }
                }else {
                    LogUtils.i("HTTP---获取绑定耳机信息失败,失败代码，+" + res.getCode());
                    // Any code other than 200 or 901 is turned into a number for gainBoundEarFail;
                    // for example, "500" gives 500.
                    int errorCode = Integer.parseInt(res.getCode());
                    if(context!=null){
                        ((WelcomeActivity) context).gainBoundEarFail(errorCode);
                    }
                }
                break;
            case 121://获取耳机型号
                if ("200".equals(res.getCode())) {
                    Object modelObj = res.getData();
                    if (context != null) {
                        // Stores the model data's toString() form, whatever type it has.
                        PrefsUtils.setString(context, "getearmodel", modelObj.toString());
                    }
                } else {
                    LogUtils.i("HTTP---获取耳机类型信息失败,失败代码，+" + res.getCode());
                }
                break;
        }
    }

    /**
     * With null, every branch skips its preference writes and activity callbacks, but responses
     * are still logged.
     */
    public void setContext(Context context) {
        this.context = context;
    }
}
