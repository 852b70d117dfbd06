/*
 * Handles the earphone's step callbacks, acting only on total steps; the five other callbacks have
 * empty bodies. The total is posted to the main thread and handed to the fragment's sport page
 * there, since the update touches views.
 */
package com.zaldevio.main;

import com.zaldevio.callback.StepCountCallback;
import com.zaldevio.main.heat_info_fragment.SportFragment;

/**
 * 耳机计步回调：总步数变化时在主线程刷新运动页的步数、距离和目标进度
 */
class HeatSetCaratStepListener implements StepCountCallback {
    final HeatSetPagerCaratFragment fragment;

    HeatSetCaratStepListener(HeatSetPagerCaratFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void totalStep(final int totalStep) {
        // With no activity, the fragment is detached and the count is dropped.
        if (fragment.getActivity() == null) {
            return;
        }
        fragment.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The sport page is looked up inside the runnable, so a null result at run time is
                // simply skipped.
                SportFragment sportFragment = fragment.getSportFragment();
                if (sportFragment != null) {
                    sportFragment.setSportInfo(totalStep);
                }
            }
        });
    }

    @Override
    public void OnwWayStep(int startStep, int totalStep) {
    }

    @Override
    public void oneWayMode(boolean flag) {
    }

    @Override
    public void detailStep() {
    }

    @Override
    public void countDown() {
    }

    @Override
    public void oneWaySecond(long time) {
    }
}
