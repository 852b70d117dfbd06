/*
 * Starts loading the next history page when the list is scrolled to its last fully visible item.
 * Before the task starts, it appends a type 2 placeholder row, which HeartHistoryLoadMoreCallback
 * later removes or turns into the footer.
 */
package com.zaldevio.global;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.zaldevio.bean.CaratProDataBean;

class HeartHistoryScrollListener extends RecyclerView.OnScrollListener {
    final HeartHistoryActivity activity;

    HeartHistoryScrollListener(HeartHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int totalItemCount = activity.adapter.getItemCount();
        LinearLayoutManager layoutManager = ((LinearLayoutManager) activity.recyclerView.getLayoutManager());
        int lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition();

        // 判断是否滚动到底部
        if (!activity.loaded && lastVisibleItem == (totalItemCount - 1) && activity.records.size() >= activity.pageSize / 2 && !activity.loadingInProgress) {
            // Both flags are set at once, because the scroll events that follow would otherwise
            // add a second placeholder.
            activity.loaded = true;
            activity.loadingInProgress = true;
            CaratProDataBean data = new CaratProDataBean();
            data.setType(2);
            activity.records.add(data);
            activity.adapter.notifyItemInserted(activity.records.size() - 1);
            new HeartHistoryLoadMoreTask(this).execute();
        }
    }
}
