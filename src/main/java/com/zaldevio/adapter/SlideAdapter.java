/*
 * Feeds a RecyclerView whose rows are each a SlideFramelayout holding three stacked images, with
 * the three resource ids coming from one int array per row. Holders build the layout and its three
 * ImageViews in code, adding them in order so the third draws on top. Each bind sets the images
 * and attaches a new SlideAlphaListener for this holder. It then calls that listener once with the
 * layout's current progress, so the alphas match before any scroll.
 */
package com.zaldevio.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zaldevio.view.SlideFramelayout;

import java.util.List;

//////////////////////////////////////////////////////////////////////////////////
//  功能描述：每项三张叠放的图片，左右滑动时前两张淡出、第三张淡入（reversed 时初始显示前两张）
//////////////////////////////////////////////////////////////////////////////////
public class SlideAdapter extends RecyclerView.Adapter<SlideAdapter.SlideViewHolder> {

    private final Context context;
    /** 每项三张图片的资源id */
    private final List<int[]> images;
    final boolean reversed;

    public SlideAdapter(Context context, List<int[]> images, boolean reversed) {
        this.context = context;
        this.images = images;
        this.reversed = reversed;
    }

    @Override
    public SlideViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SlideFramelayout layout = new SlideFramelayout(context);
        // RecyclerView.LayoutParams because the row is attached directly to the RecyclerView; it
        // takes the full width, and its height follows the images.
        layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new SlideViewHolder(layout);
    }

    @Override
    public void onBindViewHolder(SlideViewHolder holder, int position) {
        // Each array needs at least three ids, since indexes 0 to 2 are read.
        int[] ids = images.get(position);
        holder.firstImage.setImageResource(ids[0]);
        holder.secondImage.setImageResource(ids[1]);
        holder.thirdImage.setImageResource(ids[2]);
        SlideAlphaListener listener = new SlideAlphaListener(this, holder);
        holder.slideLayout.setOnScrollListener(listener);
        // Applies the alpha for the layout's current progress straight away instead of waiting for
        // the next scroll event.
        listener.onScroll(holder.slideLayout.getProgress());
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    public static class SlideViewHolder extends RecyclerView.ViewHolder {
        final SlideFramelayout slideLayout;
        final ImageView firstImage;
        final ImageView secondImage;
        final ImageView thirdImage;

        SlideViewHolder(SlideFramelayout layout) {
            super(layout);
            slideLayout = layout;
            firstImage = addImage(layout);
            secondImage = addImage(layout);
            thirdImage = addImage(layout);
        }

        private static ImageView addImage(FrameLayout layout) {
            ImageView image = new ImageView(layout.getContext());
            // Lets each image keep its aspect ratio while it stretches to the full width with a
            // wrapped height.
            image.setAdjustViewBounds(true);
            layout.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return image;
        }
    }
}
