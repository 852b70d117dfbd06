/*
 * Writes the picker's date into a text view as year-month-day and closes the dialog.
 */
package com.zaldevio.utils;

import android.view.View;
import android.widget.TextView;

import org.chenglei.widget.datepicker.DatePicker;

class DatePickerConfirmListener implements View.OnClickListener {
    private final DialogHelper dialog;
    private final DatePicker picker;
    private final TextView dateText;

    DatePickerConfirmListener(DialogHelper dialog, DatePicker picker, TextView dateText) {
        this.dialog = dialog;
        this.picker = picker;
        this.dateText = dateText;
    }

    @Override
    public void onClick(View v) {
        int y = picker.getYear();
        int m = picker.getMonth();
        int d = picker.getDayOfMonth();
        // The numbers are joined without padding, so year 2020, month 3 and day 7 become
        // "2020-3-7".
        dateText.setText(y + "-" + m + "-" + d);
        dialog.alertDialog.dismiss();
    }
}
