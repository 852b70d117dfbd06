/*
 * Sends a bind request when clicked. It shows the given view if it is not null and closes the
 * shared DialogHelper dialog. It then calls ApiRequest.bound with oper 2 and the uid saved under
 * third_acc, with results going to the handler.
 */
package com.zaldevio.utils;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.zaldevio.response.ApiRequest;

import java.util.HashMap;
import java.util.Map;

class ThirdAccountBindListener implements View.OnClickListener {
    private final DialogHelper dialog;
    private final View view;
    private final Context context;
    private final ApiRequest accountBinder;
    private final Handler handler;

    ThirdAccountBindListener(DialogHelper dialog, View view, Context context,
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
        // Unlike CheckConnectBindListener, no network check runs first, so the bound call is made
        // on every click.
        DialogHelper.getInstance().getAlertDialog().dismiss();
        Map<String, String> param = new HashMap<>();
        param.put("oper", String.valueOf(2));
        param.put("uid", PrefsUtils.getString(context, "third_acc"));
        accountBinder.bound(handler, param);
    }
}
