/*
 * Drives the pull-to-refresh cycle of the sport detail screen through message codes.
 * SportRefreshListener queues 18 as a 5 s timeout and sends a request whose reply arrives as 130.
 * A 130 cancels the timeout and either reports an error or passes the server data on for
 * comparison and upload, while 20 reloads the local dates and redraws the charts. Every result
 * path except a successful 130 schedules 19 after 500 ms, which clears the refreshing flag and
 * closes the refresh header.
 */
package com.zaldevio.global;

import android.os.Handler;
import android.os.Message;

import com.zaldevio.bean.SportDataBean;
import com.zaldevio.response.HttpResJson;
import com.zaldevio.sdk.manager.FiilManager;
import com.zaldevio.utils.JsonDataParser;
import com.zaldevio.utils.Md5Util;
import com.zaldevio.utils.PrefsUtils;
import com.zaldevio.utils.SportDataManager;

import java.util.List;

class SportDataHandler extends Handler {
    final SportDetailActivity activity;

    SportDataHandler(SportDetailActivity sportDetailActivity) {
        this.activity = sportDetailActivity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            // On timeout, the text depends only on whether the headset link is up: the error text
            // when connected and please_conn_heatset when not.
            case 18:
                if (FiilManager.getInstance().getDeviceInfo().isGaiaConnect()) {
                    this.activity.refreshView.setResult(this.activity.getString(R.string.sprot_data_result_error));
                } else {
                    this.activity.refreshView.setResult(this.activity.getString(R.string.please_conn_heatset));
                }
                // The header closes 500 ms after the result text is set.
                sendEmptyMessageDelayed(19, 500);
                return;
            case 19:
                // Clearing refreshing lets the next pull start a new request.
                this.activity.refreshing = false;
                this.activity.listView.reRefushFinish();
                return;
            case 20:
                // Dates are keyed by the stored user id and the MD5 of the headset's Bluetooth
                // address.
                this.activity.dateList = SportDataManager.getInstance().getSportDate(this.activity, PrefsUtils.getInt(this.activity, "userIDforEAR"), Md5Util.getMD5Str(FiilManager.getInstance().getDeviceInfo().getBlueAddress()));
                this.activity.refreshView.setResult(this.activity.getString(R.string.sport_data_result_success));
                // Adapters and pager are left alone when the list is empty or the pager is released.
                if (this.activity.dateList.size() != 0 && this.activity.topPagerAdapter != null && this.activity.viewPager != null) {
                    this.activity.getTopAdapter().notifyDataSetChanged();
                    this.activity.getDetailAdapter().notifyDataSetChanged();
                    this.activity.topPagerAdapter.notifyDataSetChanged();
                    // Jumps to the page dayIndex back from the end; e.g. 30 dates and dayIndex 1
                    // give page 29.
                    this.activity.viewPager.setCurrentItem(this.activity.dateList.size() - this.activity.dayIndex);
                }
                sendEmptyMessageDelayed(19, 500);
                return;
            case 130:
                // Removing the pending timeout keeps it from overwriting this result and closing
                // the header a second time.
                removeMessages(18);
                HttpResJson httpResJson = (HttpResJson) message.obj;
                // Any code other than the string 200, including null, is treated as a failure.
                if (!"200".equals(httpResJson.getCode())) {
                    if (FiilManager.getInstance().getDeviceInfo().isGaiaConnect()) {
                        this.activity.refreshView.setResult(this.activity.getString(R.string.sprot_data_result_error));
                    } else {
                        this.activity.refreshView.setResult(this.activity.getString(R.string.please_conn_heatset));
                    }
                    sendEmptyMessageDelayed(19, 500);
                    return;
                }
                List<SportDataBean> sportUpdateBeen = JsonDataParser.getInstance().getSportUpdateBeen(httpResJson);
                if (sportUpdateBeen != null) {
                    // The comparison receives this handler. This path sends no 19 itself, so
                    // refreshing stays true until a later 19 arrives.
                    SportDataManager.getInstance().uploadStep(this.activity, "https://api.example/core.fill", SportDataManager.getInstance().CompareServiceData(this.activity, this, PrefsUtils.getInt(this.activity, "userIDforEAR"), Md5Util.getMD5Str(FiilManager.getInstance().getDeviceInfo().getBlueAddress()), sportUpdateBeen));
                    return;
                }
                // A parse that gives null ends the refresh without uploading.
                sendEmptyMessageDelayed(19, 500);
                return;
            default:
                return;
        }
    }
}
