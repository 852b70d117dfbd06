/*
 * Handles the login screen's request result, moving the app to normal login mode except when the
 * failure came from having no network.
 */
package com.zaldevio.global;

import android.content.Context;

import com.zaldevio.application.FiilApplication;
import com.zaldevio.handler.BindEarHandler;
import com.zaldevio.response.ApiRequest;
import com.zaldevio.utils.AppStateAccessor;
import com.zaldevio.utils.ToastUtils;

class LoginRequestCallback extends BindEarHandler {
    final LoginActivity activity;

    LoginRequestCallback(LoginActivity activity, Context context, ApiRequest request) {
        super(context, request);
        this.activity = activity;
    }

    @Override
    public void requestSuccess() {

        AppStateAccessor.getInstance().setFillMode(activity, FiilApplication.FillMode.LOGIN_NORMAL);

    }

    /**
     * With no network the user sees the no-net dialog and a link_fail toast; if the network is up,
     * the failure still falls back to LOGIN_NORMAL, the same as success.
     */
    @Override
    public void requestError() {
        boolean networkConnected = activity.isNetworkConnected();
        if (!networkConnected) {
            activity.showNoNetDialog();
            ToastUtils.showToast(activity, activity.getString(R.string.link_fail));
        } else {
            AppStateAccessor.getInstance().setFillMode(activity, FiilApplication.FillMode.LOGIN_NORMAL);
        }
    }
}
