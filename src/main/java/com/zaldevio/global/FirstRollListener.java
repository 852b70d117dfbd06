/*
 * Stores the year picked on a roll view as HealthyActivity's birthYear and flags the age for
 * reporting. A non-numeric selection throws NumberFormatException.
 */
package com.zaldevio.global;

import com.zaldevio.view.RollView;

class FirstRollListener implements RollView.OnSelectListener {
    final HealthyActivity activity;

    FirstRollListener(HealthyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelect(String select) {
        this.activity.birthYear = Integer.parseInt(select);
        this.activity.reportAge = true;
    }
}
