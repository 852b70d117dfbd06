/*
 * Builds the hot key settings list for the wired diva page. getView inflates the list and attaches
 * a header image, then initData fills a SparseArray of HeatSetCommonoperationsBean rows and wraps
 * it in a HeatSetAdapter4. On a fresh start the rows come from string and mipmap resources;
 * otherwise they are read back from the Bundle that onSaveInstanceState wrote under the same keys.
 * A static field exposes the last created fragment until clean() clears it.
 */
package com.zaldevio.main;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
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

/**
 * 热键设置页（有线）
 */
public class HeatSetPagerDivaWiredFragment extends BasePagerFragment {
    /**
     * Set in onCreate and read through getInstance; onDestroy does not touch it, so it keeps
     * pointing at this fragment until clean() runs.
     */
    private static HeatSetPagerDivaWiredFragment instance;

    private MainActivity activity;
    private ListView listView;
    private View headerView;
    private HeatSetAdapter4 adapter;

    /**
     * Raw SparseArray that is null after a fresh start and only gets content when restored from
     * saved state; it is saved and restored alongside bottomItems.
     */
    private SparseArray groupItems;
    /**
     * Keys 0 to 3 on a fresh start: key 0 uses the three-argument constructor, the others the
     * longer image and string lists.
     */
    private SparseArray<HeatSetCommonoperationsBean> bottomItems;

    public HeatSetPagerDivaWiredFragment() {
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops references to views, data and host after destruction; the static instance is not
        // cleared here.
        listView = null;
        headerView = null;
        bottomItems = null;
        activity = null;
        adapter = null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
    }

    /**
     * Returns the fragment whose onCreate ran most recently, or null before any onCreate or after
     * clean().
     */
    public static HeatSetPagerDivaWiredFragment getInstance() {
        return instance;
    }

    public static void clean() {
        instance = null;
    }

    @Override
    public View getView(ViewGroup container, @Nullable Bundle savedInstanceState) {
        // listView set here is used later by initItems, so this must run before initData or
        // setAdapter throws NullPointerException.
        View view = layoutInflater.inflate(R.layout.pager_heatset_fill, container, false);
        listView = (ListView) view.findViewById(R.id.lv_heatset_fill);

        // Inflated without a parent, so it gets its layout params only when addHeaderView attaches
        // it to the list.
        headerView = layoutInflater.inflate(R.layout.pager_heatset_fill_top, null);
        LruCache<String, Bitmap> lruCache = ((MainActivity)hostContext).getLruCache();
        // Hands the host activity's shared bitmap cache, the key "fiil_top" and the diva_wired
        // drawable id to ImageUtils to fill the header image.
        ImageUtils.setImageBitmap(hostContext,lruCache, (ImageView) headerView.findViewById(R.id.iv_fiil_head), "fiil_top", R.mipmap.diva_wired);
        // The header is added here, before initItems calls setAdapter, which older platform
        // releases require for list headers.
        listView.addHeaderView(headerView);
        return view;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Assumes the host is a MainActivity; any other host makes this cast throw
        // ClassCastException.
        activity = (MainActivity) hostContext;

        Resources resources = this.getResources();
        initItems(resources, savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read back in initItems; groupItems is usually null and is
        // stored as such.
        outState.putSparseParcelableArray("divawiredgroup", groupItems);
        outState.putSparseParcelableArray("divawiredbottom", bottomItems);
    }

    private void initItems(Resources resources, @Nullable Bundle savedInstanceState) {
        // A null bundle means a fresh start, so rows are built from resources; otherwise both
        // arrays come from the bundle.
        if(savedInstanceState == null) {
            groupItems = null;
            bottomItems = new SparseArray<>();
            bottomItems.put(0, new HeatSetCommonoperationsBean(0, 0, resources.getString(R.string.fill_common_operation)));
            bottomItems.put(1, new HeatSetCommonoperationsBean(1, 6, R.mipmap.diva_anc, resources.getString(R.string.anc_button), resources.getString(R.string.open_anc_button),
                    R.mipmap.one_click,R.mipmap.two_click, R.mipmap.three_click,
                    resources.getString(R.string.diva_power_control), resources.getString(R.string.check_ele), resources.getString(R.string.fiil_lamp)));
            bottomItems.put(2, new HeatSetCommonoperationsBean(2, 7,
                    resources.getString(R.string.fill_line),
                    R.mipmap.diva_maf,R.mipmap.one_click,R.mipmap.two_click,
                    R.mipmap.diva_maf_open, R.mipmap.diva_maf_jianting,R.mipmap.diva_maf_zao,
                    R.mipmap.three_click_hole,
                    resources.getString(R.string.diva_maf_control),
                    resources.getString(R.string.diva_wind_mode),
                    resources.getString(R.string.diva_open_mode),
                    resources.getString(R.string.diva_moni_mode),
                    resources.getString(R.string.diva_nc_mode),
                    resources.getString(R.string.fast_rewind)));
            bottomItems.put(3, new HeatSetCommonoperationsBean(3, 8,
                    resources.getString(R.string.fill_line),
                    R.mipmap.heat_set_main_line_f002,R.mipmap.one_click,R.mipmap.one_click_hold,R.mipmap.two_click,
                    R.mipmap.three_click, R.mipmap.three_click, R.mipmap.three_click_hole,
                    resources.getString(R.string.play_pause_listener),
                    resources.getString(R.string.refused_long),
                    resources.getString(R.string.after_music),
                    resources.getString(R.string.befour_music),
                    resources.getString(R.string.befour_music),
                    resources.getString(R.string.fast_rewind)));

        }else{
            groupItems = savedInstanceState.getSparseParcelableArray("divawiredgroup");
            bottomItems = savedInstanceState.getSparseParcelableArray("divawiredbottom");
        }
        // Whichever branch ran, the adapter gets bottomItems; if the bundle lacked
        // "divawiredbottom", getSparseParcelableArray returned null and that null is passed on.
        adapter = new HeatSetAdapter4(this.activity, bottomItems, 9, ((MainActivity)hostContext).getLruCache());
        listView.setAdapter(adapter);
    }

}
