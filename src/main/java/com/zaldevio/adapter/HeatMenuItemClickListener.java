/*
 * Forwards a click on a menu row's name to the adapter's HeatMenuClickListener, if one is set. It
 * uses the holder's layout position read at click time, so a row that moved after binding reports
 * where it is now.
 */
package com.zaldevio.adapter;

import android.view.View;

//////////////////////////////////////////////////////////////////////////////////
//  功能描述： 设备左侧列表 点击监听处理
//////////////////////////////////////////////////////////////////////////////////
class HeatMenuItemClickListener implements View.OnClickListener {
    final HeatMenuAdapter adapter;
    final HeatMenuAdapter.HeatMenuViewHolder holder;

    HeatMenuItemClickListener(HeatMenuAdapter adapter, HeatMenuAdapter.HeatMenuViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {//通过回调处理
            adapter.listener.OnClick(holder.getLayoutPosition(), v);
        }
    }
}
