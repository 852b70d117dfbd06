/*
 * Click listener for one dialog row that reports the position captured at bind time to the
 * adapter's item-click listener. The listener is read at click time, and nothing happens when none
 * is registered.
 */
package com.zaldevio.adapter;

import android.view.View;

/////////////////////////////////////////////////////////////////////////////////
//  功能描述： dialog 点击事件监听
//////////////////////////////////////////////////////////////////////////////////
class DialogItemClickBinder implements View.OnClickListener {
    final DialogStyleAdapter adapter;
    final int position;

    DialogItemClickBinder(DialogStyleAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onItemClickListener(position);
        }
    }
}
