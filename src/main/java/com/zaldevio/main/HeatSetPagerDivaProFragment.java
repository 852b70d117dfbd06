/*
 * Hosts a settings page built from a sticky-header expandable list, with a fixed header view on
 * top and a container (fl_show_info) below that shows one of five child fragments. initData builds
 * the list adapter from string and image resources, creates all five child pages for the connected
 * device's ear type, adds only page 0, and then wires the click, scroll and touch listeners. A
 * group click goes through switchPage, which hides every tagged child and then shows or adds the
 * chosen one. The scroll and touch listeners share headerHidden and listScrollable to snap the
 * header fully in or out of view. Public setters push connection, battery, style, music and noise
 * data into whichever child pages exist, while onResume and onHiddenChanged run a user id sync
 * once per connection, guarded by userChanged.
 */
package com.zaldevio.main;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.zaldevio.adapter.HeatSetAdapter3;
import com.zaldevio.bean.HeatSetCommonoperationsBean;
import com.zaldevio.bean.TransportCommand;
import com.zaldevio.global.MainActivity;
import com.zaldevio.global.R;
import com.zaldevio.main.heat_info_fragment.BaseInfoFragment;
import com.zaldevio.main.heat_info_fragment.adjust_zao_fragment;
import com.zaldevio.main.heat_info_fragment.ele_fragment;
import com.zaldevio.main.heat_info_fragment.music_fragment;
import com.zaldevio.main.heat_info_fragment.style_fragment;
import com.zaldevio.main.heat_info_fragment.voide_fragment;
import com.zaldevio.sdk.manager.FiilManager;
import com.zaldevio.utils.LogUtils;
import com.zaldevio.utils.UserIdSync;
import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;
import com.zaldevio.view.MyLinearLayout;
import com.zaldevio.view.SelectPicPopupWindow;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

/**
 * 耳机设置界面, 显示当前连接耳机的基本信息
 */
public class HeatSetPagerDivaProFragment extends BasePagerFragment {

    /**
     * Tags under which each child page is registered with the child FragmentManager, in position
     * order 0 to 4; switchPage finds pages only by these tags, so the order must match the keys of
     * fragments and titles.
     */
    private final static String ELE_TAG = "ele";
    private final static String STYLE_TAG = "style";
    private final static String MUSIC_TAG = "music";
    private final static String ZAO_TAG ="zao";
    private final static String VOIDE_TAG = "voide";

    private MainActivity activity;
    private HeatSetAdapter3 adapter;
    ExpandableStickyListHeadersListView listView;

    private View headerView;
    /**
     * Beans keyed 0 to 4 that are handed to the adapter; key 0 carries only a title string, and
     * keys 1 to 4 pair image resources with label strings.
     */
    private SparseArray<HeatSetCommonoperationsBean> commonOperations;
    /**
     * Group titles keyed 0 to 4, in the same order as the child pages and tags.
     */
    private SparseArray titles;
    /**
     * The five child pages keyed by group position. All five are created in initFragments, but
     * each one is registered with the manager only when it is first shown, which is why the
     * setters check isAdded.
     */
    private SparseArray<BaseInfoFragment> fragments;
    /**
     * Set once the user id sync has run. isConnect(false) clears it, so the next connection syncs
     * again.
     */
    boolean userChanged = false;

    /**
     * Receives message 0, sent 10 ms after ScrollListener flips headerHidden.
     */
    private Handler scrollHandler = new HeatSetDivaProHandler(this);
    /**
     * True once the header has been snapped away or the list has scrolled past its first row.
     */
    boolean headerHidden = false;
    private boolean listScrollable = true;//触摸按下时为false

    /**
     * switchPage compares against this to skip reselecting the current page and to choose the
     * slide direction.
     */
    private int currentPosition = 0; //当前页码从0开始
    /**
     * Holds the instance that the framework created in onCreate, or the one built lazily by
     * getInstance; clean() drops it.
     */
    private static HeatSetPagerDivaProFragment instance;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Records the framework-created instance, so getInstance returns this live fragment
        // instead of building another.
        instance = this;
    }

    /**
     * Returns the last recorded instance, or creates one under the class lock when none is
     * recorded.
     */
    public static HeatSetPagerDivaProFragment getInstance(){ // 双重校验锁定
        if (instance==null){
            synchronized (HeatSetPagerDivaProFragment.class){
                if (instance==null){
                    instance = new HeatSetPagerDivaProFragment();
                }
            }
        }
        return instance;
    }

    /**
     * After this call, the next getInstance builds a new fragment.
     */
    public static void clean(){
        instance = null;
    }

    @Override
    public void onDestroy() {
        // Drops references to views, data, the host and the child pages, and resets
        // currentPosition to 0. Afterwards the page getters return null, so the public setters do
        // nothing.
        super.onDestroy();
        listView = null;
        headerView = null;
        commonOperations=null;
        titles=null;
        adapter=null;
        listView=null;
        headerView=null;
        commonOperations=null;
        titles=null;
        activity=null;
        fragments=null;
        currentPosition = 0;
    }

    @Override
    public View getView(ViewGroup container, Bundle savedInstanceState) {
        // The list and the fl_show_info container both come from this layout.
        View rootView = layoutInflater.inflate(R.layout.pager_heatset_fill_wireless, container, false);
        listView = (ExpandableStickyListHeadersListView) rootView.findViewById(R.id.expandablelist);

        // Inflated with no parent and added as list row 0, so smoothScrollToPosition(1) scrolls
        // just past it. The scroll logic reads its on-screen y to decide whether it is hidden.
        headerView = layoutInflater.inflate(R.layout.heat_info_top,null);
        listView.addHeaderView(headerView);

        return rootView;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // hostContext must be a MainActivity. Order matters: initAdapter needs activity and the
        // listView from getView, and the pages must exist before the click listener can call
        // switchPage.
        activity = (MainActivity) hostContext;
        initAdapter(getResources());
        initFragments();//第一次加载试图的时候，结果是添加界面信息
        initListeners();
    }
    /**
     * Passes the counts 5 and 11 to the adapter as given, then expands group 0 so the open group
     * matches page 0, which is shown first.
     */
    private void initAdapter(Resources res) {
        commonOperations = new SparseArray<>();
        initCommonOperations(res);

        titles = new SparseArray();
        titles.put(0, res.getString(R.string.ele_set));
        titles.put(1, res.getString(R.string.style_set));
        titles.put(2, res.getString(R.string.style_music));
        titles.put(3, res.getString(R.string.msf_set));
        titles.put(4, res.getString(R.string.voide_set));

        adapter = new HeatSetAdapter3(activity, 5, commonOperations, titles, 11, ((MainActivity) hostContext).getLruCache());



        listView.setAdapter(adapter);
        listView.expand(0);
    }
    /**
     * The first two constructor arguments of each bean are passed through as given. Entry 1 has
     * two strings, five images and four labels; entry 2 has one title, five images and four
     * labels; entries 3 and 4 each have one title, seven images and six labels.
     */
    private void initCommonOperations(Resources res) {

        commonOperations.put(0, new HeatSetCommonoperationsBean(0, 0, res.getString(R.string.fill_common_operation)));
        HeatSetCommonoperationsBean divaBean = new HeatSetCommonoperationsBean(1, 1,
                res.getString(R.string.anc_button),
                res.getString(R.string.open_anc_button),
                R.mipmap.heat_pro_anc_img,
                R.mipmap.one_click,
                R.mipmap.two_click,
                R.mipmap.three_click,
                R.mipmap.one_click_hold,
                res.getString(R.string.play_pause_listener),
                res.getString(R.string.check_state),
                res.getString(R.string.fiil_lamp),
                res.getString(R.string.refused_f005));
        commonOperations.put(1, divaBean);

        // The last label joins two strings with "/" so one slot shows both actions.
        HeatSetCommonoperationsBean divaControlBean = new HeatSetCommonoperationsBean(2, 2,
                res.getString(R.string.fiil_panel),
                R.mipmap.diva_light,
                R.mipmap.shang_xia_hua,
                R.mipmap.zou_you_hua,
                R.mipmap.shang_xia_stop,
                R.mipmap.zou_you_hua_stop,
                res.getString(R.string.volum_change),
                res.getString(R.string.music_chage),
                res.getString(R.string.volum_change_continu),
                res.getString(R.string.fast_forward) + "/" + res.getString(R.string.fast_rewind));
        commonOperations.put(2, divaControlBean);

        // Keys 3 and 4 share the same title string, fill_line.
        HeatSetCommonoperationsBean mafBeean = new HeatSetCommonoperationsBean(2, 10,
                res.getString(R.string.fill_line),
                R.mipmap.divapro_maf,
                R.mipmap.one_click,
                R.mipmap.hold_open,
                R.mipmap.two_click,
                R.mipmap.hold_up,
                R.mipmap.hold_two_second,
                R.mipmap.hold_four_second,
                res.getString(R.string.diva_maf_control),
                res.getString(R.string.divapro_nc_mode),
                res.getString(R.string.diva_wind_mode),
                res.getString(R.string.divapro_ear_phone),
                res.getString(R.string.divapro_order_random),
                res.getString(R.string.divapro_all_love));
        commonOperations.put(3, mafBeean);

        HeatSetCommonoperationsBean mainLineBean = new HeatSetCommonoperationsBean(3, 9,
                res.getString(R.string.fill_line),
                R.mipmap.heat_set_main_line_f005,
                R.mipmap.one_click,
                R.mipmap.one_click_hold,
                R.mipmap.two_click,
                R.mipmap.two_click_hold,
                R.mipmap.three_click,
                R.mipmap.three_click_hole,
                res.getString(R.string.phone_music_opera),
                res.getString(R.string.refused_long),
                res.getString(R.string.after_music),
                res.getString(R.string.fast_forward),
                res.getString(R.string.befour_music),
                res.getString(R.string.fast_rewind));
        commonOperations.put(4, mainLineBean);

    }

    /**
     * Builds the five pages with an ear type code read from the device info. Only page 0 is
     * committed here, under ELE_TAG; switchPage adds the rest the first time they are selected.
     */
    private void initFragments() {
        // Keeps the existing map if initData runs again; keys 0 to 4 are overwritten.
        if (fragments == null) {
            fragments = new SparseArray<>();
        }
        int type = FiilManager.getInstance().getDeviceInfo().getEarType();
        LogUtils.i("typeEar __ earType  __ >> :"+type);
        // Any ear type other than 250 gets BaseInfoFragment.codeFive, and exactly 250 gets
        // codeTwoFifty.
        if(type != 250){
            int fiilLight = BaseInfoFragment.codeFive;
            fragments.put(0, new ele_fragment(fiilLight));
            fragments.put(1, new style_fragment(fiilLight));
            fragments.put(2, new music_fragment(fiilLight));
            fragments.put(3, new adjust_zao_fragment(fiilLight));
            fragments.put(4, new voide_fragment(fiilLight));
        } else if(type == 250){
            int turing = BaseInfoFragment.codeTwoFifty;
            fragments.put(0, new ele_fragment(turing));
            fragments.put(1, new style_fragment(turing));
            fragments.put(2, new music_fragment(turing));
            fragments.put(3, new adjust_zao_fragment(turing));
            fragments.put(4, new voide_fragment(turing));
        }

        // The child manager ties the pages to this fragment's lifecycle. Committing only page 0
        // matches currentPosition 0 and the expanded group 0.
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        // ft 为 FragmentTransaction 对象, 切换 Fragment 时显示 Fragment 切换过渡效果
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.add(R.id.fl_show_info, fragments.get(0), ELE_TAG);
        ft.commit();
    }

    /**
     * Replaces all five entries with pages built for the given code. It does not touch the
     * manager, so pages that are already added stay as they are. fragments must be non-null when
     * this is called.
     */
    private void createFragments(int earType) {
        fragments.put(0, new ele_fragment(earType));
        fragments.put(1, new style_fragment(earType));
        fragments.put(2, new music_fragment(earType));
        fragments.put(3, new adjust_zao_fragment(earType));
        fragments.put(4, new voide_fragment(earType));
    }

    /**
     * Needs the adapter and listView, so it must run after initAdapter.
     */
    private void initListeners() {
        adapter.setOnGroupClickListner(new PageGroupClickListener());
        listView.setOnScrollListener(new ScrollListener());
        listView.setOnTouchListener(new TouchListener());
    }

    /**
     * Acts only while the host is in DIVA_PRO heat set mode and page 0 exists. Because activity is
     * null after onDestroy, the call does nothing then.
     */
    public void setEleChange(){
        if(null != activity && MainActivity.HeatSetMode.DIVA_PRO ==  activity.getHeatSetMode()){
            ele_fragment fragment = getEleFragment();
            if(null != fragment){
                fragment.setEleChage();
            }
        }
    }

    /**
     * Passing false lets onResume or onHiddenChanged run the sync again; passing true blocks it.
     */
    public void setUserChange(boolean ch){
        userChanged = ch;
    }

    /**
     * 切换页面(Fragment), 隐藏原来的Fragment
     * @param view
     */
    private void switchPage(View view, int position) {

        // Position -1 means the switch was cancelled, and the current position needs no change.
        if (currentPosition == position || position == -1) { // 切换当前页面 忽略 或 用户终止切换页面
            return;
        }

        FragmentManager fm;
        if (Build.VERSION.SDK_INT >= 17) {
            fm = getChildFragmentManager();
        } else {
            fm = getChildFragmentManager();
        }
        FragmentTransaction ft = fm.beginTransaction();

        // 切换页面动画
        if (currentPosition < position) {
            // Moving to a higher position slides the new page in from the right. For example,
            // going from 0 to 3 uses right-in/left-out, and going from 3 to 1 uses
            // left-in/right-out.
            ft.setCustomAnimations(R.anim.fragment_slide_right_in, R.anim.fragment_slide_left_out);
        } else {
            ft.setCustomAnimations(R.anim.fragment_slide_left_in, R.anim.fragment_slide_right_out);
        }
        Fragment targetFragment = null; // 检索 与 TAG 关联的 Fragment, @return Fragment, 若不存在则为 null
        String targetTag = null;

        // 查找目标fragment
        switch (position) {
            // Each group position maps to its own tag.
            case 0:
                targetFragment = fm.findFragmentByTag(ELE_TAG);
                targetTag = ELE_TAG;
                break;

            case 1:
                targetFragment = fm.findFragmentByTag(STYLE_TAG);
                targetTag = STYLE_TAG;
                break;

            case 2:
                targetFragment = fm.findFragmentByTag(MUSIC_TAG);
                targetTag = MUSIC_TAG;
                break;

            case 3:
                targetFragment = fm.findFragmentByTag(ZAO_TAG);
                targetTag = ZAO_TAG;
                break;

            case 4:
                targetFragment = fm.findFragmentByTag(VOIDE_TAG);
                targetTag = VOIDE_TAG;
                break;
        }

        int action;
        // A page found by its tag was committed earlier, so it is shown again and keeps its state.
        // Otherwise the prebuilt page is added under its tag, and later lookups will find it.
        if (targetFragment != null) {
            action = 0; // 显示已有的 Fragment
        } else {
            action = 1;
        }

        // Hides every registered page, including the target. The show later in the same
        // transaction leaves only the target visible.
        for (int i = 0; i < fragments.size(); i++) {
            BaseInfoFragment f = null;
            switch (i) {
                case 0:
                    f = (BaseInfoFragment)fm.findFragmentByTag(ELE_TAG);
                    break;
                case 1:
                    f = (BaseInfoFragment)fm.findFragmentByTag(STYLE_TAG);
                    break;
                case 2:
                    f = (BaseInfoFragment)fm.findFragmentByTag(MUSIC_TAG);
                    break;
                case 3:
                    f = (BaseInfoFragment)fm.findFragmentByTag(ZAO_TAG);
                    break;
                case 4:
                    f = (BaseInfoFragment)fm.findFragmentByTag(VOIDE_TAG);
                    break;
            }

            if(f != null){
                // hide原始Fragment 建议使用 hide / show, 避免重新创建 Fragment
                ft.hide(f);
            }
        }


        if (action == 0) {
            // 显示目标fragment
            ft.show(targetFragment);
        } else {
            // 添加目标fragment
            ft.add(R.id.fl_show_info, fragments.get(position), targetTag);

        }


        // commit schedules the transaction. The refresh calls below reach the page objects
        // directly through fragments, not through the manager.
        ft.commit();
        currentPosition = position;

        // On returning to page 0, resets the progress to 0, re-reads the battery info, and posts
        // TransportCommand(8) on the default EventBus.
        if (position == 0) {
            getEleFragment().setCirProgress(0);
            getEleFragment().setEleInfo();
            EventBus.getDefault().post(new TransportCommand(8));
        }
        // Calls setDefaultStyle with true and then with false, in that order.
        if (position == 1) {
            getStyleFragment().setDefaultStyle(true);
            getStyleFragment().setDefaultStyle( false);
        }

        // Resets the page's position to -1 and its first flag before reloading, so setVoideInfo
        // runs against the reset state.
        if (position == 4) {
            getVoideFragment().setCurrentPosition(-1);
            getVoideFragment().setFirst(true);
            getVoideFragment().setVoideInfo();
        }


    }

    @Override
    public void onStart() {
        super.onStart();

    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    /**
     * 检索与 TAG 关联的 Fragment, 如果找到, 将其 remove
     * @param fm
     * @param oldTag
     */
    private void removeFragmentByTag(FragmentManager fm, FragmentTransaction ft, String oldTag) {
        // Only queues a removal on the caller's transaction, and the caller must commit it.
        // Nothing is queued when no fragment carries the tag.
        Fragment oldFragment = fm.findFragmentByTag(oldTag);
        if (oldFragment != null) {
            ft.remove(oldFragment);
        }
    }

    /**
     * 打开SelectPicPopupWindow
     */
    private void openSelectPic() {
        // Starts the SelectPicPopupWindow activity through the host context.
        Intent intent = new Intent(activity, SelectPicPopupWindow.class);
        hostContext.startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Syncs only when the host is a MainActivity, the ear type is 5, no sync has run yet and
        // the mode is DIVA_PRO. The static burnPagerActive flag is set here, and onPause clears
        // it.
        if(hostContext instanceof MainActivity){
            MainActivity main = (MainActivity)hostContext;
            MainActivity.HeatSetMode mode = main.getHeatSetMode();
            if(FiilManager.getInstance().getDeviceInfo().getEarType() == 5 && !userChanged && mode == MainActivity.HeatSetMode.DIVA_PRO){
                MainActivity.burnPagerActive = true;
                changeUserid(main);
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Repeats the onResume check, because showing a fragment through a parent transaction does
        // not call onResume.
        if(!hidden){
            if(hostContext instanceof MainActivity){
                MainActivity main = (MainActivity)hostContext;
                MainActivity.HeatSetMode mode = main.getHeatSetMode();
                if(FiilManager.getInstance().getDeviceInfo().getEarType() == 5 && !userChanged && mode == MainActivity.HeatSetMode.DIVA_PRO){
                    MainActivity.burnPagerActive = true;
                    changeUserid(main);
                }
            }
        }
    }

    /**
     * Repeats the ear type and flag check so direct callers cannot sync twice. The flag is set
     * before the call, so a second request during the sync is ignored.
     */
    public void changeUserid(final MainActivity act){
        if(FiilManager.getInstance().getDeviceInfo().getEarType() == 5 && !userChanged){
            userChanged = true;
            UserIdSync.useridAndEnjoy(act);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MainActivity main = (MainActivity) hostContext;
        // Clears the flag on every pause, whether or not onResume set it.
        MainActivity.burnPagerActive = false;
    }

    /**
     * Closes the activity's sliding menu only when it is open; a click while it is closed does
     * nothing.
     */
    class MenuCloseClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            MyLinearLayout myRelLayout = activity.getContentView();
            if (myRelLayout.getCurrState() == MyLinearLayout.SlidingMenuState.OPEN) {
                myRelLayout.closeMenu();
            }
        }

    }
    /**
     * 监听器之--点击事件
     * 当Group被点击的时候，切换到对应的页面
     */
    private class PageGroupClickListener implements HeatSetAdapter3.GroupClickListener {

        @Override
        public void onGroupClick(View view, int groupPosition) {
            // The group position is used directly as the page index.
            switchPage(view, groupPosition);
        }
    }

    /**
     * 监听事件之--滑动事件
     * 当listview停止滑动的时候，隐藏或者显示top head，重新记录新的listscrollable的值
     */
    private class ScrollListener implements AbsListView.OnScrollListener {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Acts only when scrolling has stopped, the header row is first on screen, and
            // listScrollable is false, meaning a touch went down and no snap has happened since.
            if (scrollState != SCROLL_STATE_IDLE || listView.getFirstVisiblePosition() != 0 || listScrollable) {
                return;
            }
            int[] loc = new int[2];
            // loc[1] is the header's top y on screen.
            headerView.getLocationOnScreen(loc);
            if (!headerHidden) {
                // A header top at or above the screen top counts as scrolled away; for example, y
                // = -20 marks it hidden.
                if (loc[1] <= 0) {
                    headerHidden = true;
                    listScrollable = true;
                    // Hands the snap to scrollHandler after 10 ms.
                    scrollHandler.sendEmptyMessageDelayed(0, 10);
                }
            } else {
                // Reveal threshold. With a header height of 300 and a main top height of 120, the
                // limit is -300 + 120 + 100 = -80, so a header top at -50 counts as shown.
                if (loc[1] >= -headerView.getHeight() + activity.getMainTopHeight() + 100) {
                    headerHidden = false;
                    listScrollable = true;
                    scrollHandler.sendEmptyMessageDelayed(0, 10);
                }
            }
        }
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Any scroll where row 0 is not first marks the header hidden; nothing in this method
            // sets it back to false.
            if (firstVisibleItem != 0) {
                headerHidden = true;
            }
        }
    }
    /**
     * 监听事件之--touch事件
     * 当ontouch事件发生的时候，隐藏或者显示top 事件，同时对事件进行重新纪录
     */
    private class TouchListener implements View.OnTouchListener {
        /**
         * Touch down sets listScrollable to false, which lets ScrollListener act on the next idle
         * state. Touch up applies the same thresholds but scrolls directly: to row 1 to hide the
         * header, or to row 0 to show it.
         */
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    listScrollable = false;
                    break;
                case MotionEvent.ACTION_UP:
                    int[] loc = new int[2];
                    headerView.getLocationOnScreen(loc);
                    if (!headerHidden) {
                        if (loc[1] <= 0) {
                            headerHidden = true;
                            listScrollable = true;
                            listView.smoothScrollToPosition(1);
                        }
                    } else {
                        if (loc[1] >= -headerView.getHeight() + activity.getMainTopHeight() + 100) {
                            headerHidden = false;
                            listScrollable = true;
                            listView.smoothScrollToPosition(0);
                        }
                    }
                    break;
                default:
                    break;
            }
            // Returning false leaves the event to the list, so normal scrolling still happens.
            return false;
        }
    }
    //=================================================
    // others
    //=================================================

    /**
     * 连接状态变化
     */
    public void isConnect(boolean isConnect) {
        // When connected, all pages refresh. When disconnected, pages show their disconnected
        // state, and userChanged is cleared so the next connection syncs the user id again. The
        // disconnected branch only updates pages that exist and are added to the manager.
        if(isConnect){
            setElectricity();
            setStyleShow(0);
            setVoideShow(0);
            setANCShow(0);
        } else {
            setElectricity();
            if (getStyleFragment() != null && getStyleFragment().isAdded())
                getStyleFragment().setStyleInfoDis();//设置style信息为未连接
            if (getVoideFragment() != null && getVoideFragment().isAdded())
                getVoideFragment().setVoideInfoDis();//设置voide信息为未连接
            if (getZaoFragment() != null && getZaoFragment().isAdded())
                getZaoFragment().setZaoInfoDis();//降噪
            if (getMusicFragment() != null && getMusicFragment().isAdded())
                getMusicFragment().blueDis();
            userChanged = false;
        }
    }

    /**
     * 电量控制
     */
    public void setElectricity() {
        // Page 0 is added in initFragments, so only a null check is made before refreshing it.
        ele_fragment fragment = getEleFragment();
        if(fragment != null){
            fragment.setEleInfo();
        }

    }

    public void setVoideShow(int state) {
        // Page 4 is added only when the user first opens it, so before that this does nothing.
        if (getVoideFragment() != null && getVoideFragment().isAdded()){
            getVoideFragment().setVoideInfo();
        }
    }

    public void setMusicMode(int mode){
        // Forwards to page 2 only after switchPage has added it.
        if(getMusicFragment() != null && getMusicFragment().isAdded()){
            getMusicFragment().setMusicPlayMode(mode);
        }
    }

    public void setEarMode(int mode){
        if(getMusicFragment() != null && getMusicFragment().isAdded()){
            getMusicFragment().setEarMode(mode);
        }
    }

    public void setStyleShow(int state) {
        if (getStyleFragment() != null && getStyleFragment().isAdded())
            getStyleFragment().setStyleInfo();

    }

    public void setBtnPause(){
        if(getMusicFragment() != null && getMusicFragment().isAdded()){
            getMusicFragment().setBtnPause();
        }
    }

    /**
     * Passes order and map through unchanged to page 2.
     */
    public void setWebMusic(int order, Map map){
        if(getMusicFragment() != null && getMusicFragment().isAdded()){
            getMusicFragment().setWebMusic(order, map);
            LogUtils.i("数值在耳机中得HeatSetPagerDivaProFragment");
        }
    }

    public void setMusicMode(){
        if(getMusicFragment() != null && getMusicFragment().isAdded()){
            // Reads the play mode from the device info at call time, unlike setMusicMode(int),
            // which takes it from the caller.
            getMusicFragment().switchPlayMode(FiilManager.getInstance().getDeviceInfo().getPlayMode());
        }
    }

    public void setANCShow(int state) {
          /*降噪显示的图标*/
        if (getEleFragment() != null && getEleFragment().isAdded())
            getEleFragment().setEleInfo();
        if (getZaoFragment() != null && getZaoFragment().isAdded())
            getZaoFragment().setZaoInfo(false);

    }

    //=================================================
    // 以下代码只是为了方便起见, 建议直接从 Fragment 获取所需的 View, 并处理再返回
    //=================================================

    public int getCurrentPosition() {
        return currentPosition;
    }

    /**
     * Changes which position switchPage treats as current, which affects both the skip check and
     * the slide direction; it does not change which page is shown.
     */
    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    /**
     * The getters map pages by key: 0 is ele, 1 is style, 2 is music, 3 is zao and 4 is voide.
     * They return null before initData or after onDestroy, and each cast relies on the types
     * stored by initFragments.
     */
    public ele_fragment getEleFragment() {
        if(fragments != null){
            return (ele_fragment) fragments.get(0);
        }
        return null;
    }

    public style_fragment getStyleFragment() {
        if(fragments != null){
            return (style_fragment) fragments.get(1);
        }
        return null;
    }

    public voide_fragment getVoideFragment() {
        if(fragments != null){
            return (voide_fragment) fragments.get(4);
        }
        return null;
    }

    public music_fragment getMusicFragment() {
        if(fragments != null){
            return (music_fragment) fragments.get(2);
        }
        return null;
    }

    public adjust_zao_fragment getZaoFragment(){
        if(fragments != null){
            return (adjust_zao_fragment) fragments.get(3);
        }
        return null;
    }

}
