/*
 * Reacts to the result of the initial data request for the main screen by switching to normal
 * login mode and loading data on success, or showing offline feedback on failure.
 */
package com.zaldevio.global;

import android.content.Context;
import android.view.View;

import com.zaldevio.application.FiilApplication;
import com.zaldevio.handler.BindEarHandler;
import com.zaldevio.response.ApiRequest;
import com.zaldevio.utils.AppStateAccessor;
import com.zaldevio.utils.DialogHelper;
import com.zaldevio.utils.LogUtils;
import com.zaldevio.utils.ToastUtils;

class InitDataRequestCallback extends BindEarHandler {
    final MainActivity activity;

    InitDataRequestCallback(MainActivity activity, Context context, ApiRequest request) {
        super(context, request);
        this.activity = activity;
    }

    @Override
    public void requestSuccess() {
        LogUtils.e("请求数据成功");
        // Mode is set before initData so data loading sees LOGIN_NORMAL; the shared alert dialog
        // is closed first so it doesn't sit over the loaded screen.
        AppStateAccessor.getInstance().setFillMode(activity, FiilApplication.FillMode.LOGIN_NORMAL);
        DialogHelper.getInstance().getAlertDialog().dismiss();
        activity.initData(null);
        activity.linkTipLayout.setVisibility(View.GONE);
    }

    /**
     * Failure shows the no-network dialog, hides the link tip when that view exists, and shows the
     * link_fail message as a toast.
     */
    @Override
    public void requestError() {
        LogUtils.e("请求数据失败");
        activity.showNoNetDialog();
        if (activity.linkTipLayout != null) activity.linkTipLayout.setVisibility(View.GONE);
        ToastUtils.getInstanse(activity).showToast(activity.getString(R.string.link_fail));
        ToastUtils.showToast(activity, activity.getString(R.string.link_fail));
    }
}
