/*
 * Shows one of three raw text documents with a matching title, both chosen by the "id" extra.
 * onCreate sets the title from a string array, reads the chosen raw resource whole into a string
 * and displays it. uploadActionLogs then wires the header buttons, hides the next button and
 * builds a popup window holding an explain button. The click listener toggles that popup when the
 * clicked view's id is iv_more_setting.
 */
package com.zaldevio.global;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.io.InputStream;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class AgreementActivity extends FillBaseActivity {

    @ViewInject(R.id.btn_head_back)
    private Button backButton;
    @ViewInject(R.id.btn_head_next)
    private Button nextButton;
    @ViewInject(R.id.tv_head_title)
    private TextView titleText;
    @ViewInject(R.id.tv_agreement_show)
    private TextView agreementTextView;
    private Button explainButton;
    private int agreementId;
    PopupWindow popupWindow;
    /**
     * Positions line up with the "id" extra and with the jie_shao_text titles, so the id must be 0
     * to 2 to index both.
     */
    int rawResIds[] = new int[]{R.raw.setblue, R.raw.burn, R.raw.agreement};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        x.view().inject(this);
        final String[] agreementTitle = getResources().getStringArray(R.array.jie_shao_text);
        agreementId = getIntent().getIntExtra("id", 0);
        titleText.setText(agreementTitle[agreementId]);
        titleText.setTextSize(20);

        final String agreementString = readAgreementText();
        agreementTextView.setText(agreementString);
        uploadActionLogs();
    }

    private void uploadActionLogs() {
        backButton.setOnClickListener(new AgreementClickListener());
        nextButton.setOnClickListener(new AgreementClickListener());
        nextButton.setVisibility(View.GONE);
        initPopupWindow();
    }

    @NonNull
    private String readAgreementText() {
        // If reading fails, the empty string is returned and the page shows no text.
        String agreementString = "";
        try {
            InputStream is = getResources().openRawResource(rawResIds[agreementId]);
            // The buffer is sized from available() and filled with one read, then decoded as GBK,
            // so the raw files must be stored in that encoding.
            int length = is.available();

            byte[] buffer = new byte[length];
            is.read(buffer);

            agreementString = new String(buffer, "GBK");

            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return agreementString;
    }

    private void initPopupWindow() {
        LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View contentView = mLayoutInflater.inflate(R.layout.task_detail_popupwindow,null);
        explainButton = (Button) contentView.findViewById(R.id.btn_popup_explain);

        popupWindow = new PopupWindow(contentView);
        popupWindow.setFocusable(true);
        explainButton.setOnClickListener(new ExplainClickListener(this));
        // Measuring with 0, which is MeasureSpec.UNSPECIFIED, gives the button its natural size,
        // and the popup is then sized to match it.
        explainButton.measure(0, 0);
        popupWindow.setWidth(explainButton.getMeasuredWidth());
        popupWindow.setHeight(explainButton.getMeasuredHeight());
        // With a background set and outside touch enabled, a tap outside the popup dismisses it.
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.mipmap.background));
        popupWindow.setOutsideTouchable(true);
    }

    private class AgreementClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.btn_head_back:
                    finish();
                    break;
                case R.id.iv_more_setting:
                    if (popupWindow.isShowing()) popupWindow.dismiss();
                    else popupWindow.showAsDropDown(view);
                    break;
            }
        }
    }
}
