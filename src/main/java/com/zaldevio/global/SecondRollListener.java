/*
 * Stores the month picked on a roll view as HealthyActivity's birthMonth and flags the age for
 * reporting. A non-numeric selection throws NumberFormatException.
 */
package com.zaldevio.global;

import com.zaldevio.view.RollView;

class SecondRollListener implements RollView.OnSelectListener {
    final HealthyActivity activity;

    SecondRollListener(HealthyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelect(String select) {
        this.activity.birthMonth = Integer.parseInt(select);
        this.activity.reportAge = true;
    }
}
