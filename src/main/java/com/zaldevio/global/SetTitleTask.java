/*
 * Sets the warehouse activity's scan folder label to the given text when run, so the scan listener
 * can post label updates.
 */
package com.zaldevio.global;

class SetTitleTask implements Runnable {
	final MusicWarehouseActivity.ScanListener owner;
	final String text;

	SetTitleTask(MusicWarehouseActivity.ScanListener owner, String text) {
		this.owner = owner;
		this.text = text;
	}

	@Override
	public void run() {
		this.owner.activity.scanFolderText.setText(this.text);
	}
}
