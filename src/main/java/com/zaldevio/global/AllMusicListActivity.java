/*
 * Shows every song cached for the connected device's user as a list, with a disk-usage bar and a
 * selection mode for bulk delete and favorite actions. onCreate injects the views and loads the
 * list from the saved state or the cache. When the list is not empty, init2 sets up the recycler,
 * the playlist listener, the adapter and a disk-space query. Taps on the manage and cancel
 * controls switch between browsing and selecting, and updateSelectionState rebuilds the count, tab
 * labels and usage bar from each item's select flag. Device events arrive through handleFlag and
 * update rows matched by title, while play actions go through messageHandler with a 300 ms delay.
 */
package com.zaldevio.global;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.seldato.skin.manager.view.ThreeSaveStyleView;

import com.zaldevio.adapter.BaseRecyclerAdapter;
import com.zaldevio.adapter.CommonViewHolder;
import com.zaldevio.bean.MusicFileInformation;
import com.zaldevio.bluetoothserver.DeviceState;
import com.zaldevio.callback.PlayerCallback;
import com.zaldevio.sdk.manager.FiilManager;
import com.zaldevio.utils.MusicInfoCache;
import com.zaldevio.utils.PhoneMusicManager;
import com.zaldevio.utils.PrefsUtils;
import com.zaldevio.utils.ToastUtils;
import com.zaldevio.view.MusicFrameLayout;
import com.zaldevio.view.QuickLookForView;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import static org.xutils.common.util.DensityUtil.dip2px;

/**
 * Acts as the click listener for its own header views, the bottom option tabs and the popup menu
 * rows, and overrides the MusicActivity hooks setupView, handleFlag and deleteMusicProgress.
 */
public class AllMusicListActivity extends MusicActivity implements View.OnClickListener {


    @ViewInject(R.id.rv_music_house)
    private RecyclerView musicRecycler;

    @ViewInject(R.id.fl_transport_number)
    private FrameLayout transportNumberLayout; // 正在传输中布局
    //全选布局
    @ViewInject(R.id.tv_alread_select_music)
    private TextView selectedCountText; //已经选择的歌曲数
    @ViewInject(R.id.cb_music_whole_select)
    private CheckBox selectAllBox; // 全选选框

    @ViewInject(R.id.qlf)
    private QuickLookForView quickLook; // 帮添加听歌按钮
    //有音乐 显示音乐的列表
    @ViewInject(R.id.ll_music_list)
    private LinearLayout musicListLayout;
    @ViewInject(R.id.list_manager)
    private ImageView listManagerButton; //管理
    @ViewInject(R.id.tv_list_cancel)
    private TextView cancelText; //管理完成
    @ViewInject(R.id.music_list_play_all)
    private ImageView playAllButton;  // 播放全部

    //没有音乐显示
    @ViewInject(R.id.tv_scan_try)
    private TextView scanTryText; // 了解扫描不到
    @ViewInject(R.id.btn_scan_whole)
    private Button scanWholeButton;  //扫描全部
    @ViewInject(R.id.ll_music_empty)
    private LinearLayout emptyLayout; // 空布局

    @ViewInject(R.id.fl_transport_option)
    private FrameLayout optionLayout; //options 设置按钮
    // 存储容量
    @ViewInject(R.id.tstv_music_progress)
    ThreeSaveStyleView diskUsageView;

    @ViewInject(R.id.all_sfl)
    MusicFrameLayout musicFrame;

    @ViewInject(R.id.fl_update_bg)
    FrameLayout updateBackground;
    @ViewInject(R.id.pb_update_progress)
    ProgressBar updateProgress;
    @ViewInject(R.id.tv_music_pro)
    TextView progressText;

    MusicFileInformation currentFile;
    public static final int MODE_SELECT = 1;
    public static final int MODE_EDIT = 2;
    /**
     * Written to the instance state under "fileInfos" and read back from it on recreation, so the
     * list survives without another cache lookup.
     */
    ArrayList<MusicFileInformation> musicList; // 所有歌曲列表
    BaseRecyclerAdapter<MusicFileInformation> musicAdapter;
    private PlayerCallback playMusicListener;
    /**
     * Set to true by the manage button and back to false by the cancel text.
     */
    boolean selectMode = false;
    /**
     * While true, onKeyDown consumes the back key so the activity stays open.
     */
    boolean keyLocked;
    /**
     * A value of -1 means no playing row; it is loaded from DeviceState only when the "playlist"
     * preference equals 1.
     */
    int playingIndex = -1;
    /**
     * Target of sendDelayedMessage and handed to the bulk delete call; onPause sets it to null
     * when finishing, so later sends would have no handler.
     */
    Handler messageHandler = new MusicListHandler2(this);

    int pendingCount = 0;
    private long lastUpdateTime = 0;
    @ViewInject(R.id.iv_main_menu)
    private ImageView backButton;
    @ViewInject(R.id.tv_title)
    private TextView titleText;
    @ViewInject(R.id.iv_more_setting)
    private ImageView moreButton;

    /**
     * Both start at 0; updateSelectionState treats them as megabytes, labelling them with "M" and
     * converting the selected bytes to match.
     */
    long totalSpace = 0;
    long freeSpace = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_musiclist);
        // xUtils fills every @ViewInject field here, so no view field may be touched before this
        // call.
        x.view().inject(this);
        initCommonViews();
        scanTryText.setVisibility(View.INVISIBLE);
        scanWholeButton.setVisibility(View.INVISIBLE);
        titleText.setText(R.string.all_list_music);
        backButton.setImageResource(R.drawable.btn_back);
        quickLook.setVisibility(View.GONE);
        listManagerButton.setVisibility(View.VISIBLE);
        diskUsageView.setVisibility(View.GONE);
        // The initial tabs are delete and add-to-favorite; updateSelectionState later rebinds them
        // with other pixel sizes and possibly the remove label.
        bindTabItems(MODE_EDIT, optionLayout,
                new int[]{R.mipmap.music_delete_tab, R.mipmap.music_like_tab},
                new String[]{getString(R.string.music_delete), getString(R.string.best_enjoy)},
                new int[]{dip2px(16), dip2px(15)},
                new int[]{dip2px(18), dip2px(15)},
                this);
        if (PrefsUtils.getInt(this, "playlist") == 1) {
            playingIndex = DeviceState.getCurrentPlayIndex();
        }
        // Runs after the header views are configured because it may hide moreButton and
        // diskUsageView again when the list is empty.
        loadMusicList(savedInstanceState);

        backButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        listManagerButton.setOnClickListener(this);
        cancelText.setOnClickListener(this);
        playAllButton.setOnClickListener(this);
        selectAllBox.setOnCheckedChangeListener(new SelectAllCheckListener2(this));

        playMusicListener = new PlaybackCallback(this);
        // Registered for the activity's lifetime; it is removed in onPause when finishing, or in
        // onDestroy if still set.
        PhoneMusicManager.getInstance().registHeatSetPlayMusicListener(playMusicListener);

    }

    /**
     * A fresh start queries the cache by the device's user id, and a recreation reuses the saved
     * list. A null or empty result shows the empty layout and skips init2 entirely, which leaves
     * musicAdapter null.
     */
    private void loadMusicList(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            musicList = MusicInfoCache.getInstanse().setContext(this).getAllMusicInfo(FiilManager.getInstance().getDeviceInfo().getUserid());
        } else {
            musicList = savedInstanceState.getParcelableArrayList("fileInfos");

        }
        if (musicList == null || musicList.size() == 0) {
            musicListLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            moreButton.setVisibility(View.GONE);
            diskUsageView.setVisibility(View.GONE);

        } else {
            emptyLayout.setVisibility(View.GONE);
            setColoredCountText(selectedCountText, getString(R.string.play_all), musicList !=null ? musicList.size():0);
            init2();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelableArrayList("fileInfos", musicList);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void init2() {
        if (musicList != null && musicList.size() != 0) {
            diskUsageView.setVisibility(View.VISIBLE);
            // Seeds the bar from DeviceState values so it shows something before the asynchronous
            // disk query answers.
            diskUsageView.setMax(DeviceState.getTotalDiskSpace());
            diskUsageView.setFree(DeviceState.getFreeDiskSpace());

            FiilManager.getInstance().getDiskPace(new DiskSpaceCallback(this));
            // Gives the more button a fixed 15 by 25 dp box, right-aligned with a 10 dp margin; -1
            // is RelativeLayout.TRUE for the vertical-centering rule.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(dip2px(15), dip2px(25));
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.addRule(RelativeLayout.CENTER_VERTICAL, -1);
            params.rightMargin = (dip2px(10));
            moreButton.setLayoutParams(params);
            moreButton.setImageResource(R.mipmap.music_more_info);
            optionLayout.setVisibility(View.GONE);
            musicRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            musicRecycler.setItemAnimator(new DefaultItemAnimator());

            // The playlist listener is attached before the adapter exists, so a switch reported
            // while binding is not missed.
            registerPlaylistListener();
            setupAdapter();
        } else {
            moreButton.setVisibility(View.GONE);
        }
    }

    private void setupAdapter() {
        // Builds a new adapter around the current musicList reference each time, which is how the
        // sort action shows a replaced list.
        musicAdapter = new MusicListAdapter2(AllMusicListActivity.this, AllMusicListActivity.this, musicList, R.layout.item_music_info);
        musicRecycler.setAdapter(musicAdapter);
    }

    private void registerPlaylistListener() {
        PhoneMusicManager.getInstance().setPlaylistListener(new PlaylistSwitchListener2(AllMusicListActivity.this));
    }


    /**
     * Scans all songs once, summing the size and count of selected ones. allTransfered stays true
     * only if every selected song has favor state 2, and with nothing selected it is also true.
     * Example: two selected songs of 3,145,728 and 1,048,576 bytes, both favor 2, give selectedSpc
     * 4,194,304, the remove_enjoy label and "2" selected. If either song had favor 0, the label
     * would be best_enjoy.
     */
    final void updateSelectionState() {
        boolean allTransfered = true;
        long selectedSpc = 0;
        int selectedCounter = 0;
        for (int i = 0; i < musicList.size(); i++) {
            if (musicList.get(i).isSelect()) {
                selectedSpc = selectedSpc + musicList.get(i).getSize();
                selectedCounter++;
                if (musicList.get(i).isFavor() != 2) {
                    allTransfered = false;
                }
            }
        }

        if (allTransfered) {

            bindTabItems(MODE_EDIT, optionLayout,
                    new int[]{R.mipmap.music_delete_tab, R.mipmap.music_like_tab},
                    new String[]{getString(R.string.music_delete), getString(R.string.remove_enjoy)},
                    new int[]{dip2px(17), dip2px(18)},
                    new int[]{dip2px(16), dip2px(15)},
                    this);
        } else {
            bindTabItems(MODE_EDIT, optionLayout,
                    new int[]{R.mipmap.music_delete_tab, R.mipmap.music_like_tab},
                    new String[]{getString(R.string.music_delete), getString(R.string.best_enjoy)},
                    new int[]{dip2px(17), dip2px(18)},
                    new int[]{dip2px(16), dip2px(15)},
                    this);
        }
        // With no selection the option tabs hide and the header falls back to the total song
        // count.
        if (selectedCounter > 0) {
            optionLayout.setVisibility(View.VISIBLE);
            setColoredCountText(selectedCountText, getString(R.string.alread_select_music_number), selectedCounter);
        } else {
            optionLayout.setVisibility(View.GONE);
            setColoredCountText(selectedCountText, getString(R.string.music_all), musicList.size());
        }

        diskUsageView.setMax(totalSpace);
        diskUsageView.setFree(freeSpace);
        // Integer division truncates, so 1,500,000 selected bytes show as 1 MB used by the
        // selection.
        diskUsageView.setEmploy(selectedSpc / 1024L / 1024L);
        // Shows used over total space, for example total 8000 and free 3000 gives "5000M/8000M".
        diskUsageView.setDrawText((totalSpace - freeSpace) + "M" + "/" + totalSpace + "M");
        diskUsageView.draw();

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Closes the activity with the slide-back animation pair.
            case R.id.iv_main_menu:
                finish();
                overridePendingTransition(R.anim.fragment_slide_left_in, R.anim.fragment_slide_right_out);
                break;
            case R.id.iv_more_setting:
                showPopupWindow(R.layout.layout_music_menu, view);
                break;
            // Enters selection mode by swapping the play-all control for the select-all box and
            // cancel text, then rebinds all rows so they pick up the new selectMode.
            case R.id.list_manager:
                selectMode = true;
              setColoredCountText(selectedCountText, getString(R.string.music_all), musicList.size());
                cancelText.setVisibility(View.VISIBLE);
                playAllButton.setVisibility(View.GONE);
                selectAllBox.setVisibility(View.VISIBLE);
                listManagerButton.setVisibility(View.GONE);
                if (musicAdapter == null) {
                } else {
                    musicAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.rl_menu_warehouse_trans:
                startActivity(new Intent(this, MusicTransportActivity.class));
                overridePendingTransition(R.anim.fragment_slide_right_in, R.anim.fragment_slide_left_out);
                break;
            // The popup's sort row, labelled auto_clean in setupView, replaces musicList with the
            // result of removeUntagged and builds a new adapter for it.
            case R.id.rl_menu_warehouse_sort:
                musicList= removeUntagged(musicList, true);
                setupAdapter();
                break;

            // Leaves selection mode and asks for fresh disk space. When no adapter exists, the
            // method returns here before the select flags below are cleared.
            case R.id.tv_list_cancel:
                selectMode = false;
                FiilManager.getInstance().getDiskPace(new DiskSpaceCallback2(this));
                optionLayout.setVisibility(View.GONE);
                setColoredCountText(selectedCountText, getString(R.string.play_all), musicList.size());
                playAllButton.setVisibility(View.VISIBLE);
                selectAllBox.setChecked(false);
                selectAllBox.setVisibility(View.GONE);
                cancelText.setVisibility(View.GONE);
                listManagerButton.setVisibility(View.VISIBLE);
                if (musicAdapter == null) {
                    return;
                } else {
                    musicAdapter.notifyDataSetChanged();
                }
                for (int i = 0; i < musicList.size(); i++) {
                    musicList.get(i).setSelect(false);
                }
                break;
            case R.id.music_list_play_all:
                // Pending what=3 messages are removed first, so several taps within 300 ms end up
                // as one play-all message.
                messageHandler.removeMessages(3);
                sendDelayedMessage(3, 0, null);
                break;
            case R.id.ll_musiclist_option2:
                // A stored "userIDforEAR" of 0 is treated as a guest and only logs event 21060
                // with a snackbar. An id that differs from the device's user id shows a different
                // hint. Only a matching id runs FavorTask over the list.
                if (PrefsUtils.getInt(AllMusicListActivity.this, "userIDforEAR") == 0) {
                    saveLog("21060", "游客," + FiilManager.getInstance().getDeviceInfo().getEarType());
                    ToastUtils.getInstanse(this).showSnack(view, getString(R.string.add_enjoy_promit));
                } else if (PrefsUtils.getInt(AllMusicListActivity.this, "userIDforEAR")
                        != FiilManager.getInstance().getDeviceInfo().getUserid()) {
                    saveLog("21060", "保留," + FiilManager.getInstance().getDeviceInfo().getEarType());
                    ToastUtils.getInstanse(this).showSnack(view, getString(R.string.add_enjoy_by_look));
                } else {
                    if (musicAdapter == null) {
                    } else {
                        new FavorTask(this, musicList, musicAdapter).execute();
                    }
                }
                break;
            case R.id.ll_musiclist_option1:
                // Bulk delete is handed to PhoneMusicManager together with the list, adapter and
                // handler; progress returns through deleteMusicProgress.
                PhoneMusicManager.getInstance().deleteAllListData(this, musicList, musicAdapter, messageHandler);
                break;
            default:
                break;

        }

    }

    /**
     * Prepares the popup inflated for the more button, hiding the scan, short and transport rows
     * so that only the sort row stays visible.
     */
    @Override
    protected void setupView(View view) {
        super.setupView(view);
        RelativeLayout rlWarehoustTransport = (RelativeLayout) view.findViewById(R.id.rl_menu_warehouse_trans); // 正在传输
        RelativeLayout rlWarehoustScan = (RelativeLayout) view.findViewById(R.id.rl_menu_warehouse_scan);
        RelativeLayout rlWarehouseShort = (RelativeLayout) view.findViewById(R.id.rl_menu_warehouse_short);
        RelativeLayout rlWarehouseSort = (RelativeLayout) view.findViewById(R.id.rl_menu_warehouse_sort);
        rlWarehoustScan.setVisibility(View.GONE);
        rlWarehouseShort.setVisibility(View.GONE);
        rlWarehoustTransport.setVisibility(View.GONE);

        TextView tvWarehoustTransport = (TextView) view.findViewById(R.id.tv_warehouse_transport_number);
        TextView tvWarehouseSort = (TextView) view.findViewById(R.id.tv_warehouse_sort);
        tvWarehouseSort.setText(R.string.auto_clean);

        // The formatted transport text must contain "(": indexOf returns -1 otherwise, and setSpan
        // rejects a negative start. Everything from "(" to the end is drawn in light grey.
        String string = String.format(getResources().getString(R.string.music_transproting_number), getTransportCount());
        int num = string.indexOf("(");
        SpannableString spannableString = new SpannableString(string);
        ForegroundColorSpan one = new ForegroundColorSpan(Color.parseColor("#d4d4d4"));
        spannableString.setSpan(one, num, string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvWarehoustTransport.setText(spannableString);

        // Ripple drawables need API 21 or later, so older devices keep the layout's default
        // backgrounds.
        if (Build.VERSION.SDK_INT >= 21) {
            rlWarehoustTransport.setBackgroundResource(R.drawable.ripple_bg);
            rlWarehoustScan.setBackgroundResource(R.drawable.ripple_bg);
            rlWarehouseShort.setBackgroundResource(R.drawable.ripple_bg);
            rlWarehouseSort.setBackgroundResource(R.drawable.ripple_bg);
        }

        rlWarehoustTransport.setOnClickListener(this);
        rlWarehouseSort.setOnClickListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // References are released only when the activity is really closing, not on an ordinary
        // pause, and the play callback is unregistered and nulled here.
        if (isFinishing()) {
            musicAdapter = null;
            messageHandler = null;
            currentFile = null;
            messageHandler = null;
            musicRecycler = null;
            selectAllBox = null;
            PhoneMusicManager.getInstance().unregistHeatSetPlayMusicListener(playMusicListener);
            playMusicListener = null;
            System.gc();
        }
    }

    @Override
    protected void onDestroy() {
        // The null check keeps the callback from being unregistered twice when onPause already
        // released it.
        if (playMusicListener != null) {
            PhoneMusicManager.getInstance().unregistHeatSetPlayMusicListener(playMusicListener);
            playMusicListener = null;
        }
        super.onDestroy();
    }

    @Override
    public void deleteMusicProgress(int totalNum, int deleteNum) {
        super.deleteMusicProgress(totalNum, deleteNum);
        // Progress is posted through runOnUiThread, so the view updates run on the main thread
        // whichever thread reports them.
        runOnUiThread(new DeleteProgressRunnable(this, deleteNum, totalNum));

    }

    @Override
    protected void handleFlag(int flag, MusicFileInformation musicFileInfo) {
        // Flags 6 (delete error), 7 (close) and 8 (refresh disk space) are handled before the null
        // check, so they need no file argument.
        if (flag == 6) {
            ToastUtils.getInstanse(this).showToast(getResources().getString(R.string.delete_error));
            updateBackground.setVisibility(View.GONE);
        } else if (flag == 7) {
            finish();
        } else if (flag == 8) {
            FiilManager.getInstance().getDiskPace(new DiskSpaceRefreshCallback(this));
        }
        if (musicFileInfo == null) {
            return;
        }
        if (musicList != null) {
            // Flag 2 copies the incoming transfer state to the first row with the same title,
            // except the value 3, and redraws that row.
            if (flag == 2) {
                for (int i = 0; i < musicList.size(); i++) {
                    if (musicList.get(i).getTitle().equals(musicFileInfo.getTitle())) {
                        if (musicFileInfo.isTransfer() != 3) {
                            musicList.get(i).setTransfer(musicFileInfo.isTransfer());
                        }
                        musicAdapter.notifyItemChanged(i);
                        break;
                    }
                }
            } else if (flag == 3) {
                // Flag 3 acts only when the incoming transfer state is 3: the matching row's
                // transfer resets to 0 and its favor value is copied.
                if (musicFileInfo.isTransfer() == 3) {
                    for (int i = 0; i < musicList.size(); i++) {
                        if (musicList.get(i).getTitle().equals(musicFileInfo.getTitle())) {
                            MusicFileInformation musicInfo = musicList.get(i);
                            musicInfo.setTransfer(0);
                            musicInfo.setFavor(musicFileInfo.isFavor());
                            musicAdapter.notifyItemChanged(i);
                            break;
                        }

                    }
                }
            } else if (flag == 5) {
                // Flag 5 applies the same reset and favor copy without checking the incoming
                // transfer state; only the first row with a matching title changes.
                for (int i = 0; i < musicList.size(); i++) {
                    if (musicList.get(i).getTitle().equals(musicFileInfo.getTitle())) {
                        MusicFileInformation musicInfo = musicList.get(i);
                        musicInfo.setTransfer(0);
                        musicInfo.setFavor(musicFileInfo.isFavor());
                        musicAdapter.notifyItemChanged(i);
                        break;
                    }
                }
            }
        }
    }


    /**
     * Takes a pooled Message, carrying the view holder in obj, and delivers it to messageHandler
     * after 300 ms.
     */
    void sendDelayedMessage(int what, int arg, CommonViewHolder commonViewHolder) {
        Message message = Message.obtain();
        message.what = what;
        message.arg1 = arg;
        message.obj = commonViewHolder;
        messageHandler.sendMessageDelayed(message, 300);
    }


    /**
     * Builds a non-cancelable dialog, so it closes only through its buttons. The msg1 button
     * carries the row holder and CI flag into MusicItemClickListener, and the msg2 button gets
     * CancelDialogClickListener.
     */
    void showPlayDialog(final CommonViewHolder holder, String msg1, String msg2, final boolean CI) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.layout_dialog_style_one, null);
        TextView profitText = (TextView) view.findViewById(R.id.tv_profit);
        Button btnSure = (Button) view.findViewById(R.id.set_tousor);
        Button btnCancel = (Button) view.findViewById(R.id.set_line_net);
        btnSure.setText(msg2);
        btnCancel.setText(msg1);
        profitText.setText(getResources().getString(R.string.music_play_boole_ear));
        builder.setView(view);
        builder.setCancelable(false);
        final AlertDialog dialog = builder.create();
        dialog.show();
        btnCancel.setOnClickListener(new MusicItemClickListener(this, CI, holder, dialog));
        btnSure.setOnClickListener(new CancelDialogClickListener(this, dialog));

    }

    /**
     * Uses the same dialog layout as showPlayDialog but is not tied to a row: the msg1 button runs
     * PlaylistDialogClickListener, and the msg2 button gets CancelClickListener.
     */
    public void playAllDialog(String msg1, String msg2) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.layout_dialog_style_one, null);
        TextView profitText = (TextView) view.findViewById(R.id.tv_profit);
        Button btnSure = (Button) view.findViewById(R.id.set_tousor);
        Button btnCancel = (Button) view.findViewById(R.id.set_line_net);
        btnSure.setText(msg2);
        btnCancel.setText(msg1);
        profitText.setText(getResources().getString(R.string.music_play_boole_ear));
        builder.setView(view);
        builder.setCancelable(false);
        final AlertDialog dialog = builder.create();
        dialog.show();
        btnCancel.setOnClickListener(new PlaylistDialogClickListener(this, dialog));
        btnSure.setOnClickListener(new CancelClickListener(this, dialog));
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true marks the back press as handled, so the default finish does not run while
        // keyLocked is set.
        if (keyCode == KeyEvent.KEYCODE_BACK && keyLocked) {
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }


}
