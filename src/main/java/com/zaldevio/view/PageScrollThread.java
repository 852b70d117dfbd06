/*
 * Plays a stepped animation for RecentsList on a background thread. run turns the pixel offset
 * into a step count and posts one message per step to list.handler, sleeping RecentsList.maxItems
 * milliseconds before each. Non-negative offsets send what 2 and negative ones send what 3, with
 * arg1 counting up from 1. extraOffset and dragDistance are written into the list before the first
 * message.
 */
package com.zaldevio.view;

import android.os.Message;
import android.util.Log;

/**
 * 页面滑动效果
 */

class PageScrollThread extends Thread {

	final int offset;
	final RecentsList list;

	PageScrollThread(RecentsList list, int offset) {
		this.list = list;
		this.offset = offset;
	}

	@Override
	public void run() {
		super.run();
		if (offset >= 0) {
			int k = 0;
			list.extraOffset = offset / 30;
			if (offset!=0){
				list.dragDistance = list.threshold2+list.getViewHeightMin() / 30;
			}else {
				list.dragDistance = list.threshold2;
			}
			// The step count is the larger of dragDistance and extraOffset. For example, offset
			// 300 gives extraOffset 10; with threshold2 5 and getViewHeightMin 90, dragDistance is
			// 5 + 3 = 8, so 10 messages are sent.
			if (list.dragDistance > list.extraOffset) {
				for (int j = 0; j < list.dragDistance; j++) {
					k++;
					Log.i("TAG", "得到的k得值++" + k);
					try {
						sleep(RecentsList.maxItems);
						Message msg = list.handler.obtainMessage();
						msg.what = 2;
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
						msg.what = 2;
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
			list.dragDistance = list.threshold2 + -offset / 30;
			for (int j = 0; j < list.dragDistance; j++) {
				k++;
				Log.i("TAG", "得到的k得值++" + k);
				try {
					sleep(RecentsList.maxItems);
					Message msg = list.handler.obtainMessage();
					msg.what = 3;
					msg.arg1 = k;
					list.handler.sendMessage(msg);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
