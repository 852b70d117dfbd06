/*
 * Routes link taps inside the web screen. Tel links go to the activity's phone call and mailto
 * links go to its email sender. All other URLs load in the same WebView, and pages with SSL errors
 * are not loaded.
 */
package com.zaldevio.global;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zaldevio.utils.LogUtils;

class WebUrlClient extends WebViewClient {
    final WebActivity activity;

    WebUrlClient(WebActivity webActivity) {
        this.activity = webActivity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String str) {
        LogUtils.i("数值下面的数值+url" + str);
        // split[1] is only the text between the first and second colon, so for an https URL it is
        // the part starting with // up to any port.
        String[] split = str.split(":");
        LogUtils.i("数值下面的数值+url" + split[0]);
        LogUtils.i("数值下面的数值+url" + split[1]);
        if ("tel".equals(split[0])) {
            this.activity.callPhone(split[1]);
        } else if ("mailto".equals(split[0])) {
            this.activity.sendEmail(str, split[1]);
        } else {
            webView.loadUrl(str);
        }
        // Returning true stops the WebView from loading the URL itself after it has been routed
        // here.
        return true;
    }

    @Override
    public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        super.onPageStarted(webView, str, bitmap);
    }

    @Override
    public void onPageFinished(WebView webView, String str) {
        super.onPageFinished(webView, str);
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        // Cancelling refuses the page on any certificate error.
        sslErrorHandler.cancel();
    }
}
