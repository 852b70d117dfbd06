/*
 * Click listener that passes the clicked view and the position captured at creation to the
 * adapter's itemClickListener. The call is skipped when that listener is null at click time.
 */
package com.zaldevio.adapter;

import android.view.View;

//////////////////////////////////////////////////////////////////////////////////
//  功能描述： 每个 item 添加 点击事件的监听
//////////////////////////////////////////////////////////////////////////////////
class PositionClickListener implements View.OnClickListener {
    final ClickableListAdapter adapter;
    final int position;

    PositionClickListener(ClickableListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
    @Override
    public void onClick(View v) {
        if (adapter.itemClickListener != null) {
            adapter.itemClickListener.onItemClick(v, position);
        }
    }
}
