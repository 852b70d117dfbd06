/*
 * Runs a two-step chain on response Messages whose obj is an HttpResJson. A successful what 119
 * response stores the bound-item data and starts the ear model request through earModelRequester,
 * passing this handler. A successful what 121 response stores the model, switches the app to
 * normal login mode and calls requestSuccess. A failure in either step calls requestError instead;
 * subclasses supply both callbacks.
 */
package com.zaldevio.handler;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.zaldevio.application.FiilApplication;
import com.zaldevio.global.FillBaseActivity;
import com.zaldevio.response.ApiRequest;
import com.zaldevio.response.HttpResJson;
import com.zaldevio.utils.AppStateAccessor;
import com.zaldevio.utils.LogUtils;
import com.zaldevio.utils.PrefsUtils;

import java.util.HashMap;

public  abstract class BindEarHandler extends Handler {
    private Context context;
    private ApiRequest earModelRequester;

    public BindEarHandler(Context context,ApiRequest earModelRequester) {
        this.context = context;
        this.earModelRequester = earModelRequester;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Once setContext(null) is called, late responses are dropped without logging or
        // callbacks.
        if (context == null) {
            return;
        }
        HttpResJson res = (HttpResJson) msg.obj;
        String mes = "[" + msg.what + "]" + res.getCode() + "-" + res.getDesc();
        LogUtils.i(mes);
        if (msg.what == 119) {
            if ("200".equals(res.getCode())) {
                //绑定耳机成功
                PrefsUtils.setString(context, "bind_heatset_info", (String) res.getData());
                LogUtils.i("HTTP---绑定耳机列表成功");
                HashMap<String, String> params = new HashMap<String, String>();
                // Starts the second step with an empty parameter map, passing this handler as the
                // first argument.
                earModelRequester.getEarModel(this, params);
            } else {
                LogUtils.i("HTTP---绑定耳机失败");
                LogUtils.i("HTTP---获取绑定耳机信息失败,失败代码，+" + res.getCode());
                requestError();
            }
        }
        if(msg.what==121){//获取耳机型号
            if("200".equals(res.getCode())){
                Object modelObj=res.getData();
                PrefsUtils.setString(context,"getearmodel",modelObj.toString());
                // The cast requires context to be a FillBaseActivity. The mode is set before
                // requestSuccess, so the callback already sees normal login mode.
                AppStateAccessor.getInstance().setFillMode((FillBaseActivity) context,FiilApplication.FillMode.LOGIN_NORMAL);
                requestSuccess();
            }else{
                LogUtils.i("HTTP---获取耳机类型失败");
                LogUtils.i("HTTP---获取耳机类型信息失败,失败代码，+" + res.getCode());
                requestError();
            }
        }
    }

    public abstract void requestSuccess();
    public abstract void requestError();

    /**
     * Pass null to make handleMessage ignore all later messages.
     */
    public void setContext(Context context){
        this.context=context;
    }

}
