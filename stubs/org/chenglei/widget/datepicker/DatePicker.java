// Stand-in for org.chenglei.widget.datepicker.DatePicker (not served): a small working date picker
// of three wheels (year, month 1-12, day of that month), starting at today.
package org.chenglei.widget.datepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

public class DatePicker extends LinearLayout {
    private final NumberPicker year;
    private final NumberPicker month;
    private final NumberPicker day;
    private c soundEffect;

    public DatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        Calendar today = Calendar.getInstance();
        year = wheel(1900, 2100, today.get(Calendar.YEAR));
        month = wheel(1, 12, today.get(Calendar.MONTH) + 1);
        day = wheel(1, 31, today.get(Calendar.DAY_OF_MONTH));
        fitDays();
    }

    private NumberPicker wheel(int min, int max, int value) {
        NumberPicker picker = new NumberPicker(getContext());
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker p, int oldVal, int newVal) {
                if (p != day) {
                    fitDays();
                }
                if (soundEffect != null && isSoundEffectsEnabled()) {
                    soundEffect.play();
                }
            }
        });
        addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    /** Days run to the end of the chosen month. */
    private void fitDays() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year.getValue(), month.getValue() - 1, 1);
        day.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    public DatePicker setSoundEffect(c soundEffect) {
        this.soundEffect = soundEffect;
        return this;
    }

    public DatePicker setTextColor(int color) {
        year.setTextColor(color);
        month.setTextColor(color);
        day.setTextColor(color);
        return this;
    }

    public DatePicker setTextSize(int px) {
        year.setTextSize(px);
        month.setTextSize(px);
        day.setTextSize(px);
        return this;
    }

    /** Size of the unit marks (year/month/day) beside the wheels; 0 shows none. */
    public DatePicker setFlagTextSize(int px) {
        // This stub ignores the size and draws no unit marks at all, while the library's picker
        // draws them beside its wheels at the size given.
        return this;
    }

    /** Rows visible on each wheel; the platform wheel always shows three. */
    public DatePicker setRowNumber(int rows) {
        return this;
    }

    public int getYear() {
        return year.getValue();
    }

    public int getMonth() {
        return month.getValue();
    }

    public int getDayOfMonth() {
        return day.getValue();
    }
}
