/*
 * Drives the splash screen through messages, reading the image and video lists and their current
 * indices from the activity. The image step loads the file at imageIndex, scales it to the screen
 * width and schedules the next step. The video step sets up the voice button and views, starts
 * playback and records the start time. Every step changes activity views directly, so this handler
 * must run on the UI thread's looper.
 */
package com.zaldevio.global;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zaldevio.utils.LogUtils;

import java.io.File;
import java.io.FileInputStream;

// Splash flow: 1 shows the image, 2 plays the video, 3 leaves the splash, 4 shows the permission layout.
class WelcomeHandler extends Handler {
  WelcomeHandler(WelcomeActivity activity) {
    activity_ = activity;
  }

  @Override
  public void handleMessage(Message msg) {
    // Message 1 schedules the next step after 3000 ms, unless it has already sent 2 at once for a
    // missing file or 3 after a decode error.
    switch (msg.what) {
      case 1:
        LogUtils.i("自定义视图启动页面++1111111111");
        activity_.splashFrame.setBackgroundColor(activity_.getResources().getColor(R.color.black));
        activity_.splashImage1.setVisibility(View.GONE);
        activity_.splashImage2.setVisibility(View.VISIBLE);
        // imageIndex must be valid for both imagePaths and imageIds, since both lists are read in
        // this step.
        File pic = new File(activity_.imagePaths.get(activity_.imageIndex));
        boolean nextSent = false;
        if (pic.exists()) {
          try {
            FileInputStream fis = new FileInputStream(new File(activity_.imagePaths.get(activity_.imageIndex)));
            BitmapFactory.Options opt = new BitmapFactory.Options();
            // ALPHA_8 stores one byte of alpha per pixel, and inSampleSize 1 decodes at full size.
            opt.inPreferredConfig = Bitmap.Config.ALPHA_8;
            opt.inSampleSize = 1;
            Bitmap bitmap = BitmapFactory.decodeStream(fis, null, opt);
            fis.close();
            int bitmapWidth = bitmap.getWidth();
            int bitmapHeight = bitmap.getHeight();
            // The same factor is used on both axes, so the aspect ratio is kept; for example, a
            // 540-wide image on a 1080-wide screen is scaled by 2.
            float scaleWidth = (float) activity_.screenWidth / bitmapWidth;
            Matrix matrix = new Matrix();
            matrix.postScale(scaleWidth, scaleWidth);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, true);
            if (null != bitmap) {
              activity_.splashImage2.setImageBitmap(bitmap);
            }

          } catch (Exception e) {
            activity_.handler.sendEmptyMessage(3);
            nextSent = true;
            LogUtils.i("图片视频+handler.sendEmptyMessage(3)+图片出现错误");
          }
        } else {
          activity_.handler.sendEmptyMessage(2);
          nextSent = true;
        }
        // The image id is logged even when the file was missing or failed to load.
        activity_.saveLog("20010", String.valueOf(activity_.imageIds.get(activity_.imageIndex)));

        if (nextSent) {
          // The next step was already sent above.
        } else if (activity_.hasVideoSplash) {
          activity_.handler.sendEmptyMessageDelayed(2, 3000);
        } else {
          activity_.handler.sendEmptyMessageDelayed(3, 3000);
        }
        break;
      case 2:
        LogUtils.i("自定义视图启动页面++2222222222");
        activity_.splashFrame.setBackgroundColor(activity_.getResources().getColor(R.color.black));
        // When the entry at videoIndex is 1, the voice button is shown. With videoVoiceOn set, the
        // player is muted to volume 0, so mediaPlayer must already exist before playVideo is
        // called.
        if (activity_.videoVoiceClosable.get(activity_.videoIndex) == 1) {
          if (activity_.videoVoiceOn) {
            activity_.mediaPlayer.setVolume(0, 0);
            activity_.saveLog("20018", "关");
          } else {
            activity_.saveLog("20018", "开");
          }
          activity_.voiceButton.setVisibility(View.VISIBLE);
        }
        activity_.splashImage1.setVisibility(View.GONE);
        activity_.splashImage2.setVisibility(View.GONE);
        activity_.splashScroll.setVisibility(View.GONE);
        activity_.surfaceView.setVisibility(View.VISIBLE);
        activity_.skipButton.setVisibility(View.VISIBLE);
        activity_.playVideo();
        activity_.saveLog("20012", String.valueOf(activity_.videoIds.get(activity_.videoIndex)));
        // The start time is taken after playVideo returns.
        activity_.splashStartTime = System.currentTimeMillis();
        break;
      case 3:
        LogUtils.i("自定义视图启动页面++33333333333333");
        // The voice button is hidden before leaving, whichever step sent message 3.
        activity_.voiceButton.setVisibility(View.GONE);
        activity_.enterNextPage();
        break;
      case 4:
        // Replaces the whole splash layout with the permission layout and logs with a null value.
        activity_.splashLayout.setVisibility(View.GONE);
        activity_.permissionLayout.setVisibility(View.VISIBLE);
        activity_.saveLog("30001", null);
        break;
    }
  }

  final WelcomeActivity activity_;
}
