/*
 * Refreshes the sport fragment's mode display, then sets the GPS signal layout's visibility. The
 * layout is visible only when the device reports sport and the "sportheartdoor" preference is
 * false. Otherwise it is hidden with INVISIBLE, so it keeps its space in the layout.
 */
package com.zaldevio.main.heat_info_fragment;

import android.view.View;

import com.zaldevio.sdk.manager.FiilManager;
import com.zaldevio.utils.PrefsUtils;

class ModeUpdater implements Runnable{
    final SportCaratProFragment.OneWayListener outer;

    ModeUpdater(SportCaratProFragment.OneWayListener oneWayListener) {
        this.outer=oneWayListener;

    }

    @Override
    public void run() {
        outer.fragment.setMode();
        if (FiilManager.getInstance().getDeviceInfo().isSport()){
            if (PrefsUtils.getBoolean(outer.fragment.getContext(),"sportheartdoor")){
                outer.fragment.gpsSignLayout.setVisibility(View.INVISIBLE);
            }else {
                outer.fragment.gpsSignLayout.setVisibility(View.VISIBLE);
            }
        }else {
            outer.fragment.gpsSignLayout.setVisibility(View.INVISIBLE);
        }
    }
}
