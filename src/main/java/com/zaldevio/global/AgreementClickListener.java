/*
 * Click listener that holds an AgreementActivity reference; its onClick takes no action when the
 * view is clicked.
 */
package com.zaldevio.global;

import android.view.View;

class AgreementClickListener implements View.OnClickListener {
    final AgreementActivity activity;

    AgreementClickListener(AgreementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
