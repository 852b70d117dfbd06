/*
 * Keeps a shared table of five dialog slots and uses it to decide whether the resting heart rate
 * dialog in slot 3 appears now, waits as pending, or is dropped. dialogCanShow handles a request
 * for a slot. setOrderShow records state changes and, when a slot is dismissed, replays a pending
 * slot. Both paths show the dialog only for a MainActivity whose getIsNowShow() is true and whose
 * device reports ear type 7.
 */
package com.zaldevio.dialog;

import android.content.Context;

import com.zaldevio.global.MainActivity;
import com.zaldevio.global.R;
import com.zaldevio.sdk.config.DeviceInfo;
import com.zaldevio.sdk.manager.FiilManager;
import com.zaldevio.utils.DialogHelper;

public class DialogManager {

	Context context;
	/**
	 * State per slot, indexed 0 to 4, holding one of the constants on the next line; the dialog
	 * listeners write slot 3 directly.
	 */
	int[] STATE_IDLE = new int[5];
	private static int STATE_UNSHOWN = 0, STATE_ACTIVE = 1, STATE_DISMISSED = 2, STATE_PENDING = 3, STATE_DONE = 4;
	private static DialogManager instance = null;

	public static DialogManager getDialogManager() {
		if (instance == null) {
			instance = new DialogManager();
		}
		return instance;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public void setOrderShow(int index, int state) {
		if (index < 0 || index > 4) {
			return;
		}
		STATE_IDLE[index] = state;
		// A dismissal may clear the way for a later slot that is waiting as pending.
		if (state == STATE_DISMISSED) {
			checkAndShowRestingHeart(index);
		}
	}

	private void checkAndShowRestingHeart(int index) {

		// Stays 0 when no slot at or after index is pending, which skips the rest; a pending slot
		// 0 is handled the same way.
		int canShowIndex = 0;
		for (int i = index; i < STATE_IDLE.length; i++) {
			if (STATE_IDLE[i] == STATE_PENDING) {
				canShowIndex = i;
				break;
			}
		}
		if (canShowIndex > 0) {
			int count = 0;
			// Counts occupied slots before the pending one, including the slot just dismissed.
			// Example: setOrderShow(2, 2) on [0,0,0,3,0] gives [0,0,2,3,0], canShowIndex 3 and
			// count 1, so the dialog shows; [1,0,2,3,0] gives count 2, and slot 3 stays pending.
			for (int i = 0; i < canShowIndex; i++) {
				if (STATE_IDLE[i] > 0) {
					count++;
				}
			}
			if (count < 2 && canShowIndex == 3 && context != null) {  //恢复弹出静息心率弹窗
				if (context instanceof MainActivity) {
					boolean isNowShow = ((MainActivity) context).getIsNowShow();
					DeviceInfo deviceInfo = FiilManager.getInstance().getDeviceInfo();
					if (isNowShow && deviceInfo.getEarType() == 7) {
						STATE_IDLE[3] = STATE_ACTIVE;
						DialogHelper.getInstance()
								.showRestingHeart(context, context.getResources().getString(R.string.heart_resting_rate),
										context.getString(R.string.test_static_hr_dialog),
										context.getString(R.string.now_measure), context.getString(R.string.later_measure),
										new RestingHeartDialogListener(this));
					}
				}
			}
		}
	}

	/**
	 * Callers must pass 0 to 4, because nothing checks the range here. Example: with [1,0,0,0,0],
	 * dialogCanShow(3) finds an active slot and count 1, so slot 3 becomes pending until
	 * setOrderShow(0, 2) replays it.
	 */
	public void dialogCanShow(int index) {
		int count = 0;
		boolean canShow = false;

		for (int i = 0; i < index; i++) {

			if (STATE_IDLE[i] == STATE_ACTIVE) {
				canShow = true;
			}

			if (STATE_IDLE[i] > 0) {
				count++;
			}

		}

		// With two or more occupied earlier slots, the request is dropped and no state changes.
		if (count < 2) {
			if (canShow) {
				STATE_IDLE[index] = STATE_PENDING;

			} else {

				if (index == 3 && context != null) {  //弹出静息心率弹窗
					if (context instanceof MainActivity) {
						boolean isNowShow = ((MainActivity) context).getIsNowShow();
						DeviceInfo deviceInfo = FiilManager.getInstance().getDeviceInfo();
						if (isNowShow && deviceInfo.getEarType() == 7) {
							STATE_IDLE[3] = STATE_ACTIVE;
							DialogHelper.getInstance()
									.showRestingHeart(context, context.getResources().getString(R.string.heart_resting_rate),
											context.getString(R.string.test_static_hr_dialog),
											context.getString(R.string.now_measure), context.getString(R.string.later_measure),
											new RestingHeartDialogAltListener(this));
						}
					}
				}

			}

		}

	}
}
