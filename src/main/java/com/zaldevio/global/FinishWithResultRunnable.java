/*
 * Runs after EnjoyRequestCallback's success. It hides the loading layer, adds delete=true to the
 * activity's own launch intent, and returns that intent with result code 2 before finishing
 * HeartShareActivity.
 */
package com.zaldevio.global;

import android.content.Intent;
import android.view.View;

class FinishWithResultRunnable implements Runnable {

    final EnjoyRequestCallback parent;

    FinishWithResultRunnable(EnjoyRequestCallback callback) {
        this.parent = callback;
    }

    @Override
    public void run() {
        parent.parent.activity.shareLoadingLayout.setVisibility(View.GONE);
        Intent data = parent.parent.activity.getIntent();
        data.putExtra("delete", true);
        parent.parent.activity.setResult(2, data);
        parent.parent.activity.finish();
    }
}
