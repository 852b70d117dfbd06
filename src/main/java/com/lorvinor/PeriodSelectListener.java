/*
 * Copies each period text picked in the PickerView into BurnTimeActivity.selectedPeriod, unparsed
 * and unchecked, and logs it.
 */
package com.lorvinor;

import com.zaldevio.utils.LogUtils;
import com.zaldevio.view.PickerView;

class PeriodSelectListener implements PickerView.OnSelectListener {
    final BurnTimeActivity activity;

    PeriodSelectListener(BurnTimeActivity burnTimeActivity) {
        activity = burnTimeActivity;
    }

    @Override
    public void onSelect(String text) {
        activity.selectedPeriod = text;
        LogUtils.i("数值++++的户型好+" + text);
    }
}
