/*
 * ItemTouchHelper callback that declares up and down as drag directions and no swipe directions,
 * and forwards moves and swipes to an ItemMoveSwipeListener as adapter positions. Long-press
 * dragging stays off until setDragg(true) is called. While the action state is a swipe, the row's
 * alpha and scale follow its horizontal offset; any other state resets them to 1.
 */
package com.zaldevio.adapter;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

//////////////////////////////////////////////////////////////////////////////////
//  功能描述： 侧滑菜单拖动效果
//////////////////////////////////////////////////////////////////////////////////
public class ItemTouchCallback extends ItemTouchHelper.Callback {

    private static final String TAG = "WhItemTouchCallback";
    private final ItemMoveSwipeListener listener;
    private boolean dragEnabled = false;

    public ItemTouchCallback(ItemMoveSwipeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return dragEnabled;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return true;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                          RecyclerView.ViewHolder target) {
        // The listener's result is ignored and false is returned, so ItemTouchHelper does not call
        // onMoved for this step.
        listener.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        listener.onItemSwiped(viewHolder.getAdapterPosition());
    }

    @Override
    public void onChildDraw(Canvas canvas, RecyclerView recyclerView,
                            RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            float alpha = 0.0f;
            // Alpha falls linearly with distance: on a 400 px row, dX = -100 gives 1 - 100/400 =
            // 0.75, and dX = 400 gives 0.
            alpha = 1.0f - Math.abs(dX) / (float) viewHolder.itemView.getWidth();
            viewHolder.itemView.setAlpha(alpha);
            // Scale follows alpha but is clamped at 0.7, so alpha 0.5 still scales to 0.7.
            viewHolder.itemView.setScaleX((float) Math.max(0.7, alpha));
            viewHolder.itemView.setScaleY((float) Math.max(0.7, alpha));
            // A fully swiped-out row is reset to normal, so the view is not left invisible or
            // shrunk when it is shown again.
            if (alpha <= 0.0f) {
                viewHolder.itemView.setAlpha(1.0f);
                viewHolder.itemView.setScaleX(1.0f);
                viewHolder.itemView.setScaleY(1.0f);
            }
        } else {
            viewHolder.itemView.setAlpha(1.0f);
            viewHolder.itemView.setScaleX(1.0f);
            viewHolder.itemView.setScaleY(1.0f);
        }
        super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    public void setDragg(boolean b){
        this.dragEnabled = b;
    }
}
