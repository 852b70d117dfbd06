/*
 * A fluent builder. The setters store the adapter, the margins in dp and the snap method, in any
 * order. build then creates a SnappyRecyclerView with a SnappyLayoutManager using that snap
 * method, converts each dp value to pixels, adds one MarginDecoration, and sets the adapter if one
 * was given. Setter calls after build do not affect a view already built.
 */
package com.zallevia.recyclerview;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Builds a horizontal SnappyRecyclerView: its adapter, the margin around each item, the extra
 * space before the first and after the last item, and where items snap.
 */
public class SnappyRecyclerViewBuilder {

    private final Context context;
    private RecyclerView.Adapter adapter;
    private float headTailExtraMarginDp;
    private float itemMarginLeftDp;
    private float itemMarginTopDp;
    private float itemMarginRightDp;
    private float itemMarginBottomDp;
    /**
     * Without setSnapMethod, items snap to the centre.
     */
    private int snapMethod = SnappyLayoutManager.SNAP_CENTER;

    public SnappyRecyclerViewBuilder(Context context) {
        this.context = context;
    }

    public SnappyRecyclerViewBuilder setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
        return this;
    }

    public SnappyRecyclerViewBuilder setHeadTailExtraMarginDp(float marginDp) {
        this.headTailExtraMarginDp = marginDp;
        return this;
    }

    public SnappyRecyclerViewBuilder setItemMarginDp(float left, float top, float right, float bottom) {
        this.itemMarginLeftDp = left;
        this.itemMarginTopDp = top;
        this.itemMarginRightDp = right;
        this.itemMarginBottomDp = bottom;
        return this;
    }

    /**
     * @param snapMethod SnappyLayoutManager.SNAP_START (1) or SNAP_CENTER (2)
     */
    public SnappyRecyclerViewBuilder setSnapMethod(int snapMethod) {
        this.snapMethod = snapMethod;
        return this;
    }

    public SnappyRecyclerView build() {
        SnappyRecyclerView recyclerView = new SnappyRecyclerView(context);
        SnappyLayoutManager layoutManager = new SnappyLayoutManager(context);
        layoutManager.setSnapMethod(snapMethod);
        recyclerView.setLayoutManager(layoutManager);
        // Each dp value is multiplied by the density and rounded. At density 2, 7.5 dp gives 15
        // px; at density 1.5, 2.3 dp gives 3.45, which rounds to 3 px.
        float density = context.getResources().getDisplayMetrics().density;
        recyclerView.addItemDecoration(new MarginDecoration(
                Math.round(itemMarginLeftDp * density), Math.round(itemMarginTopDp * density),
                Math.round(itemMarginRightDp * density), Math.round(itemMarginBottomDp * density),
                Math.round(headTailExtraMarginDp * density)));
        // With no adapter the view is built empty, and the caller can set one later.
        if (adapter != null) {
            recyclerView.setAdapter(adapter);
        }
        return recyclerView;
    }

    private static class MarginDecoration extends RecyclerView.ItemDecoration {
        private final int left, top, right, bottom, headTail;

        MarginDecoration(int left, int top, int right, int bottom, int headTail) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
            this.headTail = headTail;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            int count = state.getItemCount();
            // Every item gets the same base margins, so two neighbours are right plus left apart.
            outRect.set(left, top, right, bottom);
            // The first item gets extra space on the left and the last on the right, and a single
            // item gets both. With a left margin of 8 and a headTail of 16, the first item's left
            // offset is 24 px.
            if (position == 0) {
                outRect.left += headTail;
            }
            if (position == count - 1) {
                outRect.right += headTail;
            }
        }
    }
}
