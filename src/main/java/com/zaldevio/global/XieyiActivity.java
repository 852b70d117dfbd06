package com.zaldevio.global;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.InputStream;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * The user agreement (协议), read from the raw "agreement" text (GBK). Opened from the login page
 * and, with flag 1, from the About page.
 */
public class XieyiActivity extends FillBaseActivity {
    @ViewInject(R.id.iv_xieyi_close)
    private ImageView closeImage;
    @ViewInject(R.id.tv_xieyi_title)
    private TextView titleText;
    @ViewInject(R.id.tv_xieyi_content)
    private TextView contentText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xieyi);
        x.view().inject(this);
        // The agreement is the third entry of jie_shao_text, as in AgreementActivity.
        titleText.setText(getResources().getStringArray(R.array.jie_shao_text)[2]);
        contentText.setText(readAgreement());
        closeImage.setOnClickListener(new XieyiCloseListener(this));
    }

    private String readAgreement() {
        String text = "";
        try {
            InputStream is = getResources().openRawResource(R.raw.agreement);
            byte[] buffer = new byte[is.available()];
            int read = is.read(buffer);
            text = new String(buffer, 0, Math.max(read, 0), "GBK");
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return text;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeImage.performClick();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
