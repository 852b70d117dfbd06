/*
 * Feeds a list view whose rows come from a SparseArray of operation beans, with each row drawn by
 * one of thirteen view types chosen by the bean's own type, plus a sticky header holding a
 * five-tab bar. getView inflates a layout and caches its child views in an ItemViewHolder on first
 * use, then on every call binds the bean's icons through ImageUtils with the shared LruCache and
 * sets its names as text. getHeaderView builds the tab bar, reads the selected tab from one of two
 * fragments on the hosting MainActivity, and wires each tab to TabClickListener. TabClickListener
 * marks the tapped tab, stores it in currentPosition and reports it to the registered
 * OnGroupClickListener. The context must be a MainActivity, and after cleanData getHeaderView
 * falls back to the parent's inflater and hides the tab bar.
 */
package com.zaldevio.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.zaldevio.bean.HeatSetCommonoperationsBean;
import com.zaldevio.global.MainActivity;
import com.zaldevio.global.R;
import com.zaldevio.utils.ImageUtils;
import com.zaldevio.utils.SingleClickListener;
import com.zaldevio.view.StickyHeaderAdapter;

/**
 * Implements SectionIndexer and StickyHeaderAdapter with a single section and a single header id,
 * so the whole list sits under one tab bar and one section.
 */
public class HeatSetAdapter2 extends BaseAdapter implements SectionIndexer, StickyHeaderAdapter {
    /**
     * Row data keyed by list position. getCount uses size(), while getItem, getItemViewType and
     * getView look up by key, so keys must run from 0 to size()-1 with no gaps. For example, with
     * keys {0,1,3} size is 3, and position 2 returns null.
     */
    private SparseArray<HeatSetCommonoperationsBean> beans;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Raw SparseArray of tab captions. getHeaderView casts the values at keys 0 to 4 to String, so
     * all five must be Strings whenever beans is non-null, or the cast throws.
     */
    private SparseArray titles;
    /**
     * Shared bitmap cache handed to every ImageUtils.setImageBitmap call. The adapter only passes
     * it on and never sizes or clears it; cleanData drops only this reference.
     */
    private LruCache<String, Bitmap> imageCache;
    /**
     * Returned unchanged by getViewTypeCount. It must be greater than every type a bean reports,
     * so it must be 13 when types up to 12 occur.
     */
    private int viewTypeCount;
    /**
     * Index 0 to 4 of the selected tab. It is refreshed from the host fragment on each header bind
     * while beans is set, and written directly by tab taps and setCurrentPosition.
     */
    private int currentPosition = 0;
    private int pageType;//pageType为5时从DivaPro页面读取当前tab

    /**
     * Full constructor, and the only one that sets titles and pageType; the header tab bar needs
     * both.
     */
    public HeatSetAdapter2(Context context, int pagetype, SparseArray<HeatSetCommonoperationsBean> commonoperationsBeanSparseArray, SparseArray titles, int viewTypeCount, LruCache<String, Bitmap> imageCache) {
        this.beans = commonoperationsBeanSparseArray;
        this.context = context;
        this.titles = titles;
        this.viewTypeCount = viewTypeCount;
        this.imageCache = imageCache;
        this.pageType = pagetype;
        // The inflater is taken once from the given context. getView uses it directly, while
        // getHeaderView falls back to the parent's inflater if it is null.
        inflater = LayoutInflater.from(this.context);
    }

    /**
     * Leaves titles null and pageType 0. Because getHeaderView reads titles whenever beans is set,
     * a header must not be bound on an adapter built this way. With pageType 0, the header would
     * also read the CaratPro fragment.
     */
    public HeatSetAdapter2(Context context, SparseArray<HeatSetCommonoperationsBean> commonoperationsBeanSparseArray, int viewTypeCount, LruCache<String, Bitmap> imageCache) {
        this.context = context;
        this.beans = commonoperationsBeanSparseArray;
        this.viewTypeCount = viewTypeCount;
        this.imageCache = imageCache;
        inflater = LayoutInflater.from(this.context);
    }

    /**
     * Drops every reference the adapter holds, so the context, views and cache can be released.
     * Afterwards getCount, getItem and getView dereference a null beans or inflater, so the list
     * must be detached or given another adapter first. getHeaderView still copes and hides the tab
     * bar.
     */
    public void cleanData(){
        beans=null;
        titles=null;
        context=null;
        inflater=null;
        imageCache=null;
    }


    @Override
    public int getCount() {
        return beans.size();
    }

    @Override
    public Object getItem(int position) {
        // Looks up by key, not by index, and returns null if no bean is stored under this
        // position.
        return beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself is the id. With hasStableIds true, ids stay tied to positions rather
        // than beans, so inserting a bean shifts the ids of every row after it.
        return position;
    }

    @Override
    public Object[] getSections() {
        // A one-element array holding null, so there is exactly one section, index 0, which the
        // two methods below map everything to.
        return new Object[1];
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // Every section index maps to the first row, consistent with the single section above.
        return 0;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Every row belongs to section 0, matching getSections.
        return 0;
    }

    @Override
    public long getHeaderId(int position) {
        // Every row reports header id 0, so no two rows differ in header id and one header view
        // covers the whole list.
        return 0;
    }

    /**
     * Builds or reuses the five-tab bar. On first use it inflates expandable_top_pro and caches
     * the five containers, icons and captions, plus the outer layout, in a HeaderViewHolder stored
     * as the view's tag; TabClickListener later reads that same tag. Every call then rebinds the
     * captions, listeners and selected tab, so a recycled header always reflects current state.
     */
    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new HeaderViewHolder();
            // Uses the parent's context when cleanData has nulled the inflater, so a header can
            // still be produced after the adapter is cleared. Passing false takes the parent's
            // layout params without adding the view to it.
            convertView = (inflater != null ? inflater : LayoutInflater.from(parent.getContext())).inflate(R.layout.expandable_top_pro, parent, false);//一级tab界面
            // 获取topview中五个布局
            viewHolder.eleLayout = (LinearLayout) convertView.findViewById(R.id.ll_set_ele);
            viewHolder.styleLayout = (LinearLayout) convertView.findViewById(R.id.ll_set_style);
            viewHolder.musicLayout = (LinearLayout) convertView.findViewById(R.id.ll_set_music);
            viewHolder.zaoLayout = (LinearLayout) convertView.findViewById(R.id.ll_set_zao);
            viewHolder.voideLayout = (LinearLayout) convertView.findViewById(R.id.ll_set_voide);
            // 获取五个布局中的图片
            viewHolder.eleIcon = (ImageView) convertView.findViewById(R.id.iv_set_ele);
            viewHolder.styleIcon = (ImageView) convertView.findViewById(R.id.iv_set_style);
            viewHolder.musicIcon = (ImageView) convertView.findViewById(R.id.iv_set_music);
            viewHolder.zaoIcon = (ImageView) convertView.findViewById(R.id.iv_set_zao);
            viewHolder.voideIcon = (ImageView) convertView.findViewById(R.id.iv_set_voide);
            // 获取五个布局中的tab文本标题
            viewHolder.eleText = (TextView) convertView.findViewById(R.id.tv_set_ele);
            viewHolder.styleText = (TextView) convertView.findViewById(R.id.tv_set_style);
            viewHolder.musicText = (TextView) convertView.findViewById(R.id.tv_set_music);
            viewHolder.zaoText = (TextView) convertView.findViewById(R.id.tv_set_zao);
            viewHolder.voideText = (TextView) convertView.findViewById(R.id.tv_set_voide);
            viewHolder.topLayout = (LinearLayout) convertView.findViewById(R.id.ll_heat_set_top);
            // The tag must be on this root view, because TabClickListener climbs two parents from
            // a tapped tab container to reach it.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (HeaderViewHolder) convertView.getTag();
        }
        // beans is null after cleanData or if null was passed in. The bar is then hidden, and
        // titles and context, which cleanData also nulls, are never touched on this path.
        if (beans == null) {
            viewHolder.topLayout.setVisibility(View.GONE);
        } else {
            viewHolder.topLayout.setVisibility(View.VISIBLE);
            // The selected tab comes from the host, not from this adapter: pageType 5 reads the
            // DivaPro pager fragment and any other value reads the CaratPro fragment. This
            // overwrites whatever a tap or setCurrentPosition stored. For example, tap tab 3 and
            // then rebind while the fragment still reports 1, and tab 1 shows as selected. A
            // context that is not a MainActivity throws ClassCastException here.
            if (pageType == 5) {
                currentPosition = ((MainActivity) context).getDivaProPagerFragment().getCurrentPosition();
            } else {
                currentPosition = ((MainActivity) context).getCaratProFragment().getCurrentPosition();
            }
            // Captions fill slots 0 to 4 in a fixed order matching the five containers. A value
            // that is not a String fails at the cast.
            viewHolder.eleText.setText((String) titles.get(0));
            viewHolder.styleText.setText((String) titles.get(1));
            viewHolder.musicText.setText((String) titles.get(2));
            viewHolder.zaoText.setText((String) titles.get(3));
            viewHolder.voideText.setText((String) titles.get(4));
            // A new listener is set on each container on every bind, replacing the previous one.
            // All five share the same class and tell tabs apart by view id.
            viewHolder.eleLayout.setOnClickListener(new TabClickListener());
            viewHolder.styleLayout.setOnClickListener(new TabClickListener());
            viewHolder.musicLayout.setOnClickListener(new TabClickListener());
            viewHolder.zaoLayout.setOnClickListener(new TabClickListener());
            viewHolder.voideLayout.setOnClickListener(new TabClickListener());
            // Applied last, so the enabled states reflect the position just read from the host.
            selectTab(viewHolder, currentPosition);
        }
        return convertView;
    }

    /**
     * 选中某一个tab
     */
    private void selectTab(HeaderViewHolder viewHolder, int index) {
        // Marks the chosen tab by first re-enabling all ten views and then disabling that tab's
        // icon and caption, so at most one pair is disabled. Index 2, for instance, disables the
        // music pair and leaves the other four enabled. An index outside 0 to 4 matches no case
        // and leaves all five enabled.
        resetTabsEnabled(viewHolder);
        switch (index) {
            case 0:
                viewHolder.eleIcon.setEnabled(false);
                viewHolder.eleText.setEnabled(false);
                break;
            case 1:
                viewHolder.styleIcon.setEnabled(false);
                viewHolder.styleText.setEnabled(false);
                break;
            case 2:
                viewHolder.musicIcon.setEnabled(false);
                viewHolder.musicText.setEnabled(false);
                break;
            case 3:
                viewHolder.zaoIcon.setEnabled(false);
                viewHolder.zaoText.setEnabled(false);
                break;
            case 4:
                viewHolder.voideIcon.setEnabled(false);
                viewHolder.voideText.setEnabled(false);
                break;
        }
    }

    /**
     * Re-enables every caption and icon. selectTab relies on this so that a previous selection
     * does not stay disabled when a recycled header is rebound or another tab is tapped.
     */
    private void resetTabsEnabled(HeaderViewHolder viewHolder) {
        viewHolder.eleText.setEnabled(true);
        viewHolder.styleText.setEnabled(true);
        viewHolder.musicText.setEnabled(true);
        viewHolder.zaoText.setEnabled(true);
        viewHolder.voideText.setEnabled(true);

        viewHolder.eleIcon.setEnabled(true);
        viewHolder.styleIcon.setEnabled(true);
        viewHolder.musicIcon.setEnabled(true);
        viewHolder.zaoIcon.setEnabled(true);
        viewHolder.voideIcon.setEnabled(true);
    }

    /**
     * Child views of one header bar, cached as its tag so getHeaderView and TabClickListener skip
     * findViewById on later binds.
     */
    class HeaderViewHolder {
        LinearLayout eleLayout;
        LinearLayout styleLayout;
        LinearLayout musicLayout;
        LinearLayout zaoLayout;
        LinearLayout voideLayout;
        ImageView eleIcon;
        ImageView styleIcon;
        ImageView musicIcon;
        ImageView zaoIcon;
        ImageView voideIcon;
        TextView eleText;
        TextView styleText;
        TextView musicText;
        TextView zaoText;
        TextView voideText;
        /**
         * Outer container, set to GONE or VISIBLE depending on whether beans is set.
         */
        LinearLayout topLayout;
    }

    /**
     * The bean's own type picks both the layout and the binding branch in getView. ListView needs
     * it to lie in 0 to getViewTypeCount()-1, and because it recycles views by type, a convertView
     * always carries the holder of the same layout.
     */
    @Override
    public int getItemViewType(int position) {
        return beans.get(position).getType();
    }

    @Override
    public int getViewTypeCount() {
        // Fixed at construction. The list reads it when the adapter is set, so changing the set of
        // types later needs a new adapter.
        return viewTypeCount;
    }


    /**
     * Runs two passes over the same type switch. The first runs only when nothing is recycled; it
     * inflates the layout and fills the holder slots that type uses. The second runs on every call
     * and writes the bean's icons and names into those slots. Several types share slot groups: 2
     * and 11 use typeThree, 5 and 6 use typeSix, and 3, 4, 7, 8, 9, 10 and 12 use typeFour. A new
     * type must therefore bind only the slots its own first pass filled.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HeatSetCommonoperationsBean commonoperations = beans.get(position);
        int type = getItemViewType(position);
        ItemViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ItemViewHolder();
            switch (type) {
                case 0:
                    // Inflated with a null root, so the XML root's layout params are dropped. Type
                    // 0 sets its own on the next line; the other types are given none here.
                    convertView = inflater.inflate(R.layout.heat_set_show_type_one, null);
                    // The title row gets full width and a fixed 62 dp height, converted to pixels
                    // for the device density, e.g. 186 px at density 3.0.
                    convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, cn.seldato.skin.manager.util.DensityUtil.dip2px(context, 62.0F)));
                    viewHolder.titleText = convertView.findViewById(R.id.tv_heat_set_show_type_one_title);
                    convertView.setTag(viewHolder);
                    break;
                case 1:
                    // Type 1 fills a main icon plus four image and text pairs in the typeTwo
                    // slots.
                    convertView = inflater.inflate(R.layout.heat_set_show_type_two, null);
                    viewHolder.typeTwoIcon = convertView.findViewById(R.id.iv_heat_set_show_type_two_icon);
                    viewHolder.typeTwoOneImage = convertView.findViewById(R.id.iv_heat_set_show_type_two_one_click);
                    viewHolder.typeTwoTwoImage = convertView.findViewById(R.id.iv_heat_set_show_type_two_two_click);
                    viewHolder.typeTwoThreeImage = convertView.findViewById(R.id.iv_heat_set_show_type_two_three_click);
                    viewHolder.typeTwoFourImage = convertView.findViewById(R.id.iv_heat_set_show_type_two_four_click);
                    viewHolder.typeTwoOneText = convertView.findViewById(R.id.tv_heat_set_show_type_two_one_click_show);
                    viewHolder.typeTwoTwoText = convertView.findViewById(R.id.tv_heat_set_show_type_two_two_click_show);
                    viewHolder.typeTwoThreeText = convertView.findViewById(R.id.tv_heat_set_show_type_two_three_click_show);
                    viewHolder.typeTwoFourText = convertView.findViewById(R.id.tv_heat_set_show_type_two_four_click_show);
                    convertView.setTag(viewHolder);
                    break;
                case 2:
                    // Type 2 fills a main icon plus four pairs in the typeThree slots.
                    convertView = inflater.inflate(R.layout.heat_set_show_type_three, null);
                    viewHolder.typeThreeIcon = convertView.findViewById(R.id.iv_heat_set_show_type_three_icon);
                    viewHolder.typeThreeOneImage = convertView.findViewById(R.id.iv_heat_set_show_type_three_one_click);
                    viewHolder.typeThreeTwoImage = convertView.findViewById(R.id.iv_heat_set_show_type_three_two_click);
                    viewHolder.typeThreeThreeImage = convertView.findViewById(R.id.iv_heat_set_show_type_three_three_click);
                    viewHolder.typeThreeFourImage = convertView.findViewById(R.id.iv_heat_set_show_type_three_four_click);
                    viewHolder.typeThreeOneText = convertView.findViewById(R.id.tv_heat_set_show_type_three_one_click_show);
                    viewHolder.typeThreeTwoText = convertView.findViewById(R.id.tv_heat_set_show_type_three_two_click_show);
                    viewHolder.typeThreeThreeText = convertView.findViewById(R.id.tv_heat_set_show_type_three_three_click_show);
                    viewHolder.typeThreeFourText = convertView.findViewById(R.id.tv_heat_set_show_type_three_four_click_show);
                    convertView.setTag(viewHolder);
                    break;
                case 3:
                    // Type 3 fills a main icon plus six pairs, using every typeFour slot.
                    convertView = inflater.inflate(R.layout.heat_set_show_type_four, null);
                    viewHolder.typeFourIcon = convertView.findViewById(R.id.iv_heat_set_show_type_four_icon);
                    viewHolder.typeFourOneImage = convertView.findViewById(R.id.iv_heat_set_show_type_four_one_click);
                    viewHolder.typeFourTwoImage = convertView.findViewById(R.id.iv_heat_set_show_type_four_two_click);
                    viewHolder.typeFourThreeImage = convertView.findViewById(R.id.iv_heat_set_show_type_four_three_click);
                    viewHolder.typeFourFourImage = convertView.findViewById(R.id.iv_heat_set_show_type_four_four_click);
                    viewHolder.typeFourFiveImage = convertView.findViewById(R.id.iv_heat_set_show_type_four_five_click);
                    viewHolder.typeFourSixImage = convertView.findViewById(R.id.iv_heat_set_show_type_four_six_click);
                    viewHolder.typeFourOneText = convertView.findViewById(R.id.tv_heat_set_show_type_four_one_click_show);
                    viewHolder.typeFourTwoText = convertView.findViewById(R.id.tv_heat_set_show_type_four_two_click_show);
                    viewHolder.typeFourThreeText = convertView.findViewById(R.id.tv_heat_set_show_type_four_three_click_show);
                    viewHolder.typeFourFourText = convertView.findViewById(R.id.tv_heat_set_show_type_four_four_click_show);
                    viewHolder.typeFourFiveText = convertView.findViewById(R.id.tv_heat_set_show_type_four_five_click_show);
                    viewHolder.typeFourSixText = convertView.findViewById(R.id.tv_heat_set_show_type_four_six_click_show);
                    convertView.setTag(viewHolder);

                    break;
                case 4:
                    // Type 4 fills only four of the six typeFour pairs from its own layout, so the
                    // fifth and sixth image and text slots stay null in this holder.
                    convertView = inflater.inflate(R.layout.heat_set_show_type_five, null);
                    viewHolder.typeFourIcon = convertView.findViewById(R.id.iv_heat_set_show_type_five_icon);
                    viewHolder.typeFourOneImage = convertView.findViewById(R.id.iv_heat_set_show_type_five_one_click);
                    viewHolder.typeFourTwoImage = convertView.findViewById(R.id.iv_heat_set_show_type_five_two_click);
                    viewHolder.typeFourThreeImage = convertView.findViewById(R.id.iv_heat_set_show_type_five_three_click);
                    viewHolder.typeFourFourImage = convertView.findViewById(R.id.iv_heat_set_show_type_five_four_click);
                    viewHolder.typeFourOneText = convertView.findViewById(R.id.tv_heat_set_show_type_five_one_click_show);
                    viewHolder.typeFourTwoText = convertView.findViewById(R.id.tv_heat_set_show_type_five_two_click_show);
                    viewHolder.typeFourThreeText = convertView.findViewById(R.id.tv_heat_set_show_type_five_three_click_show);
                    viewHolder.typeFourFourText = convertView.findViewById(R.id.tv_heat_set_show_type_five_four_click_show);
                    convertView.setTag(viewHolder);
                    break;
                case 5:
                    // Type 5 fills a main icon plus three pairs in the typeSix slots. Type 6 below
                    // fills the same slots from its own layout.
                    convertView = inflater.inflate(R.layout.heat_set_show_type_six, null);
                    viewHolder.typeSixIcon = convertView.findViewById(R.id.iv_heat_set_show_type_six_icon);
                    viewHolder.typeSixOneImage = convertView.findViewById(R.id.iv_heat_set_show_type_six_one_click);
                    viewHolder.typeSixTwoImage = convertView.findViewById(R.id.iv_heat_set_show_type_six_two_click);
                    viewHolder.typeSixThreeImage = convertView.findViewById(R.id.iv_heat_set_show_type_six_three_click);
                    viewHolder.typeSixOneText = convertView.findViewById(R.id.tv_heat_set_show_type_six_one_click_show);
                    viewHolder.typeSixTwoText = convertView.findViewById(R.id.tv_heat_set_show_type_six_two_click_show);
                    viewHolder.typeSixThreeText = convertView.findViewById(R.id.tv_heat_set_show_type_six_three_click_show);
                    convertView.setTag(viewHolder);
                    break;
                case 6:
                    convertView = inflater.inflate(R.layout.heat_set_show_type_seven, null);
                    viewHolder.typeSixIcon = convertView.findViewById(R.id.iv_heat_set_show_type_seven_icon);
                    viewHolder.typeSixOneImage = convertView.findViewById(R.id.iv_heat_set_show_type_seven_one_click);
                    viewHolder.typeSixTwoImage = convertView.findViewById(R.id.iv_heat_set_show_type_seven_two_click);
                    viewHolder.typeSixThreeImage = convertView.findViewById(R.id.iv_heat_set_show_type_seven_three_click);
                    viewHolder.typeSixOneText = convertView.findViewById(R.id.tv_heat_set_show_type_seven_one_click_show);
                    viewHolder.typeSixTwoText = convertView.findViewById(R.id.tv_heat_set_show_type_seven_two_click_show);
                    viewHolder.typeSixThreeText = convertView.findViewById(R.id.tv_heat_set_show_type_seven_three_click_show);
                    convertView.setTag(viewHolder);
                    break;
                case 7:
                    // Type 7, using layout _eight, fills five of the six typeFour pairs and leaves
                    // the sixth null.
                    convertView = inflater.inflate(R.layout.heat_set_show_type_eight, null);
                    viewHolder.typeFourIcon = convertView.findViewById(R.id.iv_heat_set_show_type_eight_icon);
                    viewHolder.typeFourOneImage = convertView.findViewById(R.id.iv_heat_set_show_type_eight_one_click);
                    viewHolder.typeFourTwoImage = convertView.findViewById(R.id.iv_heat_set_show_type_eight_two_click);
                    viewHolder.typeFourThreeImage = convertView.findViewById(R.id.iv_heat_set_show_type_eight_three_click);
                    viewHolder.typeFourFourImage = convertView.findViewById(R.id.iv_heat_set_show_type_eight_four_click);
                    viewHolder.typeFourFiveImage = convertView.findViewById(R.id.iv_heat_set_show_type_eight_five_click);
                    viewHolder.typeFourOneText = convertView.findViewById(R.id.tv_heat_set_show_type_eight_one_click_show);
                    viewHolder.typeFourTwoText = convertView.findViewById(R.id.tv_heat_set_show_type_eight_two_click_show);
                    viewHolder.typeFourThreeText = convertView.findViewById(R.id.tv_heat_set_show_type_eight_three_click_show);
                    viewHolder.typeFourFourText = convertView.findViewById(R.id.tv_heat_set_show_type_eight_four_click_show);
                    viewHolder.typeFourFiveText = convertView.findViewById(R.id.tv_heat_set_show_type_eight_five_click_show);
                    convertView.setTag(viewHolder);
                    break;
                case 8:
                    // Type 8 fills four typeFour pairs and leaves the fifth and sixth null.
                    convertView = inflater.inflate(R.layout.heat_set_show_type_nine, null);
                    viewHolder.typeFourIcon = convertView.findViewById(R.id.iv_heat_set_show_type_nine_icon);
                    viewHolder.typeFourOneImage = convertView.findViewById(R.id.iv_heat_set_show_type_nine_one_click);
                    viewHolder.typeFourTwoImage = convertView.findViewById(R.id.iv_heat_set_show_type_nine_two_click);
                    viewHolder.typeFourThreeImage = convertView.findViewById(R.id.iv_heat_set_show_type_nine_three_click);
                    viewHolder.typeFourFourImage = convertView.findViewById(R.id.iv_heat_set_show_type_nine_four_click);
                    viewHolder.typeFourOneText = convertView.findViewById(R.id.tv_heat_set_show_type_nine_one_click_show);
                    viewHolder.typeFourTwoText = convertView.findViewById(R.id.tv_heat_set_show_type_nine_two_click_show);
                    viewHolder.typeFourThreeText = convertView.findViewById(R.id.tv_heat_set_show_type_nine_three_click_show);
                    viewHolder.typeFourFourText = convertView.findViewById(R.id.tv_heat_set_show_type_nine_four_click_show);
                    convertView.setTag(viewHolder);
                    break;
                case 9:
                    // Type 9 fills all six typeFour pairs.
                    convertView = inflater.inflate(R.layout.heat_set_show_type_ten, null);
                    viewHolder.typeFourIcon = convertView.findViewById(R.id.iv_heat_set_show_type_ten_icon);
                    viewHolder.typeFourOneImage = convertView.findViewById(R.id.iv_heat_set_show_type_ten_one_click);
                    viewHolder.typeFourTwoImage = convertView.findViewById(R.id.iv_heat_set_show_type_ten_two_click);
                    viewHolder.typeFourThreeImage = convertView.findViewById(R.id.iv_heat_set_show_type_ten_three_click);
                    viewHolder.typeFourFourImage = convertView.findViewById(R.id.iv_heat_set_show_type_ten_four_click);
                    viewHolder.typeFourFiveImage = convertView.findViewById(R.id.iv_heat_set_show_type_ten_five_click);
                    viewHolder.typeFourSixImage = convertView.findViewById(R.id.iv_heat_set_show_type_ten_six_click);
                    viewHolder.typeFourOneText = convertView.findViewById(R.id.tv_heat_set_show_type_ten_one_click_show);
                    viewHolder.typeFourTwoText = convertView.findViewById(R.id.tv_heat_set_show_type_ten_two_click_show);
                    viewHolder.typeFourThreeText = convertView.findViewById(R.id.tv_heat_set_show_type_ten_three_click_show);
                    viewHolder.typeFourFourText = convertView.findViewById(R.id.tv_heat_set_show_type_ten_four_click_show);
                    viewHolder.typeFourFiveText = convertView.findViewById(R.id.tv_heat_set_show_type_ten_five_click_show);
                    viewHolder.typeFourSixText = convertView.findViewById(R.id.tv_heat_set_show_type_ten_six_click_show);
                    convertView.setTag(viewHolder);
                    break;
                case 10:
                    // Type 10 fills all six typeFour pairs from the _elevent layout, which type 12
                    // also uses.
                    convertView = inflater.inflate(R.layout.heat_set_show_type_elevent, null);
                    viewHolder.typeFourIcon = convertView.findViewById(R.id.iv_heat_set_show_type_elevent_icon);
                    viewHolder.typeFourOneImage = convertView.findViewById(R.id.iv_heat_set_show_type_elevent_one_click);
                    viewHolder.typeFourTwoImage = convertView.findViewById(R.id.iv_heat_set_show_type_elevent_two_click);
                    viewHolder.typeFourThreeImage = convertView.findViewById(R.id.iv_heat_set_show_type_elevent_three_click);
                    viewHolder.typeFourFourImage = convertView.findViewById(R.id.iv_heat_set_show_type_elevent_four_click);
                    viewHolder.typeFourFiveImage = convertView.findViewById(R.id.iv_heat_set_show_type_elevent_five_click);
                    viewHolder.typeFourSixImage = convertView.findViewById(R.id.iv_heat_set_show_type_elevent_six_click);
                    viewHolder.typeFourOneText = convertView.findViewById(R.id.tv_heat_set_show_type_elevent_one_click_show);
                    viewHolder.typeFourTwoText = convertView.findViewById(R.id.tv_heat_set_show_type_elevent_two_click_show);
                    viewHolder.typeFourThreeText = convertView.findViewById(R.id.tv_heat_set_show_type_elevent_three_click_show);
                    viewHolder.typeFourFourText = convertView.findViewById(R.id.tv_heat_set_show_type_elevent_four_click_show);
                    viewHolder.typeFourFiveText = convertView.findViewById(R.id.tv_heat_set_show_type_elevent_five_click_show);
                    viewHolder.typeFourSixText = convertView.findViewById(R.id.tv_heat_set_show_type_elevent_six_click_show);
                    convertView.setTag(viewHolder);
                    break;
                case 11:
                    //类似type3但是自定义只有三项时的布局
                    convertView = inflater.inflate(R.layout.heat_set_show_type_three, null);
                    viewHolder.typeThreeIcon = convertView.findViewById(R.id.iv_heat_set_show_type_three_icon);
                    viewHolder.typeThreeOneImage = convertView.findViewById(R.id.iv_heat_set_show_type_three_one_click);
                    viewHolder.typeThreeTwoImage = convertView.findViewById(R.id.iv_heat_set_show_type_three_two_click);
                    viewHolder.typeThreeThreeImage = convertView.findViewById(R.id.iv_heat_set_show_type_three_three_click);
                    // The fourth icon and caption are hidden rather than bound, so the
                    // typeThreeFour slots stay null. Since ListView hands this view back only for
                    // type 11, the hidden state never needs to be undone.
                    convertView.findViewById(R.id.iv_heat_set_show_type_three_four_click).setVisibility(View.GONE);
                    viewHolder.typeThreeOneText = convertView.findViewById(R.id.tv_heat_set_show_type_three_one_click_show);
                    viewHolder.typeThreeTwoText = convertView.findViewById(R.id.tv_heat_set_show_type_three_two_click_show);
                    viewHolder.typeThreeThreeText = convertView.findViewById(R.id.tv_heat_set_show_type_three_three_click_show);
                    convertView.findViewById(R.id.tv_heat_set_show_type_three_four_click_show).setVisibility(View.GONE);
                    convertView.setTag(viewHolder);
                    break;
                case 12:
                    //与type10相同的布局，但隐藏第六项
                    convertView = inflater.inflate(R.layout.heat_set_show_type_elevent, null);
                    viewHolder.typeFourIcon = convertView.findViewById(R.id.iv_heat_set_show_type_elevent_icon);
                    viewHolder.typeFourOneImage = convertView.findViewById(R.id.iv_heat_set_show_type_elevent_one_click);
                    viewHolder.typeFourTwoImage = convertView.findViewById(R.id.iv_heat_set_show_type_elevent_two_click);
                    viewHolder.typeFourThreeImage = convertView.findViewById(R.id.iv_heat_set_show_type_elevent_three_click);
                    viewHolder.typeFourFourImage = convertView.findViewById(R.id.iv_heat_set_show_type_elevent_four_click);
                    viewHolder.typeFourFiveImage = convertView.findViewById(R.id.iv_heat_set_show_type_elevent_five_click);
                    // The sixth pair is hidden the same way, leaving the typeFourSix slots null in
                    // a type 12 holder; the caption on the later line follows the same rule.
                    convertView.findViewById(R.id.iv_heat_set_show_type_elevent_six_click).setVisibility(View.GONE);
                    viewHolder.typeFourOneText = convertView.findViewById(R.id.tv_heat_set_show_type_elevent_one_click_show);
                    viewHolder.typeFourTwoText = convertView.findViewById(R.id.tv_heat_set_show_type_elevent_two_click_show);
                    viewHolder.typeFourThreeText = convertView.findViewById(R.id.tv_heat_set_show_type_elevent_three_click_show);
                    viewHolder.typeFourFourText = convertView.findViewById(R.id.tv_heat_set_show_type_elevent_four_click_show);
                    viewHolder.typeFourFiveText = convertView.findViewById(R.id.tv_heat_set_show_type_elevent_five_click_show);
                    convertView.findViewById(R.id.tv_heat_set_show_type_elevent_six_click_show).setVisibility(View.GONE);
                    convertView.setTag(viewHolder);
                    break;
            }
        } else {
            // Recycled row: the holder set on first inflation is reused. No view is hidden or
            // shown again here, so visibility set at inflation persists across rebinds.
            viewHolder = (ItemViewHolder) convertView.getTag();
        }
        // Binding pass. Each ImageUtils.setImageBitmap call gets the context, the shared cache, a
        // target view, a string or null, and the bean's icon value for that slot, in that order.
        switch (type) {
            case 0:
                // Type 0 shows only the bean's title text and loads no image.
                viewHolder.titleText.setText(commonoperations.getTilte());
                break;
            case 1:
                // Type 1 reads the MainOne and TypeOne groups of the bean, one icon and one name
                // per pair.
                ImageUtils.setImageBitmap(context, imageCache, viewHolder.typeTwoIcon, "heat_set_main_anc_button_img", commonoperations.getMainOneIcon());
                ImageUtils.setImageBitmap(context, imageCache, viewHolder.typeTwoOneImage, "one_click", commonoperations.getTypeOneSmallOneIcon());
                ImageUtils.setImageBitmap(context, imageCache, viewHolder.typeTwoTwoImage, "two_click", commonoperations.getTypeOneSmallTwoIcon());
                ImageUtils.setImageBitmap(context, imageCache, viewHolder.typeTwoThreeImage, "three_click", commonoperations.getTypeOneSamllThressIcon());
                ImageUtils.setImageBitmap(context, imageCache, viewHolder.typeTwoFourImage, "one_click_hold", commonoperations.getTypeOneSmallFourIcon());

                viewHolder.typeTwoOneText.setText(commonoperations.getTypeOneSmallOneName());
                viewHolder.typeTwoTwoText.setText(commonoperations.getTypeOneSmallTwoName());
                viewHolder.typeTwoThreeText.setText(commonoperations.getTypeOneSmallThreeName());
                viewHolder.typeTwoFourText.setText(commonoperations.getTypeOneSmallFourName());
                break;
            case 2:
                // Type 2 reads the MainTwo and TypeTwo groups. Type 11 below reads the first three
                // pairs of the same groups with the same strings.
                ImageUtils.setImageBitmap(context, imageCache, viewHolder.typeThreeIcon, "heat_set_main_panel", commonoperations.getMainTwoIcon());
                ImageUtils.setImageBitmap(context, imageCache, viewHolder.typeThreeOneImage, "shang_xia_hua", commonoperations.getTypeTwoSmallOneIcon());
                ImageUtils.setImageBitmap(context, imageCache, viewHolder.typeThreeTwoImage, "zou_you_hua", commonoperations.getTypeTwoSmallTwoIcon());
                ImageUtils.setImageBitmap(context, imageCache, viewHolder.typeThreeThreeImage, "shang_xia_stop", commonoperations.getTypeTwoSmallThreeIcon());
                ImageUtils.setImageBitmap(context, imageCache, viewHolder.typeThreeFourImage, "zou_you_hua_stop", commonoperations.getTypeTwoSmallFourIcon());

                viewHolder.typeThreeOneText.setText(commonoperations.getTypeTwoSmallOneName());
                viewHolder.typeThreeTwoText.setText(commonoperations.getTypeTwoSmallTwoName());
                viewHolder.typeThreeThreeText.setText(commonoperations.getTypeTwoSmallThreeName());
                viewHolder.typeThreeFourText.setText(commonoperations.getTypeTwoSmallFourName());
                break;
            case 3:
                // Types 3, 4, 7, 8, 9, 10 and 12 all read the MainThree and TypeThree groups and
                // differ in how many pairs they fill and in the string passed. Here that string is
                // null for slots four and six.
                ImageUtils.setImageBitmap(context, imageCache, viewHolder.typeFourIcon, "heat_set_main_line_f002", commonoperations.getMainThreeIcon());
                ImageUtils.setImageBitmap(context, imageCache, viewHolder.typeFourOneImage, "one_click", commonoperations.getTypeThreeSmallOneIcon());
                ImageUtils.setImageBitmap(context, imageCache, viewHolder.typeFourTwoImage, "one_click_hold", commonoperations.getTypeThreeSmallTwoIcon());
                ImageUtils.setImageBitmap(context, imageCache, viewHolder.typeFourThreeImage, "two_click", commonoperations.getTypeThreeSmallThreeIcon());
                ImageUtils.setImageBitmap(context, imageCache, viewHolder.typeFourFourImage, null, commonoperations.getTypeThreeSmallFourIcon());
                ImageUtils.setImageBitmap(context, imageCache, viewHolder.typeFourFiveImage, "three_click", commonoperations.getTypeThreeSmallFiveIcon());
                ImageUtils.setImageBitmap(context, imageCache, viewHolder.typeFourSixImage, null, commonoperations.getTypeThreeSmallSixIcon());

                viewHolder.typeFourOneText.setText(commonoperations.getTypeThreeSmallOneName());
                viewHolder.typeFourTwoText.setText(commonoperations.getTypeThreeSmallTwoName());
                viewHolder.typeFourThreeText.setText(commonoperations.getTypeThreeSmallThreeName());
                viewHolder.typeFourFourText.setText(commonoperations.getTypeThreeSmallFourName());
                viewHolder.typeFourFiveText.setText(commonoperations.getTypeThreeSmallFiveName());
                viewHolder.typeFourSixText.setText(commonoperations.getTypeThressSmallSixName());
                break;
            case 4:
                // Type 4 binds four images and four names into the typeFour slots its first pass
                // filled, passing a name string for each.
                ImageUtils.setImageBitmap(context, imageCache, viewHolder.typeFourIcon, "heat_set_main_line_f001", commonoperations.getMainThreeIcon());
                ImageUtils.setImageBitmap(context, imageCache, viewHolder.typeFourOneImage, "one_click", commonoperations.getTypeThreeSmallOneIcon());
                ImageUtils.setImageBitmap(context, imageCache, viewHolder.typeFourTwoImage, "one_click_hold", commonoperations.getTypeThreeSmallTwoIcon());
                ImageUtils.setImageBitmap(context, imageCache, viewHolder.typeFourThreeImage, "two_click", commonoperations.getTypeThreeSmallThreeIcon());
                ImageUtils.setImageBitmap(context, imageCache, viewHolder.typeFourFourImage, "three_click", commonoperations.getTypeThreeSmallFourIcon());

                viewHolder.typeFourOneText.setText(commonoperations.getTypeThreeSmallOneName());
                viewHolder.typeFourTwoText.setText(commonoperations.getTypeThreeSmallTwoName());
                viewHolder.typeFourThreeText.setText(commonoperations.getTypeThreeSmallThreeName());
                viewHolder.typeFourFourText.setText(commonoperations.getTypeThreeSmallFourName());
                // 此布局只有四项，第五项文本未绑定
                if (viewHolder.typeFourFiveText != null) {
                    viewHolder.typeFourFiveText.setText(commonoperations.getTypeThreeSmallFiveName());
                }
                break;
            case 5:
                // Types 5 and 6 read the MainFour and TypeFour groups into the typeSix slots. Type
                // 6 passes null where type 5 passes names.
                ImageUtils.setImageBitmap(context, imageCache, viewHolder.typeSixIcon, "heat_set_main_anc_button_img", commonoperations.getMainFourIcon());
                ImageUtils.setImageBitmap(context, imageCache, viewHolder.typeSixOneImage, "one_click", commonoperations.getTypeFourSmallOneIcon());
                ImageUtils.setImageBitmap(context, imageCache, viewHolder.typeSixTwoImage, "two_click", commonoperations.getTypeFourSmallTwoIcon());
                ImageUtils.setImageBitmap(context, imageCache, viewHolder.typeSixThreeImage, "three_click", commonoperations.getTypeFourSamllThressIcon());
                viewHolder.typeSixOneText.setText(commonoperations.getTypeFourSmallOneName());
                viewHolder.typeSixTwoText.setText(commonoperations.getTypeFourSmallTwoName());
                viewHolder.typeSixThreeText.setText(commonoperations.getTypeFourSmallThreeName());
                break;
            case 6:
                ImageUtils.setImageBitmap(context, imageCache, viewHolder.typeSixIcon, null, commonoperations.getMainFourIcon());
                ImageUtils.setImageBitmap(context, imageCache, viewHolder.typeSixOneImage, null, commonoperations.getTypeFourSmallOneIcon());
                ImageUtils.setImageBitmap(context, imageCache, viewHolder.typeSixTwoImage, null, commonoperations.getTypeFourSmallTwoIcon());
                ImageUtils.setImageBitmap(context, imageCache, viewHolder.typeSixThreeImage, null, commonoperations.getTypeFourSamllThressIcon());
                viewHolder.typeSixOneText.setText(commonoperations.getTypeFourSmallOneName());
                viewHolder.typeSixTwoText.setText(commonoperations.getTypeFourSmallTwoName());
                viewHolder.typeSixThreeText.setText(commonoperations.getTypeFourSmallThreeName());
                break;
            case 7:
                // Type 7 binds five pairs, matching the five slots its layout filled; each gets a
                // name string.
                ImageUtils.setImageBitmap(context, imageCache, viewHolder.typeFourIcon, "heat_set_main_line_f001", commonoperations.getMainThreeIcon());
                ImageUtils.setImageBitmap(context, imageCache, viewHolder.typeFourOneImage, "one_click", commonoperations.getTypeThreeSmallOneIcon());
                ImageUtils.setImageBitmap(context, imageCache, viewHolder.typeFourTwoImage, "one_click_hold", commonoperations.getTypeThreeSmallTwoIcon());
                ImageUtils.setImageBitmap(context, imageCache, viewHolder.typeFourThreeImage, "two_click", commonoperations.getTypeThreeSmallThreeIcon());
                ImageUtils.setImageBitmap(context, imageCache, viewHolder.typeFourFourImage, "three_click", commonoperations.getTypeThreeSmallFourIcon());
                ImageUtils.setImageBitmap(context, imageCache, viewHolder.typeFourFiveImage, "four_click", commonoperations.getTypeThreeSmallFiveIcon());

                viewHolder.typeFourOneText.setText(commonoperations.getTypeThreeSmallOneName());
                viewHolder.typeFourTwoText.setText(commonoperations.getTypeThreeSmallTwoName());
                viewHolder.typeFourThreeText.setText(commonoperations.getTypeThreeSmallThreeName());
                viewHolder.typeFourFourText.setText(commonoperations.getTypeThreeSmallFourName());
                viewHolder.typeFourFiveText.setText(commonoperations.getTypeThreeSmallFiveName());
                break;
            case 8:
                // Type 8 binds four pairs, passing null as the string for every image.
                ImageUtils.setImageBitmap(context, imageCache, viewHolder.typeFourIcon, null, commonoperations.getMainThreeIcon());
                ImageUtils.setImageBitmap(context, imageCache, viewHolder.typeFourOneImage, null, commonoperations.getTypeThreeSmallOneIcon());
                ImageUtils.setImageBitmap(context, imageCache, viewHolder.typeFourTwoImage, null, commonoperations.getTypeThreeSmallTwoIcon());
                ImageUtils.setImageBitmap(context, imageCache, viewHolder.typeFourThreeImage, null, commonoperations.getTypeThreeSmallThreeIcon());
                ImageUtils.setImageBitmap(context, imageCache, viewHolder.typeFourFourImage, null, commonoperations.getTypeThreeSmallFourIcon());

                viewHolder.typeFourOneText.setText(commonoperations.getTypeThreeSmallOneName());
                viewHolder.typeFourTwoText.setText(commonoperations.getTypeThreeSmallTwoName());
                viewHolder.typeFourThreeText.setText(commonoperations.getTypeThreeSmallThreeName());
                viewHolder.typeFourFourText.setText(commonoperations.getTypeThreeSmallFourName());
                break;
            case 9:
                // Types 9 and 10 each bind all six pairs with null strings, matching their six
                // filled slots.
                ImageUtils.setImageBitmap(context, imageCache, viewHolder.typeFourIcon, null, commonoperations.getMainThreeIcon());
                ImageUtils.setImageBitmap(context, imageCache, viewHolder.typeFourOneImage, null, commonoperations.getTypeThreeSmallOneIcon());
                ImageUtils.setImageBitmap(context, imageCache, viewHolder.typeFourTwoImage, null, commonoperations.getTypeThreeSmallTwoIcon());
                ImageUtils.setImageBitmap(context, imageCache, viewHolder.typeFourThreeImage, null, commonoperations.getTypeThreeSmallThreeIcon());
                ImageUtils.setImageBitmap(context, imageCache, viewHolder.typeFourFourImage, null, commonoperations.getTypeThreeSmallFourIcon());
                ImageUtils.setImageBitmap(context, imageCache, viewHolder.typeFourFiveImage, null, commonoperations.getTypeThreeSmallFiveIcon());
                ImageUtils.setImageBitmap(context, imageCache, viewHolder.typeFourSixImage, null, commonoperations.getTypeThreeSmallSixIcon());

                viewHolder.typeFourOneText.setText(commonoperations.getTypeThreeSmallOneName());
                viewHolder.typeFourTwoText.setText(commonoperations.getTypeThreeSmallTwoName());
                viewHolder.typeFourThreeText.setText(commonoperations.getTypeThreeSmallThreeName());
                viewHolder.typeFourFourText.setText(commonoperations.getTypeThreeSmallFourName());
                viewHolder.typeFourFiveText.setText(commonoperations.getTypeThreeSmallFiveName());
                viewHolder.typeFourSixText.setText(commonoperations.getTypeThressSmallSixName());
                break;
            case 10:
                ImageUtils.setImageBitmap(context, imageCache, viewHolder.typeFourIcon, null, commonoperations.getMainThreeIcon());
                ImageUtils.setImageBitmap(context, imageCache, viewHolder.typeFourOneImage, null, commonoperations.getTypeThreeSmallOneIcon());
                ImageUtils.setImageBitmap(context, imageCache, viewHolder.typeFourTwoImage, null, commonoperations.getTypeThreeSmallTwoIcon());
                ImageUtils.setImageBitmap(context, imageCache, viewHolder.typeFourThreeImage, null, commonoperations.getTypeThreeSmallThreeIcon());
                ImageUtils.setImageBitmap(context, imageCache, viewHolder.typeFourFourImage, null, commonoperations.getTypeThreeSmallFourIcon());
                ImageUtils.setImageBitmap(context, imageCache, viewHolder.typeFourFiveImage, null, commonoperations.getTypeThreeSmallFiveIcon());
                ImageUtils.setImageBitmap(context, imageCache, viewHolder.typeFourSixImage, null, commonoperations.getTypeThreeSmallSixIcon());
                viewHolder.typeFourOneText.setText(commonoperations.getTypeThreeSmallOneName());
                viewHolder.typeFourTwoText.setText(commonoperations.getTypeThreeSmallTwoName());
                viewHolder.typeFourThreeText.setText(commonoperations.getTypeThreeSmallThreeName());
                viewHolder.typeFourFourText.setText(commonoperations.getTypeThreeSmallFourName());
                viewHolder.typeFourFiveText.setText(commonoperations.getTypeThreeSmallFiveName());
                viewHolder.typeFourSixText.setText(commonoperations.getTypeThressSmallSixName());
                break;
            case 11:
                // Type 11 binds three pairs. The fourth view was hidden at inflation, and its slot
                // is never written.
                ImageUtils.setImageBitmap(context, imageCache, viewHolder.typeThreeIcon, "heat_set_main_panel", commonoperations.getMainTwoIcon());
                ImageUtils.setImageBitmap(context, imageCache, viewHolder.typeThreeOneImage, "shang_xia_hua", commonoperations.getTypeTwoSmallOneIcon());
                ImageUtils.setImageBitmap(context, imageCache, viewHolder.typeThreeTwoImage, "zou_you_hua", commonoperations.getTypeTwoSmallTwoIcon());
                ImageUtils.setImageBitmap(context, imageCache, viewHolder.typeThreeThreeImage, "shang_xia_stop", commonoperations.getTypeTwoSmallThreeIcon());
                viewHolder.typeThreeOneText.setText(commonoperations.getTypeTwoSmallOneName());
                viewHolder.typeThreeTwoText.setText(commonoperations.getTypeTwoSmallTwoName());
                viewHolder.typeThreeThreeText.setText(commonoperations.getTypeTwoSmallThreeName());
                break;
            case 12:
                // Type 12 binds five pairs with null strings. The sixth view was hidden at
                // inflation and is not bound.
                ImageUtils.setImageBitmap(context, imageCache, viewHolder.typeFourIcon, null, commonoperations.getMainThreeIcon());
                ImageUtils.setImageBitmap(context, imageCache, viewHolder.typeFourOneImage, null, commonoperations.getTypeThreeSmallOneIcon());
                ImageUtils.setImageBitmap(context, imageCache, viewHolder.typeFourTwoImage, null, commonoperations.getTypeThreeSmallTwoIcon());
                ImageUtils.setImageBitmap(context, imageCache, viewHolder.typeFourThreeImage, null, commonoperations.getTypeThreeSmallThreeIcon());
                ImageUtils.setImageBitmap(context, imageCache, viewHolder.typeFourFourImage, null, commonoperations.getTypeThreeSmallFourIcon());
                ImageUtils.setImageBitmap(context, imageCache, viewHolder.typeFourFiveImage, null, commonoperations.getTypeThreeSmallFiveIcon());
                viewHolder.typeFourOneText.setText(commonoperations.getTypeThreeSmallOneName());
                viewHolder.typeFourTwoText.setText(commonoperations.getTypeThreeSmallTwoName());
                viewHolder.typeFourThreeText.setText(commonoperations.getTypeThreeSmallThreeName());
                viewHolder.typeFourFourText.setText(commonoperations.getTypeThreeSmallFourName());
                viewHolder.typeFourFiveText.setText(commonoperations.getTypeThreeSmallFiveName());
                break;
        }
        return convertView;
    }

    /**
     * Holds slots for every row type in one class. Each instance fills only the groups its type
     * uses, and every other field stays null.
     */
    static class ItemViewHolder {
        /*标题*/
        TextView titleText;
        TextView spareText;
        TextView spareText2;
        TextView spareText3;
        TextView spareText4;
        TextView spareText5;
        TextView spareText6;
        ImageView typeTwoIcon;
        ImageView typeTwoFourImage;
        ImageView typeTwoOneImage;
        ImageView typeTwoTwoImage;
        ImageView typeTwoThreeImage;
        TextView typeTwoOneText;
        TextView typeTwoTwoText;
        TextView typeTwoThreeText;
        TextView typeTwoFourText;
        ImageView typeThreeIcon;
        ImageView typeThreeOneImage;
        ImageView typeThreeTwoImage;
        ImageView typeThreeThreeImage;
        ImageView typeThreeFourImage;
        TextView typeThreeOneText;
        TextView typeThreeTwoText;
        TextView typeThreeThreeText;
        TextView typeThreeFourText;
        ImageView typeFourIcon;
        ImageView typeFourOneImage;
        ImageView typeFourTwoImage;
        ImageView typeFourThreeImage;
        ImageView typeFourFourImage;
        ImageView typeFourFiveImage;
        ImageView typeFourSixImage;
        TextView typeFourOneText;
        TextView typeFourTwoText;
        TextView typeFourThreeText;
        TextView typeFourFourText;
        TextView typeFourFiveText;
        TextView typeFourSixText;

        ImageView typeSixIcon;
        ImageView typeSixOneImage;
        ImageView typeSixTwoImage;
        ImageView typeSixThreeImage;
        TextView typeSixOneText;
        TextView typeSixTwoText;
        TextView typeSixThreeText;
    }

    /**
     * Handles taps on the five tab containers of a header. It extends SingleClickListener, and
     * singleClick is the hook overridden here.
     */
    private class TabClickListener extends SingleClickListener {
        @Override
        public void singleClick(View v) {
            // Taps are ignored while MainActivity reports its menu open. The bar, currentPosition
            // and the group listener are then left untouched.
            if (((MainActivity) context).getMenuStateIsOpen()) {
                return;
            }
            // The tapped container sits two levels below the header root that holds the
            // HeaderViewHolder tag, so this depends on that nesting in expandable_top_pro.
            View parentView = (View) v.getParent().getParent();
            HeaderViewHolder viewHolder = (HeaderViewHolder) parentView.getTag();
            // This stays -1 only if the id matches none of the five containers, and it is then
            // passed to the group listener unchanged.
            int currentTab = -1;
            switch (v.getId()) {
                case R.id.ll_set_ele:
                    // Each branch updates the bar at once and stores the index locally. The next
                    // getHeaderView bind with beans set replaces it with the fragment's value.
                    selectTab(viewHolder, 0);
                    currentPosition = 0;
                    currentTab = 0;
                    break;
                case R.id.ll_set_style:
                    selectTab(viewHolder, 1);
                    currentPosition = 1;
                    currentTab = 1;
                    break;
                case R.id.ll_set_music:
                    selectTab(viewHolder, 2);
                    currentPosition = 2;
                    currentTab = 2;
                    break;
                case R.id.ll_set_zao:
                    selectTab(viewHolder, 3);
                    currentPosition = 3;
                    currentTab = 3;
                    break;
                case R.id.ll_set_voide:
                    selectTab(viewHolder, 4);
                    currentPosition = 4;
                    currentTab = 4;
                    break;
            }
            // Notified after the bar is updated, with the tapped view and tab index. With no
            // listener registered, a tap only changes the bar and currentPosition.
            if (groupClickListener != null) {
                groupClickListener.onGroupClick(v, currentTab);
            }
        }
    }

    /**
     * At most one listener. Registering again replaces it, and passing null turns notification
     * off.
     */
    private OnGroupClickListener groupClickListener;

    public void setOnGroupClickListner(OnGroupClickListener onGroupClickListner) {
        this.groupClickListener = onGroupClickListner;
    }

    public interface OnGroupClickListener {//点击一级tab时触发
        void onGroupClick(View v, int position);
    }

    /**
     * Returns the last value stored, whether it came from a fragment read in getHeaderView, a tap,
     * or setCurrentPosition.
     */
    public int getCurrentPosition() {
        return currentPosition;
    }

    /**
     * Stored without redrawing. The next header bind with beans set overwrites it from the host
     * fragment.
     */
    public void setCurrentPosition(int position) {
        currentPosition = position;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }
}
