/*
 * Hosts an expandable sticky-header list of control-operation entries, topped by a header view,
 * beside a container that shows one of four child info panes indexed 0 to 3. getView inflates the
 * layout and injects views, then initData builds the list adapter, adds pane 0 and installs the
 * listeners. Group clicks from the adapter go to switchTab, which hides every added pane and then
 * shows or adds the chosen one before refreshing it. The scroll and touch listeners share the
 * headerScrolledAway and headerSnapPending flags to decide when to snap the header fully in or
 * out. A static instance set in onCreate lets outside code reach the refresh methods such as
 * isConnect and setEleChange.
 */
package com.zaldevio.main;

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
import android.widget.FrameLayout;

import com.zaldevio.adapter.HeatSetAdapter4;
import com.zaldevio.bean.HeatSetCommonoperationsBean;
import com.zaldevio.bean.TransportCommand;
import com.zaldevio.global.MainActivity;
import com.zaldevio.global.R;
import com.zaldevio.main.heat_info_fragment.BaseInfoFragment;
import com.zaldevio.main.heat_info_fragment.adjust_zao_fragment;
import com.zaldevio.main.heat_info_fragment.ele_fragment;
import com.zaldevio.main.heat_info_fragment.style_fragment;
import com.zaldevio.main.heat_info_fragment.voide_fragment;
import com.zaldevio.sdk.manager.FiilManager;
import com.zaldevio.utils.AppLogger;
import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;

import org.greenrobot.eventbus.EventBus;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class HeatSetPagerDivaFragment extends BasePagerFragment{
    /**
     * Child-fragment tags for the panes. switchTab maps index 0 to ELE_TAG, 1 to STYLE_TAG, 2 to
     * ADJUST_ZAO_TAG and 3 to VOIDE_TAG, matching the keys of infoFragments and titles.
     */
    private static final String ELE_TAG = "ele";
    private static final String STYLE_TAG = "style";
    private static final String ADJUST_ZAO_TAG = "adjust_zao";
    private static final String VOIDE_TAG = "voide";

    private MainActivity activity;
    private SparseArray<HeatSetCommonoperationsBean> operationBeans;
    private HeatSetAdapter4 adapter;

    private SparseArray<BaseInfoFragment> infoFragments;
    /**
     * Index of the visible pane. It starts at 0 because showDefaultFragment adds pane 0, and
     * switchTab returns early when asked for this same index.
     */
    private int currentPosition = 0;

    private View headerView;
    /**
     * Set once the header is treated as scrolled off. onScroll sets it whenever a row past the
     * header is first visible, and the snap logic clears it when the header is pulled back.
     */
    boolean headerScrolledAway = false;
    /**
     * Starts true, so the idle-scroll snap is skipped until the first ACTION_DOWN clears it. Each
     * snap sets it again, so a single settle triggers at most one snap per touch.
     */
    private boolean headerSnapPending = true;
    /**
     * Nulled in onDestroy, which is why every use checks for null first.
     */
    private Handler handler = new HeatSetDivaHandler(this);
    /**
     * Holds whichever instance last ran onCreate, so a framework-created fragment replaces one
     * built by getInstance.
     */
    private static HeatSetPagerDivaFragment sharedInstance;

    @ViewInject(R.id.fl_show_info) private FrameLayout infoContainer;
    ExpandableStickyListHeadersListView listView;
    private SparseArray titles;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedInstance = this;
    }

    /**
     * Returns the instance recorded by onCreate, or builds a new one when none exists, for example
     * after clean().
     */
    public static HeatSetPagerDivaFragment getInstance(){
        if(sharedInstance == null){
            synchronized (HeatSetPagerDivaFragment.class){
                if(sharedInstance == null){
                    sharedInstance = new HeatSetPagerDivaFragment();
                }
            }
        }
        return sharedInstance;
    }

    /**
     * Drops only the static reference, so the next getInstance call creates a fresh fragment. Any
     * fragment already attached stays as it is.
     */
    public static void clean(){
        sharedInstance = null;
    }

    @Override
    public View getView(ViewGroup container, Bundle savedInstanceState) {
        View view = layoutInflater.inflate(R.layout.pager_heatset_fill_wireless, container, false);
        listView = (ExpandableStickyListHeadersListView)view.findViewById(R.id.expandablelist);
        // The header is added here, before initData sets the adapter. It sits at list position 0,
        // and the listeners compare against that position.
        headerView = layoutInflater.inflate(R.layout.heat_info_top, null);
        listView.addHeaderView(headerView);
        // Injection must follow inflation so that infoContainer resolves from this view.
        x.view().inject(this,view);
        return view;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // hostContext must be a MainActivity, or this cast throws.
        activity = ((MainActivity)hostContext);

        // setupAdapter has to run before setListeners, which attaches the group-click listener to
        // the adapter.
        setupAdapter(getResources());
        showDefaultFragment();
        infoContainer.setOnTouchListener(new InfoContainerTouchListener(this));
        setListeners();
    }

    private void setupAdapter(Resources resource) {
        operationBeans = new SparseArray<HeatSetCommonoperationsBean>();
        // The beans are filled before the adapter receives the array.
        buildOperations(resource);
        titles = new SparseArray();
        titles.put(0, resource.getString(R.string.ele_set));
        titles.put(1, resource.getString(R.string.style_set));
        titles.put(2, resource.getString(R.string.msf_set));
        titles.put(3, resource.getString(R.string.voide_set));

        adapter = new HeatSetAdapter4(activity, 8,operationBeans,titles, 9,((MainActivity)hostContext).getLruCache());
        listView.setAdapter(adapter);
        // Expands the group with id 0 when the page opens.
        listView.expand(0l);
    }

    private void showDefaultFragment() {
        if(infoFragments == null){
            infoFragments = new SparseArray<BaseInfoFragment>();
        }
        // An ear type of 247 builds the panes with codeTwoFortySeven, and every other value builds
        // them with codeEight.
        int divaType = FiilManager.getInstance().getDeviceInfo().getEarType();
        if(divaType != 247){
            createInfoFragments(BaseInfoFragment.codeEight);
        }else if(divaType == 247){
            createInfoFragments(BaseInfoFragment.codeTwoFortySeven);
        }

        // Only pane 0 is added now, under ELE_TAG. switchTab adds the other panes the first time
        // they are selected.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        AppLogger.i("baseInfoFragments __ why is null __>>>:"+infoFragments.size()+"___ "+divaType);
        transaction.add(R.id.fl_show_info, infoFragments.get(0), ELE_TAG);
        transaction.commit();
    }

    private void createInfoFragments(int deviceTye){
        // All four panes get the same device code. These indices must stay in step with the tag
        // mapping in switchTab and with the four getters.
        infoFragments.put(0, new ele_fragment(deviceTye));
        infoFragments.put(1, new style_fragment(deviceTye));
        infoFragments.put(2, new adjust_zao_fragment(deviceTye));
        infoFragments.put(3, new voide_fragment(deviceTye));
    }

    private void setListeners(){

        adapter.setOnGroupClickListner(new GroupClickListener());
        listView.setOnScrollListener(new ScrollListener());
        listView.setOnTouchListener(new TouchListener());
    }

    private class GroupClickListener implements HeatSetAdapter4.OnGroupClickListener{
        @Override
        public void onGroupClick(View view, int position) {
            switchTab(view,position);
        }
    }

    private class ScrollListener implements AbsListView.OnScrollListener{
        @Override public void onScrollStateChanged(AbsListView absListView, int scrollState) {
            // Acts only when scrolling stops with the header row first visible and after a touch
            // has cleared headerSnapPending. For example, if the header top rests at y=-5, then
            // loc[1]<=0 and the header is marked as scrolled away.
            if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && listView.getFirstVisiblePosition() == 0
                    && !headerSnapPending) {
                int[] loc = new int[2];
                headerView.getLocationOnScreen(loc);
                if(!headerScrolledAway) {
                    if(loc[1] <= 0){
                        headerScrolledAway = true;
                        headerSnapPending = true;
                        if(handler!=null){
                            // Posts a message with what=0 to the handler after 10 ms instead of
                            // scrolling directly from inside the scroll callback.
                            handler.sendEmptyMessageDelayed(0,10);
                        }
                    }
                } else {
                    // The header counts as pulled back when its top is at or below minus its
                    // height plus the activity's top height plus 100. For example, with height 600
                    // and top height 150 the threshold is -350, so a top at -300 qualifies.
                    if(loc[1] >= -headerView.getHeight()+activity.getMainTopHeight()+100) {
                        headerScrolledAway = false;
                        headerSnapPending = true;
                        if(handler!=null){
                            handler.sendEmptyMessageDelayed(0,10);
                        }
                    }
                }
            }
        }

        @Override public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // A settle that follows any scroll past the header is judged by the pull-back
            // threshold, not by loc[1]<=0.
            if (firstVisibleItem!=0){
                headerScrolledAway = true;
            }
        }
    }

    private class TouchListener implements View.OnTouchListener{
        /**
         * ACTION_DOWN enables the idle-scroll snap. ACTION_UP applies the same two thresholds but
         * scrolls the list directly. It returns false, so the list still receives every touch.
         */
        @Override public boolean onTouch(View view, MotionEvent motionEvent) {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    headerSnapPending = false;
                    break;
                case MotionEvent.ACTION_UP:
                    int[] loc = new int[2];
                    headerView.getLocationOnScreen(loc);
                    if(!headerScrolledAway) {
                        if(loc[1] <= 0) {
                            headerScrolledAway = true;
                            headerSnapPending = true;
                            // Position 1 is the first row after the header, so this scrolls the
                            // header out of view.
                            listView.smoothScrollToPosition(1);
                        }
                    } else {
                        if(loc[1] >= -headerView.getHeight()+activity.getMainTopHeight()+100) {
                            headerScrolledAway = false;
                            headerSnapPending = true;
                            listView.smoothScrollToPosition(0);
                        }
                    }
                    break;
            }
            return false;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    private void switchTab(View v, int tag){

        // An index of -1 or the index already shown leaves the panes unchanged.
        if(currentPosition == tag || tag == -1){
            return;
        }
        FragmentManager manager = getChildFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // Moving to a higher index slides the new pane in from the right, and moving to a lower
        // index slides it in from the left.
        if(currentPosition < tag){
            transaction.setCustomAnimations(R.anim.fragment_slide_right_in, R.anim.fragment_slide_left_out);
        }else {
            transaction.setCustomAnimations(R.anim.fragment_slide_left_in, R.anim.fragment_slide_right_out);
        }
        Fragment lastFragment = null;
        String fragTag = null;
        switch (tag) {
            case 0:
                fragTag = ELE_TAG;
                lastFragment = manager.findFragmentByTag(ELE_TAG);
                break;
            case 1:
                fragTag = STYLE_TAG;
                lastFragment = manager.findFragmentByTag(STYLE_TAG);
                break;
            case 3:
                fragTag = VOIDE_TAG;
                lastFragment = manager.findFragmentByTag(VOIDE_TAG);
                break;
            case 2:
                fragTag = ADJUST_ZAO_TAG;
                lastFragment = manager.findFragmentByTag(ADJUST_ZAO_TAG);
                break;
        }
        // A null result means the target pane has never been added to the child FragmentManager.
        boolean isFragmentNull = lastFragment == null;
        // Hides every added pane, including the target. The show call later in the same
        // transaction makes the target visible again.
        for(int i = 0; i < infoFragments.size(); i++){
            BaseInfoFragment lFragment = null;
            switch (i) {
                case 0:
                    lFragment = (BaseInfoFragment)manager.findFragmentByTag(ELE_TAG);
                    break;
                case 1:
                    lFragment = (BaseInfoFragment)manager.findFragmentByTag(STYLE_TAG);
                    break;
                case 3:
                    lFragment = (BaseInfoFragment)manager.findFragmentByTag(VOIDE_TAG);
                    break;
                case 2:
                    lFragment = (BaseInfoFragment)manager.findFragmentByTag(ADJUST_ZAO_TAG);
                    break;
            }
            if(lFragment != null){
                transaction.hide(lFragment);
            }
        }
        if(!isFragmentNull){
            transaction.show(lastFragment);
        }else {
            // The first visit adds the instance held in infoFragments under its tag, so later
            // visits find it by tag and only show it.
            transaction.add(R.id.fl_show_info, infoFragments.get(tag), fragTag);
        }
        transaction.commit();
        // The transaction is committed asynchronously, but the refresh calls below act on the
        // fragment objects held in infoFragments, not on tag lookups.
        currentPosition = tag;
        if(tag == 0){
            // Switching to pane 0 resets its circular progress to 0, refreshes its info and posts
            // TransportCommand(8) on the default EventBus.
            getEleFragment().setCirProgress(0);
            getEleFragment().setEleInfo();
            EventBus.getDefault().post(new TransportCommand(8));
        }
        if(tag == 1){
            // The style pane gets setDefaultStyle(true) and then setDefaultStyle(false), in that
            // order.
            getStyleFragment().setDefaultStyle(true);
            getStyleFragment().setDefaultStyle(false);
        }
        if(tag == 3){
            // The voide pane is reset to position -1 with its first flag set before its info is
            // redrawn.
            getVoideFragment().setCurrentPosition(-1);
            getVoideFragment().setFirst(true);
            getVoideFragment().setVoideInfo();
        }
    }

    private void prepareClick() {
    }

    public void setElectricity(){
        // Calls setEleInfo whenever the pane object exists, whether or not it has been added.
        ele_fragment fragment = getEleFragment();
        if(fragment != null){
            fragment.setEleInfo();
        }
    }

    public void setVoideShow(int tag){
        if(getVoideFragment()==null){
            return;
        }

        // Panes that switchTab has not added yet are skipped, because isAdded is false for them.
        if(getVoideFragment() != null && getVoideFragment().isAdded()){
            getVoideFragment().setVoideInfo();
        }
    }

    public void setStyleShow(int tag){
        if(getStyleFragment() == null){
            return;
        }

        if(getStyleFragment().isAdded()){
            getStyleFragment().setStyleInfo();
        }
    }

    public void setANCShow(int tag){
        // Refreshes both pane 0 and pane 2, each only if it has been added.
        if(getEleFragment() != null && getEleFragment().isAdded()){
            getEleFragment().setEleInfo();
        }

        if(getZaoFragment() != null && getZaoFragment().isAdded()){
            getZaoFragment().setZaoInfo(false);
        }
    }

    public void isConnect(boolean isConnect){
        // When connected, each pane is refreshed through its setter. When disconnected, the
        // battery pane is refreshed and the other three get their Dis variants.
        if(isConnect){
            setElectricity();
            setStyleShow(0);
            setVoideShow(0);
            setANCShow(0);
        }else{
            setElectricity();
            // Panes are skipped while the getters return null, before showDefaultFragment has run.
            if (getStyleFragment() != null)
                getStyleFragment().setStyleInfoDis();
            if (getVoideFragment() != null)
                getVoideFragment().setVoideInfoDis();
            if (getZaoFragment() != null)
                getZaoFragment().setZaoInfoDis();
        }
    }

    public void setEleChange(){
        // Acts only while the activity is in FIIL_DIVA mode. activity stays null until initData
        // runs.
        if(activity!= null && activity.getHeatSetMode() == MainActivity.HeatSetMode.FIIL_DIVA){
            ele_fragment fragment = getEleFragment();
            if(fragment != null){
                fragment.setEleChage();
            }
        }
    }

    public ele_fragment getEleFragment() {
        // All four getters return null until showDefaultFragment creates the map, and each casts
        // the entry at its fixed index.
        if(infoFragments != null){
            return (ele_fragment)infoFragments.get(0);
        }
        return null;
    }

    public voide_fragment getVoideFragment() {
        if(infoFragments != null){
            return (voide_fragment) infoFragments.get(3);
        }

        return null;
    }

    public style_fragment getStyleFragment() {
        if(infoFragments != null){
            return (style_fragment) infoFragments.get(1);
        }

        return null;
    }

    public adjust_zao_fragment getZaoFragment() {
        if(infoFragments != null){
            return (adjust_zao_fragment) infoFragments.get(2);
        }
        return null;
    }

    /**
     * Fills four beans at keys 0 to 3. Entry 2 joins the fast_forward and fast_rewind strings with
     * "/" into one label.
     */
    private void buildOperations(Resources res){
        operationBeans.put(0, new HeatSetCommonoperationsBean(0,0, res.getString(R.string.fill_common_operation)));
        operationBeans.put(1, new HeatSetCommonoperationsBean(1, 1,res.getString(R.string.anc_button),
                res.getString(R.string.open_anc_button), R.mipmap.heat_pro_anc_img, R.mipmap.one_click, R.mipmap.two_click,R.mipmap.three_click, R.mipmap.one_click_hold,
                res.getString(R.string.play_pause_listener),res.getString(R.string.check_ele), res.getString(R.string.fiil_lamp), res.getString(R.string.refused_f005)));
        operationBeans.put(2, new HeatSetCommonoperationsBean(3,2,res.getString(R.string.fiil_panel), R.mipmap.diva_light, R.mipmap.shang_xia_hua, R.mipmap.zou_you_hua, R.mipmap.shang_xia_stop, R.mipmap.zou_you_hua_stop,
                res.getString(R.string.volum_change), res.getString(R.string.music_chage), res.getString(R.string.volum_change_continu),res.getString(R.string.fast_forward)+"/"+res.getString(R.string.fast_rewind)));
        operationBeans.put(3, new HeatSetCommonoperationsBean(1,5,R.mipmap.diva_maf,res.getString(R.string.anc_button), res.getString(R.string.open_anc_button),
                R.mipmap.one_click, R.mipmap.hold_open, R.mipmap.two_click, res.getString(R.string.diva_maf_control), res.getString(R.string.divapro_nc_mode), res.getString(R.string.diva_wind_mode)));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(handler != null){
            // Removes pending delayed messages so that none is delivered after destroy.
            handler.removeCallbacksAndMessages(null);
        }
        handler = null;
        // getInstance still returns this object, and a reuse starts again on the battery page.
        currentPosition = 0;
    }

    private class TabClickListener implements View.OnClickListener{
        @Override
        public void onClick(View view) {
            prepareClick();
            switch (view.getId()){
                case R.id.ll_set_ele:
                    switchTab(view, 0);
                    break;
                case R.id.ll_set_style:
                    switchTab(view, 1);
                    break;
                case R.id.ll_set_voide:
                    switchTab(view, 3);
                    break;
                case R.id.ll_set_zao:
                    switchTab(view, 2);
                    break;
            }
        }
    }

    private void removeFragmentByTag(FragmentManager manager, FragmentTransaction transaction, String tag){
        Fragment fragment = manager.findFragmentByTag(tag);
        if(fragment != null){
            transaction.remove(fragment);
        }
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    /**
     * Changes which index switchTab treats as current without changing the pane that is shown.
     */
    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }
}
