/*
 * Lists the songs stored on the phone so the user can mark them for transfer, with a letter index,
 * a select-all toggle, a popup menu and an SD-card scan. onCreate injects the views and binds
 * ScanSDcardService. Once storage read permission is held, loadMusicList runs LoadMusicTask on an
 * executor, and its message 0 to messageHandler leads to setupRecyclerView building the adapter.
 * ScanListener reacts to scan start, scanned files and scan end, and the end of a scan reloads the
 * list. Selection and transfer marks live on the musicFiles items and reach the screen through
 * adapter notify calls.
 */
package com.zaldevio.global;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.seldato.skin.manager.view.ThreeSaveStyleView;

import com.zaldevio.adapter.BaseRecyclerAdapter;
import com.zaldevio.adapter.CommonViewHolder;
import com.zaldevio.bean.MusicFileInformation;
import com.zaldevio.sdk.manager.FiilManager;
import com.zaldevio.service.ScanSDcardService;
import com.zaldevio.utils.AppStateAccessor;
import com.zaldevio.utils.PhoneMusicManager;
import com.zaldevio.utils.PrefsUtils;
import com.zaldevio.view.QuickLookForView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import org.xutils.common.util.DensityUtil;
import org.xutils.view.annotation.ViewInject;

/**
 * 音乐仓库界面
 */
public class MusicWarehouseActivity extends MusicActivity implements View.OnClickListener {

    /**
     * Null until the loaded list is set, which is why the select-all listener and
     * findLetterPosition check for null first.
     */
    ArrayList<MusicFileInformation> musicFiles;
    BaseRecyclerAdapter<MusicFileInformation> adapter;
    LinearLayoutManager layoutManager;
    /**
     * Kept in a field so setupRecyclerView can remove the previous listener before adding a new
     * one; otherwise every reload would stack another listener on the same RecyclerView.
     */
    private RecyclerView.OnScrollListener scrollToPositionListener;
    /**
     * Set by scrollToIndex when the target row lies below the visible rows. scrollToPosition then
     * only brings that row to the bottom edge, and the scroll listener finishes the move to the
     * top.
     */
    boolean scrollPending;
    int lastIndex;
    /**
     * Obtained through scanConnection once the bind completes. onDestroy asks it whether a scan is
     * running before it unbinds.
     */
    ScanSDcardService scanService;
    private Intent scanIntent;
    int pendingIndex;
    private int earType;//哪一个大的耳机类型
    /**
     * True only while no song is selected. updateSelectionCount keeps it in step, and the checkbox
     * and option1 use it to choose between marking every song and clearing the marks.
     */
    boolean selectAllFlag = true;//全选按钮的标志位
    int pendingSelection = -1;//选中了某个选项,即当前item的position

    @ViewInject(R.id.fl_transport_number)
    private FrameLayout transportLayout;//传输管理
    @ViewInject(R.id.iv_main_menu)
    private ImageView backButton;            //返回按钮
    @ViewInject(R.id.tv_alread_select_music)
    TextView selectedCountText;    //已选择的歌曲数目
    @ViewInject(R.id.cb_music_whole_select)
    CheckBox selectAllCheckBox;    //全选按钮
    @ViewInject(R.id.qlf)
    private QuickLookForView quickLookView;//快速定位View
    @ViewInject(R.id.ll_music_list)
    LinearLayout musicListLayout;        //音乐列表布局
    @ViewInject(R.id.ll_music_list_top)
    private LinearLayout listTopLayout;            //音乐列表头
    @ViewInject(R.id.ll_scan_state)
    LinearLayout scanStateLayout;        //扫描音乐的动画
    @ViewInject(R.id.iv_scan_state)
    ImageView scanStateIcon;            //扫描音乐的动画第一张图片
    @ViewInject(R.id.iv_scan_forg)
    ImageView scanForegroundIcon;         //扫描音乐的动画第二张图片
    @ViewInject(R.id.tv_scan_folde)
    TextView scanFolderText;          //扫描的文件夹路径
    @ViewInject(R.id.btn_stop_scan)
    private Button stopScanButton;                 //停止扫描按钮
    @ViewInject(R.id.list_manager)
    private ImageView listManagerIcon;                  //歌曲管理按钮
    @ViewInject(R.id.tv_list_cancel)
    private TextView listCancelText;                    //歌曲取消管理图标
    @ViewInject(R.id.music_list_play_all)
    private ImageView playAllIcon;                         //全部播放图标
    @ViewInject(R.id.fl_transport_option)
    private FrameLayout transportOptionLayout;     //传输选项布局
    @ViewInject(R.id.tstv_music_progress)
    private ThreeSaveStyleView progressView;
    @ViewInject(R.id.tv_title)
    private TextView titleText;
    @ViewInject(R.id.iv_more_setting)
    ImageView moreSettingButton;          //更多设置按钮
    @ViewInject(R.id.ll_music_empty)
    LinearLayout emptyLayout;          //没有音乐时的布局
    @ViewInject(R.id.btn_scan_whole)
    private Button scanWholeButton;           //开始扫描按钮
    @ViewInject(R.id.rv_music_house)
    RecyclerView recyclerView;

    /**
     * 27 entries, A to Z then "#", indexed by the position the quick-look view reports.
     * findLetterPosition maps "#" to "a".
     */
    String[] indexLetters = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_musicwarehouse);
        adjustTitlePadding();
        // Must run after setContentView and before any field below is used, or every @ViewInject
        // field is still null.
        org.xutils.x.view().inject(this);
        // Stays true while this screen exists; onDestroy sets it back to false.
        PrefsUtils.setBoolean(this, "scanMusic", true);
        // Defaults to 0 when the caller passed no type.
        earType = getIntent().getIntExtra("earType", 0);
        titleText.setText(R.string.add_music);
        backButton.setImageResource(R.drawable.btn_back);
        // Binding starts here so scanService is usually set before the user can press a scan
        // button.
        bindScanService();

        transportOptionLayout.setVisibility(View.GONE);
        listManagerIcon.setVisibility(View.GONE);
        selectAllCheckBox.setVisibility(View.VISIBLE);
        playAllIcon.setVisibility(View.GONE);

        listTopLayout.setVisibility(View.GONE);

        backButton.setOnClickListener(this);
        quickLookView.setIndexStr(indexLetters);

        // Shows a count of 0 until the list is loaded and updateSelectionCount runs.
        setColoredCountText(selectedCountText, getString(R.string.music_all), 0);

        progressView.setVisibility(View.GONE);


        quickLookView.setOnClickItemListener(new QuickLookClickListener(this));

        selectAllCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (musicFiles == null || adapter == null) {
                    return;
                }
                // Nothing selected marks every song for transfer; any existing selection clears
                // the marks instead.
                if (selectAllFlag) {
                    markTransfer(musicFiles, adapter, true);
                } else {
                    markTransfer(musicFiles, adapter, false);
                }
                // Order matters: marks are set first, then collected into the transfer set, then
                // the badge is recounted and the rows are redrawn.
                addTransportItems(musicFiles);    //添加传输的歌曲集合
                updateTransportBadge(transportLayout);          //更新传输的歌曲数量
                adapter.notifyDataSetChanged();
            }
        });

        //开始扫描
        scanWholeButton.setOnClickListener(this);
        //停止扫描
        stopScanButton.setOnClickListener(this);
        //更多设置按钮
        moreSettingButton.setOnClickListener(this);

        //传输歌曲数量
        transportLayout.setOnClickListener(this);
        // Called last so that every listener is already attached when the list starts loading.
        requestPermissionThenLoad(savedInstanceState);
    }

    // 申请权限并初始化所需的资源
    private void requestPermissionThenLoad(final Bundle savedInstanceState) {
        // Below Android 6.0 the permission is granted at install time, so the list loads at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) { // 权限未被授予
                // Request code 1 is the value onRequestPermissionsResult matches.
                ActivityCompat.requestPermissions(this, // Activity对象
                        new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, // 请求的权限列表
                        1); // 应用自定义的请求码
            } else { // 权限已被授予
                loadMusicList(savedInstanceState);
            }
        } else {
            loadMusicList(savedInstanceState);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1: // 自定义请求码,与请求时的值对应
                // The array can be empty if the request was interrupted, hence the length check.
                // If the user denies, nothing loads and the screen keeps its initial state.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) { // 授权成功
                    // Passes no saved state, since the bundle from onCreate is not kept across the
                    // permission dialog.
                    loadMusicList(null);
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }

    /**
     * refresh() runs on the UI thread before the background load is queued.
     */
    private void loadMusicList(final Bundle savedInstanceState) {
        refresh();
        // LoadMusicTask reads the phone's songs off the UI thread and sends message 0 to
        // messageHandler (WarehouseUiHandler), which builds the list.
        AppStateAccessor.getInstance().getExecutorServe(this).execute(new LoadMusicTask(this, savedInstanceState));
    }

    private void bindScanService() {
        scanIntent = new Intent(this, ScanSDcardService.class);
        // BIND_AUTO_CREATE creates the service for the binding, but binding alone does not start
        // it. The scan buttons also call startService, which keeps a running scan alive after
        // onDestroy unbinds.
        bindService(scanIntent, scanConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Recounts the badge and redraws the rows each time the screen returns, so the transfer
        // marks reflect any changes made while it was hidden.
        updateTransportBadge(transportLayout);
        if (null != adapter) {
            adapter.notifyDataSetChanged();
        }
        // A new listener is registered on every resume; onDestroy clears it.
        PhoneMusicManager.getInstance().setPhonePlayMusicListener(new LocalPlayerListener(this));
    }

    /**
     * Set to null in onDestroy right after unbindService.
     */
    private ServiceConnection scanConnection = new ScanServiceConnection(this);

    class ScanListener implements ScanSDcardService.ScanListener {
        final MusicWarehouseActivity activity = MusicWarehouseActivity.this;

        @Override
        public void onScanState(boolean startedScan) {

            // When a scan starts, the list, empty view and menu button are hidden behind the
            // scanning animation.
            if (startedScan) {
                emptyLayout.setVisibility(View.GONE);
                moreSettingButton.setVisibility(View.GONE);
                musicListLayout.setVisibility(View.GONE);
                scanStateLayout.setVisibility(View.VISIBLE);
                rotateView(scanStateIcon, 500);
            } else {
                // When a scan ends, the whole list is reloaded so that newly found files appear.
                loadMusicList(null);
            }
        }

        @Override
        public void scanFile(File file) {
            try {
                // Callbacks may arrive off the UI thread; runOnUiThread queues the task there, or
                // runs it at once if already on that thread.
                runOnUiThread(new SetTitleTask(this, file.getAbsolutePath()));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the list and the index letters; the list must be an ArrayList of Parcelable items
        // for putParcelableArrayList.
        outState.putParcelableArrayList("musiclist", musicFiles);
        outState.putCharSequenceArray("indexStr", indexLetters);
    }

    /**
     * Brings a row to the top of the list in three cases. Example with rows 10 to 20 visible:
     * target 5 is handled by scrollToPosition, which lands it at the top. Target 15 is the child
     * at index 15 minus 10, which is 5, and scrolling by that child's top pixel offset lifts it to
     * the top. Target 30 comes into view only at the bottom, so scrollPending asks the scroll
     * listener to finish the move.
     */
    void scrollToIndex(int moveToPosition) {

        //获取屏幕中第一条和最后一条可见条目的position
        //position为在RecyclerView中的position，同在layoutManager布局中的为同一绝对位置
        int firstItem = layoutManager.findFirstVisibleItemPosition();
        int lastItem = layoutManager.findLastVisibleItemPosition();

        //然后区分情况
        if (moveToPosition <= firstItem) {
            //当要置顶的项在当前显示的第一个项的前面时
            recyclerView.scrollToPosition(moveToPosition);
        } else if (moveToPosition <= lastItem) {
            //当要置顶的项已经在在显示的区域内
            View child = recyclerView.getChildAt(moveToPosition - firstItem);
            // getChildAt counts from the first visible child, not from the adapter start, hence
            // the subtraction of firstItem.
            int movePos = child.getTop();
            //最后的移动
            recyclerView.scrollBy(0, movePos);
        } else {
            //当要置顶的项在当前显示的最后一项的后面时
            recyclerView.scrollToPosition(moveToPosition);

            //这里这个变量是用在RecyclerView滚动监听里面的
            scrollPending = true;
        }
    }

    /**
     * With an empty list only the empty layout shows, but the adapter and scroll listener are
     * still installed so later calls that use adapter work.
     */
    final void setupRecyclerView(Bundle savedInstanceState) {
        if (musicFiles.size() <= 0) {
            emptyLayout.setVisibility(View.VISIBLE);
            moreSettingButton.setVisibility(View.GONE);
            musicListLayout.setVisibility(View.GONE);
        } else {
            // Sizes the menu button 15 by 25 dp, centred vertically on the right edge with a 10 dp
            // margin, before it is shown.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    DensityUtil.dip2px(15), DensityUtil.dip2px(25));
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            params.rightMargin = DensityUtil.dip2px(10);
            //将参数设置给控件
            moreSettingButton.setLayoutParams(params);

            musicListLayout.setVisibility(View.VISIBLE);
            moreSettingButton.setVisibility(View.VISIBLE);
            moreSettingButton.setImageResource(R.mipmap.music_more_info);
            emptyLayout.setVisibility(View.GONE);
            // Uses the natural order of MusicFileInformation; the sort menu changes that order
            // through setAllSort before it re-sorts.
            Collections.sort(musicFiles);
        }

        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new MusicWarehouseAdapter(this, this, musicFiles, R.layout.item_music_info);
        recyclerView.setAdapter(adapter);
        // After a jump past the screen, brings the target row to the top.
        if (scrollToPositionListener != null) {
            recyclerView.removeOnScrollListener(scrollToPositionListener);
        }
        scrollToPositionListener = new ScrollToPositionListener(this);
        recyclerView.addOnScrollListener(scrollToPositionListener);
    }

    /**
     * 更新已选歌曲数目及全选标志
     */
    final void updateSelectionCount() {
        int selectedCount = 0;
        for (int i = 0; i < musicFiles.size(); i++) {
            if (musicFiles.get(i).isSelect()) {
                musicFiles.get(i).getSize();
                selectedCount++;
            }
        }
        if (selectedCount > 0) {
            selectAllFlag = false;
            setColoredCountText(selectedCountText, getString(R.string.alread_select_music_number), selectedCount);
        } else {
            selectAllFlag = true;
            setColoredCountText(selectedCountText, getString(R.string.music_all), musicFiles.size());
        }

        FiilManager.getInstance().getDeviceInfo();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_main_menu:
                finish();
                // The exit animation is set right after finish so it applies to this screen's
                // close.
                overridePendingTransition(R.anim.fragment_slide_left_in, R.anim.fragment_slide_right_out);
                break;
            case R.id.btn_scan_whole:
                // startService comes before startScan so that the service outlives the binding if
                // the screen closes mid-scan.
                startService(scanIntent);
                scanService.startScan();
                scanStateLayout.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
                rotateView(scanStateIcon, 1000);
                rotateView(scanForegroundIcon, 1000);
                saveLog("21081", "");
                break;
            case R.id.btn_stop_scan:
                stopViewAnimation(scanStateIcon);
                stopViewAnimation(scanForegroundIcon);
                scanService.stopScan();
                break;
            case R.id.iv_more_setting:
                // Ignores the tap while the popup is open, so a second popup is never stacked.
                if (popupWindow != null && popupWindow.isShowing()) {
                    return;
                }
                showPopupWindow(R.layout.layout_music_menu, moreSettingButton);
                break;
            // Same toggle as the select-all checkbox, reached from the menu.
            case R.id.ll_musiclist_option1:   //选中可传输的歌曲,或者取消传输的歌曲
                if (selectAllFlag) {
                    markTransfer(musicFiles, adapter, true);
                } else {
                    markTransfer(musicFiles, adapter, false);
                }
                addTransportItems(musicFiles);    //添加传输的歌曲集合
                updateTransportBadge(transportLayout);          //更新传输的歌曲数量
                adapter.notifyDataSetChanged();
                break;
            case R.id.ll_musiclist_option2:       //删除选中的歌曲
                // Always clears the marks, then updateTransportItems syncs the transfer set with
                // the cleared list.
                markTransfer(musicFiles, adapter, false);
                updateTransportItems(musicFiles);
                updateTransportBadge(transportLayout);          //更新传输的歌曲数量
                adapter.notifyDataSetChanged();
                break;
            case R.id.fl_transport_number:
            // The badge and the menu entry both open the transfer screen.
            case R.id.rl_menu_warehouse_trans:
                startActivity(new Intent(this, MusicTransportActivity.class));
                overridePendingTransition(R.anim.fragment_slide_right_in, R.anim.fragment_slide_left_out);
                break;
            // Same as the scan button, but it also hides the list and the menu button and closes
            // the popup.
            case R.id.rl_menu_warehouse_scan:
                startService(scanIntent);
                scanService.startScan();
                scanStateLayout.setVisibility(View.VISIBLE);
                moreSettingButton.setVisibility(View.GONE);
                musicListLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.GONE);
                rotateView(scanStateIcon, 1000);
                rotateView(scanForegroundIcon, 1000);
                popupWindow.dismiss();
                saveLog("21081", "");
                break;
            case R.id.rl_menu_warehouse_sort:
                // Flips isTimeSort and passes the matching mode (1 when it becomes false, 0 when
                // it becomes true) to setAllSort, then re-sorts and redraws.
                if (PrefsUtils.getBoolean(this, "isTimeSort")) {
                    PrefsUtils.setBoolean(this, "isTimeSort", false);
                    setAllSort(musicFiles, 1);
                } else {
                    PrefsUtils.setBoolean(this, "isTimeSort", true);
                    setAllSort(musicFiles, 0);
                }
                Collections.sort(musicFiles);
                adapter.notifyDataSetChanged();
                popupWindow.dismiss();
                break;
            // v.getTag() is the image attached in setupView; its enabled state mirrors musicShort.
            // The list is reloaded after the flag flips.
            case R.id.fl_warehouse_short:
                refresh();
                if (PrefsUtils.getBoolean(this, "musicShort")) { //已经显示了,再点击一次隐藏
                    PrefsUtils.setBoolean(this, "musicShort", false);
                    ((ImageView) v.getTag()).setEnabled(false);
                } else {    //没有显示,点击后显示
                    PrefsUtils.setBoolean(this, "musicShort", true);
                    ((ImageView) v.getTag()).setEnabled(true);
                }
                loadMusicList(null);
                break;


        }
    }

    /**
     * @param view 初始化PopupWindow的View
     */
    @Override
    protected void setupView(View view) {

        super.setupView(view);

        RelativeLayout transportLayout = (RelativeLayout) view.findViewById(R.id.rl_menu_warehouse_trans);
        RelativeLayout scanLayout = (RelativeLayout) view.findViewById(R.id.rl_menu_warehouse_scan);
        RelativeLayout shortLayout = (RelativeLayout) view.findViewById(R.id.rl_menu_warehouse_short);
        RelativeLayout sortLayout = (RelativeLayout) view.findViewById(R.id.rl_menu_warehouse_sort);

        TextView transportNumberText = (TextView) view.findViewById(R.id.tv_warehouse_transport_number);
        TextView sortText = (TextView) view.findViewById(R.id.tv_warehouse_sort);
        ImageView sortImage = (ImageView) view.findViewById(R.id.iv_music_warehouse_sort);
        FrameLayout shortImage = (FrameLayout) view.findViewById(R.id.fl_warehouse_short);

        shortImage.setTag(sortImage);
        sortLayout.setTag(sortText);

        // The transfer row is hidden, though its listener is still attached below.
        transportLayout.setVisibility(View.GONE);
        // The label offers the other order: name while isTimeSort is true, download time
        // otherwise.
        if (PrefsUtils.getBoolean(this, "isTimeSort")) {
            sortText.setText(getString(R.string.sort_name));
        } else {
            sortText.setText(getString(R.string.sort_download_time));
        }

        if (!PrefsUtils.getBoolean(this, "musicShort")) {
            sortImage.setEnabled(false);
        }

        int transportNumber = getTransportCount();
        String str = String.format(getResources().getString(R.string.music_transproting_number), transportNumber);

        // The formatted string must contain "("; indexOf would return -1 otherwise, and setSpan
        // rejects a negative start. Everything from "(" onward is drawn grey.
        int index = str.indexOf("(");
        SpannableString spannableString = new SpannableString(str);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#d4d4d4")), index, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Ripple backgrounds are applied only from Android 5.0 up.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            transportLayout.setBackgroundResource(R.drawable.ripple_bg);
            scanLayout.setBackgroundResource(R.drawable.ripple_bg);
            shortLayout.setBackgroundResource(R.drawable.ripple_bg);
            sortLayout.setBackgroundResource(R.drawable.ripple_bg);
        }
        transportNumberText.setText(spannableString);

        scanLayout.setOnClickListener(this);
        transportLayout.setOnClickListener(this);
        sortLayout.setOnClickListener(this);
        shortImage.setOnClickListener(this);

    }

    /**
     * Linear scan that returns the first song whose pinyin starts with the tapped letter, or -1
     * when none matches or the list is null. Example: position 2 is "C", so the result is the
     * index of the first pinyin starting with "C". The match is case-sensitive, "#" becomes
     * lowercase "a", and each pinyin must be non-empty or substring throws.
     */
    int findLetterPosition(int position) {
        if (null != musicFiles) {
            for (int i = 0; i < musicFiles.size(); i++) {
                String firstSpell = musicFiles.get(i).getPiYin().substring(0, 1);
                String pos = indexLetters[position];
                if ("#".equals(pos)) {
                    pos = "a";
                }
                if (pos.equals(firstSpell)) {
                    return i;
                }
            }
        }
        return -1;

    }

    /**
     * Finds the first song whose title equals the event's title and updates only that row. Flag 2
     * copies the transfer state and redraws only if it changed; 3 and 5 reset it to 0; 4 also
     * marks the song as existing. Any other flag is ignored.
     */
    @Override
    protected void handleFlag(int flag, MusicFileInformation listBinEntity) {
        if (listBinEntity == null) {
            return;
        }
        if (flag == 2) {
            for (int i = 0; i < musicFiles.size(); i++) {
                if (musicFiles.get(i).getTitle().equals(listBinEntity.getTitle())) {
                    if (musicFiles.get(i).isTransfer() != listBinEntity.isTransfer()) {
                        musicFiles.get(i).setTransfer(listBinEntity.isTransfer());
                        adapter.notifyItemChanged(i);//更新界面
                    }

                    break;
                }
            }
        } else if (flag == 3) {
            for (int i = 0; i < musicFiles.size(); i++) {
                if (musicFiles.get(i).getTitle().equals(listBinEntity.getTitle())) {
                    musicFiles.get(i).setTransfer(0);
                    adapter.notifyItemChanged(i);

                    break;
                }
            }
        } else if (flag == 4) {
            for (int i = 0; i < musicFiles.size(); i++) {
                if (musicFiles.get(i).getTitle().equals(listBinEntity.getTitle())) {

                    MusicFileInformation bean = musicFiles.get(i);

                    bean.setTransfer(0);
                    bean.setExist(true); // 设置为已存在
                    adapter.notifyItemChanged(i);

                    break;
                }
            }
        } else if (flag == 5) {
            for (int i = 0; i < musicFiles.size(); i++) {
                if (musicFiles.get(i).getTitle().equals(listBinEntity.getTitle())) {
                    musicFiles.get(i).setTransfer(0);
                    adapter.notifyItemChanged(i);
                    break;
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PhoneMusicManager.getInstance().setPhonePlayMusicListener(null);
        // Drops queued messages so that none run against views of a destroyed screen.
        messageHandler.removeCallbacksAndMessages(null);
        messageHandler = null;
        PrefsUtils.setBoolean(this, "scanMusic", false);
        // Read before unbinding, while the connection is still live; a service that never
        // connected counts as not scanning.
        boolean isScaning = scanService != null && scanService.isScaning();
        unbindService(scanConnection);
        scanConnection = null;

        // Stops the service only when idle, so a scan in progress keeps running after the screen
        // closes.
        if (!isScaning) {
            stopService(scanIntent);
            scanIntent = null;
        }
    }

    /**
     * Sent to delayedHandler (MusicMessageHandler) after 300 ms: what 1 plays the tapped row, 2
     * pauses or resumes it. The holder travels in obj and the row index in arg1.
     */
    void postDelayedUpdate(int position, int index, CommonViewHolder holder) {
        // Message.obtain takes a pooled message; the parameter named position becomes what, which
        // selects play or pause.
        Message msg = Message.obtain();
        msg.what = position;
        msg.arg1 = index;
        msg.obj = holder;
        delayedHandler.sendMessageDelayed(msg, 300);
    }


    /** Message 0: the song list is loaded. */
    Handler messageHandler = new WarehouseUiHandler(this);

    /** Row taps and the audition play/pause buttons, sent through postDelayedUpdate. */
    Handler delayedHandler = new MusicMessageHandler(this);
}
