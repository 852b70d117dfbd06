/*
 * Positive-button handler for the must-select-one dialog. It logs, then refreshes
 * DesktopWidgetActivity1's adapter through the item click listener that created it, so the
 * re-checked item is redrawn.
 */
package com.zaldevio.global;

import android.content.DialogInterface;
import android.util.Log;

class DesktopWidgetRetryListener1 implements DialogInterface.OnClickListener {
    final DesktopWidgetItemClickListener1 owner;

    DesktopWidgetRetryListener1(DesktopWidgetItemClickListener1 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Log.e("TAG", "bean.setIsCheck(1)");
        owner.activity.adapter.notifyDataSetChanged();
    }
}
