/*
 * Shows a list page with an image header and a body that lists one set of line-control operations
 * through HeatSetAdapter4. getView inflates the list and header. initData then builds the
 * operations fresh or takes both arrays back from the saved Bundle, and onSaveInstanceState stores
 * them under the same keys. The instance last created is reachable statically until onDestroy or
 * clean() clears it.
 */
package com.zaldevio.main;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.util.LruCache;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.zaldevio.adapter.HeatSetAdapter4;
import com.zaldevio.bean.HeatSetCommonoperationsBean;
import com.zaldevio.global.MainActivity;
import com.zaldevio.global.R;
import com.zaldevio.utils.ImageUtils;
import com.zaldevio.utils.LogUtils;

public class HeatSetPagerBestieFragment extends BasePagerFragment {

	private View headerView;
	private ListView listView;
	private SparseArray groupData;
	private SparseArray<HeatSetCommonoperationsBean> operations;
	private HeatSetAdapter4 adapter;
	private MainActivity mainActivity;

	/**
	 * Set in onCreate; getInstance returns null before that and after onDestroy or clean().
	 */
	private static HeatSetPagerBestieFragment instance;

	@Override
	public void onDestroy() {
		super.onDestroy();
		listView = null;

		headerView = null;
		operations = null;
		groupData = null;

		adapter = null;

		instance = null;
		mainActivity = null;

		LogUtils.e("HeatSetPagerBestieFragment_Destory()");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
	}

	public static HeatSetPagerBestieFragment getInstance() {
		return instance;
	}

	public static void clean() {
		instance = null;
	}

	@Override
	public View getView(ViewGroup container, Bundle savedInstanceState) {

		View view = layoutInflater.inflate(R.layout.pager_heatset_fill, container, false);

		listView = (ListView) view.findViewById(R.id.lv_heatset_fill);

		/** pager_heatset_fill_top 头部 **/
		headerView = layoutInflater.inflate(R.layout.pager_heatset_fill_top, null);

		/** 头部展示图片 **/
		LruCache<String, Bitmap> cache = ((MainActivity) hostContext).getLruCache();
		// Loads the header image through the activity's LruCache, passing a string key and a
		// mipmap resource.
		ImageUtils.setImageBitmap(hostContext, cache, (ImageView) headerView.findViewById(R.id.iv_fiil_head), "fiil_bestie_top",
				R.mipmap.fiil_bestie_top);

		// Added here, before initOperations calls setAdapter.
		listView.addHeaderView(headerView);

		return view;
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		// hostContext must be the MainActivity; listView from getView must already exist, because
		// initOperations sets the adapter on it.
		mainActivity = (MainActivity) hostContext;
		initOperations(getResources(), savedInstanceState);
	}

	private void initOperations(Resources resources, Bundle savedInstanceState) {
		// On a fresh start, groupData stays null and operations gets a label row at key 0 and one
		// row at key 1 with a picture, six icons and six strings. After recreation, both arrays
		// come from the Bundle keys written in onSaveInstanceState, so those keys must match.
		if (savedInstanceState == null) {
			groupData = null;
			operations = new SparseArray<HeatSetCommonoperationsBean>();
			operations.put(0, new HeatSetCommonoperationsBean(0, 0, resources.getString(R.string.fill_common_operation)));

			operations.put(1, new HeatSetCommonoperationsBean(1, 3, resources.getString(R.string.fill_line), R.mipmap.heat_set_main_line_f002, R.mipmap.one_click,
					R.mipmap.one_click_hold, R.mipmap.two_click, R.mipmap.two_click_hold, R.mipmap.three_click, R.mipmap.three_click_hole,
					resources.getString(R.string.phone_music_opera), resources.getString(R.string.refused_long), resources.getString(R.string.after_music),
					resources.getString(R.string.fast_forward), resources.getString(R.string.befour_music), resources.getString(R.string.fast_rewind)));
		} else {
			groupData = savedInstanceState.getSparseParcelableArray("bestieGroup");
			operations = savedInstanceState.getSparseParcelableArray("bestieBottom");
		}
		// Built in both branches from whatever operations holds; if the Bundle has no bestieBottom
		// entry, operations is null here.
		adapter = new HeatSetAdapter4(mainActivity, operations, 6, ((MainActivity) hostContext).getLruCache());
		listView.setAdapter(adapter);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// groupData is saved even when it is null, and it is read back the same way.
		outState.putSparseParcelableArray("bestieGroup", groupData);
		outState.putSparseParcelableArray("bestieBottom", operations);
	}
}
