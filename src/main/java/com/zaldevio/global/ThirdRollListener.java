/*
 * Stores the number picked on a roll view as HealthyActivity's stepGoal and flags it for
 * reporting. Non-numeric text throws NumberFormatException.
 */
package com.zaldevio.global;

import com.zaldevio.view.RollView;

class ThirdRollListener implements RollView.OnSelectListener {
    final HealthyActivity activity;

    ThirdRollListener(HealthyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelect(String select) {
        this.activity.stepGoal = Integer.parseInt(select);
        this.activity.reportStepGoal = true;
    }
}
