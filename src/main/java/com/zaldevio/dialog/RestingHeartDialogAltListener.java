/*
 * Handles clicks on the resting heart rate dialog that dialogCanShow opens. Either button marks
 * slot 3 dismissed, closes the current alert dialog and logs the choice; OK also starts
 * HeartFragmentActivity with argument 1.
 */
package com.zaldevio.dialog;

import android.view.View;

import com.zaldevio.global.HeartFragmentActivity;
import com.zaldevio.global.MainActivity;
import com.zaldevio.global.R;
import com.zaldevio.utils.DialogHelper;

class RestingHeartDialogAltListener implements View.OnClickListener {

	final DialogManager owner;

	RestingHeartDialogAltListener(DialogManager owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn_reset_cancel:
				// Set directly rather than through setOrderShow, so no pending slot is replayed
				// here.
				owner.STATE_IDLE[3] = 2;
				DialogHelper.getInstance().getAlertDialog().dismiss();
				((MainActivity) owner.context).saveLog("22401", "稍后");
				break;

			case R.id.btn_reset_ok:
				owner.STATE_IDLE[3] = 2;
				DialogHelper.getInstance().getAlertDialog().dismiss();
				HeartFragmentActivity.actionStart(owner.context, 1);
				((MainActivity) owner.context).saveLog("22401", "现在测量");
				break;
			default:
				break;
		}
	}
}
