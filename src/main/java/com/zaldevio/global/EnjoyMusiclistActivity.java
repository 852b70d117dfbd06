/*
 * Shows the user's favourite ("enjoy") songs for the connected device in a RecyclerView, and lets
 * the user play them all or manage them. onCreate loads the list from MusicInfoCache, or from the
 * saved bundle, and sets up the adapter, drag helper and listeners. It returns early when the list
 * is empty, so those listeners are then never registered. Manage mode enables dragging and
 * multi-select, and the bottom tabs delete or unfavourite the selected songs. Timed work goes
 * through messageHandler as 300 ms delayed messages, and a pending sync runs on a shared executor
 * when manage mode is closed.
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
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.SpannableString;
import android.text.Spanned;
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
import com.zaldevio.adapter.ItemTouchCallback;
import com.zaldevio.adapter.OnStartDragListener;
import com.zaldevio.bean.MusicFileInformation;
import com.zaldevio.callback.PlayerCallback;
import com.zaldevio.database.AppDatabaseManager;
import com.zaldevio.sdk.manager.FiilManager;
import com.zaldevio.utils.AppStateAccessor;
import com.zaldevio.utils.MusicInfoCache;
import com.zaldevio.utils.PhoneMusicManager;
import com.zaldevio.utils.ToastUtils;
import com.zaldevio.view.MusicFrameLayout;
import com.zaldevio.view.QuickLookForView;

import java.util.ArrayList;

import org.xutils.common.util.DensityUtil;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class EnjoyMusiclistActivity extends MusicActivity
        implements View.OnClickListener, OnStartDragListener {
    /**
     * Compared with the device's reported playlist id, so playIndex is only taken from the device
     * when the favourites playlist is the one playing.
     */
    public static final int PLAYLIST_LOCAL = 0x01;
    public static final int PLAYLIST_ENJOY = 0x02;
    @ViewInject(R.id.rl_musiclist)
    private RelativeLayout musicListRoot;//主布局
    @ViewInject(R.id.iv_main_menu)
    private ImageView mainMenuButton;
    @ViewInject(R.id.list_manager)
    private ImageView listManagerButton;
    @ViewInject(R.id.tv_list_cancel)
    private TextView cancelText;
    @ViewInject(R.id.cb_music_whole_select)
    private CheckBox wholeSelectCheckBox;
    @ViewInject(R.id.fl_transport_option)
    private FrameLayout transportOptionLayout;//底部操作
    @ViewInject(R.id.fl_transport_number)
    private FrameLayout transportNumberLayout;//显示传歌个数
    @ViewInject(R.id.tv_title)
    private TextView titleText;
    @ViewInject(R.id.rv_music_house)
    private RecyclerView musicRecyclerView;
    @ViewInject(R.id.ll_music_empty)
    LinearLayout emptyLayout;
    @ViewInject(R.id.tstv_music_progress)
    private ThreeSaveStyleView progressView;
    @ViewInject(R.id.tv_scan_try)
    private TextView scanTryText;
    @ViewInject(R.id.btn_scan_whole)
    private Button scanWholeButton;
    @ViewInject(R.id.iv_more_setting)
    ImageView moreSettingButton;
    @ViewInject(R.id.ll_music_list)
    LinearLayout musicListLayout;
    @ViewInject(R.id.music_list_play_all)
    private ImageView playAllButton;
    @ViewInject(R.id.tv_alread_select_music)
    TextView selectedCountText;//选中歌曲提示
    @ViewInject(R.id.fl_update_bg)
    FrameLayout updateBackground;
    @ViewInject(R.id.tv_music_pro)
    TextView progressText;
    @ViewInject(R.id.pb_update_progress)
    ProgressBar updateProgressBar;
    @ViewInject(R.id.qlf)
    private QuickLookForView quickLookView;
    @ViewInject(R.id.enjoy_slide)
    MusicFrameLayout enjoySlide;
    /**
     * When true, onKeyDown swallows the back key so the screen cannot be left; nothing in this
     * class sets it.
     */
    boolean keyBlocked;
    /**
     * Backing list shared by the adapter, the select-all listener and the delete calls; it is
     * replaced wholesale by auto-clean and restored under the "fileInfos" key.
     */
    ArrayList<MusicFileInformation> musicInfos;
    MusicFileInformation currentMusicInfo;
    BaseRecyclerAdapter<MusicFileInformation> musicAdapter;
    private ItemTouchHelper itemTouchHelper;
    private PlayerCallback heatSetListener;
    private ItemTouchCallback touchCallback;
    /**
     * Receives both delayed play messages (what 1 to 4) and the immediate message 5 sent after a
     * sync starts; it is set to null in onPause when finishing, so later sends would fail.
     */
    Handler messageHandler = new MusicListHandler(this);
    // 退出管理时是否需要同步
    boolean pendingSync = false;
    // 是否处于管理状态
    boolean managing = false;
    // 音乐是否发生过变动
    boolean edited = false;
    // 正在播放的位置
    int playIndex = -1;
    int selectedIndex = 0;
    private AppDatabaseManager operationHelper = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enjoy_musiclist);
        initCommonViews();
        x.view().inject(this);
        scanTryText.setVisibility(View.INVISIBLE);
        scanWholeButton.setVisibility(View.INVISIBLE);
        titleText.setText(R.string.best_enjoy);
        mainMenuButton.setImageResource(R.drawable.btn_back);
        quickLookView.setVisibility(View.GONE);
        progressView.setVisibility(View.GONE);
        // 底部操作
        int[] darwableIds = new int[]{R.mipmap.music_delete_tab, R.mipmap.enjoy_remove};
        String[] texts = new String[]{getString(R.string.music_delete),
                getString(R.string.remove_enjoy)};
        int[] paddings1 = new int[]{DensityUtil.dip2px(16), DensityUtil.dip2px(15)};
        int[] paddings2 = new int[]{DensityUtil.dip2px(15), DensityUtil.dip2px(15)};
        // Two tabs are bound in order: delete, then remove from favourites; these presumably
        // surface as the ll_musiclist_option1 and ll_musiclist_option2 ids handled in onClick.
        bindTabItems(2, transportOptionLayout, darwableIds, texts, paddings1, paddings2, this);
        // 记录正在播放的
        if (FiilManager.getInstance().getDeviceInfo().getPlaylist() == PLAYLIST_ENJOY) {
            playIndex = FiilManager.getInstance().getDeviceInfo().getPlayIndex();
        }
        mainMenuButton.setOnClickListener(this);
        moreSettingButton.setOnClickListener(this);
        listManagerButton.setOnClickListener(this);
        cancelText.setOnClickListener(this);
        playAllButton.setOnClickListener(this);
        // An empty list returns here, skipping the select-all, playlist and headset-player
        // registrations below; onPause and onDestroy then find heatSetListener still null.
        if (initMusicList(savedInstanceState)) {
            return;
        }
        wholeSelectCheckBox.setOnCheckedChangeListener(new MusicSelectAllListener(this));
        registerPlaylistListener();
        heatSetListener = new MusicPlayerCallback(this);
        PhoneMusicManager.getInstance().registHeatSetPlayMusicListener(heatSetListener);
    }

    @Override
    public void deleteMusicProgress(int progress, int max) {
        super.deleteMusicProgress(progress, max);
        runOnUiThread(new MusicDeleteProgressRunnable(this, max, progress));
    }

    private void loadMusicInBackground(final Bundle savedInstanceState) {
        new MusicLoadTask(this, savedInstanceState).execute();
    }

    /**
     * Returns true when there is nothing to show, after switching to the empty layout. A null or
     * zero-size list takes the same path, so callers need not tell the two apart. Otherwise it
     * shows the total count and builds the list UI through init2.
     */
    private boolean initMusicList(final Bundle savedInstanceState) {
        // 读取收藏歌曲
        if (savedInstanceState == null) {
            musicInfos = MusicInfoCache.getInstanse()
                    .getEnjoyMusicInfo(this, FiilManager.getInstance().getDeviceInfo().getUserid());
        } else {
            // Reads the same key that onSaveInstanceState writes, so a recreated activity keeps
            // edits made since the cache read instead of reloading.
            musicInfos = savedInstanceState.getParcelableArrayList("fileInfos");
        }
        if (musicInfos == null || musicInfos.size() == 0) {
            musicListLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            moreSettingButton.setVisibility(View.GONE);
            return true;
        }
        emptyLayout.setVisibility(View.GONE);
        setColoredCountText(selectedCountText, getString(R.string.play_enjoy), musicInfos == null ? 0 : musicInfos.size());
        init2();
        return false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelableArrayList("fileInfos", musicInfos);
    }

    /**
     * Repeats the empty check because it can be reached after the list shrinks, not only from
     * initMusicList. A null RecyclerView means onPause already released the views while finishing,
     * so it stops there.
     */
    final void init2() {
        if (musicInfos == null || musicInfos.size() == 0) {
            moreSettingButton.setVisibility(View.GONE);
            musicListLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            moreSettingButton.setVisibility(View.GONE);
        } else {
            if (musicRecyclerView == null) {
                return;
            }
            // Resizes the more-settings icon to 15x25 dp and pins it to the right edge, vertically
            // centred, with a 10 dp margin.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(DensityUtil.dip2px(15),
                    DensityUtil.dip2px(25));
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            lp.addRule(RelativeLayout.CENTER_VERTICAL, -1);
            lp.rightMargin = DensityUtil.dip2px(10);
            moreSettingButton.setLayoutParams(lp);
            moreSettingButton.setImageResource(R.mipmap.music_more_info);
            transportOptionLayout.setVisibility(View.GONE);
            musicRecyclerView.setLayoutManager(new LinearLayoutManager(this,
                    LinearLayoutManager.VERTICAL, false));
            musicRecyclerView.setItemAnimator(new DefaultItemAnimator());
            setupAdapter();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Detaching the previous helper first stops two ItemTouchHelpers from handling the same
     * RecyclerView after auto-clean rebuilds the adapter. The new callback starts with drag
     * allowed only if manage mode is already on.
     */
    private void setupAdapter() {
        if (itemTouchHelper != null) {
            itemTouchHelper.attachToRecyclerView(null);
        }
        musicAdapter = new MusicListAdapter(this, this, musicInfos, R.layout.item_music_info);
        musicRecyclerView.setAdapter(musicAdapter);
        // Dragging follows the current manage mode.
        touchCallback = new ItemTouchCallback(musicAdapter);
        touchCallback.setDragg(managing);
        itemTouchHelper = new ItemTouchHelper(touchCallback);
        itemTouchHelper.attachToRecyclerView(musicRecyclerView);
    }

    /**
     * Walks the whole list on every call, so the result always matches the current selection
     * flags. For example, 3 of 10 songs selected shows the bottom tabs and a count of 3. With 0
     * selected it hides them and shows the total of 10.
     */
    final void updateSelectedCount() {
        // 统计选中数量
        int count = 0;
        for (int i = 0; i < musicInfos.size(); i++) {
            if (musicInfos.get(i).isSelect()) {
                count++;
            }
        }
        if (count > 0) {
            transportOptionLayout.setVisibility(View.VISIBLE);
            setColoredCountText(selectedCountText, getString(R.string.alread_select_music_number), count);
        } else {
            transportOptionLayout.setVisibility(View.GONE);
            setColoredCountText(selectedCountText, getString(R.string.music_all), musicInfos.size());
        }
    }

    private void registerPlaylistListener() {
        PhoneMusicManager.getInstance().setPlaylistListener(new PlaylistListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_main_menu:
                finish();
                overridePendingTransition(R.anim.fragment_slide_left_in, R.anim.fragment_slide_right_out);
                break;
            case R.id.iv_more_setting:
                showPopupWindow(R.layout.layout_music_menu, v);
                break;
            case R.id.list_manager:
                // Entering manage mode turns on drag and the select-all box, and hides play-all;
                // touchCallback only exists if setupAdapter ran, which needs a non-empty list.
                managing = true;
                touchCallback.setDragg(managing);
                setColoredCountText(selectedCountText, getString(R.string.music_all), musicInfos == null ? 0 : musicInfos.size());
                cancelText.setVisibility(View.VISIBLE);
                cancelText.setText(getString(R.string.close_manage));
                playAllButton.setVisibility(View.GONE);
                wholeSelectCheckBox.setVisibility(View.VISIBLE);
                listManagerButton.setVisibility(View.GONE);
                if (musicAdapter != null) {
                    musicAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.tv_list_cancel:
                // 关闭管理,回退到不管理状态,同时选中状态去除
                managing = false;
                touchCallback.setDragg(managing);
                transportOptionLayout.setVisibility(View.GONE);
                setColoredCountText(selectedCountText, getString(R.string.play_enjoy), musicInfos == null ? 0 : musicInfos.size());
                // Unchecking select-all goes through MusicSelectAllListener, which also clears the
                // per-song selection flags.
                wholeSelectCheckBox.setChecked(false);
                playAllButton.setVisibility(View.VISIBLE);
                cancelText.setVisibility(View.GONE);
                listManagerButton.setVisibility(View.VISIBLE);
                wholeSelectCheckBox.setVisibility(View.GONE);
                if (edited) {
                    edited = false;
                    saveLog("21072", FiilManager.getInstance().getDeviceInfo().getEarType() + "");
                }
                if (pendingSync) {
                    pendingSync = false;
                    startBackgroundTask();
                }
                if (musicAdapter != null) {
                    musicAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.ll_musiclist_option1:
                if (musicInfos == null) {
                    return;
                }
                // Deletion is delegated with the shared list, adapter and handler, so the manager
                // can update all three and post results back.
                PhoneMusicManager.getInstance().deleteEnjoyDate(this, musicInfos, musicAdapter, messageHandler);
                break;
            case R.id.ll_musiclist_option2:
                if (musicInfos == null) {
                    return;
                }
                confirmDeleteSelected(musicInfos, operationHelper, messageHandler, musicAdapter);
                break;
            case R.id.music_list_play_all:
                // 清除待处理的消息后播放全部
                removePendingMessages();
                sendDelayedMessage(3, 0, null);
                saveLog("21074", FiilManager.getInstance().getDeviceInfo().getEarType() + "");
                break;
            case R.id.rl_menu_warehouse_trans:
                startActivity(new Intent(this, MusicTransportActivity.class));
                overridePendingTransition(R.anim.fragment_slide_right_in, R.anim.fragment_slide_left_out);
                break;
            case R.id.rl_menu_warehouse_sort:
                // 自动清理
                if (musicInfos == null) {
                    return;
                }
                // Auto-clean swaps in a new filtered list, and the adapter is rebuilt because the
                // old one still holds the previous list.
                musicInfos = removeUntagged(musicInfos, false);
                setupAdapter();
                break;
            default:
                break;
        }
    }

    @Override
    protected void setupView(View view) {
        super.setupView(view);
        RelativeLayout transLayout = (RelativeLayout) view
                .findViewById(R.id.rl_menu_warehouse_trans);
        RelativeLayout scanLayout = (RelativeLayout) view
                .findViewById(R.id.rl_menu_warehouse_scan);
        RelativeLayout shortLayout = (RelativeLayout) view
                .findViewById(R.id.rl_menu_warehouse_short);
        RelativeLayout sortLayout = (RelativeLayout) view
                .findViewById(R.id.rl_menu_warehouse_sort);
        scanLayout.setVisibility(View.GONE);
        shortLayout.setVisibility(View.GONE);
        transLayout.setVisibility(View.GONE);
        TextView transNumber = (TextView) view
                .findViewById(R.id.tv_warehouse_transport_number);
        ((TextView) view.findViewById(R.id.tv_warehouse_sort))
                .setText(R.string.auto_clean);
        int number = getTransportCount();
        String numberStr = String.format(getResources().getString(
                R.string.music_transproting_number), number);
        // Colours the text from the opening parenthesis to the end in light grey. For example,
        // with a template like "Transfer (5)" only "(5)" is greyed.
        int start = numberStr.indexOf("(");
        SpannableString sp = new SpannableString(numberStr);
        sp.setSpan(new ForegroundColorSpan(Color.parseColor("#d4d4d4")), start, numberStr
                .length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        transNumber.setText(sp);
        // Ripple backgrounds are only applied on API 21 and above, the first level with ripple
        // drawables.
        if (Build.VERSION.SDK_INT >= 21) {
            transLayout.setBackgroundResource(R.drawable.ripple_bg);
            scanLayout.setBackgroundResource(R.drawable.ripple_bg);
            shortLayout.setBackgroundResource(R.drawable.ripple_bg);
            sortLayout.setBackgroundResource(R.drawable.ripple_bg);
        }
        transLayout.setOnClickListener(this);
        sortLayout.setOnClickListener(this);
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder holder) {
        // Called by list items when a drag handle is pressed in manage mode, handing the row to
        // the helper built in setupAdapter.
        itemTouchHelper.startDrag(holder);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // References are only dropped when the activity is really finishing, not on an ordinary
        // pause, so a resumed screen still has its views and handler.
        if (isFinishing()) {
            musicAdapter = null;
            messageHandler = null;
            musicRecyclerView = null;
            wholeSelectCheckBox = null;
            PhoneMusicManager.getInstance().unregistHeatSetPlayMusicListener(heatSetListener);
            heatSetListener = null;
            System.gc();
        }
    }

    @Override
    protected void onDestroy() {
        // The null check stops a second unregister when onPause already released the listener
        // while finishing.
        if (heatSetListener != null) {
            PhoneMusicManager.getInstance().unregistHeatSetPlayMusicListener(heatSetListener);
            heatSetListener = null;
        }
        super.onDestroy();
    }

    @Override
    protected void handleFlag(int flag, MusicFileInformation file) {
        if (flag == 7) {
            finish();
        }
        if (flag == 3) {
            if (file.isFavor() == 2) {
                musicInfos.add(file);
                musicAdapter.notifyDataSetChanged();
            }
        } else if (flag == 5) {
            musicInfos.add(file);
            musicAdapter.notifyDataSetChanged();
        } else if (flag == 6) {
            ToastUtils.getInstanse(this).showToast(getString(R.string.delete_error));
            updateBackground.setVisibility(View.GONE);
        }

    }

    /**
     * The message comes from the shared pool, and the 300 ms delay lets removePendingMessages
     * cancel it before it runs; holder rides along in obj for the handler.
     */
    void sendDelayedMessage(int what, int arg1, CommonViewHolder holder) {
        Message msg = Message.obtain();
        msg.what = what;
        msg.arg1 = arg1;
        msg.obj = holder;
        messageHandler.sendMessageDelayed(msg, 300);
    }

    final void removePendingMessages() {
        // Only what 1 to 4 are cancelled; message 5, sent by startBackgroundTask, is left alone.
        messageHandler.removeMessages(1);
        messageHandler.removeMessages(2);
        messageHandler.removeMessages(3);
        messageHandler.removeMessages(4);
    }

    /**
     * Builds a non-cancelable two-button dialog, so it can only be closed by a button. The buttons
     * are crossed over: set2 shows option1 and runs the play choice with the holder, while set1
     * shows option2 and just dismisses.
     */
    void showConfirmDialog(final CommonViewHolder finalHolder,
                                   String option1, String option2, final boolean options) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View aView = getLayoutInflater().inflate(
                R.layout.layout_dialog_style_one, null);
        TextView profitText = (TextView) aView.findViewById(
                R.id.tv_profit);
        final Button set1 = (Button) aView.findViewById(R.id.set_tousor);

        final Button set2 = (Button) aView.findViewById(R.id.set_line_net);

        set1.setText(option2);
        set2.setText(option1);
        profitText.setText(getResources().getString(
                R.string.music_play_boole_ear));
        builder.setView(aView);
        builder.setCancelable(false);

        final AlertDialog alertDialog = builder.create();
        alertDialog.show();

        set2.setOnClickListener(new PlayChoiceClickListener(this, options, finalHolder, alertDialog));

        set1.setOnClickListener(new DismissClickListener(this, alertDialog));
    }

    /**
     * Same dialog layout and button crossing as showConfirmDialog, but the confirm button confirms
     * playing the whole playlist instead of a single row.
     */
    public void playAllDialog(String option1, String option2) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View aView = getLayoutInflater().inflate(
                R.layout.layout_dialog_style_one, null);
        TextView profitText = (TextView) aView.findViewById(
                R.id.tv_profit);
        final Button set1 = (Button) aView.findViewById(R.id.set_tousor);

        final Button set2 = (Button) aView.findViewById(R.id.set_line_net);

        set1.setText(option2);
        set2.setText(option1);
        profitText.setText(getResources().getString(
                R.string.music_play_boole_ear));
        builder.setView(aView);
        builder.setCancelable(false);

        final AlertDialog alertDialog = builder.create();
        alertDialog.show();

        set2.setOnClickListener(new MusicPlaylistConfirmClickListener(this, alertDialog));
        set1.setOnClickListener(new MusicDialogDismissListener(this, alertDialog));
    }

    private void startBackgroundTask() {
        // The sync runs off the main thread, while message 5 is sent at once without waiting for
        // the runnable to finish.
        AppStateAccessor.getInstance().getExecutorServe(this).execute(new MusicSyncRunnable(this));
        messageHandler.sendEmptyMessage(5);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any other key, or back while not blocked, goes to the normal Activity handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && keyBlocked) {
            // 屏蔽返回键
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
