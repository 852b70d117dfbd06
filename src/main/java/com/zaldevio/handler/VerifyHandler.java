/*
 * Passes responses for the genuine-product check (what 114) and for binding (what 119) to the
 * VerifyActivity held as context. Each branch casts context to VerifyActivity, and there is no
 * null check, so context must be that activity. A successful binding also stores the data,
 * switches the app mode and posts an event before telling the activity.
 */
package com.zaldevio.handler;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.zaldevio.application.FiilApplication;
import com.zaldevio.bean.CommandInfo;
import com.zaldevio.global.VerifyActivity;
import com.zaldevio.response.HttpResJson;
import com.zaldevio.utils.AppStateAccessor;
import com.zaldevio.utils.LogUtils;
import com.zaldevio.utils.PrefsUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

public class VerifyHandler extends Handler {
    private Context context;

    public VerifyHandler(Context context) {
        this.context = context;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        HttpResJson res = (HttpResJson) msg.obj;
        String mes = "[" + msg.what + "]" + res.getCode() + "-" + res.getDesc();
        LogUtils.i(mes);
        if (msg.what == 114) {
            if ("200".equals(res.getCode())) {
                // On success the data is treated as a string-to-string map and handed unchanged to
                // checkProSucc; on failure only the response description reaches checkProFail.
                Map<String, String> map = (Map<String, String>) res.getData();
                LogUtils.i("HTTP---获取正品校验信息成功");
                ((VerifyActivity) context).checkProSucc(map);
            } else {
                LogUtils.i("HTTP---获取正品校验信息失败");
                LogUtils.i("HTTP---获取正品校验信息失败,失败代码，+" + res.getCode());
                ((VerifyActivity) context).checkProFail(res.getDesc());
            }
        }
        if (msg.what == 119) {
            if ("200".equals(res.getCode())) {
                //绑定耳机成功
                PrefsUtils.setString(context, "bind_heatset_info", (String) res.getData());
                LogUtils.i("HTTP---绑定耳机成功");
                // This order matters: the bind data is saved and the mode switched before the
                // event is posted and boundSucc runs, so both EventBus subscribers and the
                // activity see the updated state.
                AppStateAccessor.getInstance().setFillMode((VerifyActivity) context, FiilApplication.FillMode.LOGIN_NORMAL);
                // Posts CommandInfo with value 100 on the default EventBus.
                EventBus.getDefault().post(new CommandInfo(100));
                ((VerifyActivity) context).boundSucc((String) res.getData());
            } else {
                LogUtils.i("HTTP---绑定耳机失败");
                LogUtils.i("HTTP---获取绑定耳机信息失败,失败代码，+" + res.getCode());
                ((VerifyActivity) context).boundFail(res.getDesc());
            }
        }

    }
}
