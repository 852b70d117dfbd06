package com.zaldevio.global;

import android.view.MotionEvent;
import android.view.View;

// Consumes every touch event so nothing below reacts.
class TouchBlocker implements View.OnTouchListener {
  TouchBlocker(WelcomeActivity activity) {
    activity_ = activity;
  }

  @Override
  public boolean onTouch(View view, MotionEvent event) {
    // Returning true consumes every event, so no listener or view underneath reacts.
    return true;
  }

  final WelcomeActivity activity_;
}
