/*
 * Cross-fades three images of a slide row as SlideFramelayout reports scroll progress p: the first
 * two images fade out as the third fades in. The end state set when p reaches zero depends on the
 * adapter's reversed flag.
 */
package com.zaldevio.adapter;

import com.zaldevio.view.SlideFramelayout;

class SlideAlphaListener implements SlideFramelayout.OnScrollListener {
    final SlideAdapter owner;
    final SlideAdapter.SlideViewHolder holder;

    SlideAlphaListener(SlideAdapter owner, SlideAdapter.SlideViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void onScroll(float p) {
        if (owner.reversed) {
            holder.firstImage.setAlpha(1.0f - p);
            holder.secondImage.setAlpha(1.0f - p);
            holder.thirdImage.setAlpha(p);
            // At p = 0 this sets the same values the lines above give, fully showing the first two
            // images.
            if (p == 0.0f) {
                holder.firstImage.setAlpha(1.0f);
                holder.secondImage.setAlpha(1.0f);
                holder.thirdImage.setAlpha(0.0f);
            }
        } else {
            holder.firstImage.setAlpha(1.0f - p);
            holder.secondImage.setAlpha(1.0f - p);
            holder.thirdImage.setAlpha(p);
            // Here p = 0 instead hides the first two images and fully shows the third, the
            // opposite of what the formula above gives.
            if (p == 0) {
                holder.firstImage.setAlpha(0.0f);
                holder.secondImage.setAlpha(0.0f);
                holder.thirdImage.setAlpha(1.0f);
            }
        }
    }
}
