/*
 * Flips the guide activity's ready flag on each click. The image view is shown while the flag is
 * true and hidden while it is false, so it mirrors the flag that GuideNextClickListener checks
 * before moving on.
 */
package com.zaldevio.global;

import android.view.View;
import android.widget.ImageView;

class GuideToggleClickListener implements View.OnClickListener {
    final GuideActivity activity;
    final ImageView imageView;

    GuideToggleClickListener(GuideActivity activity, ImageView imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.ready) {
            this.activity.ready = false;
            this.imageView.setVisibility(View.GONE);
        } else {
            this.activity.ready = true;
            this.imageView.setVisibility(View.VISIBLE);
        }
    }
}
