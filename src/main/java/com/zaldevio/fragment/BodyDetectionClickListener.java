/*
 * Routes taps on the body-detection rows to HeartFragmentActivity.actionStart, passing a fixed
 * integer code for each row id: resting 1, maximum 2, fatigue 3, sensor run 4 and sensor walk 5.
 */
package com.zaldevio.fragment;

import android.view.View;

import com.zaldevio.global.HeartFragmentActivity;
import com.zaldevio.global.R;

class BodyDetectionClickListener implements View.OnClickListener {
    final BodyDetectionFragment fragment;

    BodyDetectionClickListener(BodyDetectionFragment bodyDetectionFragment) {
        super();
        this.fragment = bodyDetectionFragment;
    }

    @Override
    public void onClick(View view) {
        int k = view.getId();
        // The row id alone picks the code, and a view id that is not listed here does nothing.
        switch(k) {
            case R.id.rl_fatigue_test:
                HeartFragmentActivity.actionStart(fragment.getActivity(), 3);
                break;
            case R.id.rl_maximum_rate:
                HeartFragmentActivity.actionStart(fragment.getActivity(), 2);
                break;
            case R.id.rl_resting_rate:
                HeartFragmentActivity.actionStart(fragment.getActivity(), 1);
                break;
            case R.id.rl_sensor_run:
                HeartFragmentActivity.actionStart(fragment.getActivity(), 4);
                break;
            case R.id.rl_sensor_walk:
                HeartFragmentActivity.actionStart(fragment.getActivity(), 5);
                break;
            default:
                break;
        }
    }
}
