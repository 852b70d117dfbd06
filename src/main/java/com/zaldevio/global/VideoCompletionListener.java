/*
 * When the splash video finishes, sends message 3 to the activity's handler, the same step used
 * after an image error, and logs the event.
 */
package com.zaldevio.global;

import android.media.MediaPlayer;

import com.zaldevio.utils.LogUtils;

class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
  VideoCompletionListener(WelcomeActivity activity) {
    activity_ = activity;
  }

  @Override
  public void onCompletion(MediaPlayer mp) {
    activity_.handler.sendEmptyMessage(3);
    LogUtils.i("图片视频+handler.sendEmptyMessage(3)+播放完毕，播放完毕");
  }

  final WelcomeActivity activity_;
}
