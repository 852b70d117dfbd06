/*
 * Binds the rows of the heart rate list according to activity.recordType. Type 1 shows the label
 * from getRateLabel, the time and the value. Type 2 shows the value in the label field along with
 * the time, and hides the rate field. Any other recordType leaves the row's views unchanged.
 */
package com.zaldevio.global;

import android.content.Context;
import android.view.View;

import com.zaldevio.adapter.BaseRecyclerAdapter;
import com.zaldevio.adapter.CommonViewHolder;
import cn.seldato.skin.manager.util.DateUtils;

import java.util.Date;
import java.util.List;

class HeartRateAdapter extends BaseRecyclerAdapter<HeartRateActivity.RecordData> {
    final HeartRateActivity activity;

    HeartRateAdapter(HeartRateActivity activity, Context context, List<HeartRateActivity.RecordData> datas, int layoutId) {
        super(context, datas, layoutId);
        this.activity = activity;
    }

    @Override
    public void conver(CommonViewHolder holder, HeartRateActivity.RecordData item) {
        int value = item.getValue();
        if (activity.recordType == 1) {
            holder.setText(R.id.tv_record_heart_fitness, activity.getRateLabel(value));
            // The time is read as epoch milliseconds and formatted to the minute.
            String time = DateUtils.getFormatDate(new Date(item.getTime()), "yyyy-MM-dd HH:mm");
            holder.setText(R.id.tv_record_heart_time, time);
            holder.setText(R.id.tv_record_heart_rate, String.valueOf(item.getValue()));
        } else if (activity.recordType == 2) {
            holder.setText(R.id.tv_record_heart_fitness, String.valueOf(item.getValue()));
            String time = DateUtils.getFormatDate(new Date(item.getTime()), "yyyy-MM-dd HH:mm");
            holder.setText(R.id.tv_record_heart_time, time);
            // Hiding is only done here and never undone in this method, so a reused row keeps the
            // rate field hidden.
            holder.getView(R.id.tv_record_heart_rate).setVisibility(View.GONE);
        }
    }

    @Override
    public void viewRecycle(CommonViewHolder holder) {

    }

    @Override
    public void onClickListener(CommonViewHolder holder, View view) {

    }
}
