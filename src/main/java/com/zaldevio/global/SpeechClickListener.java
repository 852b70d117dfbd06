/*
 * Click listener that only has its BaiduSpeekActivity run checkLocationSettings; the clicked view
 * is not used.
 */
package com.zaldevio.global;

import android.view.View;

class SpeechClickListener implements View.OnClickListener {
    final BaiduSpeekActivity activity;

    SpeechClickListener(BaiduSpeekActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        activity.checkLocationSettings();

    }
}
