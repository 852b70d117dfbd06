/*
 * Shows the user's sport records in pages of 20. onCreate reads the isTrial and type extras and
 * calls uploadActionLogs, which posts the page request with code 132 to HeartHistoryLoadCallback.
 * loadingInProgress stays true until updateEmptyState shows the empty view or setupAdapter
 * installs the list, and meanwhile repeat loads and updataHeartData are refused. Pull-to-refresh
 * and scrolling are handled by listener classes that hold this activity, and onDestroy reports
 * lastValue as event 22419.
 */
package com.zaldevio.global;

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

import com.zaldevio.adapter.MultiTypeAdapter;
import com.zaldevio.bean.CaratProDataBean;
import com.zaldevio.utils.HttpRequestManager;
import com.zaldevio.utils.PrefsUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class HeartHistoryActivity extends FillBaseActivity {

    @ViewInject(R.id.iv_main_menu)
    private ImageView menuButton;

    @ViewInject(R.id.tv_title)
    private TextView titleText;

    @ViewInject(R.id.iv_more_setting)
    private ImageView settingButton;

    @ViewInject(R.id.rv_heart_history)
    RecyclerView recyclerView;

    @ViewInject(R.id.pb_load)
    ProgressBar progressBar;

    @ViewInject(R.id.ll_music_empty)
    LinearLayout emptyLayout;

    @ViewInject(R.id.btn_scan_whole)
    Button scanWholeButton;

    @ViewInject(R.id.tv_scan_try)
    TextView scanTryText;

    @ViewInject(R.id.tv_empty)
    TextView emptyText;

    @ViewInject(R.id.srl_data)
    SwipeRefreshLayout refreshLayout;

    /**
     * Page index sent to the server, starting at 0; each page holds pageSize (20) records.
     */
    int page = 0;
    int pageSize = 20;
    /**
     * Set from the "isTrial" extra; trial mode disables pull-to-refresh and adds a "mode"
     * parameter to the request.
     */
    boolean isTrial = false;//是不是体验模式
    List<CaratProDataBean> records;
    ArrayList<CaratProDataBean> recordList;
    MultiTypeAdapter<CaratProDataBean> adapter;
    /**
     * Index of the row removed when a result with request code 1 and result code 2 comes back.
     */
    int position;
    int type = 0;

    boolean loaded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_heart_history);

        // 绑定注解
        x.view().inject(this);

        adjustTitlePadding();

        refreshLayout.setColorSchemeColors(Color.GRAY, Color.RED, Color.BLUE, Color.YELLOW);

        menuButton.setImageResource(R.drawable.btn_back);
        settingButton.setVisibility(View.GONE);
        titleText.setText(getString(R.string.record_sport));

        // Refresh is turned off in trial mode before the refresh listener is attached.
        isTrial = getIntent().getBooleanExtra("isTrial", false);
        if (isTrial) {
            refreshLayout.setEnabled(false);
        }

        type = getIntent().getIntExtra("type", 0);

        uploadActionLogs();

        refreshLayout.setOnRefreshListener(new HeartHistoryRefreshListener(this));
        recyclerView.addOnScrollListener(new HeartHistoryScrollListener(this));
        setupMenuClick();
    }

    /**
     * Reported with event 22419 in onDestroy; it starts at 0.
     */
    int lastValue = 0;
    boolean loadingInProgress = false;

    /**
     * 分页请求运动记录
     */
    final void uploadActionLogs() {
        // A second call while a request is pending returns at once; only updateEmptyState or
        // setupAdapter clears the flag.
        if (loadingInProgress)
            return;
        loadingInProgress = true;
        progressBar.setVisibility(View.VISIBLE);
        Map<String, String> params = new HashMap<>();
        // uid comes from the stored userIDforEAR, which thirdLogout resets to 0.
        params.put("uid", String.valueOf(PrefsUtils.getInt(this, "userIDforEAR")));
        // The key "mum" carries the page size, 20.
        params.put("mum", String.valueOf(pageSize));
        params.put("page", String.valueOf(page));
        if (isTrial) { // 是体验的数据
            params.put("mode", String.valueOf(type));
        }
        HttpRequestManager.getInstance().requestByPost("https://intl-server.example/core.fill", params, 132, new HeartHistoryLoadCallback(this));
    }

    final void updateEmptyState() {
        // With no records, the empty message is shown and the scan button hidden. The loading flag
        // is cleared here because setupAdapter is not reached on this path.
        if (records == null || records.size() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
            scanWholeButton.setVisibility(View.GONE);
            emptyText.setText(getString(R.string.sport_recde_empty));
            scanTryText.setText(getString(R.string.sport_empty_hint));
            loadingInProgress = false;
        } else {
            emptyLayout.setVisibility(View.GONE);
            setupAdapter();
        }
        progressBar.setVisibility(View.GONE);
    }

    private void setupMenuClick() {
        menuButton.setOnClickListener(new HeartHistoryCloseClickListener(this));
    }

    private void setupAdapter() {
        if (records == null || records.size() == 0)
            return;
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        // Each call builds a new layout manager and a new adapter over records, replacing the
        // previous ones.
        adapter = new HeartHistoryAdapter(this, this, records, new HeartHistoryItemTypeProvider(this));
        recyclerView.setAdapter(adapter);
        loadingInProgress = false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == 2) {
            // Removes the row at position from records and notifies the adapter, so that only that
            // row leaves the list.
            records.remove(position);
            adapter.notifyItemRemoved(position);
        }
    }

    public void updataHeartData(ArrayList<CaratProDataBean> entityList) {
        // Refused while a page is loading; otherwise HeartHistoryUploadTask runs with the given
        // list.
        if (loadingInProgress) {
            return;
        }

        final HeartHistoryUploadTask task = new HeartHistoryUploadTask(this, entityList);
        task.execute();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // lastValue is an int, so its text has no comma and saveLog stores it whole under "isLog".
        saveLog("22419", String.valueOf(lastValue));
    }
}
