/*
 * Stores each value picked on a RollView, parsed as an integer, into slot 0 of the shared result
 * array.
 */
package com.zaldevio.utils;

import com.zaldevio.view.RollView;

class RollValueSelectListener implements RollView.OnSelectListener {
    private final DialogHelper dialog;
    private final int[] result;

    RollValueSelectListener(DialogHelper dialog, int[] result) {
        this.dialog = dialog;
        this.result = result;
    }

    @Override
    public void onSelect(String text) {
        // Text that is not an integer makes Integer.valueOf throw NumberFormatException.
        result[0] = Integer.valueOf(text);
    }
}
