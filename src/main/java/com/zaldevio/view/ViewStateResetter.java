/*
 * Restores a view's alpha, scale, translation and rotation to their defaults, centres its pivot on
 * the measured size and clears the interpolator of its compat animator.
 */
package com.zaldevio.view;

import android.support.v4.view.ViewCompat;
import android.view.View;

public final class ViewStateResetter {

	public static void clear(View view) {
		ViewCompat.setAlpha(view, 1);
		ViewCompat.setScaleY(view, 1);
		ViewCompat.setScaleX(view, 1);
		ViewCompat.setTranslationY(view, 0);
		ViewCompat.setTranslationX(view, 0);
		ViewCompat.setRotation(view, 0);
		ViewCompat.setRotationY(view, 0);
		ViewCompat.setRotationX(view, 0);
		// Uses the measured size, so an unmeasured view gets a pivot of 0,0; integer division puts
		// a 101-pixel height at pivot 50.
		ViewCompat.setPivotY(view, view.getMeasuredHeight() / 2);
		ViewCompat.setPivotX(view, view.getMeasuredWidth() / 2);
		ViewCompat.animate(view).setInterpolator(null);
	}
}
