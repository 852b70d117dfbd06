/*
 * Callback contract for moving an item between positions and swiping one away.
 */
package com.zaldevio.adapter;

public interface ItemMoveSwipeListener {

    boolean onItemMove(int fromPosition, int toPosition);

    void onItemSwiped(int position);
}
