package com.zaldevio.global;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.zaldevio.utils.LogUtils;

/**
 * Logs JavaScript alerts, then uses the default alert handling.
 */
class WebLogChromeClient extends WebChromeClient {
    final WebActivity activity;

    WebLogChromeClient(WebActivity webActivity) {
        this.activity = webActivity;
    }

    @Override
    public boolean onJsAlert(WebView webView, String str, String str2, JsResult jsResult) {
        LogUtils.i("数值+url" + str + "message" + str2 + "result" + jsResult);
        return super.onJsAlert(webView, str, str2, jsResult);
    }
}
