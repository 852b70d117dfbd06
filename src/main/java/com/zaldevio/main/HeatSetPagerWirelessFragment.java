/*
 * Shows a settings page built on an expandable sticky-header list whose header area hosts one of
 * four child info fragments, switched by tapping the adapter's groups. initData builds the group
 * titles and operation beans, or restores them from saved state, then wires HeatSetAdapter4. It
 * next creates or recovers the four children by tag and adds the first one. A group click goes to
 * switchPage, which hides every tagged child, shows or adds the chosen one with a slide direction
 * taken from page order, and refreshes that page. Outside callers reach the children through the
 * static instance and the getters, and the scroll and touch listeners share headerStuck and
 * allowSnap to snap the list onto or past its header.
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

import com.zaldevio.adapter.HeatSetAdapter4;
import com.zaldevio.bean.HeatSetCommonoperationsBean;
import com.zaldevio.bean.TransportCommand;
import com.zaldevio.global.MainActivity;
import com.zaldevio.global.R;
import com.zaldevio.main.heat_info_fragment.BaseInfoFragment;
import com.zaldevio.main.heat_info_fragment.ele_fragment;
import com.zaldevio.main.heat_info_fragment.style_fragment;
import com.zaldevio.main.heat_info_fragment.voide_fragment;
import com.zaldevio.main.heat_info_fragment.zao_fragment;
import com.zaldevio.utils.LogUtils;
import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;
import com.zaldevio.view.MyLinearLayout;
import com.zaldevio.view.SelectPicPopupWindow;

import org.greenrobot.eventbus.EventBus;

public class HeatSetPagerWirelessFragment extends BasePagerFragment {
    /**
     * Gets message 0, posted 10 ms after the scroll listener changes the snap state; what it does
     * with it is up to HeatSetWirelessHandler.
     */
    private Handler handler = new HeatSetWirelessHandler(this);
    /**
     * Holds the most recently created fragment; onCreate sets it and only clean() resets it, so
     * getInstance can return null before creation and after clean().
     */
    private static HeatSetPagerWirelessFragment instance=null;
    private RelativeLayout rootLayout;
    private LinearLayout stickyContent;
    ExpandableStickyListHeadersListView expandableList;
    private View headerView;
    /**
     * Key 0 is a title-only bean and keys 1 to 3 are full operation beans; it is built in
     * fillBottomData or restored from saved state.
     */
    private SparseArray<HeatSetCommonoperationsBean> bottomData;
    /**
     * Keys 0 to 3 hold the titles in the same order as the children in fragments (ele, style, zao,
     * voide), so a group position doubles as a page index.
     */
    private SparseArray groupTitles;
    private MainActivity mainActivity;
    private HeatSetAdapter4 adapter;

    private static final String ELE_TAG="ele";
    private static final String STYLE_TAG="style";
    private static final String ZAO_TAG="zao";
    private static final String VOIDE_TAG="voide";
    /**
     * Index 0 to 3 maps to ele_fragment, style_fragment, zao_fragment, voide_fragment; it is null
     * before initFragments and after onDestroy, which makes the getters return null.
     */
    private SparseArray<BaseInfoFragment> fragments;
    /**
     * Set once the list has scrolled past its first row or snapped to position 1; cleared only by
     * the snap logic.
     */
    boolean headerStuck = false;//是否粘性
    /**
     * Cleared on ACTION_DOWN; the idle-scroll snap only runs while it is false, and each snap sets
     * it back to true so one gesture snaps at most once.
     */
    private boolean allowSnap = true;//是否可以滚动

    /**
     * Index of the child currently shown; switchPage compares against it to skip a repeat tap and
     * to pick the slide direction.
     */
    private int currentPage=0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance=this;
    }

    public static HeatSetPagerWirelessFragment getInstance(){
        return instance;

    }
    /**
     * Only way to reset the static reference, because onDestroy leaves it in place.
     */
    public static void clean(){
        instance=null;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (expandableList != null) {
            expandableList = null;
        }
        if (headerView != null) {
            headerView = null;
        }
        if (bottomData != null) {
            bottomData = null;
        }
        if (groupTitles != null) {
            groupTitles = null;
        }
        if (adapter != null) {
            adapter = null;
        }
        if (rootLayout!=null){
            rootLayout=null;
        }
        if (stickyContent!=null){
            stickyContent=null;
        }
        // getInstance still returns this object, and a reuse starts again on the battery page.
        currentPage=0;
        if (expandableList!=null){
            expandableList=null;
        }
        if (headerView!=null){
            headerView=null;
        }
        if (bottomData!=null){
            bottomData=null;
        }
        if (groupTitles!=null){
            groupTitles=null;
        }
        mainActivity=null;
        if (adapter!=null){
            adapter=null;
        }
        fragments=null;
        LogUtils.e("HeatSetPagerWirelessFragment_Destory()");
        // Only a request to the runtime, which may ignore it.
        System.gc();
    }

    @Override
    public View getView(ViewGroup container, Bundle savedInstanceState) {
        View inflate = layoutInflater.inflate(R.layout.pager_heatset_fill_wireless, container, false);

        rootLayout = (RelativeLayout) inflate.findViewById(R.id.rv_heat_set_wireless);
        stickyContent = (LinearLayout) inflate.findViewById(R.id.sticky_content);
        expandableList = (ExpandableStickyListHeadersListView) inflate.findViewById(R.id.expandablelist);
        headerView= layoutInflater.inflate(R.layout.heat_info_top,null);
        expandableList.addHeaderView(headerView);
        return inflate;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mainActivity = (MainActivity) hostContext;
        setupLists(getResources(), savedInstanceState);
        bindListeners();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones setupLists reads when the fragment is recreated.
        outState.putSparseParcelableArray("wirelessgroup", groupTitles);
        outState.putSparseParcelableArray("wirelessBottom", bottomData);
    }

    private void setupLists(Resources res, Bundle savedInstanceState) {
        // A null bundle means a fresh start; otherwise both arrays come back from the keys written
        // in onSaveInstanceState.
        if (savedInstanceState == null) {
            bottomData = new SparseArray<HeatSetCommonoperationsBean>();
            fillBottomData(res);
            groupTitles = new SparseArray();

            groupTitles.put(0, res.getString(R.string.ele_set));
            groupTitles.put(1, res.getString(R.string.style_set));
            groupTitles.put(2, res.getString(R.string.zao_set));
            groupTitles.put(3, res.getString(R.string.voide_set));
        } else {
            groupTitles = savedInstanceState.getSparseParcelableArray("wirelessgroup");
            bottomData = savedInstanceState.getSparseParcelableArray("wirelessBottom");
        }
        adapter = new HeatSetAdapter4(mainActivity,2, bottomData, groupTitles, 6,((MainActivity)hostContext).getLruCache());
        expandableList.setAdapter(adapter);
        // Runs after the adapter is set, and the first group is expanded so the ele page's group
        // is open at start.
        initFragments();
        expandableList.expand(0);
    }

    /**
     * In every bean the first two ints equal its key, for example key 2 is built as (2, 2, ...);
     * key 0 carries only a title string.
     */
    private void fillBottomData(Resources res) {
        bottomData.put(0, new HeatSetCommonoperationsBean(0, 0, res.getString(R.string.fill_common_operation)));
        //anc按钮
        bottomData.put(1, new HeatSetCommonoperationsBean(1, 1, res.getString(R.string.anc_button),res.getString(R.string.open_anc_button), R.mipmap.heat_set_main_anc_button_img, R.mipmap.one_click, R.mipmap.two_click, R.mipmap.three_click,
                R.mipmap.one_click_hold, res.getString(R.string.play_pause_listener), res.getString(R.string.anc_switch),res.getString(R.string.fiil_lamp), res.getString(R.string.refused_help)));
        //音量
        bottomData.put(2, new HeatSetCommonoperationsBean(2, 2, res.getString(R.string.fiil_panel), R.mipmap.heat_set_main_panel, R.mipmap.shang_xia_hua, R.mipmap.zou_you_hua, R.mipmap.shang_xia_stop,
                R.mipmap.zou_you_hua_stop, res.getString(R.string.volum_change), res.getString(R.string.music_chage), res.getString(R.string.volum_change_continu),res.getString(R.string.fast_forward)+"/"+res.getString(R.string.fast_rewind)));
        //fiil线按钮操作
        bottomData.put(3, new HeatSetCommonoperationsBean(3, 3, res.getString(R.string.fill_line),R.mipmap.heat_set_main_line_f002, R.mipmap.one_click, R.mipmap.one_click_hold, R.mipmap.two_click, R.mipmap.two_click_hold, R.mipmap.three_click, R.mipmap.three_click_hole,
                res.getString(R.string.phone_music_opera), res.getString(R.string.refused_long), res.getString(R.string.after_music), res.getString(R.string.fast_forward),res.getString(R.string.befour_music),  res.getString(R.string.fast_rewind)));

    }

    /**
     * The child FragmentManager keeps its children across recreation, so each tag is looked up
     * first and a new child with BaseInfoFragment.codeTwo is used only when none is found. The
     * loop then picks the last child that is added and not hidden; for example, after recreation
     * with style shown and the rest hidden, currentPage becomes 1.
     */
    private void initFragments() {
        fragments=new SparseArray<BaseInfoFragment>();
        FragmentManager fm = getChildFragmentManager();
        fragments.put(0,restoredOr(fm,ELE_TAG,new ele_fragment(BaseInfoFragment.codeTwo)));
        fragments.put(1,restoredOr(fm,STYLE_TAG,new style_fragment(BaseInfoFragment.codeTwo)));
        fragments.put(2,restoredOr(fm,ZAO_TAG,new zao_fragment(BaseInfoFragment.codeTwo)));
        fragments.put(3,restoredOr(fm,VOIDE_TAG,new voide_fragment(BaseInfoFragment.codeTwo)));
        for(int i=0;i<fragments.size();i++){
            if(fragments.get(i).isAdded()&&!fragments.get(i).isHidden()){
                currentPage=i;
            }
        }

        // Only a fresh start lacks the ele tag, so only then is page 0 added; recovered children
        // are already attached.
        if(fm.findFragmentByTag(ELE_TAG)==null){
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.add(R.id.fl_show_info,fragments.get(0),ELE_TAG);
            transaction.commit();
        }
    }

    /**
     * The new instance is always constructed by the caller and is simply dropped when a tagged
     * fragment already exists.
     */
    private BaseInfoFragment restoredOr(FragmentManager fm, String tag, BaseInfoFragment created){
        Fragment found = fm.findFragmentByTag(tag);
        return found != null ? (BaseInfoFragment) found : created;
    }

    private void bindListeners() {
        adapter.setOnGroupClickListner(new GroupClickListener());
        expandableList.setOnScrollListener(new StickyScrollListener());
        // The touch listener returns false, so the list still scrolls normally.
        expandableList.setOnTouchListener(new StickyTouchListener());


    }

    public void setEleChange(){
        // Acts only while the activity is in FIIL_WIRELESS mode and the ele child exists.
        if (mainActivity!=null&&mainActivity.getHeatSetMode()==MainActivity.HeatSetMode.FIIL_WIRELESS) {
            ele_fragment fragment = getEleFragment();
            if (null!=fragment){
                fragment.setEleChage();
            }
        }
    }

    private void switchPage(View v, final int position){

        // A tap on the shown page or position -1 changes nothing.
        if(currentPage==position||position==-1){
            return;
        }
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction transaction=fm.beginTransaction();
        // Moving to a higher index slides the new page in from the right; for example, going from
        // 0 to 2 uses slide_right_in with slide_left_out.
        if(currentPage<position){
            transaction.setCustomAnimations(R.anim.fragment_slide_right_in,
                    R.anim.fragment_slide_left_out);

        }else{
            transaction.setCustomAnimations(R.anim.fragment_slide_left_in,
                    R.anim.fragment_slide_right_out);
        }
        Fragment setFragment=null;
        String  tag= null;
        switch (position){
            case 0:
                setFragment=fm.findFragmentByTag(ELE_TAG);
                tag=ELE_TAG;
                break;
            case 1:
                setFragment=fm.findFragmentByTag(STYLE_TAG);
                tag=STYLE_TAG;
                break;
            case 2:
                setFragment=fm.findFragmentByTag(ZAO_TAG);
                tag=ZAO_TAG;
                break;
            case 3:
                setFragment=fm.findFragmentByTag(VOIDE_TAG);
                tag=VOIDE_TAG;
                break;
        }
        // True when the target child was never added to the manager and must be added instead of
        // shown.
        boolean b=setFragment==null;
        BaseInfoFragment baseInfoFragment=null;
        // Every tagged child present is hidden, the target included, and the later show in the
        // same transaction reveals only the target; each case reassigns baseInfoFragment, so none
        // carries over from the last pass.
        for(int i=0;i<fragments.size();i++){
            switch (i){
                case 0:
                    baseInfoFragment=(BaseInfoFragment)fm.findFragmentByTag(ELE_TAG);
                    break;
                case 1:
                    baseInfoFragment=(BaseInfoFragment)fm.findFragmentByTag(STYLE_TAG);
                    break;
                case 2:
                    baseInfoFragment=(BaseInfoFragment)fm.findFragmentByTag(ZAO_TAG);
                    break;
                case 3:
                    baseInfoFragment=(BaseInfoFragment)fm.findFragmentByTag(VOIDE_TAG);
                    break;
            }
            if(baseInfoFragment!=null){
                transaction.hide(baseInfoFragment)  ;
            }
        }
        if(b){
            transaction.add(R.id.fl_show_info,fragments.get(position),tag);
        }else{
        transaction.show(setFragment);}
        // The commit runs later on the main thread, but currentPage is updated at once so the next
        // tap sees the new page.
        transaction.commit();
        currentPage=position;
        if (position==0){
            // Page 0 resets its progress to 0, reloads its info and posts TransportCommand(8) on
            // the default EventBus.
            getEleFragment().setCirProgress(0);
            getEleFragment().setEleInfo();
            EventBus.getDefault().post(new TransportCommand(8));
        }
        if (position==1) {
            // Calls setDefaultStyle with true and then false, in that order.
            getStyleFragment().setDefaultStyle(true);
            getStyleFragment().setDefaultStyle(false);
        }
        if (position==3){
            // Page 3 resets its current position to -1 and its first flag before reloading its
            // info.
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
     * Only queues the removal when the tag is present; the caller has to commit the transaction.
     */
    private void removeFragment(FragmentManager fm, FragmentTransaction transaction, String tag) {
        Fragment temp = fm.findFragmentByTag(tag);
        if (temp != null) {
            transaction.remove(temp);
        }
    }


    private void openPicPopup(){
        Intent intent=new Intent(mainActivity,SelectPicPopupWindow.class);
        // Opens SelectPicPopupWindow as an activity through the host context.
        hostContext.startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    //蓝牙连接状态改变
    public void isConnect(boolean isConnect) {
        // When connected, the battery, style, voide and ANC views are refreshed, and the 0
        // arguments are not read by those methods. When disconnected, the battery view is
        // refreshed and the style, voide and zao children switch to their disconnected state, each
        // only if added.
        if (isConnect) {
            //设置电量
            setElectricity();
            setStyleShow(0);
            setVoideShow(0);
            setANCShow(0);
        } else {
            //连接断开
            //1.更新电量显示
            setElectricity();
            //2.更新各页断开状态
            if (getStyleFragment()!=null&&getStyleFragment().isAdded()){
                getStyleFragment().setStyleInfoDis();
            }
            if (getVoideFragment()!=null&&getVoideFragment().isAdded()){
                getVoideFragment().setVoideInfoDis();
            }
            if (getZaoFragment()!=null&&getZaoFragment().isAdded()){
                getZaoFragment().setZaoInfoDis();
            }
        }
    }

    public void setElectricity() {
        // Unlike the other refresh methods, this one does not check isAdded.
        ele_fragment baseInfoFragment = getEleFragment();

        if (null!=baseInfoFragment) {
            baseInfoFragment.setEleInfo();
        }

    }
    //更新音效UI
    public void setVoideShow(final int  position){
        // The position argument is not used; the refresh happens only while the child is added.
        if (getVoideFragment()!=null&&getVoideFragment().isAdded()){
            getVoideFragment().setVoideInfo();
        }
    }
    //更新style 音效 UI
    public void setStyleShow(final int style){
        // The style argument is not used.
        if (getStyleFragment()!=null&&getStyleFragment().isAdded()){
            getStyleFragment().setStyleInfo();
        }
    }

    /**
     * The position argument is not used; both the ele and zao children are refreshed, each only if
     * added.
     */
    public void setANCShow(final int position){
        if (getEleFragment()!=null&&getEleFragment().isAdded()){
            getEleFragment().setEleInfo();
        }
        if (getZaoFragment()!=null&&getZaoFragment().isAdded()){
            getZaoFragment().setZaoInfo();
        }
    }

    public int getCurrentPosition() {
       return currentPage;
    }

    /**
     * Changes only the stored index, not the shown child, so it affects the skip check and slide
     * direction of the next switchPage.
     */
    public void setCurrentPosition(int currentPosition) {
        this.currentPage = currentPosition;
    }
    /**
     * Each getter casts the entry at its fixed index, so the order used in initFragments must be
     * kept.
     */
    public ele_fragment getEleFragment(){
        if(fragments!=null){
            return (ele_fragment)fragments.get(0);
        }
        return null;

    }
    public style_fragment getStyleFragment(){
        if(fragments!=null){
            return (style_fragment)fragments.get(1);
        }
        return null;
    }
    public voide_fragment getVoideFragment(){
        if(fragments!=null){
            return (voide_fragment)fragments.get(3);
        }
        return null;
    }
    public zao_fragment getZaoFragment(){
        if(fragments!=null){
            return (zao_fragment)fragments.get(2);
        }
        return null;
    }

    class MenuCloseClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            MyLinearLayout layout = mainActivity.getContentView();
            // Closes the activity's sliding menu only when it is open.
            if (layout.getCurrState() == MyLinearLayout.SlidingMenuState.OPEN) {
                layout.closeMenu();
            }
        }
    }

    //点击操作
    private class GroupClickListener implements HeatSetAdapter4.OnGroupClickListener {
        @Override
        public void onGroupClick(View v, int position) {
            // The adapter's group position is the page index 0 to 3.
            switchPage(v,position);
        }
    }

    private class StickyScrollListener implements AbsListView.OnScrollListener {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Snaps only when scrolling has stopped at the top of the list after a touch began
            // (allowSnap false).
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && expandableList.getFirstVisiblePosition() == 0 && !allowSnap) {
                int location[] = new int[2];
                headerView.getLocationOnScreen(location);
                if (!headerStuck) {
                    // A header top at or above screen y 0 counts as scrolled under, so the header
                    // becomes stuck.
                    if (location[1] <= 0) {
                        headerStuck = true;
                        allowSnap = true;
                        handler.sendEmptyMessageDelayed(0, 10);
                    }
                } else {
                    // Unsticks once the header top is at or below -headerHeight + top bar height +
                    // 100; for example, with a 600 px header and a 150 px top bar the threshold is
                    // -350, so a header at -300 unsticks and one at -400 stays stuck.
                    if (location[1] >= -headerView.getHeight()+mainActivity.getMainTopHeight()+100) {
                        headerStuck = false;
                        allowSnap = true;
                        handler.sendEmptyMessageDelayed(0, 10);
                    }
                }
            }
        }
        @Override
        public void onScroll(AbsListView view, int first, int visibleItem, int totalItem) {
            // Any first visible row past 0 marks the header stuck; this never clears it.
            if (first != 0) {
                headerStuck = true;
            }
        }
    }

    private class StickyTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                // A new touch allows the next idle scroll to snap.
                case MotionEvent.ACTION_DOWN:
                    allowSnap = false;
                    break;
                // Uses the same thresholds as the scroll listener, but scrolls smoothly to
                // position 1 to get past the header or to 0 to bring it back.
                case MotionEvent.ACTION_UP:
                    int location[] = new int[2];
                    headerView.getLocationOnScreen(location);
                    if (!headerStuck) {
                        if (location[1] <= 0) {
                            headerStuck = true;
                            allowSnap = true;
                            expandableList.smoothScrollToPosition(1);
                        }
                    } else {
                        if (location[1] >= -headerView.getHeight()+mainActivity.getMainTopHeight()+100) {
                            headerStuck = false;
                            allowSnap = true;
                            expandableList.smoothScrollToPosition(0);
                        }
                    }
                    break;
            }
            // Returning false leaves the event to the list so scrolling still works.
            return false;
        }
    }


}
