/*
 * Closes the activity when clicked, then sets its exit animation; overridePendingTransition takes
 * effect because it follows finish.
 */
package com.zaldevio.global;

import android.view.View;

class XieyiCloseListener implements View.OnClickListener {
  XieyiCloseListener(XieyiActivity activity) {
    activity_ = activity;
  }

  @Override
  public void onClick(View view) {
    activity_.finish();
    activity_.overridePendingTransition(R.anim.fragment_slide_left_in, R.anim.fragment_slide_right_out);
  }

  final XieyiActivity activity_;
}
