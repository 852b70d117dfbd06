/*
 * On click, asks the activity's map to take a snapshot. It then measures printf.txt under the app
 * file root in two ways, through an instance method and a static one, and shows each size in its
 * own text view.
 */
package com.zaldevio.global;

import android.view.View;

import com.zaldevio.utils.FileUtils;

import java.io.File;

class FileSizeClickListener implements View.OnClickListener {
    final BaiduSpeekActivity activity;

    FileSizeClickListener(BaiduSpeekActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.googleMap.snapshot(activity);
        try {
            long fileSize1 = activity.getFileSizes(new File(FileUtils.getFileRoot() + "printf.txt"));
            long fileSize2 = BaiduSpeekActivity.getFileSize(FileUtils.getFileRoot() + "printf.txt");
            activity.locationChangeText.setText("大小" + "+" + fileSize1);
            activity.locationText.setText("大小" + "+" + fileSize2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
