/*
 * Keeps at most one delayed finish of the activity pending on the main looper: onActivity and
 * onResume remove any pending one and post it again, while onPause and shutdown only remove it.
 * The running flag records whether a post is pending, and nothing is posted once the activity is
 * finishing.
 */
package com.zxing.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Closes the scan screen after five minutes without a read, so the camera does not stay on.
 */
public class InactivityTimer {

	/**
	 * 5 × 60 × 1000 = 300,000 ms.
	 */
	private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

	private final Activity activity;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable finishTask;
	private boolean running;

	public InactivityTimer(Activity activity) {
		this.activity = activity;
		this.finishTask = new FinishRunnable(activity);
		onActivity();
	}

	/**
	 * Something happened: the five minutes start again.
	 */
	public synchronized void onActivity() {
		cancel();
		if (!activity.isFinishing()) {
			handler.postDelayed(finishTask, INACTIVITY_DELAY_MS);
			running = true;
		}
	}

	public synchronized void onPause() {
		cancel();
	}

	public synchronized void onResume() {
		onActivity();
	}

	public synchronized void shutdown() {
		cancel();
	}

	private void cancel() {
		if (running) {
			handler.removeCallbacks(finishTask);
			running = false;
		}
	}

	private static class FinishRunnable implements Runnable {
		private final Activity activity;

		FinishRunnable(Activity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			activity.finish();
		}
	}
}
