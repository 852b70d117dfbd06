/*
 * A menu click-touch callback whose show() is empty, so it adds no behaviour to the activity.
 */
package com.zaldevio.global;

import com.github.clans.fab.FloatingActionMenu;

class FabMenuListener implements FloatingActionMenu.OnClickTouchListener {

    final HeatRateSportActivity activity;

    FabMenuListener(HeatRateSportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void show() {
    }
}
