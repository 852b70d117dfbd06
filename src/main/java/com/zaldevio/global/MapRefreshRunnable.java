/*
 * When run, starts the countdown on the activity reached through the OneWayCallback holder.
 */
package com.zaldevio.global;

class MapRefreshRunnable implements Runnable {

    final HeatRateSportActivity.OneWayCallback holder;

    MapRefreshRunnable(HeatRateSportActivity.OneWayCallback holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.activity.startCountdown();
    }
}
