/*
 * Closes the activity on tap and replaces the default exit animation with a slide pair, set right
 * after finish so it applies to this close.
 */
package com.zaldevio.global;

import android.view.View;

class QAFinishClickListener implements View.OnClickListener {
    final QAActivity activity;

    QAFinishClickListener(QAActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
        this.activity.overridePendingTransition(R.anim.fragment_slide_left_in, R.anim.fragment_slide_right_out);
    }
}
