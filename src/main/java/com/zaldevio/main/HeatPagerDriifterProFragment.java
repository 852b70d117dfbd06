/*
 * Hosts a page that lists device operations in an expandable sticky-header list and swaps four
 * child detail fragments (ele, style, sport, voide) into a frame below it. getView builds the list
 * and its header, and initData fills the adapter, creates or restores the child fragments and
 * wires the listeners. A group click then goes through switchPage, which hides every tagged child
 * and shows or adds the chosen one. A static instance is kept so outside callers can push device
 * state in through isConnect, setEleChange and the set*Show methods. The touch and scroll
 * listeners share scrolledAway and scrollEnabled to snap the header fully into or out of view.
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

public class HeatPagerDriifterProFragment extends BasePagerFragment {
	ExpandableStickyListHeadersListView listView;
	private HeatSetAdapter groupAdapter;
	private View headerView;
	private MainActivity mainActivity;
	/**
	 * Adapter rows keyed 0 to 2: key 0 holds only the common-operation label, and keys 1 and 2
	 * each carry a picture, six icon resources and six label strings.
	 */
	private SparseArray<HeatSetCommonoperationsBean> operations;
	/**
	 * Group titles keyed 0 to 3, in the same order as the children in fragments and the positions
	 * switchPage handles.
	 */
	private SparseArray titles;
	/**
	 * Child detail fragments keyed 0 to 3; null until addFragments runs, so the getters below
	 * return null before initData.
	 */
	private SparseArray<BaseInfoFragment> fragments;
	/**
	 * Set in onCreate and by getInstance; onDestroy does not clear it, only clean() does.
	 */
	private static HeatPagerDriifterProFragment instance;

	/**
	 * Tags under which the children are registered in the child FragmentManager, so they can be
	 * found again after recreation and inside switchPage.
	 */
	private static final String eleTag = "ele";
	private static final String styleTag = "style";
	private static final String sprotTag = "sprot";
	private static final String voideTag = "voide";
	/**
	 * Guards changeUserid so the user id sync runs at most once, until setUserChange sets this
	 * back to false.
	 */
	boolean userChanged = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Replaces any instance getInstance created earlier, so outside callers reach the fragment
		// the framework is actually running.
		instance = this;
	}

	/**
	 * Creates an instance lazily when none is set; a fragment created here has not been through
	 * onCreate or getView until it is attached.
	 */
	public static HeatPagerDriifterProFragment getInstance() {
		if (instance == null) {
			synchronized (HeatSetPagerDivaProFragment.class) {
				if (instance == null) {
					instance = new HeatPagerDriifterProFragment();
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
		View view = layoutInflater.inflate(R.layout.pager_heatset_fill_wireless, container, false);
		listView = (ExpandableStickyListHeadersListView) view.findViewById(R.id.expandablelist);
		headerView = layoutInflater.inflate(R.layout.heat_info_top, null);
		listView.addHeaderView(headerView);
		return view;
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		// hostContext must be the MainActivity, or the cast fails; initAdapter also needs
		// listView, which getView must already have set.
		mainActivity = (MainActivity) hostContext;
		initAdapter(getResources());
		bindListeners();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Registered on every resume and removed in onPause, so step callbacks arrive only while
		// the page is in the foreground.
		SportDataManager.getInstance().registOneWayListener(oneWayListener);
		changeUserid(mainActivity);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if(!hidden){
			changeUserid(mainActivity);
		}
	}

	/**
	 * Runs UserIdSync.useridAndSports when the connected device reports ear type 11 and no sync
	 * has run yet. It is called on resume and each time the page is shown again, but repeats only
	 * after userChanged is reset.
	 */
	public void changeUserid(MainActivity mainActivity) {
		/** 修改id **/
		if (FiilManager.getInstance().getDeviceInfo().getEarType() == 11 && !userChanged) {
			userChanged = true;
			UserIdSync.useridAndSports(mainActivity);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		SportDataManager.getInstance().unRegistOnWayListener(oneWayListener);
	}

	private void initAdapter(Resources resources) {

		operations = new SparseArray<HeatSetCommonoperationsBean>();

		/** 左耳右耳通用 **/
		initOperations(resources);

		titles = new SparseArray();
		titles.put(0, resources.getString(R.string.ele_set));
		titles.put(1, resources.getString(R.string.style_set));
		titles.put(2, resources.getString(R.string.sport_set));
		titles.put(3, resources.getString(R.string.voide_set));

		// Built only after operations and titles are filled, because the adapter is handed both
		// SparseArrays.
		groupAdapter = new HeatSetAdapter(mainActivity, operations, titles, 12, ((MainActivity) hostContext).getLruCache());
		listView.setAdapter(groupAdapter);

		addFragments();

		// Opens group 0 so the first section is expanded when the page appears.
		listView.expand(0);
	}

	private void initOperations(Resources resources) {
		operations.put(0, new HeatSetCommonoperationsBean(0, 0, resources.getString(R.string.fill_common_operation)));

		operations.put(1, new HeatSetCommonoperationsBean(1, 7, resources.getString(R.string.fill_line), R.mipmap.heat_set_f011_right, R.mipmap.one_click,
				R.mipmap.two_click, R.mipmap.three_click, R.mipmap.hold_two_second, R.mipmap.hold_four_second, R.mipmap.hold_four_second,
				resources.getString(R.string.driifterpro_operat_first1), resources.getString(R.string.driifterpro_operat_first2),
				resources.getString(R.string.driifterpro_operat_first3), resources.getString(R.string.driifterpro_operat_first4),
				resources.getString(R.string.driifterpro_operat_first5), resources.getString(R.string.driifterpro_operat_first3)));
		operations.put(2, new HeatSetCommonoperationsBean(2, 4, resources.getString(R.string.fill_line), R.mipmap.heat_set_f011_left, R.mipmap.one_click,
				R.mipmap.one_click_hold, R.mipmap.two_click, R.mipmap.three_click, R.mipmap.three_click, R.mipmap.three_click_hole,

				resources.getString(R.string.driifterpro_operat_second1), resources.getString(R.string.driifterpro_operat_second2),
				resources.getString(R.string.after_music), resources.getString(R.string.fast_forward), resources.getString(R.string.befour_music),
				resources.getString(R.string.fast_rewind)));
	}

	/**
	 * Reuses children the FragmentManager restored by tag, and otherwise creates new ones with
	 * codeEleven. Only the ele child is added to fl_show_info here; the other three are added the
	 * first time they are selected in switchPage. If the ele child was restored, no transaction
	 * runs, because it is already in the manager.
	 */
	private void addFragments() {

		fragments = new SparseArray<BaseInfoFragment>();
		FragmentManager manager = getChildFragmentManager();
		Fragment restoredEle = manager.findFragmentByTag(eleTag);
		Fragment restoredStyle = manager.findFragmentByTag(styleTag);
		Fragment restoredSport = manager.findFragmentByTag(sprotTag);
		Fragment restoredVoide = manager.findFragmentByTag(voideTag);
		ele_fragment ele_fragment = restoredEle != null ? (ele_fragment) restoredEle : new ele_fragment(BaseInfoFragment.codeEleven);
		style_fragment style_fragment = restoredStyle != null ? (style_fragment) restoredStyle : new style_fragment(BaseInfoFragment.codeEleven);
		SportFragment sport_fragment = restoredSport != null ? (SportFragment) restoredSport : new SportFragment(BaseInfoFragment.codeEleven);
		voide_fragment voide_fragment = restoredVoide != null ? (voide_fragment) restoredVoide : new voide_fragment(BaseInfoFragment.codeEleven);
		fragments.put(0, ele_fragment);
		fragments.put(1, style_fragment);
		fragments.put(2, sport_fragment);
		fragments.put(3, voide_fragment);
		if (restoredEle != null) {
			return;
		}
		FragmentTransaction transaction = manager.beginTransaction();
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.add(R.id.fl_show_info, fragments.get(0), eleTag);

		transaction.commit();
	}

	private void bindListeners() {
		groupAdapter.setOnGroupClickListner(new GroupClickListener());

		listView.setOnScrollListener(new ScrollListener());

		listView.setOnTouchListener(new TouchListener());
	}

	public void setUserChange(boolean userChanged) {
		this.userChanged = userChanged;
	}

	private class GroupClickListener implements HeatSetAdapter.GroupClickListener {
		@Override
		public void onGroupClick(View v, int pos) {
			switchPage(v, pos);
		}
	}

	/**
	 * Ignores a click on the current group or on pos -1. The slide direction follows the index:
	 * going from 0 to 2 slides right-in/left-out, and going from 2 to 0 slides left-in/right-out.
	 * Every child found by tag is hidden, then the target is shown if it is already in the manager
	 * or added with its tag if not. Each child is therefore added at most once and keeps its state
	 * while hidden.
	 */
	private void switchPage(View v, int pos) {
		if (currentPosition == pos) {
			return;
		}

		if (pos == -1) {
			return;
		}

		FragmentManager manager = getChildFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		if (currentPosition < pos) {
			transaction.setCustomAnimations(R.anim.fragment_slide_right_in, R.anim.fragment_slide_left_out);
		} else {
			transaction.setCustomAnimations(R.anim.fragment_slide_left_in, R.anim.fragment_slide_right_out);
		}

		/** 显示pos个fragment 其他隐藏 **/

		Fragment showFragment = null;
		String tag = null;
		switch (pos) {
		case 0:
			showFragment = manager.findFragmentByTag(eleTag);
			tag = eleTag;
			break;
		case 1:
			showFragment = manager.findFragmentByTag(styleTag);
			tag = styleTag;
			break;
		case 2:
			showFragment = manager.findFragmentByTag(sprotTag);
			tag = sprotTag;
			break;
		case 3:
			showFragment = manager.findFragmentByTag(voideTag);
			tag = voideTag;
			break;
		}

		boolean attach = false;

		if (showFragment != null) {
			attach = true;
		}

		// Walks the four keys of fragments; a child never added returns null from
		// findFragmentByTag and is skipped.
		for (int i = 0; i < fragments.size(); i++) {
			Fragment destroyFragment = null;
			switch (i) {
			case 0:
				destroyFragment = manager.findFragmentByTag(eleTag);
				break;
			case 1:
				destroyFragment = manager.findFragmentByTag(styleTag);
				break;
			case 2:
				destroyFragment = manager.findFragmentByTag(sprotTag);
				break;
			case 3:
				destroyFragment = manager.findFragmentByTag(voideTag);
				break;
			}
			if (destroyFragment != null) {
				transaction.hide(destroyFragment);
			}
		}

		if (!attach) {
			transaction.add(R.id.fl_show_info, fragments.get(pos), tag);
		} else {
			transaction.show(showFragment);
		}
		transaction.commit();

		// Updated after the commit, so the next call uses this page for both the early return and
		// the animation direction.
		currentPosition = pos;

		// Entering a page refreshes it: page 0 resets its progress circle to 0, reloads its info
		// and posts TransportCommand(8) on the EventBus.
		if (pos == 0) {
			getEleFragment().setCirProgress(0);
			getEleFragment().setEleInfo();
			EventBus.getDefault().post(new TransportCommand(8));
		}

		if (pos == 1) {
			getStyleFragment().setDefaultStyle(true);
			getStyleFragment().setDefaultStyle(false);
		}

		if (pos == 3) {
			// Page 3 resets its selection to -1 and sets its first flag before reloading its info.
			getVoideFragment().setCurrentPosition(-1);
			getVoideFragment().setFirst(true);
			getVoideFragment().setVoideInfo();
		}

	}

	/**
	 * Each getter casts the entry at its fixed key and returns null before addFragments has run.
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

	/**
	 * When the list stops with the header row first, applies the same snap test that TouchListener
	 * uses on finger lift. Instead of scrolling directly, it sends handler message 0 after 10 ms.
	 * It is skipped while scrollEnabled is true, meaning no touch has started since the last snap.
	 */
	private class ScrollListener implements AbsListView.OnScrollListener {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
				if (listView.getFirstVisiblePosition() == 0) {
					if (scrollEnabled) {

					} else {
						int[] top = new int[2];
						headerView.getLocationOnScreen(top);
						if (!scrolledAway) {
							if (top[1] <= 0) {
								scrolledAway = true;
								scrollEnabled = true;
								handler.sendEmptyMessageDelayed(0, 10);
							}
						} else {
							// With a header height of 600 and a top bar height of 150, the limit
							// is -600 + 150 + 100 = -350, so a header top at -300 counts as pulled
							// back.
							if (top[1] >= -headerView.getHeight() + mainActivity.getMainTopHeight() + 100) {
								scrolledAway = false;
								scrollEnabled = true;
								handler.sendEmptyMessageDelayed(0, 10);
							}
						}
					}
				}
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			// Any first visible item past the header means the header is out of view.
			if (firstVisibleItem != 0) {
				scrolledAway = true;
			}
		}
	}

	/**
	 * scrolledAway records whether the header is treated as hidden; scrollEnabled goes false on
	 * touch down and back to true once a snap is triggered.
	 */
	boolean scrolledAway = false;
	private boolean scrollEnabled = true;

	private class TouchListener implements View.OnTouchListener {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				scrollEnabled = false;
				break;
			case MotionEvent.ACTION_MOVE:
				break;
			case MotionEvent.ACTION_UP:
				int[] top = new int[2];
				headerView.getLocationOnScreen(top);
				if (!scrolledAway) {
					if (top[1] <= 0) {
						scrolledAway = true;
						scrollEnabled = true;
						listView.smoothScrollToPosition(1);
					}
				} else {
					if (top[1] >= -headerView.getHeight() + mainActivity.getMainTopHeight() + 100) {
						scrolledAway = false;
						scrollEnabled = true;
						listView.smoothScrollToPosition(0);
					}
				}
				break;
			}
			return false;
		}
	}

	/**
	 * Index of the visible child, 0 to 3; it starts at 0 to match the ele child that addFragments
	 * adds.
	 */
	private int currentPosition = 0;

	@Override
	public void onDestroy() {
		super.onDestroy();
		groupAdapter.cleanData();
		groupAdapter = null;
		layoutInflater = null;
		headerView = null;
		listView = null;
		currentPosition = 0;

	}

	private void removeFragment(FragmentManager manager, FragmentTransaction transaction, String tag) {
		Fragment que = manager.findFragmentByTag(tag);
		if (que != null) {
			transaction.remove(que);
		}
	}

	public int getCurrentPosition() {
		return currentPosition;
	}

	/**
	 * Both take this fragment in their constructors; the listener is registered only between
	 * onResume and onPause.
	 */
	protected StepCountCallback oneWayListener = new HeatDriifterProStepListener(this);
	private Handler handler = new HeatDriifterProHandler(this);

	/**
	 * On connect, refreshes the ele, style and voide children; ele info is refreshed twice, once
	 * by setElectricity and once by setANCShow. On disconnect, refreshes ele info and switches
	 * style and voide to their disconnected display.
	 */
	public void isConnect(boolean b) {

		if (b) {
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
		ele_fragment ele_fragment = getEleFragment();
		if (ele_fragment != null) {
			ele_fragment.setEleInfo();
		}
	}

	/**
	 * Forwards the change only after initData has set mainActivity and only when the activity's
	 * heat-set mode is this page's mode.
	 */
	public void setEleChange() {
		if (mainActivity == null) {
			return;
		}
		if (mainActivity.getHeatSetMode() == MainActivity.HeatSetMode.FIIL_DRIIFTER_PRO) {
			ele_fragment ele = getEleFragment();
			if (ele != null) {
				ele.setEleChage();
			}
		}
	}

	/**
	 * Refreshes only once the child has been added to the manager, so a page that was never
	 * selected is skipped.
	 */
	public void setVoideShow(int viewAlpha) {

		if (getVoideFragment() == null) {
			return;
		}
		getVoideFragment();
		if (getVoideFragment() != null && getVoideFragment().isAdded()) {
			getVoideFragment().setVoideInfo();
		}
	}

	public void setStyleShow(int viewAlpha) {
		if (getStyleFragment() == null) {
			return;
		}
		getStyleFragment();
		if (getStyleFragment() != null && getStyleFragment().isAdded()) {
			getStyleFragment().setStyleInfo();

		}
	}

	public void setANCShow(int viewAlpha) {
		if (getEleFragment() == null) {
			return;
		}
		getEleFragment();
		if (getEleFragment() != null && getEleFragment().isAdded()) {
			getEleFragment().setEleInfo();
		}
	}

}
