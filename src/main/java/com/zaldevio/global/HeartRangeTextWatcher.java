/*
 * After each edit, checks the heart-rate input against a range: 50 to 90 for type 1, and 123 to
 * 192 for any other type. Any parsable number is saved to measureIndex and enables the button.
 * measuring becomes false inside the range and true outside it. Text that doesn't parse disables
 * the button and grays it, leaving measureIndex and measuring as they were.
 */
package com.zaldevio.global;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;

class HeartRangeTextWatcher implements TextWatcher {

    final HeartFragmentActivity activity;
    final int type;
    final Button button;

    /**
     * type 1 selects the resting range, and any other value selects the maximum range.
     */
    HeartRangeTextWatcher(HeartFragmentActivity parent, int type, Button button){
        this.activity = parent;
        this.type = type;
        this.button = button;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String text = editable.toString(); 
        if (type == 1) {
            //安静心率 50~90
            try {
                // For type 1, "45" sets measuring true and measureIndex 45, while "72" sets
                // measuring false and measureIndex 72.
                int num = Integer.parseInt(text);
                if (num >= 50 && num <= 90) {
                    //手动输入值在50~90之间表示不需要测量
                    activity.measuring = false;
                } else {
                    //否则安静心率默认测量
                    activity.measuring = true;
                }
                // An out-of-range value is still saved and still enables the button; only
                // measuring records that it is out of range.
                activity.measureIndex = num;
                button.setEnabled(true);
                button.setTextColor(activity.getSkinColor());
            } catch (Exception e) {
                button.setEnabled(false);
                button.setTextColor(activity.getResources().getColor(R.color.gray));
            }

        } else {
            //最大心率 123~192
            try {
                // For this range, "130" sets measuring false and "200" sets measuring true; both
                // are stored in measureIndex.
                int num = Integer.parseInt(text);
                if (num >= 123 && num <= 192) {
                    //手动输入值在123~192之间表示不需要测量
                    activity.measuring = false;
                } else {
                    //否则最大心率默认测量
                    activity.measuring = true;
                }
                activity.measureIndex = num;
                button.setEnabled(true);
                button.setTextColor(activity.getSkinColor());
            } catch (Exception e) {
                button.setEnabled(false);
                button.setTextColor(activity.getResources().getColor(R.color.gray));
            }
        }
    }
}
