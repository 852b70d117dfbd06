/*
 * Builds a settings page made of a sticky-header list, with a top header view above three titled
 * groups, and a child container whose info fragment changes when a group title is tapped. getView
 * must run before initData, because setupAdapter and bindListeners use the list and header views
 * that getView finds. Group titles and bottom operation beans are built once, saved to the state
 * bundle, and restored from it when the page is recreated. A static instance lets outside code
 * push connection and battery updates, which reach the child fragments through the fragments
 * array. The scroll and touch listeners share headerCollapsed and scrollEnabled to snap the list
 * so the top header is either fully shown or hidden.
 */
package com.zaldevio.main;

import android.content.Intent;
import android.content.res.Resources;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zaldevio.adapter.HeatSetAdapter5;
import com.zaldevio.bean.HeatSetCommonoperationsBean;
import com.zaldevio.bean.TransportCommand;
import com.zaldevio.global.MainActivity;
import com.zaldevio.global.R;
import com.zaldevio.main.heat_info_fragment.BaseInfoFragment;
import com.zaldevio.main.heat_info_fragment.ele_fragment;
import com.zaldevio.main.heat_info_fragment.style_fragment;
import com.zaldevio.main.heat_info_fragment.voide_fragment;
import com.zaldevio.utils.LogUtils;
import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;
import com.zaldevio.view.MyLinearLayout;
import com.zaldevio.view.SelectPicPopupWindow;

import org.greenrobot.eventbus.EventBus;

/**
 * FIIL VOX 模式的设置页面
 */
public class HeatSetPagerVoxFragment extends BasePagerFragment {
    /**
     * Receives the what-0 message that ListScrollListener posts 10 ms after it flips
     * headerCollapsed.
     */
    private Handler handler = new HeatSetVoxHandler(this);

    /**
     * The three tags register the child fragments in the child FragmentManager, so they can be
     * found again after recreation; they map to groups 0, 1 and 2 in that order.
     */
    private static final String ELE_TAG = "ele";
    private static final String STYLE_TAG = "style";
    private static final String VOIDE_TAG = "voide";

    private RelativeLayout wirelessLayout;
    private LinearLayout stickyContainer;
    ExpandableStickyListHeadersListView expandableList;//显示头部
    private View topHeaderView;
    /**
     * Keys 0 to 2 hold the beans that createBottomOperations builds; the array is saved under
     * "wirelessBottom".
     */
    private SparseArray<HeatSetCommonoperationsBean> bottomOperations;
    private SparseArray groupTitles;
    /**
     * Set to true by onScroll whenever the first visible row is not the header, and flipped by
     * both listeners when they snap the header.
     */
    boolean headerCollapsed = false;//是否是收缩状态
    /**
     * ACTION_DOWN sets this to false; the idle-scroll check only acts while it is false, and each
     * snap sets it back to true so the same gesture is not handled twice.
     */
    private boolean scrollEnabled = true;//是否控制listview能否滚动
    /**
     * Index of the group whose fragment is shown, 0 to 2; it starts at 0 because setupFragments
     * attaches only the group-0 fragment.
     */
    private int currentPosition = 0;

    private MainActivity mainActivity;
    private HeatSetAdapter5 adapter;
    /**
     * Keys 0, 1 and 2 hold the three info fragments; style and voide entries may not be attached
     * until their group is first selected.
     */
    private SparseArray<BaseInfoFragment> fragments;

    private static HeatSetPagerVoxFragment instance;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The most recently created page replaces any earlier one, so getInstance returns the
        // newest.
        instance = this;
    }

    public static HeatSetPagerVoxFragment getInstance() {
        return instance;
    }

    public static void clean() {
        instance = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this, the fragment getters return null, which is why setElectricity and isConnect
        // check for null.
        expandableList = null;
        topHeaderView = null;
        bottomOperations = null;
        groupTitles = null;
        adapter = null;
        wirelessLayout = null;
        stickyContainer = null;
        expandableList = null;
        topHeaderView = null;
        bottomOperations = null;
        groupTitles = null;
        mainActivity = null;
        adapter = null;
        fragments = null;
        // getInstance still returns this object, and a reuse starts again on the battery page.
        currentPosition = 0;
        LogUtils.e("HeatSetPagerWirelessFragment_Destory()");
        System.gc();
    }


    @Override
    public View getView(ViewGroup container, Bundle savedInstanceState) {
        // The top header is added to the list here, before initData sets the adapter, so the
        // header sits at list position 0 and the groups start at position 1.
        View root = layoutInflater
                .inflate(R.layout.pager_heatset_fill_wireless, container, false);
        wirelessLayout = (RelativeLayout) root.findViewById(R.id.rv_heat_set_wireless);
        stickyContainer = (LinearLayout) root.findViewById(R.id.sticky_content);
        expandableList = (ExpandableStickyListHeadersListView) root.findViewById(R.id.expandablelist);
        topHeaderView = layoutInflater.inflate(R.layout.heat_info_top, null);
        expandableList.addHeaderView(topHeaderView);
        return root;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // hostContext must be a MainActivity, or this cast throws ClassCastException.
        mainActivity = (MainActivity) hostContext;
        // setupAdapter has to come first, because bindListeners registers the group listener on
        // the adapter it creates.
        setupAdapter(getResources(), savedInstanceState);
        bindListeners();
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys are read back by setupAdapter when the bundle is not null.
        outState.putSparseParcelableArray("wirelessgroup", groupTitles);
        outState.putSparseParcelableArray("wirelessBottom", bottomOperations);
    }

    //准备必要的数据结构
    private void setupAdapter(Resources res, Bundle savedInstanceState) {
        // A null bundle means a first start, so titles and beans are built from resources;
        // otherwise the saved arrays are reused, so resources are not read again.
        if (savedInstanceState == null) {
            bottomOperations = new SparseArray<>();
            createBottomOperations(res);
            groupTitles = new SparseArray<>();
            groupTitles.put(0, res.getString(R.string.ele_set));
            groupTitles.put(1, res.getString(R.string.style_set));
            groupTitles.put(2, res.getString(R.string.voide_set));
        } else {
            groupTitles = savedInstanceState.getSparseParcelableArray("wirelessgroup");
            bottomOperations = savedInstanceState.getSparseParcelableArray("wirelessBottom");
        }
        // The adapter draws the group titles and bottom operations and shares the activity's
        // LruCache.
        adapter = new HeatSetAdapter5(mainActivity, bottomOperations,
                groupTitles, 11, ((MainActivity) hostContext).getLruCache());
        expandableList.setAdapter(adapter);
        setupFragments();
        expandableList.expand(0L);//一开始展示第一个分类，功能
    }

    /**
     * Entry 0 holds only a heading; entry 1 holds the ANC button with four gesture images and four
     * action labels; entry 2 holds the panel with four swipe images and four labels, the last
     * joining two strings with a slash.
     */
    private void createBottomOperations(Resources res) {
        bottomOperations.put(0, new HeatSetCommonoperationsBean(0,
                0,
                res.getString(R.string.fill_common_operation)));
        bottomOperations.put(1, new HeatSetCommonoperationsBean(1,
                1,
                res.getString(R.string.anc_button),
                res.getString(R.string.open_anc_button),
                R.mipmap.heat_set_main_anc_button_img,
                R.mipmap.one_click,
                R.mipmap.two_click,
                R.mipmap.three_click,
                R.mipmap.one_click_hold,
                res.getString(R.string.play_pause_listener),
                res.getString(R.string.check_state),
                res.getString(R.string.fiil_lamp),
                res.getString(R.string.refused_f005)));
        bottomOperations.put(2, new HeatSetCommonoperationsBean(2, 2,
                res.getString(R.string.fiil_panel),
                R.mipmap.heat_set_main_panel,
                R.mipmap.shang_xia_hua,
                R.mipmap.zou_you_hua,
                R.mipmap.shang_xia_stop,
                R.mipmap.zou_you_hua_stop,
                res.getString(R.string.volum_change),
                res.getString(R.string.music_chage),
                res.getString(R.string.volum_change_continu),
                res.getString(R.string.fast_forward) + "/" + res.getString(R.string.fast_rewind)));
    }

    //初始化三个显示信息页面

    private void setupFragments() {
        // Fragments the child manager already holds under a tag, for example after recreation, are
        // reused; any missing one is built new with codeNine.
        fragments = new SparseArray<>();
        FragmentManager fm = getChildFragmentManager();
        Fragment ele = fm.findFragmentByTag(ELE_TAG);
        Fragment style = fm.findFragmentByTag(STYLE_TAG);
        Fragment voide = fm.findFragmentByTag(VOIDE_TAG);
        fragments.put(0, ele != null ? (ele_fragment) ele : new ele_fragment(BaseInfoFragment.codeNine));//初始显示
        fragments.put(1, style != null ? (style_fragment) style : new style_fragment(BaseInfoFragment.codeNine));
        fragments.put(2, voide != null ? (voide_fragment) voide : new voide_fragment(BaseInfoFragment.codeNine));

        // Only the group-0 fragment goes into the container at start; style and voide are added on
        // first selection in onGroupSelected. commit is asynchronous, so a lookup by ELE_TAG may
        // fail until the transaction has run.
        if (ele == null) {
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.add(R.id.fl_show_info, fragments.get(0), ELE_TAG);
            transaction.commit();//commit异步
        }
    }

    //设置ListView的监听
    private void bindListeners() {
        adapter.setOnGroupClickListner(new GroupClickListener());//各小标题的监听
        expandableList.setOnScrollListener(new ListScrollListener());
        expandableList.setOnTouchListener(new ListTouchListener());
    }

    public void setEleChange() {
        // The update is passed on only while the activity reports the FIIL_VOX heat-set mode and
        // the page still holds its activity.
        if (mainActivity != null && mainActivity.getHeatSetMode() == MainActivity.HeatSetMode.FIIL_VOX) {
            ele_fragment eleFragment = getEleFragment();
            if (eleFragment != null)
                eleFragment.setEleChage();
        }
    }

    /**
     * 点击不同分类时switch注入对应子Fragment
     *
     * @param v       被点击的View
     * @param groupId 分组位置
     */
    private void onGroupSelected(View v, int groupId) {
        // Tapping the group already shown, or a position of -1, changes nothing.
        if (currentPosition == groupId || groupId == -1)
            return;
        FragmentManager childFragmentManager = getChildFragmentManager();//获取FragmentManager
        FragmentTransaction transaction = childFragmentManager.beginTransaction();
        // 其他已存在的Fragment采用隐藏的形式,setCustomAnimations设置动画
        if (currentPosition < groupId) {//左右滑动动画
            transaction.setCustomAnimations(R.anim.fragment_slide_right_in, R.anim.fragment_slide_left_out);
        } else {
            transaction.setCustomAnimations(R.anim.fragment_slide_left_in, R.anim.fragment_slide_right_out);
        }

        Fragment fragment = null;
        String tag = null;
        switch (groupId) {
            case 0:
                fragment = childFragmentManager.findFragmentByTag(ELE_TAG);
                tag = ELE_TAG;
                break;
            case 1:
                fragment = childFragmentManager.findFragmentByTag(STYLE_TAG);
                tag = STYLE_TAG;
                break;
            case 2:
                fragment = childFragmentManager.findFragmentByTag(VOIDE_TAG);
                tag = VOIDE_TAG;
                break;
        }
        // A fragment found by tag is already in the child manager, so it is shown rather than
        // added again.
        boolean isAdded = fragment == null ? false : true;
        // 先隐藏上一个选项
        for (int i = 0; i < fragments.size(); i++) {
            BaseInfoFragment fragment1 = null;
            switch (i) {
                case 0:
                    fragment1 = (BaseInfoFragment) childFragmentManager.findFragmentByTag(ELE_TAG);
                    break;
                case 1:
                    fragment1 = (BaseInfoFragment) childFragmentManager.findFragmentByTag(STYLE_TAG);
                    break;
                case 2:
                    fragment1 = (BaseInfoFragment) childFragmentManager.findFragmentByTag(VOIDE_TAG);
                    break;
            }
            if (fragment1 != null)
                transaction.hide(fragment1);
        }

        if (!isAdded) {//不存在，就添加
            // The fragment is added with its tag so that later selections find it and only show
            // it.
            transaction.add(R.id.fl_show_info, (Fragment) fragments.get(groupId), tag);
        } else {//已存在就显示
            transaction.show(fragment);
        }

        transaction.commit();
        // currentPosition changes only once the transaction is committed, so it matches the page
        // being shown.
        currentPosition = groupId;
        // After the switch, the new page is refreshed: group 0 resets its progress to 0, reloads
        // its info and posts TransportCommand(8) on the EventBus.
        if (groupId == 0) {
            getEleFragment().setCirProgress(0);
            getEleFragment().setEleInfo();
            EventBus.getDefault().post(new TransportCommand(8));
        }

        if (groupId == 1) {
            // The style page gets setDefaultStyle(true) and then setDefaultStyle(false), in that
            // order.
            getStyleFragment().setDefaultStyle(true);
            getStyleFragment().setDefaultStyle(false);
        }

        if (groupId == 2) {
            // The voide page resets its position to -1, marks itself as first, and then reloads
            // its info.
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

    private void removeFragmentByTag(FragmentManager fm, FragmentTransaction transaction, String tag) {
        Fragment fragmentByTag = fm.findFragmentByTag(tag);
        if (fragmentByTag != null) {
            transaction.remove(fragmentByTag);
        }
    }

    /**
     * 打开选择弹窗
     */
    private void openPicSelector() {
        // The picker opens as a separate activity, started through hostContext.
        Intent menuIntent = new Intent(mainActivity, SelectPicPopupWindow.class);
        hostContext.startActivity(menuIntent);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 连接状态改变
     */
    public void isConnect(boolean isConnect) {
        // On connect, the electricity, style, voide and ANC displays are all refreshed; the index
        // arguments passed are 0.
        if (isConnect) {
            setElectricity();
            setStyleShow(0);
            setVoideShow(0);
            setANCShow(0);
        } else {//断开后显示连接按钮显示空，其他置为断开
            // Electricity is refreshed in both branches; on disconnect, style and voide switch to
            // their disconnected display, if they exist.
            setElectricity();
            if (getStyleFragment() != null) {
                getStyleFragment().setStyleInfoDis();
            }
            if (getVoideFragment() != null) {
                getVoideFragment().setVoideInfoDis();
            }
        }
    }

    /**
     * 设置电量
     */
    public void setElectricity() {
        ele_fragment eleFragment = getEleFragment();
        if (eleFragment != null)
            eleFragment.setEleInfo();
    }

    /**
     * 声场参数设置
     */
    public void setVoideShow(int index) {
        // The refresh runs only when the fragment is attached, since the voide page is added the
        // first time its group is selected.
        if (getVoideFragment() != null && getVoideFragment().isAdded())
            getVoideFragment().setVoideInfo();
    }

    /**
     * 耳效渲染设置
     */
    public void setStyleShow(int index) {
        // The same attach check applies, because the style page is also added lazily.
        if (getStyleFragment() != null && getStyleFragment().isAdded())
            getStyleFragment().setStyleInfo();
    }

    /**
     * ANC设置
     */
    public void setANCShow(int index) {
        // The ANC display is part of the electricity fragment, so this refreshes that fragment's
        // info.
        if (getEleFragment() != null && getEleFragment().isAdded())
            getEleFragment().setEleInfo();
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    /**
     * 获取电量Fragment
     */
    public ele_fragment getEleFragment() {
        // Returns null before setupFragments has run or after onDestroy has cleared the array; the
        // other two getters behave the same.
        ele_fragment eleFragment = null;
        if (null != fragments) {
            eleFragment = (ele_fragment) fragments.get(0);
        }
        return eleFragment;
    }

    /**
     * 获取样式fragment
     */
    public style_fragment getStyleFragment() {
        style_fragment styleFragment = null;
        if (null != fragments) {
            styleFragment = (style_fragment) fragments.get(1);
        }
        return styleFragment;
    }


    /**
     * 获取声场fragment
     */
    public voide_fragment getVoideFragment() {
        voide_fragment voideFragment = null;
        if (null != fragments) {
            voideFragment = (voide_fragment) fragments.get(2);
        }
        return voideFragment;
    }

    /**
     * listview滚动监听
     *
     */
    private class ListScrollListener implements AbsListView.OnScrollListener {
        @Override
        public void onScrollStateChanged(AbsListView absListView, int scrollState) {
            // 滚动已经停止
            if (scrollState == 0 && expandableList.getFirstVisiblePosition() == 0 && !scrollEnabled) {
                int location[] = new int[2];
                topHeaderView.getLocationOnScreen(location);//获取View在屏幕上的x，y坐标:location[0]:x坐标
                if (!headerCollapsed) {
                    // 列表处于展开状态，但头部已滚出屏幕顶端，收缩
                    if (location[1] <= 0) {
                        headerCollapsed = true;
                        scrollEnabled = true;
                        // The 10 ms delay lets the scroll settle before the handler gets the
                        // message.
                        handler.sendEmptyMessageDelayed(0, 10);
                    }
                } else {
                    // 列表处于收缩状态，但头部已回到可见范围，展开
                    if (location[1] >= -topHeaderView.getHeight() + (mainActivity.getMainTopHeight()) + 100) {
                        headerCollapsed = false;
                        scrollEnabled = true;
                        handler.sendEmptyMessageDelayed(0, 10);
                    }
                }
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Any first row other than the header means the header is fully off-screen, so the
            // list counts as collapsed.
            if (firstVisibleItem != 0) {
                headerCollapsed = true;
            }
        }
    }


    /**
     * listview触摸监听
     */
    private class ListTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            switch (motionEvent.getAction()) {//返回用getAction分割的事件操作类型。 当事件是ACTION_POINTER_DOWN或ACTION_POINTER_UP时，返回的事件不包括指针索引位（getActionIndex）。
                case MotionEvent.ACTION_DOWN:
                    // Clearing the flag arms both the idle-scroll check and the release check for
                    // this gesture.
                    scrollEnabled = false;//有触摸事件，停止动画
                    break;
                case MotionEvent.ACTION_UP:
                    int location[] = new int[2];
                    topHeaderView.getLocationOnScreen(location);
                    if (!headerCollapsed) {
                        // 列表处于展开状态，但头部已滚出屏幕顶端，平滑收缩
                        if (location[1] <= 0) {
                            headerCollapsed = true;
                            scrollEnabled = true;
                            // Position 1 is the first row after the header, so this scrolls the
                            // header out of view; position 0 below brings it back.
                            expandableList.smoothScrollToPosition(1);
                        }
                    } else {
                        // 列表处于收缩状态，但头部已回到可见范围，平滑展开
                        if (location[1] >= -topHeaderView.getHeight() + (mainActivity.getMainTopHeight()) + 100) {
                            headerCollapsed = false;
                            scrollEnabled = true;
                            expandableList.smoothScrollToPosition(0);
                        }
                    }
                    break;
            }
            // Returning false leaves the event to the list, so it still scrolls normally.
            return false;
        }
    }

    class CloseMenuClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The sliding menu is closed only when its state is OPEN.
            MyLinearLayout layout = mainActivity.getContentView();
            if (layout.getCurrState() == MyLinearLayout.SlidingMenuState.OPEN) {
                layout.closeMenu();
            }
        }
    }

    /**
     * 折叠展开监听
     */
    private class GroupClickListener implements HeatSetAdapter5.OnGroupClickListener {
        @Override
        public void onGroupClick(View v, int position) {
            // The adapter's reported position is used as the group id, so the position 0 to 2
            // picks the fragment and -1 is ignored.
            onGroupSelected(v, position);
        }
    }
}
