/*
 * Handles the running ring's callbacks. onFinish posts command 37 over EventBus, calls the
 * activity's oneWayFinish and logs event 22054. isFinish logs 22053 only when the system volume
 * was not exceeded.
 */
package com.zaldevio.global;

import com.zaldevio.bean.TransportCommand;
import com.zaldevio.utils.LogUtils;
import com.zaldevio.view.RunningCircleRing;

import org.greenrobot.eventbus.EventBus;

class RunningRingListener implements RunningCircleRing.FinishListener {
	final RunningActivity activity;

	RunningRingListener(RunningActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFinish() {
		EventBus.getDefault().post(new TransportCommand(37));
		this.activity.oneWayFinish();
		this.activity.saveLog("22054", null);
	}

	@Override
	public void isFinish(boolean isExceedSystemVolume) {
		LogUtils.i("柱状图丢失++" + isExceedSystemVolume);
		if (!isExceedSystemVolume)
			this.activity.saveLog("22053", null);
	}
}
