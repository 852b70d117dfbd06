package com.zaldevio.global;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldevio.handler.VerifyHandler;
import com.zaldevio.utils.LogUtils;
import com.zaldevio.utils.PrefsUtils;
import com.zaldevio.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Checks that an earphone's serial is genuine (checkPro, 0x72) and binds it to the account
 * (bound, 0x77). The serial is typed or scanned as a QR code (CaptureActivity, result 200 "serial").
 * Extras: "flag" 1, "index" the ear type, "enterBound" 1 when opened from the bind chooser.
 */
public class VerifyActivity extends FillBaseActivity implements View.OnClickListener {
    private static final int SCAN_REQUEST_CODE = 10;
    /** The server gets this long before the timeout handler reports a network error. */
    private static final long VERIFY_TIMEOUT_MS = 15000;

    @ViewInject(R.id.iv_main_menu)
    private ImageView backImage;
    @ViewInject(R.id.tv_title)
    private TextView titleText;
    @ViewInject(R.id.iv_more_setting)
    private ImageView moreImage;
    @ViewInject(R.id.et_verify_serial)
    private EditText serialEdit;
    @ViewInject(R.id.iv_verify_scan)
    private ImageView scanImage;
    @ViewInject(R.id.btn_verify)
    private Button verifyButton;
    @ViewInject(R.id.tv_verify_result)
    private TextView resultText;

    private int earType;
    private int enterBound;
    private String serial;
    private Timer timer;
    private Handler requestHandler;

    /** True while a check or bind request is out; a second doVerify is ignored until it ends. */
    boolean verifying;
    /** Set once the timeout has been reported; VerifyTimeoutTask then stops its timer. */
    boolean timedOut;
    Dialog loadingDialog;
    Handler timeoutHandler = new VerifyTimeoutHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify);
        x.view().inject(this);
        adjustTitlePadding();
        Intent intent = getIntent();
        earType = intent.getIntExtra("index", 0);
        enterBound = intent.getIntExtra("enterBound", 0);
        requestHandler = new VerifyHandler(this);

        backImage.setImageResource(R.drawable.btn_back);
        titleText.setText(getResources().getString(R.string.product_regist));
        moreImage.setVisibility(View.GONE);
        backImage.setOnClickListener(this);
        scanImage.setOnClickListener(this);
        verifyButton.setOnClickListener(this);
        serialEdit.setOnEditorActionListener(new VerifyEditorActionListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_main_menu:
                finish();
                overridePendingTransition(R.anim.fragment_slide_left_in, R.anim.fragment_slide_right_out);
                break;
            case R.id.iv_verify_scan:
                Intent intent = new Intent(this, CaptureActivity.class);
                intent.putExtra("flag", 1);
                intent.putExtra("comeFlag", 1);
                startActivityForResult(intent, SCAN_REQUEST_CODE);
                break;
            case R.id.btn_verify:
                doVerify(1);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // CaptureActivity answers 200 with the decoded serial; back (1) and the other codes leave
        // the field as it was.
        if (requestCode == SCAN_REQUEST_CODE && resultCode == 200 && data != null) {
            serialEdit.setText(data.getStringExtra("serial"));
            verifying = false;
            doVerify(3);
        }
    }

    /**
     * Sends the genuine check for the serial in the field. source: 1 the button, 2 the keyboard's
     * Done, 3 a scanned code.
     */
    void doVerify(int source) {
        if (verifying) {
            return;
        }
        serial = serialEdit.getText().toString().trim();
        LogUtils.i("verify serial " + serial + " from " + source);
        if (TextUtils.isEmpty(serial)) {
            ToastUtils.showToast(this, getString(R.string.verify_serial_empty));
            return;
        }
        if (!isNetworkConnected()) {
            ToastUtils.showToast(this, getString(R.string.verify_net_no));
            return;
        }
        resultText.setVisibility(View.GONE);
        Map<String, String> params = new HashMap<>();
        params.put("seqcode", serial);
        params.put("type", String.valueOf(earType));
        startRequest();
        serverClient.checkPro(requestHandler, params);
    }

    private void startRequest() {
        verifying = true;
        timedOut = false;
        loadingDialog = ProgressDialog.show(this, null, getString(R.string.verifying), true, false);
        stopTimer();
        timer = new Timer();
        timer.schedule(new VerifyTimeoutTask(this, timer), VERIFY_TIMEOUT_MS, VERIFY_TIMEOUT_MS);
    }

    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Ends the request in progress: stops the timeout and closes the loading dialog.
     */
    void removeLoad(Dialog dialog) {
        stopTimer();
        verifying = false;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * The serial is genuine. From the bind chooser with an account it is bound; otherwise the
     * result is only shown.
     */
    public void checkProSucc(Map<String, String> map) {
        LogUtils.i("verify ok " + map);
        String account = PrefsUtils.getString(this, "third_acc");
        if (enterBound == 1 && !TextUtils.isEmpty(account)) {
            Map<String, String> params = new HashMap<>();
            // oper 0 binds (1 makes a bound earphone the default, 2 unbinds or lists)
            params.put("oper", "0");
            params.put("uid", account);
            params.put("seqcode", serial);
            params.put("type", String.valueOf(earType));
            serverClient.bound(requestHandler, params);
            return;
        }
        removeLoad(loadingDialog);
        resultText.setVisibility(View.VISIBLE);
        resultText.setText(getString(R.string.verify_genuine));
    }

    public void checkProFail(String desc) {
        removeLoad(loadingDialog);
        resultText.setVisibility(View.VISIBLE);
        resultText.setText(TextUtils.isEmpty(desc) ? getString(R.string.verify_fail) : desc);
    }

    /**
     * VerifyHandler has stored the bound list and posted CommandInfo(100); the success screen
     * shows the serial.
     */
    public void boundSucc(String data) {
        removeLoad(loadingDialog);
        Intent intent = new Intent(this, SuccessRegistActivity.class);
        intent.putExtra("isRegist_success", true);
        intent.putExtra("serial_number", serial);
        startActivity(intent);
        finish();
    }

    public void boundFail(String desc) {
        removeLoad(loadingDialog);
        ToastUtils.showToast(this, TextUtils.isEmpty(desc) ? getString(R.string.verify_fail) : desc);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backImage.performClick();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        removeLoad(loadingDialog);
        timeoutHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
