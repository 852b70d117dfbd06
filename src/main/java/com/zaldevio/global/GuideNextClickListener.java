/*
 * Handles the guide screen's next button, which does nothing until the activity's ready flag is
 * set. Once it is set, the click stores "isFirstApp" as true in preferences, opens LoginActivity
 * with a slide transition and finishes the guide.
 */
package com.zaldevio.global;

import android.content.Intent;
import android.view.View;

import com.zaldevio.utils.PrefsUtils;

class GuideNextClickListener implements View.OnClickListener {
    final GuideActivity activity;

    GuideNextClickListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.ready) {
            PrefsUtils.setBoolean(this.activity, "isFirstApp", true);
            Intent intent = new Intent(this.activity, LoginActivity.class);
            this.activity.startActivity(intent);
            this.activity.overridePendingTransition(R.anim.fragment_slide_right_in, R.anim.fragment_slide_left_out);
            this.activity.finish();
        }
    }
}
