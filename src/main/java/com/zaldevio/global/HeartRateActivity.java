/*
 * A list of heart rate records. onCreate loads the RestingRate label array and, when online,
 * requests the records of the type passed through actionStart with code 135, handled by
 * HeartRateLoadCallback. When offline it shows a retry prompt in the empty layout instead.
 * updateViewState shows either the empty message or a HeartRateAdapter over records, getRateLabel
 * turns a rate into one of five resting rate labels, and RecordData sorts records newest first.
 */
package com.zaldevio.global;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zaldevio.adapter.BaseRecyclerAdapter;
import com.zaldevio.utils.HttpRequestManager;
import com.zaldevio.utils.NetworkUtils;
import com.zaldevio.utils.PrefsUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class HeartRateActivity extends FillBaseActivity {

    @ViewInject(R.id.iv_main_menu)
    private ImageView menuButton;
    @ViewInject(R.id.tv_title)
    private TextView titleText;
    @ViewInject(R.id.iv_more_setting)
    private ImageView settingButton;
    @ViewInject(R.id.pb_load)
    private ProgressBar progressBar;
    @ViewInject(R.id.rv_heart_history)
    private RecyclerView recyclerView;
    @ViewInject(R.id.srl_data)
    SwipeRefreshLayout refreshLayout;
    /**
     * The list shown by the adapter; null or empty means the empty message is shown.
     */
    List<RecordData> records;
    @ViewInject(R.id.ll_music_empty)
    private LinearLayout emptyLayout;
    @ViewInject(R.id.btn_scan_whole)
    private Button retryButton;
    @ViewInject(R.id.tv_empty)
    private TextView emptyText;
    @ViewInject(R.id.tv_scan_try)
    private TextView scanTryText;
    private BaseRecyclerAdapter<RecordData> adapter;
    /**
     * Intent extra key written by actionStart and read back in requestHeartData.
     */
    private static String SOURCE_KEY = "IS_COME_WHERE";
    int recordType;

    /**
     * outTime is stored under SOURCE_KEY and sent to the server as the record type.
     */
    public static void actionStart(Context context, int outTime) {
        Intent intent = new Intent(context, HeartRateActivity.class);
        intent.putExtra(SOURCE_KEY, outTime);
        context.startActivity(intent);
    }

    /**
     * One reading, made of a timestamp and an integer rate.
     */
    class RecordData implements Comparable<RecordData> {
        private long time;
        private int value;

        public RecordData() {

        }

        public RecordData(long time, int value) {
            this.time = time;
            this.value = value;
        }

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return "RecordData{" +
                    "time=" + time +
                    ", value=" + value +
                    '}';
        }

        @Override
        public int compareTo(RecordData another) {
            // Orders by time, descending: for times 100 and 200, the entry at 200 sorts first.
            // Comparing instead of subtracting avoids overflow when a long difference is cast to
            // int.
            if (another.getTime() > time) {
                return 1;
            } else if (another.getTime() < time) {
                return -1;
            } else {
                return 0;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_heart_rate);

        // 绑定注解
        x.view().inject(this);

        adjustTitlePadding();
        // Loaded before any request, so getRateLabel has its labels by the time records arrive.
        restingRates = getResources().getStringArray(R.array.RestingRate);
        refreshLayout.setColorSchemeColors(Color.GRAY, Color.RED, Color.BLUE, Color.YELLOW);

        menuButton.setImageResource(R.drawable.btn_back);
        settingButton.setVisibility(View.GONE);
        titleText.setText(getString(R.string.heart_record_tittle));

        progressBar.setVisibility(View.VISIBLE);
        // The network check decides between requesting now and showing the retry prompt; the
        // refresh listener below is attached in both cases.
        if (NetworkUtils.isConnected(this)) {
            requestHeartData();
        } else {
            uploadActionLogs();
        }

        refreshLayout.setOnRefreshListener(new HeartRateRefreshListener(this));

        setupMenuClick();
    }

    /**
     * 无网络时显示重新请求提示
     */
    final void uploadActionLogs() {
        // Sends nothing. It shows the empty layout with the retry button and a message asking for
        // a network connection, and attaches HeartRateRetryClickListener to the button.
        emptyLayout.setVisibility(View.VISIBLE);
        retryButton.setVisibility(View.VISIBLE);
        retryButton.setText(getString(R.string.click_requet));
        emptyText.setText(getString(R.string.please_connect_net_request));
        scanTryText.setText("");
        retryButton.setOnClickListener(new HeartRateRetryClickListener(this));
    }

    /**
     * 请求心跳数据
     **/
    final void requestHeartData() {
        // Read on each request; it is 0 when the screen was opened without the SOURCE_KEY extra.
        recordType = getIntent().getIntExtra(SOURCE_KEY, 0);
        Map<String, String> params = new HashMap<>();
        params.put("uid", String.valueOf(PrefsUtils.getInt(this, "userIDforEAR")));
        params.put("type", String.valueOf(recordType));
        HttpRequestManager.getInstance().requestByPost("https://intl-server.example/core.fill", params, 135, new HeartRateLoadCallback(this));
    }

    // 静息心率等级文字
    String[] restingRates = null;

    /**
     * 更新视图
     */
    final void updateViewState() {
        // Null or empty records show the empty message with the retry button hidden; otherwise the
        // list is built.
        if (records == null || records.size() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
            retryButton.setVisibility(View.GONE);
            emptyText.setText(getString(R.string.trial_recode_empty));
            scanTryText.setText(getString(R.string.trial_empty_hint));
        } else {
            emptyLayout.setVisibility(View.GONE);
            setupAdapter();
        }
        progressBar.setVisibility(View.GONE);
    }

    private void setupMenuClick() {
        menuButton.setOnClickListener(new HeartRateCloseClickListener(this));
    }

    private void setupAdapter() {
        if (records == null)
            return;
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        // Each call creates a new layout manager and adapter, using activity_heart_record as the
        // row layout.
        adapter = new HeartRateAdapter(this, this, records, R.layout.activity_heart_record);
        recyclerView.setAdapter(adapter);
    }

    String getRateLabel(int rate) {
        // Bands: below 55 gives index 0, 55–64 index 1, 65–74 index 2, 75–84 index 3, and 85 or
        // more index 4; for example, 70 gives restingRates[2]. The array needs five entries, and
        // restingRates must already be loaded by onCreate.
        if (rate < 55) {
            return restingRates[0];
        }
        if (rate < 65) {
            return restingRates[1];
        }
        if (rate < 75) {
            return restingRates[2];
        }
        if (rate < 85) {
            return restingRates[3];
        }
        return restingRates[4];
    }
}
