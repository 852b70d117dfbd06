/*
 * Runs the sideways slide of RecentsList as a background thread that posts one handler message per
 * step, each after a pause of RecentsList.maxItems milliseconds, with arg1 counting the steps from
 * 1. Non-negative offsets send what 0 for the larger of threshold1 and offset / 30 steps. Negative
 * offsets send what 1 for exactly threshold1 steps.
 */
package com.zaldevio.view;

import android.os.Message;
import android.util.Log;

/**
 * 最近使用控件左右滑动效果
 */

class ScrollThread extends Thread {

	final int offset;
	final RecentsList list;

	ScrollThread(RecentsList list, int offset) {
		this.list = list;
		this.offset = offset;
	}

	@Override
	public void run() {
		super.run();
		if (offset >= 0) {
			int k = 0;
			// extraOffset is published on the list before any message. For example, offset 90
			// stores 3, and with threshold1 5 the first branch still sends 5 messages.
			list.extraOffset = offset / 30;
			if (list.threshold1 > list.extraOffset) {
				for (int j = 0; j < list.threshold1; j++) {
					k++;
					Log.i("TAG", "得到的k得值++" + k);
					try {
						sleep(RecentsList.maxItems);
						Message msg = list.handler.obtainMessage();
						msg.what = 0;
						msg.arg1 = k;
						list.handler.sendMessage(msg);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}else {
				for (int j = 0; j < list.extraOffset; j++) {
					k++;
					Log.i("TAG", "得到的k得值++" + k);
					try {
						sleep(RecentsList.maxItems);
						Message msg = list.handler.obtainMessage();
						msg.what = 0;
						msg.arg1 = k;
						list.handler.sendMessage(msg);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		} else {
			int k = 0;
			list.extraOffset = -offset / 30;
			for (int j = 0; j < list.threshold1; j++) {
				k++;
				Log.i("TAG", "得到的k得值++" + k);
				try {
					sleep(RecentsList.maxItems);
					Message msg = list.handler.obtainMessage();
					msg.what = 1;
					msg.arg1 = k;
					list.handler.sendMessage(msg);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
