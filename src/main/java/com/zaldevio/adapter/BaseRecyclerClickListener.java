/*
 * Forwards each click on an item view to the owning adapter's onClickListener, together with the
 * holder this listener was created for and the clicked view.
 */
package com.zaldevio.adapter;

import android.view.View;

class BaseRecyclerClickListener implements View.OnClickListener {

    final BaseRecyclerAdapter adapter;
    final CommonViewHolder holder;

    BaseRecyclerClickListener(BaseRecyclerAdapter adapter, CommonViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        //处理监听事件
        this.adapter.onClickListener(holder, v);
    }
}
