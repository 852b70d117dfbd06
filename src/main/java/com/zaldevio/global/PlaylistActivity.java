/*
 * Shows a playlist screen with an all-music entry, an enjoy-list entry and an add-music entry, and
 * opens the matching activity only when the device from FiilManager is Gaia-connected and its ear
 * type equals the "type" intent extra. Two BeatnoteView indicators mark which list the device is
 * playing. They are refreshed in onResume through uploadActionLogs and again on the main thread
 * when an EventBus CommandInfo with command 26 arrives. onCreate registers with EventBus and
 * injects the views before setting any listener. onDestroy unregisters, clears uiHandler and
 * releases both indicators.
 */
package com.zaldevio.global;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.seldato.skin.manager.view.BeatnoteView;

import com.zaldevio.bean.BoundSingle;
import com.zaldevio.bean.BoundSingleManager;
import com.zaldevio.bean.CommandInfo;
import com.zaldevio.sdk.config.DeviceInfo;
import com.zaldevio.sdk.manager.FiilManager;
import com.zaldevio.utils.LogUtils;
import com.zaldevio.utils.PhoneMusicManager;
import com.zaldevio.utils.PrefsUtils;
import com.zaldevio.utils.ToastUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class PlaylistActivity extends FillBaseActivity implements View.OnClickListener {
    /**
     * Indicator for the enjoy list; it is shown only when the device's playlist value is neither 0
     * nor 1.
     */
    @ViewInject(R.id.bn_musiclist_enjoy)
    BeatnoteView enjoyBeatnote;
    /**
     * Indicator for the all-music list; it is shown when the device's playlist value is 0 or 1.
     */
    @ViewInject(R.id.bn_musiclist_all)
    BeatnoteView allBeatnote;

    /**
     * Local selection codes: a device playlist value of 0 or 1 maps to LIST_ALL, and any other
     * value, such as 2, maps to LIST_ENJOY.
     */
    public static final int LIST_ALL =1;
    public static final int LIST_ENJOY =2;

    @ViewInject(R.id.v_enjoy_list)
    private View enjoyListView;

    @ViewInject(R.id.v_all_list)
    private View allListView;

    @ViewInject(R.id.iv_main_menu)
    private ImageView backButton;

    //标题
    @ViewInject(R.id.tv_title)
    private TextView titleView;
    @ViewInject(R.id.iv_more_setting)
    private ImageView moreSettingIcon;
    @ViewInject(R.id.ll_add_music)
    private LinearLayout addMusicLayout;
    @ViewInject(R.id.rl_playlist_all_music)
    private RelativeLayout allMusicLayout;
    @ViewInject(R.id.rl_playlist_enjoy_music)
    private RelativeLayout enjoyMusicLayout;
    boolean isDirty = false;
    /**
     * Ear type taken from the "type" extra, default 0; it must equal the connected device's ear
     * type before any list opens, and it is forwarded as "earType" to MusicWarehouseActivity.
     */
    private int listType;
    /**
     * Its pending callbacks and messages are all dropped in onDestroy.
     */
    Handler uiHandler = new PlaylistHandler(this);
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_playlist);
        adjustTitlePadding();

        // Fills every @ViewInject field from the layout set above, so it must follow
        // setContentView and come before any use of those fields.
        x.view().inject(this);

        moreSettingIcon.setVisibility(View.GONE);
        titleView.setText(R.string.heatset_playlist);
        backButton.setImageResource(R.drawable.btn_back);
        backButton.setOnClickListener(this);
        addMusicLayout.setOnClickListener(this);
        allMusicLayout.setOnClickListener(this);
        enjoyMusicLayout.setOnClickListener(this);
        enjoyListView.setOnClickListener(this);
        allListView.setOnClickListener(this);

        listType = getIntent().getIntExtra("type", 0);
    }

    /**
     * Recomputes indicator visibility from DeviceInfo. For example, ear type 5 with playlist 2
     * selects LIST_ENJOY and shows only the enjoy indicator. Any ear type other than 5 hides both
     * indicators and registers no listener.
     */
    private void uploadActionLogs() {

        if(FiilManager.getInstance().getDeviceInfo().getEarType()!=5){
            allBeatnote.setVisibility(View.GONE);
            enjoyBeatnote.setVisibility(View.GONE);
        }else {
            int type =FiilManager.getInstance().getDeviceInfo().getPlaylist();
            int select =type== 0||type==1 ?LIST_ALL:LIST_ENJOY;
            if (select == LIST_ALL) {
                allBeatnote.setSelect(true);
                enjoyBeatnote.setSelect(false);
                enjoyBeatnote.setVisibility(View.GONE);
                allBeatnote.setVisibility(View.VISIBLE);
            } else if (select == LIST_ENJOY) {
                enjoyBeatnote.setSelect(true);
                allBeatnote.setSelect(false);
                enjoyBeatnote.setVisibility(View.VISIBLE);
                allBeatnote.setVisibility(View.GONE);
            }
            // Applied after the selection: with no Gaia link or with ear mode 1, both indicators
            // are hidden whatever was selected.
            if (!FiilManager.getInstance().getDeviceInfo().isGaiaConnect() || FiilManager.getInstance().getDeviceInfo().getEarMode()==1) {
                allBeatnote.setVisibility(View.GONE);
                enjoyBeatnote.setVisibility(View.GONE);
            }
            // Runs on every resume with ear type 5, so a new PlaylistSwitchListener is set each
            // time.
            PhoneMusicManager.getInstance().setPlaylistListener(new PlaylistSwitchListener(this));
        }


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Ripple backgrounds are applied only on API 21 and above; older versions keep the
        // layout's backgrounds.
        if (Build.VERSION.SDK_INT >= 21) {
            allMusicLayout.setBackgroundResource(R.drawable.ripple_bg);
            enjoyMusicLayout.setBackgroundResource(R.drawable.ripple_bg);
            addMusicLayout.setBackgroundResource(R.drawable.ripple_bg);
        }
        uploadActionLogs();
    }

    @Override
    public void onClick(View view) {

        // Device state is read once per click and shared by every case below.
        DeviceInfo info = FiilManager.getInstance().getDeviceInfo();
        switch (view.getId()) {
            case R.id.iv_main_menu:
                finish();
                overridePendingTransition(R.anim.fragment_slide_left_in, R.anim.fragment_slide_right_out);
                break;
            case R.id.ll_add_music:
                 Intent intent = new Intent(PlaylistActivity.this, MusicWarehouseActivity.class);
                 intent.putExtra("earType",listType);
                 startActivity(intent);
                 overridePendingTransition(R.anim.fragment_slide_right_in, R.anim.fragment_slide_left_out);
                break;
            case R.id.rl_playlist_all_music:
                // Starts AllMusicListActivity directly, without the bind_heatset_info check that
                // openPlaylist applies.
                if(info.isGaiaConnect()&&info.getEarType() == listType) {
                    Intent intent1 = new Intent(PlaylistActivity.this, AllMusicListActivity.class);
                    startActivity(intent1);
                    overridePendingTransition(R.anim.fragment_slide_right_in, R.anim.fragment_slide_left_out);
                }else{
                    // A snackbar is shown only for list types 5 and 7; a mismatch with any other
                    // list type does nothing.
                    if(listType == 5){
                        ToastUtils.getInstanse(this).showSnack(view, getString(R.string.please_conn_diva_pro));
                    }else if(listType == 7){
                        ToastUtils.getInstanse(this).showSnack(view, getString(R.string.please_conn_carat_pro));
                    }
                }
                break;
            case R.id.rl_playlist_enjoy_music:
                if(info.isGaiaConnect()&&info.getEarType() == listType ){
                    // A stored id of 0 is treated as a guest. Both rejections log event 21059 with
                    // the ear type appended, for example "游客,5" for a guest on ear type 5.
                    int userid = PrefsUtils.getInt(PlaylistActivity.this,"userIDforEAR");
                    if (userid!=0&&userid!=info.getUserid()){
                        saveLog("21059", "保留"+","+info.getEarType());
                        ToastUtils.getInstanse(this).showSnack(view, getString(R.string.add_enjoy_by_look));
                        return;
                    }
                    if (userid==0){
                        saveLog("21059", "游客"+","+info.getEarType());
                        ToastUtils.getInstanse(this).showSnack(view, getString(R.string.add_enjoy_by_look));
                        return;
                    }
                    openPlaylist(view, true);
                }else{
                    if(listType == 5){
                        ToastUtils.getInstanse(this).showSnack(view, getString(R.string.please_conn_diva_pro));
                    }else if(listType == 7){
                        ToastUtils.getInstanse(this).showSnack(view, getString(R.string.please_conn_carat_pro));
                    }
                }
                break;


            // Applies the same user checks as the enjoy-music row above.
            case R.id.v_enjoy_list:
                if (info.isGaiaConnect() &&info.getEarType() == listType) {
                    int userid = PrefsUtils.getInt(PlaylistActivity.this,"userIDforEAR");
                    if (userid!=0&&userid!=info.getUserid()){
                        saveLog("21059", "保留"+","+info.getEarType());
                        ToastUtils.getInstanse(this).showSnack(view, getString(R.string.add_enjoy_by_look));
                        return;
                    }
                    if (userid==0){
                        saveLog("21059", "游客"+","+info.getEarType());
                        ToastUtils.getInstanse(this).showSnack(view, getString(R.string.add_enjoy_by_look));
                        return;
                    }
                    openPlaylist(view, true);
                } else {
                    if(listType == 5){
                        ToastUtils.getInstanse(this).showSnack(view, getString(R.string.please_conn_diva_pro));
                    }else if(listType == 7){
                        ToastUtils.getInstanse(this).showSnack(view, getString(R.string.please_conn_carat_pro));
                    }}
                break;

            // The all list skips the user-id checks and needs only a matching connected device.
            case R.id.v_all_list:
                if (info.isGaiaConnect()&&info.getEarType() == listType ) {
                    openPlaylist(view, false);
                } else {
                    if(listType == 5){
                        ToastUtils.getInstanse(this).showSnack(view, getString(R.string.please_conn_diva_pro));
                    }else if(listType == 7){
                        ToastUtils.getInstanse(this).showSnack(view, getString(R.string.please_conn_carat_pro));
                    }
                }
                break;
        }
    }

    /**
     * Navigates only when the "bind_heatset_info" preference is non-null; otherwise the tap does
     * nothing. isEnjoy chooses EnjoyMusiclistActivity over AllMusicListActivity.
     */
    private void openPlaylist(View view, boolean isEnjoy){
        String bindHeatset = PrefsUtils.getString(this, "bind_heatset_info");
        if (null!=bindHeatset){
            ArrayList<BoundSingle> boundSingles = BoundSingleManager.getInstance(PlaylistActivity.this).getBoundList(bindHeatset);
            if (boundSingles!=null){
                for (int i = 0; i < boundSingles.size(); i++) {
                    boundSingles.get(i).getType();
                }

            }
            if (isEnjoy){
                Intent intent2 = new Intent(PlaylistActivity.this, EnjoyMusiclistActivity.class);
                startActivity(intent2);
            }else{
                Intent intent = new Intent(PlaylistActivity.this, AllMusicListActivity.class);
                startActivity(intent);
            }

            overridePendingTransition(R.anim.fragment_slide_right_in, R.anim.fragment_slide_left_out);
        }
    }


    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Handles back on key-up with the same reverse slide as the back button, and returns true
        // so the default handling does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.fragment_slide_left_in, R.anim.fragment_slide_right_out);
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // A null token removes every queued callback and message, so none runs against the
        // destroyed activity.
        uiHandler.removeCallbacksAndMessages(null);
        allBeatnote.viewDestory();

        enjoyBeatnote.viewDestory();
    }

    /**
     * Returns true as soon as any bound entry has type 5 or 7. A null or empty preference string
     * is logged and gives false.
     */
    private boolean isProDeviceBound(){
        String bindHeatset = PrefsUtils.getString(this, "bind_heatset_info");
        if (null!=bindHeatset && !"".equals(bindHeatset)) {
            ArrayList<BoundSingle> boundSingles = BoundSingleManager.getInstance(this).getBoundList(bindHeatset);
            for (int i = 0; i < boundSingles.size(); i++) {
                if (boundSingles.get(i).getType()==5||boundSingles.get(i).getType()==7) {
                    return true;
                }
            }
            return false;
        }else{
            LogUtils.e("data为空");
            return false;
        }
    }


    /**
     * ThreadMode.MAIN delivers on the UI thread so the indicators can be changed here. Only
     * command 26 is handled. Ear mode 1 hides both indicators, and ear modes other than 1 and 2
     * leave them unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CommandInfo sdkCallbackMsg) {
        switch(sdkCallbackMsg.getCommand()){
            case 26:
                if(FiilManager.getInstance().getDeviceInfo().getEarMode()==1){
                    allBeatnote.setVisibility(View.GONE);
                    enjoyBeatnote.setVisibility(View.GONE);
                }else if(FiilManager.getInstance().getDeviceInfo().getEarMode()==2){
                    // In this path the selection comes from the "playlist" preference rather than
                    // from DeviceInfo, as uploadActionLogs uses.
                    int type =PrefsUtils.getInt(this, "playlist");
                    int select =type== 0||type==1 ?LIST_ALL:LIST_ENJOY;
                    if (select == LIST_ALL) {
                        allBeatnote.setSelect(true);
                        enjoyBeatnote.setSelect(false);
                        enjoyBeatnote.setVisibility(View.GONE);
                        allBeatnote.setVisibility(View.VISIBLE);
                    } else if (select == LIST_ENJOY) {
                        enjoyBeatnote.setSelect(true);
                        allBeatnote.setSelect(false);
                        enjoyBeatnote.setVisibility(View.VISIBLE);
                        allBeatnote.setVisibility(View.GONE);
                    }
                    // Inside the ear-mode-2 branch, only the Gaia-connection condition can hide
                    // the indicators here.
                    if (!FiilManager.getInstance().getDeviceInfo().isGaiaConnect() || FiilManager.getInstance().getDeviceInfo().getEarMode()==1) {
                        allBeatnote.setVisibility(View.GONE);
                        enjoyBeatnote.setVisibility(View.GONE);
                    }
                }
                break;
        }
    }
}
