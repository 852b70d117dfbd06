/*
 * Binds rows of the heart history list and handles taps on them. The item type decides the row: 2
 * is the loading placeholder the scroll listener appends, 3 is the no-more footer, and any other
 * type is a full exercise record. A record row shows a mode icon, its distance or calories, start
 * time, duration, and either the average heart rate or the pace. A tap either asks the server for
 * calibration data in trial mode or opens the share screen.
 */
package com.zaldevio.global;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldevio.adapter.CommonViewHolder;
import com.zaldevio.adapter.ItemLayoutProvider;
import com.zaldevio.adapter.MultiTypeAdapter;
import com.zaldevio.bean.CaratProDataBean;
import com.zaldevio.utils.HttpRequestManager;
import com.zaldevio.utils.PrefsUtils;
import cn.seldato.skin.manager.util.DateUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class HeartHistoryAdapter extends MultiTypeAdapter<CaratProDataBean> {
    final HeartHistoryActivity activity;

    HeartHistoryAdapter(HeartHistoryActivity activity, Context context, List<CaratProDataBean> datas, ItemLayoutProvider itemLayoutProvider) {
        super(context, datas, itemLayoutProvider);
        this.activity = activity;
    }

    @Override
    public void conver(CommonViewHolder holder, CaratProDataBean item) {
        // Type 2 is the loading placeholder; its layout already shows a progress bar, so nothing
        // needs to be bound.
        if (item.getType() == 2) {
            return;
        }
        // Type 3 turns the footer into a fixed no-more hint and disables it, so no further loads
        // start from it.
        if (item.getType() == 3) {
            holder.getView(R.id.pb_progress).setVisibility(View.GONE);
            holder.setText(R.id.tv_load_hint, activity.getString(R.string.no_more));
            holder.getView(R.id.load_more).setEnabled(false);
            return;
        }
        ImageView icon = holder.getView(R.id.iv_record);
        int type = item.getMode();
        // The mode picks the icon resource; any mode outside 0 to 4 falls back to the walk icon.
        switch (type) {
            case 0:
                icon.setBackgroundResource(R.mipmap.record_walk);
                break;
            case 1:
                icon.setBackgroundResource(R.mipmap.record_run);
                break;
            case 2:
                icon.setBackgroundResource(R.mipmap.record_bike);
                break;
            case 3:
                icon.setBackgroundResource(R.mipmap.record_equipment);
                break;
            case 4:
                icon.setBackgroundResource(R.mipmap.record_yoga);
                break;
            default:
                icon.setBackgroundResource(R.mipmap.record_walk);
                break;
        }

        TextView recordValue = holder.getView(R.id.tv_record_value);
        // Modes 0 to 2 show distance and the others show calories, each divided by 1000. For
        // example, a distance of 5000 is shown as 5.0 followed by the km string.
        if (item.getMode() == 0 || item.getMode() == 1 || item.getMode() == 2) {
            recordValue.setText(((float) item.getTotalDistance() / 1000f + activity.getString(R.string.run_km)));
        } else {
            recordValue.setText(((float) item.getTotalcalr() / 1000f + activity.getString(R.string.run_calories)));
        }
        TextView recordTime = holder.getView(R.id.tv_record_time);
        long dateLong = Long.valueOf(item.getStartDate()).longValue();
        Date serverOnlyDate = new Date(dateLong);
        String startDate = DateUtils.getFormatDateTime(serverOnlyDate);
        recordTime.setText(startDate);

        LinearLayout syncData = holder.getView(R.id.ll_sync_data);
        // Only type 0 records show the sync-data area; the upload callback sets uploaded records
        // to 1, which hides it.
        if (item.getType() == 0) {
            syncData.setVisibility(View.VISIBLE);
        } else {
            syncData.setVisibility(View.GONE);
        }

        TextView time = holder.getView(R.id.tv_sport_time);
        // The duration is in milliseconds and is turned into seconds. The minutes wrap at 60, so
        // hours are dropped: 3725000 ms is 3725 s, which is shown as 2'5''.
        Long value = Long.parseLong(item.getDuration()) / 1000;
        int minute = (int) ((value / 60) % 60);
        int second = (int) (value % 60);
        time.setText(minute + "'" + second + "''");
        TextView recordHeart = holder.getView(R.id.tv_record_heart);
        if (item.getMode() == 3 || item.getMode() == 4) {
            recordHeart.setText(String.valueOf(item.getAvgHeartRate()));
            ImageView heartIcon = holder.getView(R.id.iv_record_heart);
            heartIcon.setBackgroundResource(R.mipmap.record_heart);
        } else {
            ImageView heartIcon = holder.getView(R.id.iv_record_heart);
            heartIcon.setBackgroundResource(R.mipmap.record_speed);
            // The speed is distance per second, and spacing is the number of seconds per 1000
            // units of distance. For example, 5000 over 1500 s gives a speed of 3.33 and a spacing
            // of 300, shown as 5'0''. A speed or spacing of zero shows the dash pattern instead.
            float speed = (float) item.getTotalDistance() / value;
            if (speed != 0) {
                int spacing = (int) (1000f / speed);
                String sSpacing;
                if (spacing != 0) {
                    minute = spacing / 60;
                    second = spacing % 60;
                    sSpacing = minute + "'" + second + "''";
                } else {
                    sSpacing = "-'--''";
                }
                recordHeart.setText(sSpacing);
            } else {
                recordHeart.setText("-'--''");
            }
        }

        // In trial mode, a record with no points is greyed out and its row is disabled. Only modes
        // 0 and 1 have grey icons, so the other modes keep their coloured icon.
        if (activity.isTrial && (item.getPoints() == null || item.getPoints().size() == 0)) {
            holder.getView(R.id.rl_heart_history).setEnabled(false);
            int color = Color.parseColor("#999999");
            recordHeart.setTextColor(color);
            recordTime.setTextColor(color);
            recordValue.setTextColor(color);
            time.setTextColor(color);
            switch (type) {
                case 0:
                    icon.setBackgroundResource(R.mipmap.history_walk_gray);
                    break;
                case 1:
                    icon.setBackgroundResource(R.mipmap.history_run_gray);
                    break;
            }
        }
    }

    @Override
    public void viewRecycle(CommonViewHolder holder) {

    }

    @Override
    public void onClickListener(CommonViewHolder holder, View view) {
        // The item is read from activity.records by adapter position, so records must be the same
        // list the adapter shows.
        CaratProDataBean item = activity.records.get(holder.getAdapterPosition());
        if (item.getType() == 2 || item.getType() == 3) {
            return;
        }
        // Trial mode posts the uid, mode and excode with request code 140, and the reply goes to
        // HeartCalibrationCallback together with the tapped view for snack messages.
        if (activity.isTrial) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("uid", String.valueOf(PrefsUtils.getInt(activity, "userIDforEAR")));
            params.put("mode", String.valueOf(item.getMode()));
            params.put("excode", item.getExcode());
            HttpRequestManager.getInstance().requestByPost("https://api.example/core.fill", params, 140, new HeartCalibrationCallback(this, view, item));
        } else {
            switch (item.getMode()) {
                default://去分享的页面
                    // The position is saved on the activity before the share screen starts, for
                    // use when it returns with request code 1.
                    activity.position = holder.getAdapterPosition();
                    Intent intent = new Intent(activity, HeartShareActivity.class);
                    intent.putExtra("data", item);
                    activity.startActivityForResult(intent, 1);
                    break;
            }
        }

    }
}
