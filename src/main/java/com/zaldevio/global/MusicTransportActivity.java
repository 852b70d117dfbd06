/*
 * Shows the songs queued for transport, lets the user select, delete or start them, and updates
 * rows as transport status arrives. onCreate injects the annotated views, binds a two-entry tab
 * bar and takes the list from the database on first start or from the saved bundle after
 * recreation; initMusicList then shows either an empty placeholder or the sorted list. The select
 * flags on the list items drive updateSelection, which swaps between a two-entry and a three-entry
 * tab bar and sets selectModel, and onClick reads selectModel to decide what each tab does.
 * handleFlag patches one matching row in place.
 */
package com.zaldevio.global;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.seldato.skin.manager.view.ThreeSaveStyleView;

import com.zaldevio.adapter.BaseRecyclerAdapter;
import com.zaldevio.bean.MusicFileInformation;
import com.zaldevio.database.AppDatabaseManager;
import com.zaldevio.utils.MusicSyncManager;
import com.zaldevio.utils.PhoneMusicManager;
import com.zaldevio.utils.PrefsUtils;
import com.zaldevio.utils.ToastUtils;
import com.zaldevio.view.QuickLookForView;

import java.util.ArrayList;
import java.util.Collections;

import org.xutils.common.util.DensityUtil;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Listens for clicks on its own header icons and also on the tab entries and popup rows it wires
 * in bindTabItems and setupView.
 */
public class MusicTransportActivity extends MusicActivity implements View.OnClickListener{

    @ViewInject(R.id.iv_main_menu)
    private ImageView mainMenuIcon;
    @ViewInject(R.id.tv_title)
    private TextView titleText;
    @ViewInject(R.id.qlf)
    private QuickLookForView quickLookView;

    @ViewInject(R.id.rv_music_house)
    private RecyclerView musicRecyclerView;
    @ViewInject(R.id.ll_music_list)
    private LinearLayout musicListLayout;

    @ViewInject(R.id.fl_transport_option)
    private FrameLayout transportOptionLayout;

    @ViewInject(R.id.tstv_music_progress)
    private ThreeSaveStyleView progressView;

    @ViewInject(R.id.ll_music_empty)
    private LinearLayout emptyLayout;

    /**
     * Built only when initMusicList finds a non-empty list.
     */
    BaseRecyclerAdapter<MusicFileInformation> adapter;

    /**
     * Holds the listed songs, whose select flag, transfer state and progress the rest of the class
     * reads and writes; handleFlag uses a song's index here as its row position when it refreshes
     * a single row.
     */
    ArrayList<MusicFileInformation> fileInfos;
    @ViewInject(R.id.iv_more_setting)
    private ImageView moreSettingIcon;

    /**
     * 显示一共多少歌曲
     */
    @ViewInject(R.id.tv_alread_select_music)
    private TextView musicInfo;
    /**
     * 全选框
     */
    @ViewInject(R.id.cb_music_whole_select)
    private CheckBox checkBox;

    /**
     * True while at least one item is selected; only updateSelection sets it, and onClick reads it
     * to choose between acting on the selection and acting on the whole list.
     */
    private boolean selectModel = false;

    /**
     * Created in onCreate before any list action; the delete, start and pause methods store each
     * changed item through it.
     */
    private AppDatabaseManager dManager=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_transport);
        initCommonViews();
        // Must follow setContentView, because the annotated fields are looked up in the inflated
        // layout; they stay null until this call, so the title and icon calls below depend on this
        // order.
        x.view().inject(this);
        titleText.setText(R.string.music_transporting);
        mainMenuIcon.setImageResource(R.drawable.btn_back);
        quickLookView.setVisibility(View.GONE);

        dManager = new AppDatabaseManager(this);
        // Initial two-entry bar (start all, pause all); the icon, label and two size arrays each
        // hold one value per entry, and updateSelection rebuilds the same bar when the selection
        // changes.
        bindTabItems(2, transportOptionLayout, new int[]{R.mipmap.music_start_transport, R.mipmap.music_pause_transport}, new String[]{getString(R.string.music_all_start), getString(R.string.music_all_pause)}, new int[]{DensityUtil.dip2px(10), DensityUtil.dip2px(9)}, new int[]{DensityUtil.dip2px(13), DensityUtil.dip2px(11)}, this);
        // After recreation the list saved in onSaveInstanceState is used instead of reloading;
        // initMusicList treats a null list as empty.
        if (savedInstanceState == null) {
            fileInfos = loadTransportMusicList();
        }else{
            fileInfos = savedInstanceState.getParcelableArrayList("fileInfos");
        }
        mainMenuIcon.setOnClickListener(this);
        moreSettingIcon.setOnClickListener(this);
        initMusicList();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelableArrayList("fileInfos", fileInfos);
    }

    private void initMusicList(){
        // Empty or null list: hiding the more-settings icon also keeps the popup and its clear
        // action out of reach. Children 1 to 3 of the placeholder are cast to TextView by
        // position, so the layout must keep text views there; only the first is shown.
        if (fileInfos == null || fileInfos.size() == 0) {
            moreSettingIcon.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            musicListLayout.setVisibility(View.GONE);
            TextView t1 = (TextView) emptyLayout.getChildAt(1);
            TextView t2 = (TextView) emptyLayout.getChildAt(2);
            TextView t3 = (TextView) emptyLayout.getChildAt(3);
            t2.setVisibility(View.GONE);
            t3.setVisibility(View.GONE);
            t1.setText(R.string.burnpager_empty);
            return;
        }

        setColoredCountText(musicInfo, getString(R.string.music_all), fileInfos.size());
        emptyLayout.setVisibility(View.GONE);
        musicListLayout.setVisibility(View.VISIBLE);

        // Sorted by the items' natural order before the adapter is built, so row positions match
        // list indices from the start.
        Collections.sort(fileInfos);

        // Puts the more-settings icon at the right edge, vertically centred, 15 by 25 dp with a 10
        // dp right margin.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DensityUtil.dip2px(15), DensityUtil.dip2px(25));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        layoutParams.rightMargin = DensityUtil.dip2px(10);
        moreSettingIcon.setLayoutParams(layoutParams);
        moreSettingIcon.setImageResource(R.mipmap.music_more_info);
        musicRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // 设置Item增加、移除动画
        musicRecyclerView.setItemAnimator(new DefaultItemAnimator());

        setupAdapter();
        checkBox.setOnCheckedChangeListener(new SelectAllListener(this));
    }

    private void setupAdapter() {
        adapter = new TransportMusicAdapter(this, this, fileInfos, R.layout.item_music_info);
        musicRecyclerView.setAdapter(adapter);
    }

    /**
     * 刷新选中的歌曲数量文本
     * 切换删除操作
     */
    final void updateSelection() {
        // Counts the selected items in one pass. With three of five selected, count is 3: the
        // label shows 3 and the three-entry bar (delete, start, pause) is bound. With none
        // selected, the label shows the total and the two-entry bar comes back.
        int count = 0;
        for (int i = 0; i < fileInfos.size(); i++) {
            MusicFileInformation file = fileInfos.get(i);
            if (file.isSelect()) {
                count++;
            }
        }

        if (count > 0) {
            setColoredCountText(musicInfo, getString(R.string.alread_select_music_number), count);
            bindTabItems(3, transportOptionLayout, new int[]{R.mipmap.music_delete_tab, R.mipmap.music_start_transport, R.mipmap.music_pause_transport}, new String[]{getString(R.string.music_delete), getString(R.string.music_start), getString(R.string.music_pause)}, new int[]{DensityUtil.dip2px(16), DensityUtil.dip2px(10), DensityUtil.dip2px(9)}, new int[]{DensityUtil.dip2px(15), DensityUtil.dip2px(13), DensityUtil.dip2px(11)}, this);
            selectModel = true;
        } else {
            setColoredCountText(musicInfo, getString(R.string.music_all), fileInfos.size());
            bindTabItems(2, transportOptionLayout, new int[]{R.mipmap.music_start_transport, R.mipmap.music_pause_transport}, new String[]{getString(R.string.music_all_start), getString(R.string.music_all_pause)}, new int[]{DensityUtil.dip2px(10), DensityUtil.dip2px(9)}, new int[]{DensityUtil.dip2px(13), DensityUtil.dip2px(11)}, this);
            selectModel = false;
        }
    }
    @Override
    public void onClick(View v) {
        // Tab entries are handled by their position. In select mode option1 deletes the selection
        // and option2 starts it. Otherwise option1 starts everything. Option3, and option2 outside
        // select mode, only show a toast and return.
        switch (v.getId()) {
            case R.id.iv_main_menu:
                finish();
                overridePendingTransition(R.anim.fragment_slide_left_in, R.anim.fragment_slide_right_out);
                break;
            case R.id.iv_more_setting:
                showPopupWindow(R.layout.layout_music_menu, v);
                break;
            case R.id.ll_musiclist_option1:

                if (selectModel) {
                    deleteSelected();
                } else {
                    startAll();
                }

                break;
            case R.id.ll_musiclist_option2:

                if (selectModel) {
                    startSelected();
                } else {
                    ToastUtils.showToast(this, "暂不支持该操作");
                    return;
                }

                break;
            case R.id.ll_musiclist_option3:
                ToastUtils.showToast(this, "暂不支持该操作");
                return;
            case R.id.rl_menu_warehouse_scan:
                // Empties the list before notifying the adapter, so it redraws with no rows, and
                // clears the transport table. updateSelection then resets the label and tab bar,
                // and initMusicList switches to the placeholder before the popup closes.
                fileInfos.clear();
                adapter.notifyDataSetChanged();
                PhoneMusicManager.getInstance().cleanTransportTable(this);
                updateSelection();
                initMusicList();
                popupWindow.dismiss();
                break;
            case R.id.fl_warehouse_short:
                // Flips the stored auto-transport preference and mirrors the new value on the icon
                // that setupView stored as this view's tag; an enabled icon means the preference
                // is on.
                boolean auto = PrefsUtils.getBoolean(this, "autoTransportByConnect");
                if (auto) {
                    PrefsUtils.setBoolean(this, "autoTransportByConnect", false);
                    ImageView iconOn = (ImageView) v.getTag();
                    iconOn.setEnabled(false);
                } else {
                    PrefsUtils.setBoolean(this, "autoTransportByConnect", true);
                    ImageView iconOff = (ImageView) v.getTag();
                    iconOff.setEnabled(true);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void setupView(View view) {
        super.setupView(view);
        // Reuses the shared music menu layout: the transport and sort rows are hidden, the scan
        // row becomes clear-all and the short-interval row becomes the auto-transport toggle.
        RelativeLayout transting = (RelativeLayout) view.findViewById(R.id.rl_menu_warehouse_trans);
        RelativeLayout todel = (RelativeLayout) view.findViewById(R.id.rl_menu_warehouse_scan);
        RelativeLayout short_interval = (RelativeLayout) view.findViewById(R.id.rl_menu_warehouse_short);
        RelativeLayout tosort = (RelativeLayout) view.findViewById(R.id.rl_menu_warehouse_sort);
        transting.setVisibility(View.GONE);
        tosort.setVisibility(View.GONE);
        TextView tv_scan = (TextView) view.findViewById(R.id.tv_scan);
        TextView shortButton = (TextView) view.findViewById(R.id.tv_short);
        tv_scan.setText(R.string.clean_all_item);
        shortButton.setText(R.string.auto_transport_by_connect);
        ImageView iv_short = (ImageView) view.findViewById(R.id.iv_music_warehouse_sort);
        FrameLayout layout_short = (FrameLayout) view.findViewById(R.id.fl_warehouse_short);
        // Stored as the frame's tag so onClick can reach the icon from the clicked view.
        layout_short.setTag(iv_short);
        boolean auto = PrefsUtils.getBoolean(this, "autoTransportByConnect");
        if (!auto) {
            iv_short.setEnabled(false);
        }
        // Ripple drawables need Lollipop or later; older devices keep the layout's backgrounds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            transting.setBackgroundResource(R.drawable.ripple_bg);
            todel.setBackgroundResource(R.drawable.ripple_bg);
            short_interval.setBackgroundResource(R.drawable.ripple_bg);
            tosort.setBackgroundResource(R.drawable.ripple_bg);
        }
        // Only these two rows get a click listener.
        todel.setOnClickListener(this);
        layout_short.setOnClickListener(this);
    }

    private Handler mainHandler = new TransportHandler(this);

    @Override
    protected void onPause() {
        super.onPause();
        // Only when finishing: a null token removes every pending callback and message, so none
        // are delivered to a finishing activity; an ordinary pause keeps the handler.
        if (isFinishing()) {
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }
    }

    // 将选中的歌曲删除
    private void deleteSelected() {
        // Removes items in place while walking forward. After each removal, size and i are both
        // decremented, so the item that slid into slot i is checked next. For example, [A
        // selected, B, C selected] removes A at 0, checks B at 0, removes C at 1 and ends as [B].
        int size = fileInfos.size();
        for (int i = 0; i < size; i++) {
            MusicFileInformation info = fileInfos.get(i);
            if (info.isSelect()) {
                dManager.deleteTransportInfo(info, true);
                fileInfos.remove(info);
                size--;
                i--;
            }
        }
        // One full refresh after the loop; updateSelection then finds nothing selected and
        // restores the two-entry bar.
        adapter.notifyDataSetChanged();
        updateSelection();
    }

    // 开始传输选中的歌曲
    private void startSelected() {
        // Sets each selected item to transfer state 1 and stores it, then asks the sync manager to
        // start transport with the application context rather than the activity.
        for (int m = 0; m < fileInfos.size(); m++) {
            MusicFileInformation info = fileInfos.get(m);
            if (info.isSelect()) {
                info.setTransfer(1);
                dManager.updataTransportInfo(info, true);
            }
        }
        MusicSyncManager.getInstance().transportMusic(getApplicationContext());
    }

    // 将选中的歌曲暂停传输
    private void pauseSelected() {
        // Same walk as startSelected, but sets state 4 and does not call the sync manager.
        for (int m = 0; m < fileInfos.size(); m++) {
            MusicFileInformation info = fileInfos.get(m);
            if (info.isSelect()) {
                info.setTransfer(4);
                dManager.updataTransportInfo(info, true);
            }
        }
    }

    // 开始传输所有的歌曲
    private void startAll() {
        // Ignores the select flag: every listed item is set to state 1 and stored before transport
        // starts.
        for (int m = 0; m < fileInfos.size(); m++) {
            MusicFileInformation info = fileInfos.get(m);
            info.setTransfer(1);
            dManager.updataTransportInfo(info, true);
        }
        MusicSyncManager.getInstance().transportMusic(getApplicationContext());
    }

    // 暂停传输所有的歌曲
    private void pauseAll() {
        // Sets every item to state 4 and stores it, with no sync manager call.
        for (int m = 0; m < fileInfos.size(); m++) {
            MusicFileInformation info = fileInfos.get(m);
            info.setTransfer(4);
            dManager.updataTransportInfo(info, true);
        }
    }

    @Override
    protected void handleFlag(int flag, MusicFileInformation info) {
        if (info == null) {
            return;
        }
        // Each branch finds the first item whose title equals the update's title, patches it,
        // refreshes only that row and returns; with no match nothing changes. For flag 2, a
        // progress of 40 copies the reported state and progress, while exactly 100 sets state 5
        // and leaves the stored progress as it was.
        if (flag == 2) {
            for (int i = 0; i < fileInfos.size(); i++) {
                if (fileInfos.get(i).getTitle().equals(info.getTitle())) {
                    if (info.getProcess() != 100) {
                        fileInfos.get(i).setTransfer(info.isTransfer());
                        fileInfos.get(i).setProcess(info.getProcess());
                    } else {
                        fileInfos.get(i).setTransfer(5);
                    }
                    adapter.notifyItemChanged(i);
                    return;
                }
            }
        } else if (flag == 3) {
            for (int i = 0; i < fileInfos.size(); i++) {
                if (fileInfos.get(i).getTitle().equals(info.getTitle())) {
                    // Flag 3 sets state 3 and leaves progress untouched.
                    fileInfos.get(i).setTransfer(3);
                    adapter.notifyItemChanged(i);
                    return;
                }
            }
        } else if (flag == 4) {
            for (int i = 0; i < fileInfos.size(); i++) {
                if (fileInfos.get(i).getTitle().equals(info.getTitle())) {
                    MusicFileInformation f = fileInfos.get(i);
                    // Flag 4 resets the item to state 0 and marks it as existing.
                    f.setTransfer(0);
                    f.setExist(true);
                    adapter.notifyItemChanged(i);
                    return;
                }
            }
        }
    }

}
