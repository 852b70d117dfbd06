/*
 * Closes the web screen with a slide-out animation when the back control is tapped.
 */
package com.zaldevio.global;

import android.view.View;

class WebBackClickListener implements View.OnClickListener {
    final WebActivity activity;

    WebBackClickListener(WebActivity webActivity) {
        this.activity = webActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
        // The transition must follow finish to apply to this exit.
        this.activity.overridePendingTransition(R.anim.fragment_slide_left_in, R.anim.fragment_slide_right_out);
    }
}
