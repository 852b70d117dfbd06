/*
 * Shows a history of daily sport data. The day list is loaded once from SportDataManager, keyed by
 * the stored user id and an MD5 of the connected device's Bluetooth address. That list drives a
 * ViewPager of day pages, a list holding chart adapters, and a week recycler. dayIndex and
 * autoScrollWeek keep these views in step: a page change scrolls the week view and notifies
 * scrollListener, while a week scroll moves the pager. The last page keeps a live step listener
 * registered, and onPause unregisters it and clears both shared chart adapters when the activity
 * finishes.
 */
package com.zaldevio.global;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.seldato.skin.manager.bean.DailySportData;
import cn.seldato.skin.manager.util.DateUtils;
import cn.seldato.skin.manager.view.DownPullRefush;
import cn.seldato.skin.manager.view.MyListView;

import com.zallevia.recyclerview.SnappyRecyclerView;
import com.zaldevio.adapter.ColumnChartAdapter;
import com.zaldevio.adapter.SportLineChartAdapter;
import com.zaldevio.adapter.SportTopPagerAdapter;
import com.zaldevio.adapter.SportTypeAdapter;
import com.zaldevio.bean.Constants;
import com.zaldevio.bean.UserInfo;
import com.zaldevio.callback.StepCountCallback;
import com.zaldevio.helper.HealthyInfoHelper;
import com.zaldevio.sdk.manager.FiilManager;
import com.zaldevio.utils.Md5Util;
import com.zaldevio.utils.PrefsUtils;
import com.zaldevio.utils.SportDataManager;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class SportDetailActivity extends FillBaseActivity implements
		ViewPager.OnPageChangeListener, View.OnClickListener,
		SnappyRecyclerView.OnScrollIndexListener {
	RecyclerView detailRecycler, weekRecycler;
	@ViewInject(R.id.iv_sport)
	MyListView listView;
	DownPullRefush refreshView;
	ArrayList<DailySportData> dateList;
	ViewPager viewPager;
	SportTopPagerAdapter topPagerAdapter;
	boolean refreshing = false;
	Handler handler = new SportDataHandler(this);

	private SportTypeAdapter listAdapter;
	@ViewInject(R.id.iv_main_menu)
	private ImageView backImage;
	@ViewInject(R.id.tv_title)
	private TextView titleText;
	@ViewInject(R.id.iv_more_setting)
	private ImageView moreImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sport_detail);
		x.view().inject(this);
		adjustTitlePadding();
		setupHeader();
		uploadActionLogs();
		// The data is keyed by the "userIDforEAR" preference and the hashed device address, so the
		// same user on another device gets a different list.
		int userId = PrefsUtils.getInt(this, "userIDforEAR");
		String address = FiilManager.getInstance().getDeviceInfo()
				.getBlueAddress();
		String md5Address = Md5Util.getMD5Str(address);
		dateList = SportDataManager.getInstance().getSportDate(this, userId,
				md5Address);
		// 1 means the newest day, matching setupAdapters opening on the last page.
		dayIndex = 1;

		// Must run after setupHeader, which supplies viewPager and refreshView, and after dateList
		// is loaded, because it opens the pager at index dateList.size() - 1.
		setupAdapters();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (isFinishing()) {
			// The chart adapters are process-wide singletons, so they are cleaned only when the
			// activity is really finishing.
			ColumnChartAdapter.getInstance().clean();
			SportLineChartAdapter.getInstance().clean();
			scrollListener = null;
			listAdapter = null;
			topPagerAdapter = null;
			weekRecycler.setOnTouchListener(null);
			detailRecycler.setOnTouchListener(null);
			viewPager.removeOnPageChangeListener(this);

			SportDataManager.getInstance().unRegistOnWayListener(
					oneWayListener);
			oneWayListener = null;
			viewPager = null;
			detailRecycler = null;
			if (weekRecycler instanceof SnappyRecyclerView) {
				((SnappyRecyclerView) weekRecycler).setOnPagerScrollListener(null);
			}
			weekRecycler = null;
			// getTopAdapter() first rebinds this activity and the date list, and setContext(null)
			// then detaches it, so the singleton is left with no context.
			getTopAdapter().setContext(null);
			getTopAdapter().clean();
			getDetailAdapter().setContext(null);
			getDetailAdapter().clean();
		}
	}

	private void uploadActionLogs(){
		backImage.setOnClickListener(this);
	}
	private void setupAdapters() {
		listAdapter = new SportChartAdapter(this, this);
		listView.setOverScrollMode(MyListView.OVER_SCROLL_NEVER);
		listView.setDividerHeight(0);
		listView.setAdapter(listAdapter);
		// The header's refresh view gets a global layout listener, and the pager opens on the
		// newest day.
		refreshView.getViewTreeObserver().addOnGlobalLayoutListener(
				new ParallaxLayoutListener(this));
		topPagerAdapter = new SportTopPagerAdapter2(this, this);
		viewPager.setAdapter(topPagerAdapter);
		viewPager.addOnPageChangeListener(this);
		viewPager.setCurrentItem(dateList.size() - 1);
	}

	int dayIndex;

	/**
	 * dayIndex counts from the end: with 30 days, page 29 gives 1 and page 0 gives 30. The week
	 * recycler shows seven days per item, so position / 7 picks the week and position % 7 the day
	 * within it; page 29 is week 4, slot 1.
	 */
	@Override
	public void onPageSelected(int position) {
		dayIndex = dateList.size() - position;
		getTopAdapter().setPosi(position);
		if (detailRecycler != null) {
			getDetailAdapter().setPosi(position);
			getDetailAdapter().notifyDataSetChanged();
			((TextView) detailRecycler.getTag())
					.setText(DateUtils.getFormatDate(
							new Date(dateList.get(position).getTimestemp()),
							getString(R.string.timer_sport)));
		}
		// autoScrollWeek is false only when the page change came from a week scroll, which stops
		// the week view from being scrolled back. It is set true again for the next change.
		if (weekRecycler != null && autoScrollWeek) {
			this.weekRecycler.scrollToPosition(position / 7);
		}
		autoScrollWeek = true;
		if (scrollListener != null) {
			scrollListener.onScroll(position % 7);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	public interface OnScrollListener {
		public void onScroll(int position);
	}

	private void setupHeader() {
		backImage.setImageResource(R.drawable.btn_back);
		titleText.setText(getString(R.string.horstorl_data));
		moreImage.setVisibility(View.GONE);

		View headerView = View.inflate(this, R.layout.activity_sport_header,
				null);
		listView.addHeaderView(headerView);
		refreshView = (DownPullRefush) headerView.findViewById(R.id.iv);
		viewPager = (ViewPager) headerView.findViewById(R.id.viewpager);
		listView.setOnRefushListener(new SportRefreshListener(this));
	}

	@NonNull
	public View coverViewPager(int position) {
		View viewpagerLayout;
		if (inflater != null) {
			viewpagerLayout = inflater.inflate(
					R.layout.layout_for_sport_detail_top, null);
		} else {
			viewpagerLayout = LayoutInflater.from(SportDetailActivity.this)
					.inflate(R.layout.layout_for_sport_detail_top, null);
		}
		TextView sportTopStepTv = (TextView) viewpagerLayout
				.findViewById(R.id.tv_sport_top_step);
		TextView sportTopDisTv = (TextView) viewpagerLayout
				.findViewById(R.id.tv_sport_top_dis);
		TextView danwei = (TextView) viewpagerLayout
				.findViewById(R.id.tv_danwei);
		danwei.setText(PrefsUtils.getBoolean(SportDetailActivity.this,
				Constants.UNIT_SYSTEM_KEY) ? getString(R.string.kilometer)
				: getString(R.string.mile));
		int stepContent = (int) dateList.get(position).getStep();
		sportTopStepTv.setText(String.valueOf(stepContent));
		// 传送步数和身高，运算距离
		UserInfo infor = HealthyInfoHelper.getInstance().getHearInfor();// 获取个人之前设置的身高体重
		boolean useMetric = PrefsUtils.getBoolean(SportDetailActivity.this,
				Constants.UNIT_SYSTEM_KEY);
		// Height is in cm: the metric profile value, or inches times 2.54 in imperial mode. A
		// missing or zero value becomes 170.
		int heightInt, heightV;
		if (useMetric) {
			heightInt = Integer.valueOf(infor.getHeight() == null ? "0" : infor
					.getHeight());
			if (heightInt == 0) {
				heightInt = 170;
			} else {
				heightInt = Integer.valueOf(infor.getHeight());
			}
		} else {
			heightInt = Integer.valueOf(infor.getHeightbs() == null ? "0" : infor.getHeightbs());
			if (heightInt == 0) {
				heightInt = 170;
			} else {
				heightV = Integer.valueOf(infor.getHeightbs());
				heightInt = (int) (heightV * 2.54f);
			}
		}

		float disV;
		// Step length is 41.5% of height for sex code 2 and 41.3% otherwise, and dividing by 100
		// and then 1000 gives km. For example, 170 cm and 10000 steps: 170 × 0.413 × 10000 / 100 /
		// 1000 = 7.021 km, which the #.## format shows as "7.02".
		if (infor.getSex() == 2)
			disV = ((heightInt * 0.415f) * stepContent) / 100 / 1000;
		else
			disV = ((heightInt * 0.413f) * stepContent) / 100 / 1000;

		if (!useMetric) {
			disV = disV * 0.6213712f;
		}
		DecimalFormat df = new DecimalFormat("#.##");
		String distanceV = df.format(disV);

		sportTopDisTv.setText(distanceV + "");

		// Only the last (today's) page registers a live step listener; building it again replaces
		// the field and the registration.
		if (position == topPagerAdapter.getCounts() - 1) {
			SportDataManager.getInstance().unRegistOnWayListener(oneWayListener);
			oneWayListener = new SportStepListener(this, sportTopStepTv,
					useMetric, stepContent, sportTopDisTv);
			SportDataManager.getInstance().registOneWayListener(
					oneWayListener);
		}
		return viewpagerLayout;
	}

	private boolean autoScrollWeek = true;

	/**
	 * Index 0 returns the line chart adapter and 1 the column chart adapter; any other index
	 * returns null.
	 */
	RecyclerView.Adapter getAdapterAt(int index) {
		RecyclerView.Adapter adapter = null;
		switch (index) {
		case 0:
			adapter = getTopAdapter();
			break;
		case 1:
			adapter = getDetailAdapter();
			break;
		}
		return adapter;
	}

	/**
	 * Each call reconfigures the shared singleton with this activity and the current dateList
	 * before returning it.
	 */
	final ColumnChartAdapter getDetailAdapter() {
		return ColumnChartAdapter.getInstance().setContext(this)
				.setDate(dateList);
	}

	final SportLineChartAdapter getTopAdapter() {
		return SportLineChartAdapter.getInstance().setContext(this)
				.setDate(dateList);
	}

	/**
	 * If the day is already shown, this only sets autoScrollWeek back to true. Otherwise
	 * setCurrentItem triggers onPageSelected, which updates the charts and dayIndex.
	 */
	public void setShowPosition(int position) {
		if (dayIndex == dateList.size() - position) {
			autoScrollWeek = true;
			return;
		}
		dayIndex = dateList.size() - position;
		viewPager.setCurrentItem(position);
	}

	private OnScrollListener scrollListener;
	private StepCountCallback oneWayListener;

	/**
	 * The listener receives the selected day's slot within its week (position % 7) on every page
	 * change.
	 */
	public void setOnViewPagerScroll(OnScrollListener scrollListener) {
		this.scrollListener = scrollListener;
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		switch (id){
			case R.id.iv_main_menu:
				finish();
				overridePendingTransition(R.anim.fragment_slide_left_in,
						R.anim.fragment_slide_right_out);
				break;
		}
	}

	/**
	 * Keeps the same weekday slot in the week the user scrolled to. With 30 days and dayIndex 1
	 * the slot is 29 % 7 = 1, so scrolling to week 2 selects page 15. Clearing autoScrollWeek
	 * stops that page change from scrolling the week view again.
	 */
	@Override
	public void onScrollIndex(int index) {
		autoScrollWeek = false;
		setShowPosition(index * 7 + (dateList.size() - dayIndex) % 7);
	}
}
