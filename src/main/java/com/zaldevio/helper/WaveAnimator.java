/*
 * Drives a WaveView through three property animations played together: a repeating horizontal
 * shift, a one-time rise of the water level, and an amplitude that swells and shrinks. The set is
 * built once in the constructor. start shows the wave and runs the set, and cancel ends it.
 */
package com.zaldevio.helper;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import cn.seldato.skin.manager.view.WaveView;

import java.util.ArrayList;
import java.util.List;

public class WaveAnimator {
    private AnimatorSet animatorSet;
    private WaveView waveView;

    public WaveAnimator(WaveView waveView) {
        this.waveView = waveView;
        createAnimators();
    }

    public void start() {
        waveView.setShowWave(true);
        if (animatorSet != null) {
            animatorSet.start();
        }
    }

    private void createAnimators() {
        List<Animator> animatorList = new ArrayList<>();

        //水平方向波动
        ObjectAnimator waveShiftAnim = ObjectAnimator.ofFloat(waveView, "waveShiftRatio", 0f, 1f);
        waveShiftAnim.setRepeatCount(ValueAnimator.INFINITE);
        waveShiftAnim.setDuration(2000);
        waveShiftAnim.setInterpolator(new LinearInterpolator());
        animatorList.add(waveShiftAnim);

        //竖直方向升起
        ObjectAnimator waterLevelAnim = ObjectAnimator.ofFloat(waveView, "waterLevelRatio", 0f, 0.7f);
        // Runs once over 10 s, slowing toward the end, and stops at 0.7.
        waterLevelAnim.setDuration(10000);
        waterLevelAnim.setInterpolator(new DecelerateInterpolator());
        animatorList.add(waterLevelAnim);

        //震幅大小变化
        ObjectAnimator amplitudeAnim = ObjectAnimator.ofFloat(waveView, "amplitudeRatio", 0.0001f, 0.02f);
        amplitudeAnim.setRepeatCount(ValueAnimator.INFINITE);
        // REVERSE makes the amplitude go from 0.0001 to 0.02 and back, 6 s each way.
        amplitudeAnim.setRepeatMode(ValueAnimator.REVERSE);
        amplitudeAnim.setDuration(6000);
        amplitudeAnim.setInterpolator(new LinearInterpolator());
        animatorList.add(amplitudeAnim);

        this.animatorSet = new AnimatorSet();
        animatorSet.playTogether(animatorList);
    }

    public void cancel() {
        if (animatorSet != null) {
            // end(), unlike cancel(), stops the set and leaves each property at its end value.
            animatorSet.end();
        }
    }
}
