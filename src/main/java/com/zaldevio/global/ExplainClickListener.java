package com.zaldevio.global;

import android.content.Intent;
import android.view.View;

/**
 * The popup's "explain" button: closes the popup and opens the first explanation text
 * (jie_shao_text / raw setblue, "id" 0).
 */
class ExplainClickListener implements View.OnClickListener {
    final AgreementActivity activity;

    ExplainClickListener(AgreementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.popupWindow.dismiss();
        Intent intent = new Intent(activity, AgreementActivity.class);
        intent.putExtra("id", 0);
        activity.startActivity(intent);
    }
}
