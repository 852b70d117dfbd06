/*
 * Shows a settings page as a plain ListView whose header image comes through the activity's
 * LruCache, over a HeatSetAdapter4 of operation beans with no group titles. initData builds the
 * beans, or restores them from the bundle written in onSaveInstanceState. A static instance set in
 * onCreate gives outside callers access, and both onDestroy and clean() clear it.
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

public class HeatetPagerDriifterFragment extends BasePagerFragment {
    /**
     * Most recently created fragment; onDestroy and clean() both reset it to null.
     */
    private static HeatetPagerDriifterFragment instance=null;
    private ListView listView;
    private View headerView;
    private SparseArray<HeatSetCommonoperationsBean> bottomData;
    private SparseArray groupTitles;
    private MainActivity mainActivity;
    private HeatSetAdapter4 adapter;

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (listView != null) {
            listView = null;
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
        // Clears the static reference so getInstance returns null after destruction.
        instance=null;
        mainActivity=null;
        LogUtils.e("HeatSetPagerBestieFragment_Destory()");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance=this;
    }

    public static HeatetPagerDriifterFragment getInstance(){
        return instance;

    }
    public static void clean(){
        instance=null;
    }
    @Override
    public View getView(ViewGroup container, Bundle savedInstanceState) {

        // The header is added before initData sets the adapter.
        View view = layoutInflater.inflate(R.layout.pager_heatset_fill, container, false);
        listView = (ListView) view.findViewById(R.id.lv_heatset_fill);
        headerView= layoutInflater.inflate(R.layout.pager_heatset_fill_top,null);
        LruCache<String,Bitmap>lruCache=((MainActivity)hostContext).getLruCache();
        // The image view is filled through ImageUtils, which receives the activity's LruCache, the
        // key "fiil_bestie_top" and a mipmap id.
        ImageUtils.setImageBitmap(hostContext, lruCache, (ImageView)headerView.findViewById(R.id.iv_fiil_head), "fiil_bestie_top", R.mipmap.iv_driifter_top);
        listView.addHeaderView(headerView);
        return view;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mainActivity = (MainActivity) hostContext;
        setupLists(getResources(), savedInstanceState);
    }

    private void setupLists(Resources res, Bundle savedInstanceState) {

        // On a fresh start groupTitles stays null, so the saved bundle also holds null under
        // "driifterGroup".
        if (savedInstanceState == null) {
            groupTitles = null;
            bottomData = new SparseArray<HeatSetCommonoperationsBean>();
            bottomData.put(0, new HeatSetCommonoperationsBean(0, 0, res.getString(R.string.fill_common_operation)));

            // Unlike the other page, these beans use different second ints from their keys, 3 for
            // key 1 and 9 for key 2.
            bottomData.put(1, new HeatSetCommonoperationsBean(1, 3, res.getString(R.string.fill_line),R.mipmap.heat_set_main_line_f016, R.mipmap.one_click, R.mipmap.two_click, R.mipmap.hold_two_second, R.mipmap.hold_two_second,
                    R.mipmap.hold_four_second, R.mipmap.three_click_hole, res.getString(R.string.driifter_operat_first1), res.getString(R.string.driifter_operat_first2), res.getString(R.string.driifter_operat_first3), res.getString(R.string.fast_forward),res.getString(R.string.driifter_operat_first4), res.getString(R.string.fast_rewind)));

            bottomData.put(2, new HeatSetCommonoperationsBean(2, 9, res.getString(R.string.fill_line),R.mipmap.heat_set_main_line_f016_light, R.mipmap.one_click, R.mipmap.one_click_hold, R.mipmap.two_click, R.mipmap.three_click,
                    R.mipmap.three_click, R.mipmap.three_click_hole,res.getString(R.string.driifterpro_operat_second1), res.getString(R.string.driifterpro_operat_second2), res.getString(R.string.after_music), res.getString(R.string.fast_forward),res.getString(R.string.befour_music),  res.getString(R.string.fast_rewind)));



        } else {
            groupTitles = savedInstanceState.getSparseParcelableArray("driifterGroup");
            bottomData = savedInstanceState.getSparseParcelableArray("driifterBottom");
        }
        // This constructor takes no group titles, which fits a plain ListView.
        adapter = new HeatSetAdapter4(mainActivity, bottomData, 11, ((MainActivity)hostContext).getLruCache());
        listView.setAdapter(adapter);
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones setupLists reads on recreation.
        outState.putSparseParcelableArray("driifterGroup", groupTitles);
        outState.putSparseParcelableArray("driifterBottom", bottomData);
    }
}
