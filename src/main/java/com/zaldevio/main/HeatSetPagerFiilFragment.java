/*
 * Shows the hot key settings list for this page. getView builds the list with a header picture,
 * and initData then creates three HeatSetCommonoperationsBean rows or restores them from the saved
 * Bundle, wrapping them in a HeatSetAdapter4. onSaveInstanceState writes the rows under
 * "fiillgroup" and "fiilBottom", the same keys initItems reads back. A static reference to the
 * latest instance is reachable through getInstance until clean() resets it.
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
 * 热键设置页
 */
public class HeatSetPagerFiilFragment extends BasePagerFragment {
    /**
     * Assigned in onCreate; onDestroy leaves it alone, so only clean() sets it back to null.
     */
    private static HeatSetPagerFiilFragment instance;

    private MainActivity activity;
    private ListView listView;
    private View headerView;
    private HeatSetAdapter4 adapter;

    /**
     * Stays null on a fresh start; only a restore from a bundle can give it content.
     */
    private SparseArray groupItems;
    /**
     * Keys 0 to 2 on a fresh start; key 0 is built with the three-argument constructor.
     */
    private SparseArray<HeatSetCommonoperationsBean> bottomItems;

    public HeatSetPagerFiilFragment() {
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases view, data and host references after destruction so they are not held by this
        // fragment.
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

    public static HeatSetPagerFiilFragment getInstance() {
        return instance;
    }

    public static void clean() {
        instance = null;
    }

    @Override
    public View getView(ViewGroup container, @Nullable Bundle savedInstanceState) {
        // listView is set here and later used by initItems, so initData must not run before this
        // method.
        View view = layoutInflater.inflate(R.layout.pager_heatset_fill, container, false);
        listView = (ListView) view.findViewById(R.id.lv_heatset_fill);

        headerView = layoutInflater.inflate(R.layout.pager_heatset_fill_top, null);
        LruCache<String, Bitmap> lruCache = ((MainActivity)hostContext).getLruCache();
        // Same header setup as the wired page but with the fiil_top drawable, loaded through the
        // host activity's bitmap cache.
        ImageUtils.setImageBitmap(hostContext,lruCache, (ImageView) headerView.findViewById(R.id.iv_fiil_head), "fiil_top", R.mipmap.fiil_top);
        // Must come before setAdapter in initItems, or older platform releases reject the header.
        listView.addHeaderView(headerView);
        return view;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        activity = (MainActivity) hostContext;

        Resources resources = this.getResources();
        initItems(resources, savedInstanceState);
    }

    private void initItems(Resources resources, @Nullable Bundle savedInstanceState) {
        // A null bundle builds rows from resources; otherwise both arrays come from the keys saved
        // by onSaveInstanceState.
        if(savedInstanceState == null) {
            groupItems = null;
            bottomItems = new SparseArray<>();
            bottomItems.put(0, new HeatSetCommonoperationsBean(0, 0, resources.getString(R.string.fill_common_operation)));
            // Row 1 gets type value 5, the anc button image, three click images and three strings.
            bottomItems.put(1, new HeatSetCommonoperationsBean(1, 5, R.mipmap.heat_set_main_anc_button_img, resources.getString(R.string.anc_button), resources.getString(R.string.open_anc_button),
                    R.mipmap.one_click,R.mipmap.two_click, R.mipmap.three_click,
                    resources.getString(R.string.anc_switch), resources.getString(R.string.check_ele), resources.getString(R.string.fiil_lamp)));
            bottomItems.put(2, new HeatSetCommonoperationsBean(2, 4,
                    resources.getString(R.string.fill_line),
                    R.mipmap.heat_set_main_line_f002,R.mipmap.one_click,R.mipmap.one_click_hold,R.mipmap.two_click,
                    R.mipmap.three_click, R.mipmap.three_click, R.mipmap.three_click_hole,
                    resources.getString(R.string.phone_music_opera),
                    resources.getString(R.string.refused_long),
                    resources.getString(R.string.after_music),
                    resources.getString(R.string.fast_forward),
                    resources.getString(R.string.befour_music),
                    resources.getString(R.string.fast_rewind)));

        }else{
            groupItems = savedInstanceState.getSparseParcelableArray("fiillgroup");
            bottomItems = savedInstanceState.getSparseParcelableArray("fiilBottom");
        }
        // Passes 6 where the wired page passes 9, plus the shared bitmap cache; bottomItems is
        // null here if the bundle lacked "fiilBottom".
        adapter = new HeatSetAdapter4(this.activity, bottomItems, 6, ((MainActivity)hostContext).getLruCache());
        listView.setAdapter(adapter);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Key spellings must match the reads in initItems exactly, or a restore yields null
        // arrays.
        outState.putSparseParcelableArray("fiillgroup", groupItems);
        outState.putSparseParcelableArray("fiilBottom", bottomItems);

    }

}
