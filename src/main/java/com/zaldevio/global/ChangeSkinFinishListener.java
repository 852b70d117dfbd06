/*
 * Closes ChangeSkinActivity on click and replaces its default exit animation with a slide-left-in
 * and slide-right-out pair.
 */
package com.zaldevio.global;

import android.view.View;

class ChangeSkinFinishListener implements View.OnClickListener {
    final ChangeSkinActivity activity;

    ChangeSkinFinishListener(ChangeSkinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
        // Called after finish() so that it overrides this activity's exit transition.
        activity.overridePendingTransition(R.anim.fragment_slide_left_in, R.anim.fragment_slide_right_out);
    }
}
