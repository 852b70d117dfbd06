/*
 * Shows a settings list with an image header and an operation list of two beans, built from
 * resources on a fresh start or restored from the saved state bundle. onCreate publishes the
 * instance statically, and onDestroy clears it together with every reference, so getInstance
 * returns null when no page is alive. getView builds the list and its header; initData then loads
 * or restores the beans and creates the adapter from them.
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

public class HeatSetPagerCaratLiteFragment extends BasePagerFragment {
  /**
   * Null before onCreate and after onDestroy or clean(); getInstance never creates one.
   */
  private static HeatSetPagerCaratLiteFragment instance;
  private ListView listView;
  private View headerView;
  private SparseArray<HeatSetCommonoperationsBean> commonOperations;
  /**
   * Null on a fresh start, otherwise whatever was saved under bestieGroup.
   */
  private SparseArray savedGroup;
  private MainActivity mainActivity;
  private HeatSetAdapter4 adapter;

  @Override
  public void onDestroy() {
    super.onDestroy();
    listView = null;
    headerView = null;
    commonOperations = null;
    savedGroup = null;
    adapter = null;
    // Clearing the static here makes getInstance return null once the page is destroyed.
    instance = null;
    mainActivity = null;
    LogUtils.e("HeatSetPagerBestieFragment_Destory()");
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    instance = this;
  }

  public static HeatSetPagerCaratLiteFragment getInstance() {
    return instance;
  }

  public static void clean() {
    instance = null;
  }

  @Override
  public View getView(ViewGroup container, Bundle savedInstanceState) {
    View view = layoutInflater.inflate(R.layout.pager_heatset_fill, container, false);
    listView = (ListView) view.findViewById(R.id.lv_heatset_fill);
    headerView = layoutInflater.inflate(R.layout.pager_heatset_fill_top, null);
    LruCache<String, Bitmap> lruCache = ((MainActivity) hostContext).getLruCache();
    ImageView head = (ImageView) headerView.findViewById(R.id.iv_fiil_head);
    // The header image goes through ImageUtils with the activity's LruCache, the key
    // fiil_bestie_top and the carat lite top drawable.
    ImageUtils.setImageBitmap(hostContext, lruCache, head, "fiil_bestie_top", R.mipmap.fiil_carat_lite_top);
    listView.addHeaderView(headerView);
    return view;
  }

  @Override
  public void initData(Bundle savedInstanceState) {
    mainActivity = (MainActivity) hostContext;
    initOperations(getResources(), savedInstanceState);
  }


   private void initOperations(Resources res, Bundle savedInstanceState) {
    // A null bundle means a fresh start, so the beans are built from resources.
    if (savedInstanceState == null) {
      savedGroup = null;
      commonOperations = new SparseArray<>();
      commonOperations.put(0, new HeatSetCommonoperationsBean(0, 0, res.getString(R.string.fill_common_operation)));
      commonOperations.put(1, new HeatSetCommonoperationsBean(1, 3, res.getString(R.string.fill_line), R.mipmap.fiil_carat_line,
              R.mipmap.one_click,R.mipmap.two_click,R.mipmap.hold_two_second,R.mipmap.hold_two_second,R.mipmap.hold_four_second,R.mipmap.hold_four_second,res.getString(R.string.carat_lite_line),
              res.getString(R.string.carat_phone_left),res.getString(R.string.carat_long_touch2s),res.getString(R.string.fast_forward),res.getString(R.string.long_touch4s)
              ,res.getString(R.string.long_touch4s)));
    } else {
      // Restore with the same keys that onSaveInstanceState writes; the adapter below then uses
      // the restored beans.
      savedGroup = savedInstanceState.getSparseParcelableArray("bestieGroup");
      commonOperations = savedInstanceState.getSparseParcelableArray("bestieBottom");

    }
    adapter = new HeatSetAdapter4(mainActivity, commonOperations, 6,((MainActivity)hostContext).getLruCache());
    listView.setAdapter(adapter);
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // savedGroup is written as it stands, which is null after a fresh start.
    outState.putSparseParcelableArray("bestieGroup", savedGroup);
    outState.putSparseParcelableArray("bestieBottom", commonOperations);
  }

}
