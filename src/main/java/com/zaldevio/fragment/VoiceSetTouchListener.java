/*
 * Touch listener set on the voice-settings root view; returning true consumes every touch there,
 * so touches are not passed on.
 */
package com.zaldevio.fragment;

import android.view.MotionEvent;
import android.view.View;

/**
 * 语音设置页面的touch listener，拦截所有触摸事件
 */
class VoiceSetTouchListener implements View.OnTouchListener {
    final VoiceSetFragment fragment;

    VoiceSetTouchListener(VoiceSetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return true;
    }
}
