/*
 * Turns a height scale position in inches into feet-and-inches display text and, when the user
 * picks the position, a clamped height in centimetres. heightImperial and reportHeight are set on
 * every accepted scroll.
 */
package com.zaldevio.global;

import com.zaldevio.utils.NumberText;
import com.zaldevio.view.BaseScaleView;

class HeightScaleListener2 implements BaseScaleView.OnScaleScrollListener {

    final HealthyActivity activity;

    HeightScaleListener2(HealthyActivity parent){
        this.activity = parent;
    }

    @Override
    public void onScaleScroll(int currentScale, boolean userSelected) {
        // Positions below 24 are ignored completely, so neither the text nor the report flag
        // changes.
        if (currentScale < 24){
            return;
        }
        // The result is read as two characters: feet first, then inches, with "A" and "B" standing
        // for 10 and 11. For example, "5A" is shown as 5 followed by 10.
        String t12 = NumberText.num10To12(currentScale);
        String foot = t12.substring(0, 1);
        String inch = t12.substring(1, 2);
        if ("A".equals(inch)) {
            inch = "10";
        }
        if ("B".equals(inch)) {
            inch = "11";
        }
        // A whole number of feet shows only the feet part.
        if ("0".equals(inch)) {
            activity.heightText.setText(foot + activity.getString(R.string.inch));
        } else {
            activity.heightText.setText(foot + activity.getString(R.string.inch) + inch + activity.getString(R.string.foot));
        }
        activity.heightImperial = currentScale;
        if (userSelected) {
            // The scale position is converted to centimetres and clamped to 50 to 230. For
            // example, 70 gives 70 × 2.54 = 177.8, which rounds to 178.
            int height = Math.round(currentScale * 2.54f);
            if (height < 50){
                height = 50;
            }
            if (height > 230){
                height = 230;
            }
            // Only user-chosen positions change height; programmatic scrolls update just the
            // display and heightImperial.
            activity.height = height;
        }
        activity.reportHeight = true;
    }
}
