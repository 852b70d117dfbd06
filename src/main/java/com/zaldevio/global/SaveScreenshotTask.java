/*
 * Background task that writes the share image to screen/screen_cast.png under
 * FileUtils.getFileRoot(). Afterwards, on the UI thread, it recycles the bitmap, hides the loading
 * layer, and either calls shareBitmap or clears shareBusy. The bitmap travels in a one-element
 * array whose slot is replaced by ImageUtils.comp's result, so onPostExecute recycles that result.
 * writeFailed carries the outcome from doInBackground to onPostExecute.
 */
package com.zaldevio.global;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;

import com.zaldevio.utils.FileUtils;
import com.zaldevio.utils.ImageUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

class SaveScreenshotTask extends AsyncTask<Void, Void, Void> {

    final HeartShareActivity activity;
    final Bitmap[] bitmaps;
    private boolean writeFailed;

    SaveScreenshotTask(HeartShareActivity activity, Bitmap[] pics) {
        this.activity = activity;
        this.bitmaps = pics;
    }

    @Override
    protected Void doInBackground(Void... params) {
        bitmaps[0] = ImageUtils.comp(bitmaps[0]);
        FileOutputStream outputStream;
        try {
            // The screen directory is created when absent. mkdir's result is not checked, so a
            // failure surfaces as the FileNotFoundException from the stream constructor below.
            File file = new File(FileUtils.getFileRoot() + "screen");
            if (!file.exists()) {
                file.mkdir();
            }
            outputStream = new FileOutputStream(file.getAbsolutePath() + File.separator + "screen_cast.png");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // If the file cannot be opened, writing is skipped, and onPostExecute does not share.
            outputStream = null;
            writeFailed = true;
        }
        if (outputStream != null) {
            try {
                // PNG is lossless on Android, so the quality argument 80 does not change the
                // written file.
                bitmaps[0].compress(Bitmap.CompressFormat.PNG, 80, outputStream);
                outputStream.flush();
                outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
                writeFailed = true;
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void param) {
        super.onPostExecute(param);
        if (bitmaps[0] != null && !bitmaps[0].isRecycled()) {
            bitmaps[0].recycle();
        }
        activity.shareLoadingLayout.setVisibility(View.GONE);
        // On success shareBitmap is called with null and shareBusy stays set. On failure shareBusy
        // is cleared, which lets HeartMenuClickListener respond to clicks again.
        if (!writeFailed) {
            activity.shareBitmap(null);
        } else {
            activity.shareBusy = false;
        }
    }
}
