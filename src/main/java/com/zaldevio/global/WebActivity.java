package com.zaldevio.global;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldevio.utils.LogUtils;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Shows the web page named by the "html" extra (the shop page). tel and mailto links leave the
 * page for the dialer or the mail app.
 */
public class WebActivity extends FillBaseActivity {
    @ViewInject(R.id.iv_main_menu)
    private ImageView backImage;
    @ViewInject(R.id.tv_title)
    private TextView titleText;
    @ViewInject(R.id.iv_more_setting)
    private ImageView moreImage;
    @ViewInject(R.id.wv_web)
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        x.view().inject(this);
        adjustTitlePadding();
        backImage.setImageResource(R.drawable.btn_back);
        backImage.setOnClickListener(new WebBackClickListener(this));
        moreImage.setVisibility(View.GONE);
        titleText.setText(getResources().getString(R.string.webshop_diatittle));

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebUrlClient(this));
        webView.setWebChromeClient(new WebLogChromeClient(this));
        String url = getIntent().getStringExtra("html");
        LogUtils.i("web page " + url);
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    /**
     * Opens the dialer with the number of a tel: link.
     */
    void callPhone(String number) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Opens the mail app for a mailto: link; address is the part after "mailto:".
     */
    void sendEmail(String url, String address) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{address});
        startActivity(Intent.createChooser(intent, address));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks the page history first and closes the screen at its start.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
