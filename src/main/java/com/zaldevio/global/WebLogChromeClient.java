/*
 * Logs each JavaScript alert's URL, message and result, then leaves the alert to the default
 * WebChromeClient handling.
 */
package com.zaldevio.global;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.zaldevio.utils.LogUtils;

class WebLogChromeClient extends WebChromeClient {
    final WebActivity activity;

    WebLogChromeClient(WebActivity webActivity) {
        this.activity = webActivity;
    }

    @Override
    public boolean onJsAlert(WebView webView, String url, String message, JsResult jsResult) {
        LogUtils.i("数值+url" + url + "message" + message + "result" + jsResult);
        return super.onJsAlert(webView, url, message, jsResult);
    }
}
