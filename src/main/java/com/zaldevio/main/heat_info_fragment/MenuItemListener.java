/*
 * Reacts to the circular floating menu on the noise page. Every handler first checks BurnState:
 * while it is playing, it shows the burning message, closes the menu if open and does nothing
 * else. Item positions 0, 1 and 2 select noise, monitor and open mode. The matching button is
 * disabled to mark it, the beat-circle visual changes, setMAF sends ANC value 1, 2 or 3, and
 * noiseLevel records the same value. Menu presses and releases only reset the marking and queue
 * numbered messages on the owner's delayHandler.
 */
package com.zaldevio.main.heat_info_fragment;

import android.view.View;

import com.zaldevio.global.R;
import com.zaldevio.sdk.manager.FiilManager;
import com.zaldevio.utils.ToastUtils;
import com.lybgo.circularfloatingmenu.CircularFloatingMenu;
import com.lorvinor.burn.BurnState;

class MenuItemListener implements CircularFloatingMenu.OnItemClickListener {

    final adjust_zao_fragment owner;

    MenuItemListener(adjust_zao_fragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(View v, int position) {
        if (BurnState.isPlaying()) {
            ToastUtils.showToast(owner.activity, (String) owner.getResources().getText(R.string.burning_unclick));
            if (owner.floatingMenu.isOpen()) {
                owner.floatingMenu.closeItem();
            }
            return;
        }
        // All three mode buttons are re-enabled first so that only the chosen one ends up
        // disabled; restoreSelection treats a disabled mode button as a menu mode being active.
        owner.pauseButton.setEnabled(true);
        owner.openButton.setEnabled(true);
        owner.noiseButton.setEnabled(true);
        // A position outside 0 to 2 changes no mode and leaves all three buttons enabled.
        switch (position) {
            case 0:
                owner.noiseButton.setEnabled(false);
                owner.startNoiseMode();
                owner.setMAF(1);
                owner.noiseLevel = 1;
                // The event id depends on this page's earType, and other ear types log nothing;
                // logEarEvent then rechecks the connected device's own ear type.
                if (FiilManager.getInstance().getDeviceInfo().isGaiaConnect()) {
                    if (owner.earType == 8) {
                        owner.logEarEvent("20917", "降噪");
                    } else if (owner.earType == 5) {
                        owner.logEarEvent("21017", "降噪");
                    }
                }
                break;
            case 1:
                owner.pauseButton.setEnabled(false);
                owner.startMonitorMode();
                owner.setMAF(2);
                owner.noiseLevel = 2;
                if (FiilManager.getInstance().getDeviceInfo().isGaiaConnect()) {
                    if (owner.earType == 8) {
                        owner.logEarEvent("20917", "监听");
                    } else if (owner.earType == 5) {
                        owner.logEarEvent("21017", "监听");
                    }
                }
                break;
            case 2:
                owner.openButton.setEnabled(false);
                owner.startOpenMode();
                owner.setMAF(3);
                owner.noiseLevel = 3;
                if (FiilManager.getInstance().getDeviceInfo().isGaiaConnect()) {
                    if (owner.earType == 8) {
                        owner.logEarEvent("20917", "开放");
                    } else if (owner.earType == 5) {
                        owner.logEarEvent("21017", "开放");
                    }
                }
                break;
        }
        // Unlike onItemChange, a click drops every pending delayed message and posts what 0 at
        // once, carrying false.
        owner.delayHandler.removeCallbacksAndMessages(null);
        owner.sendDelayedMessage(0, 0, false);
    }


    @Override
    public void onItemChange(int position) {
        if (BurnState.isPlaying()) {
            ToastUtils.showToast(owner.activity, (String) owner.getResources().getText(R.string.burning_unclick));
            if (owner.floatingMenu.isOpen()) {
                owner.floatingMenu.closeItem();
            }
            return;
        }
        owner.pauseButton.setEnabled(true);
        owner.openButton.setEnabled(true);
        owner.noiseButton.setEnabled(true);
        switch (position) {
            case 0:
                owner.noiseButton.setEnabled(false);
                owner.startNoiseMode();
                owner.setMAF(1);
                owner.noiseLevel = 1;
                if (FiilManager.getInstance().getDeviceInfo().isGaiaConnect()) {
                    if (owner.earType == 8) {
                        owner.logEarEvent("20917", "降噪");
                    } else if (owner.earType == 5) {
                        owner.logEarEvent("21017", "降噪");
                    }
                }
                break;
            case 1:
                owner.pauseButton.setEnabled(false);
                owner.startMonitorMode();
                owner.setMAF(2);
                owner.noiseLevel = 2;
                if (FiilManager.getInstance().getDeviceInfo().isGaiaConnect()) {
                    if (owner.earType == 8) {
                        owner.logEarEvent("20917", "监听");
                    } else if (owner.earType == 5) {
                        owner.logEarEvent("21017", "监听");
                    }
                }
                break;
            case 2:
                owner.openButton.setEnabled(false);
                owner.startOpenMode();
                owner.setMAF(3);
                owner.noiseLevel = 3;
                if (FiilManager.getInstance().getDeviceInfo().isGaiaConnect()) {
                    if (owner.earType == 8) {
                        owner.logEarEvent("20917", "开放");
                    } else if (owner.earType == 5) {
                        owner.logEarEvent("21017", "开放");
                    }
                }
                break;
        }
    }

    @Override
    public void onMenuClick(View v, boolean isLong) {
        if (BurnState.isPlaying()) {
            ToastUtils.getInstanse(owner.activity).showSnack(v, (String) owner.getResources().getText(R.string.burning_unclick));
            if (owner.floatingMenu.isOpen()) {
                owner.floatingMenu.closeItem();
            }
            return;
        }
        // Tapping the menu button moves the marking off close and wind and onto the mode button.
        owner.clearSelection();
        owner.modeButton.setSelected(true);
        // A long press queues what 0 now and what 1 after 1800 ms, without clearing the queue. A
        // short press clears pending messages first, so any earlier scheduled what 1 is dropped.
        if (isLong) {
            owner.sendDelayedMessage(0, 0, isLong);
            owner.sendDelayedMessage(1800, 1, isLong);
        } else {
            owner.delayHandler.removeCallbacksAndMessages(null);
            owner.sendDelayedMessage(0, 0, isLong);
        }
    }

    @Override
    public void onDoubleClick(View v) {
        if (BurnState.isPlaying()) {
            ToastUtils.getInstanse(owner.activity).showSnack(v, (String) owner.getResources().getText(R.string.burning_unclick));
            if (owner.floatingMenu.isOpen()) {
                owner.floatingMenu.closeItem();
            }
            return;
        }
        owner.clearSelection();
        owner.modeButton.setSelected(true);
        owner.sendDelayedMessage(0, 0, true);
    }

    @Override
    public void onLongPress(View v, boolean pressed) {
        if (BurnState.isPlaying()) {
            ToastUtils.getInstanse(owner.activity).showSnack(v, (String) owner.getResources().getText(R.string.burning_unclick));
            if (owner.floatingMenu.isOpen()) {
                owner.floatingMenu.closeItem();
            }
            return;
        }
        owner.clearSelection();
        owner.modeButton.setSelected(true);
        owner.sendDelayedMessage(0, 0, true);
    }

    @Override
    public void onLongPressUp(View v) {
        if (BurnState.isPlaying()) {
            ToastUtils.getInstanse(owner.activity).showSnack(v, (String) owner.getResources().getText(R.string.burning_unclick));
            if (owner.floatingMenu.isOpen()) {
                owner.floatingMenu.closeItem();
            }
            return;
        }
        // Releasing a long press queues what 0 after 500 ms carrying false, leaving earlier
        // messages queued.
        owner.sendDelayedMessage(500, 0, false);
    }
}
