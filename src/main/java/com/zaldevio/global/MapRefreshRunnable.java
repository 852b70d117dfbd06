package com.zaldevio.global;

class MapRefreshRunnable implements Runnable {

    final HeatRateSportActivity.SportStateCallback holder;

    MapRefreshRunnable(HeatRateSportActivity.SportStateCallback holder) {
        this.holder = holder;
    }

    /**
     * Runs startCountdown on whichever thread executes this runnable.
     */
    @Override
    public void run() {
        holder.activity.startCountdown();
    }
}
