/*
 * Handles a bind-confirm button. It shows the given view if there is one. When the network is
 * connected, it closes the dialog and sends a bind request through ApiRequest with oper 2 and the
 * stored third_acc uid, with results going to the handler.
 */
package com.zaldevio.utils;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.zaldevio.global.R;
import com.zaldevio.response.ApiRequest;

import java.util.HashMap;
import java.util.Map;

class CheckConnectBindListener implements View.OnClickListener {
    private final DialogHelper dialog;
    private final View view;
    private final Context context;
    private final ApiRequest accountBinder;
    private final Handler handler;

    CheckConnectBindListener(DialogHelper dialog, View view, Context context,
                              ApiRequest accountBinder, Handler handler) {
        this.dialog = dialog;
        this.view = view;
        this.context = context;
        this.accountBinder = accountBinder;
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
        // Without a connection it shows a toast and returns, leaving the dialog open and the view
        // visible.
        if (!NetworkUtils.isConnected(context)) {
            ToastUtils.showToast(context, context.getString(R.string.link_fail));
            return;
        }
        DialogHelper.getInstance().getAlertDialog().dismiss();
        Map<String, String> param = new HashMap<>();
        param.put("oper", String.valueOf(2));
        param.put("uid", PrefsUtils.getString(context, "third_acc"));
        accountBinder.bound(handler, param);
    }
}
