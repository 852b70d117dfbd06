/*
 * Copies each hour text picked in the PickerView into BurnTimeActivity.selectedHour, unparsed and
 * unchecked, and logs it.
 */
package com.lorvinor;

import com.zaldevio.utils.LogUtils;
import com.zaldevio.view.PickerView;

class HourSelectListener implements PickerView.OnSelectListener {
    final BurnTimeActivity activity;

    HourSelectListener(BurnTimeActivity burnTimeActivity) {
        activity = burnTimeActivity;
    }

    @Override
    public void onSelect(String text) {
        activity.selectedHour = text;
        LogUtils.i("数值++++的户型好pvHour+" + text);
    }
}
