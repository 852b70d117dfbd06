/*
 * Shows a settings page whose expandable sticky list has a header view and four groups titled from
 * string resources, each group selecting a child fragment shown in the fl_show_info container.
 * initData builds the operation beans, the titles, the adapter and the four child fragments, then
 * wires group clicks to switchPage, which hides every tagged child and shows the chosen one or
 * adds it on its first visit. The touch and scroll listeners share headerStuck and scrollIdle to
 * decide when the list should rest on the header or just past it. Callers outside reach the
 * children through the public set methods, which skip children that are null or not added.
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

import com.zaldevio.adapter.HeatSetAdapter;
import com.zaldevio.bean.HeatSetCommonoperationsBean;
import com.zaldevio.bean.TransportCommand;
import com.zaldevio.callback.StepCountCallback;
import com.zaldevio.global.MainActivity;
import com.zaldevio.global.R;
import com.zaldevio.main.heat_info_fragment.BaseInfoFragment;
import com.zaldevio.main.heat_info_fragment.SportFragment;
import com.zaldevio.main.heat_info_fragment.ele_fragment;
import com.zaldevio.main.heat_info_fragment.style_fragment;
import com.zaldevio.main.heat_info_fragment.voide_fragment;
import com.zaldevio.sdk.manager.FiilManager;
import com.zaldevio.utils.SportDataManager;
import com.zaldevio.utils.UserIdSync;
import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;

import org.greenrobot.eventbus.EventBus;

/*
* 设置界面 四标签
* */
public class HeatSetPagerCaratFragment extends BasePagerFragment {
    /**
     * Singleton reference, set in onCreate and cleared by clean(); getInstance builds a new
     * fragment when it is null.
     */
    private static HeatSetPagerCaratFragment instance;
    ExpandableStickyListHeadersListView listView;
    private View headerView;
    /**
     * Operation beans keyed 0 to 2, built in initOperations and handed to the adapter.
     */
    private SparseArray<HeatSetCommonoperationsBean> commonOperations;
    private HeatSetAdapter adapter;
    /**
     * Group titles keyed 0 to 3; the same keys are the positions switchPage receives and the
     * indices in fragments.
     */
    private SparseArray titles;
    /**
     * Guards changeUserid so UserIdSync runs once, until setUserChange(false) clears it.
     */
    boolean userChanged = false;
    /**
     * True while the list is past the header; set by either listener, and by onScroll whenever the
     * first visible row is not 0.
     */
    boolean headerStuck = false;
    /**
     * False from a touch-down until a header decision is made; the scroll listener only checks the
     * header while it is false, so it reacts at most once per gesture.
     */
    private boolean scrollIdle = true;
    private static final String eleTag = "ele";
    private static final String styleTag = "style";
    private static final String sportTag = "sprot";
    private static final String voideTag = "voide";
    /**
     * All four children are created in initFragments, but only index 0 is added there; the others
     * are added the first time switchPage selects them.
     */
    private SparseArray<BaseInfoFragment> fragments;
    MainActivity mainActivity;
    //当前位置(哪个页面) 0表示电量页面
    private int currentPosition = 0;
    /**
     * Receives message 0, posted 10 ms late by the scroll listener after a header decision.
     */
    private Handler handler = new HeatSetCaratHandler(this);
    /**
     * Registered with SportDataManager in onResume and unregistered in onPause.
     */
    protected StepCountCallback oneWayListener = new HeatSetCaratStepListener(this);
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Publish the framework-created fragment so getInstance returns it instead of building a
        // new one.
        instance=this;
    }
    /**
     * Double-checked creation: the second null check inside the lock stops two threads from both
     * constructing an instance.
     */
    public static HeatSetPagerCaratFragment getInstance() {
        if (instance == null) {
            synchronized (HeatSetPagerDivaProFragment.class) {
                if (instance == null) {
                    instance = new HeatSetPagerCaratFragment();
                }
            }
        }
        return instance;
    }

    public static void clean() {
        instance = null;
    }

    @Override
    public View getView(ViewGroup container, Bundle savedInstanceState) {
        View view=layoutInflater.inflate(R.layout.pager_heatset_fill_wireless,container,false);
        listView = (ExpandableStickyListHeadersListView) view.findViewById(R.id.expandablelist);
        // Inflated without a parent; both listeners read this header's screen position.
        headerView = layoutInflater.inflate(R.layout.heat_info_top,null);
        listView.addHeaderView(headerView);
        return view;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // hostContext must be a MainActivity, or this cast throws ClassCastException.
        mainActivity = (MainActivity) hostContext;
        // The adapter must exist before bindListeners, which registers the group click listener on
        // it.
        initAdapter(getResources());
        bindListeners();
    }

    @Override
    public void onResume() {
        super.onResume();
        SportDataManager.getInstance().registOneWayListener(oneWayListener);
        changeUserid(mainActivity);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only on becoming visible again; hiding does nothing.
        if(!hidden){
            changeUserid(mainActivity);
        }
    }

    /**
     * 更换useriD和调用体育state
     **/
    public void changeUserid(MainActivity mainActivity){
        // Runs only for ear type 6 and only while userChanged is false, so later resumes and
        // unhides do nothing until setUserChange(false).
        if (FiilManager.getInstance().getDeviceInfo().getEarType()==6&&!userChanged){
            userChanged=true;
            UserIdSync.useridAndSports(mainActivity);
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        SportDataManager.getInstance().unRegistOnWayListener(oneWayListener);
    }

    private void initAdapter(Resources resources) {
        // Operations and titles are built before the adapter that uses them, and the adapter is
        // set before initFragments and expand(0) opens the first group.
        commonOperations = new SparseArray<>();
        initOperations(resources);
        titles = new SparseArray();
        titles.put(0, resources.getString(R.string.ele_set));
        titles.put(1, resources.getString(R.string.style_set));
        titles.put(2, resources.getString(R.string.sport_set));
        titles.put(3, resources.getString(R.string.voide_set));
        adapter = new HeatSetAdapter(mainActivity, commonOperations, titles, 12,((MainActivity)hostContext).getLruCache());
        listView.setAdapter(adapter);
        initFragments();
        listView.expand(0);
    }

    private void initOperations(Resources resources) {
        // Key 0 is a title-only bean; keys 1 and 2 carry icons and labels in the order the bean
        // constructors take them.
        commonOperations.put(0, new HeatSetCommonoperationsBean(0, 0, resources.getString(R.string.fill_common_operation)));
        commonOperations.put(1, new HeatSetCommonoperationsBean(1, 5,R.mipmap.fiil_carat_icon, resources.getString(R.string.anc_button),resources.getString(R.string.open_anc_button),
                R.mipmap.one_click,R.mipmap.two_click,R.mipmap.three_click,resources.getString(R.string.voide_ontime),resources.getString(R.string.one_way_sport),resources.getString(R.string.sprot_temp)));
        HeatSetCommonoperationsBean operationsbean;
        commonOperations.put(2, operationsbean=new HeatSetCommonoperationsBean(3, 11, resources.getString(R.string.fill_line), R.mipmap.fiil_carat_line,
                R.mipmap.one_click,R.mipmap.two_click,R.mipmap.three_click,R.mipmap.hold_up,R.mipmap.hold_two_second,R.mipmap.hold_four_second,
               resources.getString(R.string.fiil06_line),resources.getString(R.string.after_music),resources.getString(R.string.befour_music),resources.getString(R.string.fast_forward),resources.getString(R.string.long_touch2s),resources.getString(R.string.long_touch4s)));
    }

    private void initFragments() {
        fragments = new SparseArray<>();
        // All four children are built with the same BaseInfoFragment.codeSix value.
        fragments.put(0, new ele_fragment(BaseInfoFragment.codeSix));
        fragments.put(1, new style_fragment(BaseInfoFragment.codeSix));
        fragments.put(2, new SportFragment(BaseInfoFragment.codeSix));
        fragments.put(3, new voide_fragment(BaseInfoFragment.codeSix));
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // Only index 0 is added, under eleTag, matching currentPosition starting at 0.
        transaction.add(R.id.fl_show_info, fragments.get(0), eleTag);
        transaction.commit();
    }

    private void bindListeners() {
        // Group taps reach switchPage through GroupClickHandler.
        adapter.setOnGroupClickListner(new GroupClickHandler());
        listView.setOnScrollListener(new HeatSetScrollListener());
        listView.setOnTouchListener(new HeatSetTouchListener());
    }

    /**
     * Passing false lets the next changeUserid call run the sync again.
     */
    public void setUserChange(boolean changed){
        userChanged=changed;
    }
    /**
     * 展开时切换显示的页面, 内部使用的防重复身份ID
     *
     * @param v        切换页面的视图
     * @param position ID
     */
    private void switchPage(View v, int position) {
        // Tapping the group already shown, or a position of -1, leaves the page unchanged.
        if (currentPosition == position || position == -1) {
            //如果与选中的状态相同时，直接返回
            return;
        }
        FragmentManager fragmentManager = getChildFragmentManager();
        //只有防重复的IDcurrentPosition和点击事件产生的position不一致时才执行切换其他页面的代码
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // A higher index slides in from the right, a lower one from the left; e.g. 0 to 2 uses
        // right-in/left-out, 3 to 1 uses left-in/right-out.
        if (currentPosition < position) {
            transaction.setCustomAnimations(R.anim.fragment_slide_right_in, R.anim.fragment_slide_left_out);
        } else {
            transaction.setCustomAnimations(R.anim.fragment_slide_left_in, R.anim.fragment_slide_right_out);
        }
        Fragment targetFragment = null;
        String targetTag = null;
        // Look up the target by tag to learn whether it has already been added to the child
        // manager.
        switch (position) {
            case 0:
                targetFragment = fragmentManager.findFragmentByTag(eleTag);
                targetTag = eleTag;
                break;
            case 1:
                targetFragment = fragmentManager.findFragmentByTag(styleTag);
                targetTag = styleTag;
                break;
             case 2:
                 targetFragment = fragmentManager.findFragmentByTag(sportTag);
                 targetTag = sportTag;
                 break;
            case 3:
                targetFragment = fragmentManager.findFragmentByTag(voideTag);
                targetTag = voideTag;
                break;
            default:
                break;
        }

        boolean targetFragmentIsNull;
        targetFragmentIsNull = (targetFragment == null);
        Fragment temp = null;
        // Hide each tagged child that exists, the target included; the show below in the same
        // transaction leaves only the target visible.
        for (int i = 0; i < fragments.size(); i++) {
            switch (i) {
                case 0:
                    temp = fragmentManager.findFragmentByTag(eleTag);
                    break;
                case 1:
                    temp = fragmentManager.findFragmentByTag(styleTag);
                    break;
                case 2:
                    temp = fragmentManager.findFragmentByTag(sportTag);
                    break;
                case 3:
                    temp = fragmentManager.findFragmentByTag(voideTag);
                    break;
            }
            if (temp != null) {
                transaction.hide(temp);
            }
        }
        if (!targetFragmentIsNull) {
            transaction.show(targetFragment);
        } else {
            // First visit: add the instance created in initFragments under its tag, so later
            // visits find it with findFragmentByTag.
            transaction.add(R.id.fl_show_info, fragments.get(position), targetTag);
        }
        transaction.commit();
        // Set after the commit; the refresh steps below key off the new position.
        currentPosition = position;
        //如果是防重复的ID是0，存储的是电量管理的页面，那么设置电量文字和进度条数值
        if (position == 0) {
            // Battery page: reset the progress to 0, reload the info, then post
            // TransportCommand(8) on the default EventBus.
            getEleFragment().setCirProgress(0);
            getEleFragment().setEleInfo();
            EventBus.getDefault().post(new TransportCommand(8));
        }
        //如果是防重复的ID是1，存储的是情景模式的页面，那么更新情景模式，
        if (position == 1) {
            getStyleFragment().setDefaultStyle(true);
            getStyleFragment().setDefaultStyle(false);
        }
        if(position==3){
            // Voice page: set its position to -1 and mark it first before reloading its info.
            getVoideFragment().setCurrentPosition(-1);
            getVoideFragment().setFirst(true);
            getVoideFragment().setVoideInfo();
        }
    }

    /**
     * These getters return null until initData has created fragments, and otherwise return the
     * held instance whether or not it has been added.
     */
    public ele_fragment getEleFragment() {
        if (fragments != null) {
            return (ele_fragment) fragments.get(0);
        }
        return null;
    }

    public style_fragment getStyleFragment() {
        if (fragments != null) {
            return (style_fragment) fragments.get(1);
        }
        return null;
    }
    public SportFragment getSportFragment() {
        if (fragments != null) {
            return (SportFragment) fragments.get(2);
        }
        return null;
    }
    public voide_fragment getVoideFragment() {
        if (fragments != null) {
            return (voide_fragment) fragments.get(3);
        }
        return null;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases adapter data and drops view references; the static instance is left as is, so
        // getInstance still returns this fragment until clean() runs.
        adapter.cleanData();
        adapter = null;
        layoutInflater = null;
        headerView = null;
        listView = null;
        // Reset so a rebuilt page starts at index 0, the only child initFragments adds.
        currentPosition = 0;
    }

    /**
     * Only queues the removal on the given transaction, which the caller must commit; a tag that
     * is not found is skipped.
     */
    private void removeFragment(FragmentManager fragmentManager, FragmentTransaction transaction, String tag) {
        Fragment target = fragmentManager.findFragmentByTag(tag);
        if (target != null) {
            transaction.remove(target);
        }
    }

    /**
     * Connected: refresh battery, style and voice, then battery again through setANCShow.
     * Disconnected: refresh battery and put style and voice in their disconnected display.
     */
    public void isConnect(boolean connected) {
        if (connected) {
            setElectricity();
            setStyleShow(0);
            setVoideShow(0);
            setANCShow(0);
        } else {
            setElectricity();
            if (getStyleFragment() != null) {
                getStyleFragment().setStyleInfoDis();
            }
            if (getVoideFragment() != null) {
                getVoideFragment().setVoideInfoDis();
            }
        }
    }

    public void setElectricity() {
        ele_fragment eleFragment = getEleFragment();
        if (eleFragment != null) {
            eleFragment.setEleInfo();
        }
    }
    public void setEleChange(){
        // Only when the host is in FIIL_CARAT heat-set mode; in any other mode the call does
        // nothing.
        if (mainActivity!=null&&mainActivity.getHeatSetMode() == MainActivity.HeatSetMode.FIIL_CARAT) {
            ele_fragment eleFragment = getEleFragment();
            if (eleFragment != null) {
                eleFragment.setEleChage();
            }
        }
    }
  public void setVoideShow(int voideNmae){
        // Skips a child that is not added yet, so a call before the voice group was first opened
        // does nothing.
        if (getVoideFragment()!=null&& getVoideFragment() !=null&& getVoideFragment().isAdded()){
            getVoideFragment().setVoideInfo();
        }
  }
    public void setStyleShow(int styleName) {
        // Same rule for the style child: nothing happens before it has been added.
        if (getStyleFragment()!=null&&getStyleFragment().isAdded()) {
            getStyleFragment().setStyleInfo();
        }
    }
    public void setANCShow(int styleName) {
        if (getEleFragment()!=null&&getEleFragment().isAdded()) {
            getEleFragment().setEleInfo();
        }
    }
    /**
     * Works alongside the list's own touch handling, because onTouch returns false.
     */
    private class HeatSetTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    //如果输入事件属于down区间
                    scrollIdle = false;
                    break;
                case MotionEvent.ACTION_UP:
                    int y[] = new int[2];
                    // y[1] is the header's top on screen; 0 or less means it has reached or passed
                    // the top of the screen.
                    headerView.getLocationOnScreen(y);
                    // Not stuck and header at or above the top: mark stuck and scroll to row 1,
                    // the first row after the header.
                    if (!headerStuck) {
                        if (y[1] <= 0) {
                            headerStuck = true;
                            scrollIdle = true;
                            listView.smoothScrollToPosition(1);
                        }

                    } else {
                        // Stuck: unstick once the header top is at or below -height + main top
                        // height + 100; e.g. height 600 and top height 150 give -350, so y = -300
                        // scrolls back to row 0, while y = -400 stays stuck.
                        if (y[1] >= -headerView.getHeight() + mainActivity.getMainTopHeight() + 100) {
                            headerStuck = false;
                            scrollIdle = true;
                            listView.smoothScrollToPosition(0);
                        }
                    }

                    break;
                default:
                    break;
            }
            return false;
        }
    }

    private class HeatSetScrollListener implements AbsListView.OnScrollListener {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // 0 is SCROLL_STATE_IDLE: check only once scrolling has stopped, with the header row
            // still first visible and no decision yet for this gesture.
            if (scrollState == 0) {
                int firstVisibleItem = listView.getFirstVisiblePosition();
                if (firstVisibleItem == 0 && !scrollIdle) {
                    int[] position = new int[2];
                    headerView.getLocationOnScreen(position);
                    if (!headerStuck) {
                        if (position[1] <= 0) {
                            headerStuck = true;
                            scrollIdle = true;
                            // Same thresholds as the touch listener, but the reaction is deferred
                            // 10 ms by posting message 0 to handler.
                            handler.sendEmptyMessageDelayed(0, 10);
                        }
                    } else {
                        if (position[1] >= -headerView.getHeight() + mainActivity.getMainTopHeight() + 100) {
                            headerStuck = false;
                            scrollIdle = true;
                            handler.sendEmptyMessageDelayed(0, 10);
                        }
                    }
                }
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Any first row past the header counts as stuck; this method never clears the flag,
            // only the header checks do.
            if (firstVisibleItem != 0) {
                headerStuck = true;
            }

        }
    }

    private class GroupClickHandler implements HeatSetAdapter.GroupClickListener {
        @Override
        public void onGroupClick(final View view, int groupPosition) {
            // The adapter's group position is used directly as the page index.
            switchPage(view, groupPosition);
        }
    }

}
