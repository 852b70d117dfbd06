/*
 * Once the splash video is prepared, resizes the surface view so the video fits the screen with
 * its own aspect ratio kept.
 */
package com.zaldevio.global;

import android.media.MediaPlayer;
import android.view.ViewGroup;

class VideoSizeAdjuster implements MediaPlayer.OnPreparedListener {
  VideoSizeAdjuster(WelcomeActivity activity) {
    activity_ = activity;
  }

  @Override
  public void onPrepared(MediaPlayer mp) {
    float videoRatio = (float) activity_.mediaPlayer.getVideoWidth() / activity_.mediaPlayer.getVideoHeight();
    ViewGroup.LayoutParams layoutParams = activity_.surfaceView.getLayoutParams();
    // Screen widths of 1080 and 720 get a fixed height in a 16:9 proportion; any other width uses
    // the display's height in pixels.
    if (activity_.screenWidth == 1080) {
      activity_.screenHeight = 1920;
    } else if (activity_.screenWidth == 720) {
      activity_.screenHeight = 1280;
    } else {
      activity_.screenHeight = activity_.displayMetrics.heightPixels;
    }
    float screenRatio = (float) activity_.screenWidth / activity_.screenHeight;

    // A video wider than the screen fills the width; for example, a 1920x800 video (ratio 2.4) on
    // a 1080x1920 screen (ratio 0.5625) becomes 1080x450. Otherwise the video fills the height.
    if (videoRatio > screenRatio) {
      layoutParams.width = activity_.screenWidth;
      layoutParams.height = (int) (activity_.screenWidth / videoRatio);
    } else {
      layoutParams.width = (int) (activity_.screenHeight * videoRatio);
      layoutParams.height = activity_.screenHeight;
    }
    activity_.surfaceView.setLayoutParams(layoutParams);
  }

  final WelcomeActivity activity_;
}
