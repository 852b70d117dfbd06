/*
 * Makes a LinearLayoutManager measure its RecyclerView from the content itself. onMeasure fetches
 * every item from the recycler, measures it through measureChild, recycles it and derives a height
 * from the results. That height is the first item's height when horizontal and the sum of all
 * heights when vertical. An exact height spec overrides it, and the width always comes from the
 * width spec.
 */
package com.zaldevio.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class SyLinearLayoutManager extends LinearLayoutManager {

    private static final int DEFAULT_MAX_SIZE  = 100;
    private static final int HORIZONTAL_ORIENTATION = 0;
    private static final int VERTICAL_ORIENTATION = 1;

    private final int[] tempSizes = new int[2];
    private int maxSize = DEFAULT_MAX_SIZE;
    /**
     * Reused scratch array: index 0 holds the width plus horizontal margins, index 1 the height
     * plus vertical margins, of the last measured item.
     */
    private int[] childSizes = new int[2];
    private boolean measureFlag;

    public SyLinearLayoutManager(Context context) {
        super(context);
    }

    public SyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }


    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);

        int height = 0;

        // Every adapter item is measured on each pass, so the cost grows with the item count.
        for (int i = 0; i < getItemCount(); i++) {
            // 按照测量规则对一个子view(itemView)测量
            try {

            // The height spec has mode UNSPECIFIED, so children without a fixed layout height
            // report their natural height; if an index is out of bounds, childSizes keeps the
            // previous item's values and those are counted again.
            measureChild(recycler, i,widthSpec,  View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),childSizes);
            }catch (IndexOutOfBoundsException e){
                e.printStackTrace();
            }
            // 根据布局方向计算高度：横向取第一个子控件的高，纵向累加每个子控件的高
            if (getOrientation() == HORIZONTAL_ORIENTATION) {
                if (i == 0) {
                    height = childSizes[1];
                }
            } else {
                height += childSizes[1];
            }
        }

        int modeHeight;

        // Only EXACTLY uses the spec size; AT_MOST and UNSPECIFIED both take the computed height,
        // which is not capped by heightSize. Example: vertical items of 40, 50 and 60 give 150
        // even under AT_MOST 100.
        if (heightMode == View.MeasureSpec.EXACTLY) {
            modeHeight = heightSize;
        } else {
            modeHeight = height;
        }

        // 宽度直接使用传入的 widthSpec 中的尺寸
        setMeasuredDimension(widthSize, modeHeight);
    }

    /**
     * 测量指定位置的子 view，并把测得的宽高（含外边距）记录在 dimensions 中。
     * 该 view 测量后会被立即回收，之后拿不到它的测量值，所以要保存起来。
     *
     * @param recycler   用来获取和回收 view
     * @param position   当前要被测量的 itemView 的位置
     * @param widthSpec  直接作为子 view 的宽度测量规则
     * @param heightSpec 用于计算子 view 的高度测量规则
     * @param dimensions 记录测量好的 view 的 measuredWidth 和 measuredHeight
     */
    private void measureChild(RecyclerView.Recycler recycler, int position, int widthSpec, int heightSpec, int[] dimensions) {
            View child = recycler.getViewForPosition(position);
            if (null != child) {
                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
                // Subtracts this manager's vertical padding from the spec and applies lp.height,
                // so an item with a fixed height is measured EXACTLY at that height.
                int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                        getPaddingTop() + getPaddingBottom(), lp.height);
                child.measure(widthSpec, childHeightSpec);
                // 该控件用过后会被回收，再获取拿不到原来的 view 的测量值，所以要保存起来
                dimensions[0] = child.getMeasuredWidth() + lp.leftMargin
                        + lp.rightMargin;
                dimensions[1] = child.getMeasuredHeight() + lp.bottomMargin
                        + lp.topMargin;

                // Recycling has to follow the reads above, since the view may then be handed out
                // again for another position.
                recycler.recycleView(child);
            }
    }


}
