/*
 * Adapts a position-keyed SparseArray of HeatSetCommonoperationsBean into list rows, where each
 * bean's type value (0 to 10) picks one of eleven row layouts, and also supplies one sticky header
 * with five selectable tabs. getView inflates a layout only when no recycled view is given, keeps
 * its child views in an ItemHolder stored as the view tag, and then fills icons through
 * ImageUtils.setImageBitmap and labels from the bean getters. getHeaderView reads the selected tab
 * index from a fragment of the hosting MainActivity and marks that tab by disabling its icon and
 * label. Tab clicks repeat that marking, store the index in currentPosition and pass it to an
 * optional GroupClickListener. Every row reports section 0 and header id 0, so the single header
 * sits above the whole list.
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

public class HeatSetAdapter3 extends BaseAdapter implements SectionIndexer, StickyHeaderAdapter {
    /**
     * Row data keyed by list position: getCount uses size() while getItem and getView look up
     * get(position), so the keys must run without gaps from 0 to size-1. A missing key returns
     * null, and getItemViewType then calls getType on that null.
     */
    private SparseArray<HeatSetCommonoperationsBean> beans;
    private Context context;
    /**
     * Raw array of tab captions; getHeaderView casts the entries at keys 0 to 4 to String. Only
     * the six-argument constructor sets it, so with the four-argument constructor it stays null
     * and the tabs keep the text from their layout.
     */
    private SparseArray titles;
    /**
     * Returned from getViewTypeCount. ListView requires every getItemViewType result to fall in
     * 0..viewTypeCount-1, so if any bean has type 10 this must be at least 11.
     */
    private int viewTypeCount;
    /**
     * Handed unchanged to every ImageUtils.setImageBitmap call in getView; the adapter never reads
     * it directly.
     */
    private LruCache<String, Bitmap> imageCache;
    private LayoutInflater inflater;
    /**
     * Picks the fragment that getHeaderView asks for the selected tab: 5 selects
     * getDivaProPagerFragment and any other value selects getCaratProFragment. The four-argument
     * constructor leaves it at 0, so that path uses getCaratProFragment.
     */
    private int tabType;
    /**
     * Index 0 to 4 of the header tab drawn as selected. getHeaderView overwrites it from the
     * fragment whenever beans is non-null; clicks and setCurrentPosition also write it. Any value
     * outside 0..4 leaves every tab enabled.
     */
    private int currentPosition = 0;

    /**
     * Both getHeaderView and ItemClickListener cast context to MainActivity, so it must be that
     * activity if the header is shown. The inflater is created once here and reused for every row.
     */
    public HeatSetAdapter3(Context context, int tabType, SparseArray<HeatSetCommonoperationsBean> beans, SparseArray titles, int viewTypeCount, LruCache<String, Bitmap> imageCache) {
        this.beans = beans;
        this.context = context;
        this.titles = titles;
        this.viewTypeCount = viewTypeCount;
        this.imageCache = imageCache;
        this.tabType = tabType;
        inflater = LayoutInflater.from(this.context);
    }

    /**
     * Leaves titles null and tabType 0, so the header keeps its layout captions and reads the
     * selection from getCaratProFragment.
     */
    public HeatSetAdapter3(Context context, SparseArray<HeatSetCommonoperationsBean> beans, int viewTypeCount, LruCache<String, Bitmap> imageCache) {
        this.context = context;
        this.beans = beans;
        this.viewTypeCount = viewTypeCount;
        this.imageCache = imageCache;
        inflater = LayoutInflater.from(this.context);
    }

    /**
     * Drops the data, context, inflater and cache references. Afterwards getHeaderView sees beans
     * as null and hides the header bar, but getCount dereferences beans, so the list must not ask
     * for rows again until data is restored.
     */
    public void cleanData() {
        this.beans = null;
        this.titles = null;
        this.context = null;
        inflater = null;
        this.imageCache = null;
    }

    @Override
    public int getCount() {
        // Counts rows only; the sticky header is supplied separately through getHeaderView and
        // adds nothing here.
        return beans.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the bean stored under key position, or null if that key is absent.
        return beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so ids change whenever rows are inserted or removed and
        // are not stable across data updates.
        return position;
    }

    @Override
    public Object[] getSections() {
        // A one-element array whose only entry is null. Together with the two methods below, which
        // both return 0, this presents the whole list as one section.
        return new Object[1];
    }

    @Override
    public int getPositionForSection(int section) {
        // Every section maps to the first row, because only section 0 exists.
        return 0;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Every row belongs to section 0, whatever the position.
        return 0;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        // Builds or rebinds the header. Structure and click listeners are reapplied on every call,
        // and the selection is re-read from the activity, so a recycled header never keeps an old
        // selection.
        HeaderHolder holder;
        if (convertView == null) {
            holder = new HeaderHolder();
            // Falls back to the parent's context when cleanData has cleared the inflater.
            // attachToRoot is false, so the parent is used only for layout parameters and the view
            // is returned unattached.
            convertView = (inflater != null ? inflater : LayoutInflater.from(parent.getContext())).inflate(R.layout.expandable_top_diva, parent, false);
            holder.eleLayout = (LinearLayout) convertView.findViewById(R.id.ll_set_ele);
            holder.styleLayout = (LinearLayout) convertView.findViewById(R.id.ll_set_style);
            holder.musicLayout = (LinearLayout) convertView.findViewById(R.id.ll_set_music);
            holder.zaoLayout = (LinearLayout) convertView.findViewById(R.id.ll_set_zao);
            holder.voiceLayout = (LinearLayout) convertView.findViewById(R.id.ll_set_voide);
            holder.eleIcon = (ImageView) convertView.findViewById(R.id.iv_set_ele);
            holder.styleIcon = (ImageView) convertView.findViewById(R.id.iv_set_style);
            holder.musicIcon = (ImageView) convertView.findViewById(R.id.iv_set_music);
            holder.zaoIcon = (ImageView) convertView.findViewById(R.id.iv_set_zao);
            holder.voiceIcon = (ImageView) convertView.findViewById(R.id.iv_set_voide);
            holder.eleLabel = (TextView) convertView.findViewById(R.id.tv_set_ele);
            holder.styleLabel = (TextView) convertView.findViewById(R.id.tv_set_style);
            holder.musicLabel = (TextView) convertView.findViewById(R.id.tv_set_music);
            holder.zaoLabel = (TextView) convertView.findViewById(R.id.tv_set_zao);
            holder.voiceLabel = (TextView) convertView.findViewById(R.id.tv_set_voide);
            holder.topLayout = (LinearLayout) convertView.findViewById(R.id.ll_heat_set_top);
            // Stores the holder on the root view; ItemClickListener later finds it again by
            // walking up from a tapped tab to this view.
            convertView.setTag(holder);
        } else {
            holder = (HeaderHolder) convertView.getTag();
        }
        // beans is null after cleanData or when the constructor received null; the whole bar is
        // then hidden and no activity lookup is made.
        if (beans == null) {
            holder.topLayout.setVisibility(View.GONE);
        } else {
            holder.topLayout.setVisibility(View.VISIBLE);
            // Example: with tabType 5 and a pager fragment whose current position is 3,
            // currentPosition becomes 3 and the zao tab is drawn as selected.
            if (tabType == 5) {
                currentPosition = ((MainActivity) context).getDivaProPagerFragment().getCurrentPosition();
            } else {
                currentPosition =((MainActivity) context).getCaratProFragment().getCurrentPosition();
            }
            // Caption keys 0 to 4 map to ele, style, music, zao and voice in that order.
            // applySelection and ItemClickListener use the same index order.
            if (titles != null) {
                holder.eleLabel.setText((String) titles.get(0));
                holder.styleLabel.setText((String) titles.get(1));
                holder.musicLabel.setText((String) titles.get(2));
                holder.zaoLabel.setText((String) titles.get(3));
                holder.voiceLabel.setText((String) titles.get(4));
            }
            // Fresh listeners are attached on every bind, replacing any set on the recycled view.
            // Each one reads adapter state when clicked, so none holds a position of its own.
            holder.eleLayout.setOnClickListener(new ItemClickListener());
            holder.styleLayout.setOnClickListener(new ItemClickListener());
            holder.musicLayout.setOnClickListener(new ItemClickListener());
            holder.zaoLayout.setOnClickListener(new ItemClickListener());
            holder.voiceLayout.setOnClickListener(new ItemClickListener());
            applySelection(holder, currentPosition);
        }

        return convertView;
    }

    /**
     * Marks one tab as selected. Enabling all ten views first matters: without it a recycled
     * header would keep the previously selected tab disabled too. Example: currentPosition 2 ends
     * with musicIcon and musicLabel disabled and the other eight views enabled.
     */
    private void applySelection(HeaderHolder holder, int currentPosition) {
        enableAllItems(holder);
        // No case matches values outside 0..4, so every tab then stays enabled.
        switch (currentPosition) {
            case 0:
                holder.eleIcon.setEnabled(false);
                holder.eleLabel.setEnabled(false);
                break;
            case 1:
                holder.styleIcon.setEnabled(false);
                holder.styleLabel.setEnabled(false);
                break;
            case 2:
                holder.musicIcon.setEnabled(false);
                holder.musicLabel.setEnabled(false);
                break;
            case 3:
                holder.zaoIcon.setEnabled(false);
                holder.zaoLabel.setEnabled(false);
                break;
            case 4:
                holder.voiceIcon.setEnabled(false);
                holder.voiceLabel.setEnabled(false);

                break;
        }
    }

    /**
     * Only icons and labels change state; the five LinearLayouts stay enabled, so the selected tab
     * can still be tapped and still reaches ItemClickListener.
     */
    private void enableAllItems(HeaderHolder holder) {
        holder.eleLabel.setEnabled(true);
        holder.styleLabel.setEnabled(true);
        holder.musicLabel.setEnabled(true);
        holder.zaoLabel.setEnabled(true);
        holder.voiceLabel.setEnabled(true);
        holder.eleIcon.setEnabled(true);
        holder.styleIcon.setEnabled(true);
        holder.musicIcon.setEnabled(true);
        holder.zaoIcon.setEnabled(true);
        holder.voiceIcon.setEnabled(true);
    }

    @Override
    public long getHeaderId(int position) {
        // One id for every position means one header for the whole list, never replaced by another
        // while scrolling.
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The bean's own type chooses the layout. getView has layouts only for 0 through 10, and
        // getViewTypeCount must cover the largest value used.
        return beans.get(position).getType();
    }

    @Override
    public int getViewTypeCount() {
        // Set once in the constructor; ListView reads it when the adapter is attached and keeps a
        // separate recycle pool for each type.
        return viewTypeCount;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Two steps: on a null convertView, inflate the layout for this row's type and collect its
        // children into a holder; then, for new and recycled views alike, bind the bean's images
        // and texts. ListView hands back only views of the same type, so the holder always has the
        // fields that type needs.
        ItemHolder holder;
        HeatSetCommonoperationsBean commonoperationsBean = beans.get(position);
        int type = getItemViewType(position);
        // Inflation and findViewById run only for new views; a recycled view skips straight to the
        // bind step below.
        if (convertView == null) {
            holder = new ItemHolder();
            switch (type) {
                case 0://标题
                    // Inflated with a null root, so layout parameters from the XML root are
                    // dropped. The title row therefore gets explicit AbsListView params: full
                    // width and a height of 62dp converted to pixels, about 124px at density 2.0.
                    // The other types take whatever default parameters the list assigns.
                    convertView = inflater.inflate(R.layout.heat_set_show_type_one, null);
                    //布局大小的高
                    convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cn.seldato.skin.manager.util.DensityUtil.dip2px(context, 62.0F)));
                    holder.titleView = (TextView) convertView.findViewById(R.id.tv_heat_set_show_type_one_title);
                    convertView.setTag(holder);
                    break;
                case 1:
                    // Fills the typeTwo fields: one main icon and four operations, each an icon
                    // and a label.
                    convertView = inflater.inflate(R.layout.heat_set_show_type_two, null);
                    holder.typeTwoIcon = (ImageView) convertView.findViewById(R.id.iv_heat_set_show_type_two_icon);
                    holder.typeTwoClickOneIcon = (ImageView) convertView.findViewById(R.id.iv_heat_set_show_type_two_one_click);
                    holder.typeTwoClickTwoIcon = (ImageView) convertView.findViewById(R.id.iv_heat_set_show_type_two_two_click);
                    holder.typeTwoClickThreeIcon = (ImageView) convertView.findViewById(R.id.iv_heat_set_show_type_two_three_click);
                    holder.typeTwoClickFourIcon = (ImageView) convertView.findViewById(R.id.iv_heat_set_show_type_two_four_click);
                    holder.typeTwoClickOneLabel = (TextView) convertView.findViewById(R.id.tv_heat_set_show_type_two_one_click_show);
                    holder.typeTwoClickTwoLabel = (TextView) convertView.findViewById(R.id.tv_heat_set_show_type_two_two_click_show);
                    holder.typeTwoClickThreeLabel = (TextView) convertView.findViewById(R.id.tv_heat_set_show_type_two_three_click_show);
                    holder.typeTwoClickFourLabel = (TextView) convertView.findViewById(R.id.tv_heat_set_show_type_two_four_click_show);
                    convertView.setTag(holder);
                    break;
                case 2:
                    // Fills the typeThree fields: the same shape as type 1 but with its own layout
                    // and its own holder fields.
                    convertView = inflater.inflate(R.layout.heat_set_show_type_three, null);
                    holder.typeThreeIcon = (ImageView) convertView.findViewById(R.id.iv_heat_set_show_type_three_icon);
                    holder.typeThreeClickOneIcon = (ImageView) convertView.findViewById(R.id.iv_heat_set_show_type_three_one_click);
                    holder.typeThreeClickTwoIcon = (ImageView) convertView.findViewById(R.id.iv_heat_set_show_type_three_two_click);
                    holder.typeThreeClickThreeIcon = (ImageView) convertView.findViewById(R.id.iv_heat_set_show_type_three_three_click);
                    holder.typeThreeClickFourIcon = (ImageView) convertView.findViewById(R.id.iv_heat_set_show_type_three_four_click);
                    holder.typeThreeClickOneLabel = (TextView) convertView.findViewById(R.id.tv_heat_set_show_type_three_one_click_show);
                    holder.typeThreeClickTwoLabel = (TextView) convertView.findViewById(R.id.tv_heat_set_show_type_three_two_click_show);
                    holder.typeThreeClickThreeLabel = (TextView) convertView.findViewById(R.id.tv_heat_set_show_type_three_three_click_show);
                    holder.typeThreeClickFourLabel = (TextView) convertView.findViewById(R.id.tv_heat_set_show_type_three_four_click_show);
                    convertView.setTag(holder);
                    break;
                case 3://有主图标, 有六个操作
                    // Shares mainIcon and the click fields with types 4, 7, 8, 9 and 10. Here all
                    // six icon and six label slots are looked up.
                    convertView = inflater.inflate(R.layout.heat_set_show_type_four, null);
                    holder.mainIcon = (ImageView) convertView.findViewById(R.id.iv_heat_set_show_type_four_icon);
                    holder.clickOneIcon = (ImageView) convertView.findViewById(R.id.iv_heat_set_show_type_four_one_click);
                    holder.clickTwoIcon = (ImageView) convertView.findViewById(R.id.iv_heat_set_show_type_four_two_click);
                    holder.clickThreeIcon = (ImageView) convertView.findViewById(R.id.iv_heat_set_show_type_four_three_click);
                    holder.clickFourIcon = (ImageView) convertView.findViewById(R.id.iv_heat_set_show_type_four_four_click);
                    holder.clickFiveIcon = (ImageView) convertView.findViewById(R.id.iv_heat_set_show_type_four_five_click);
                    holder.clickSixIcon = (ImageView) convertView.findViewById(R.id.iv_heat_set_show_type_four_six_click);
                    holder.clickOneLabel = (TextView) convertView.findViewById(R.id.tv_heat_set_show_type_four_one_click_show);
                    holder.clickTwoLabel = (TextView) convertView.findViewById(R.id.tv_heat_set_show_type_four_two_click_show);
                    holder.clickThreeLabel = (TextView) convertView.findViewById(R.id.tv_heat_set_show_type_four_three_click_show);
                    holder.clickFourLabel = (TextView) convertView.findViewById(R.id.tv_heat_set_show_type_four_four_click_show);
                    holder.clickFiveLabel = (TextView) convertView.findViewById(R.id.tv_heat_set_show_type_four_five_click_show);
                    holder.clickSixLabel = (TextView) convertView.findViewById(R.id.tv_heat_set_show_type_four_six_click_show);
                    convertView.setTag(holder);
                    break;
                case 4://有主图标, 有四个操作
                    // Looks up only four slots, so clickFiveLabel and clickFiveIcon stay null in a
                    // holder created for this type.
                    convertView = inflater.inflate(R.layout.heat_set_show_type_five, null);
                    holder.mainIcon = (ImageView) convertView.findViewById(R.id.iv_heat_set_show_type_five_icon);
                    holder.clickOneIcon = (ImageView) convertView.findViewById(R.id.iv_heat_set_show_type_five_one_click);
                    holder.clickTwoIcon = (ImageView) convertView.findViewById(R.id.iv_heat_set_show_type_five_two_click);
                    holder.clickThreeIcon = (ImageView) convertView.findViewById(R.id.iv_heat_set_show_type_five_three_click);
                    holder.clickFourIcon = (ImageView) convertView.findViewById(R.id.iv_heat_set_show_type_five_four_click);
                    holder.clickOneLabel = (TextView) convertView.findViewById(R.id.tv_heat_set_show_type_five_one_click_show);
                    holder.clickTwoLabel = (TextView) convertView.findViewById(R.id.tv_heat_set_show_type_five_two_click_show);
                    holder.clickThreeLabel = (TextView) convertView.findViewById(R.id.tv_heat_set_show_type_five_three_click_show);
                    holder.clickFourLabel = (TextView) convertView.findViewById(R.id.tv_heat_set_show_type_five_four_click_show);
                    convertView.setTag(holder);
                    break;
                case 5://有主图标, 有三个操作
                    // Types 5 and 6 both fill the alt fields, each with a main icon and three
                    // operations, but from different layouts.
                    convertView = inflater.inflate(R.layout.heat_set_show_type_six, null);
                    holder.altMainIcon = (ImageView) convertView.findViewById(R.id.iv_heat_set_show_type_six_icon);
                    holder.altClickOneIcon = (ImageView) convertView.findViewById(R.id.iv_heat_set_show_type_six_one_click);
                    holder.altClickTwoIcon = (ImageView) convertView.findViewById(R.id.iv_heat_set_show_type_six_two_click);
                    holder.altClickThreeIcon = (ImageView) convertView.findViewById(R.id.iv_heat_set_show_type_six_three_click);
                    holder.altClickOneLabel = (TextView) convertView.findViewById(R.id.tv_heat_set_show_type_six_one_click_show);
                    holder.altClickTwoLabel = (TextView) convertView.findViewById(R.id.tv_heat_set_show_type_six_two_click_show);
                    holder.altClickThreeLabel = (TextView) convertView.findViewById(R.id.tv_heat_set_show_type_six_three_click_show);
                    convertView.setTag(holder);
                    break;
                case 6://第六种情况, 与第五种类型是一样的, 显示样式不一样
                    convertView = inflater.inflate(R.layout.heat_set_show_type_seven, null);
                    holder.altMainIcon = (ImageView) convertView.findViewById(R.id.iv_heat_set_show_type_seven_icon);
                    holder.altClickOneIcon = (ImageView) convertView.findViewById(R.id.iv_heat_set_show_type_seven_one_click);
                    holder.altClickTwoIcon = (ImageView) convertView.findViewById(R.id.iv_heat_set_show_type_seven_two_click);
                    holder.altClickThreeIcon = (ImageView) convertView.findViewById(R.id.iv_heat_set_show_type_seven_three_click);
                    holder.altClickOneLabel = (TextView) convertView.findViewById(R.id.tv_heat_set_show_type_seven_one_click_show);
                    holder.altClickTwoLabel = (TextView) convertView.findViewById(R.id.tv_heat_set_show_type_seven_two_click_show);
                    holder.altClickThreeLabel = (TextView) convertView.findViewById(R.id.tv_heat_set_show_type_seven_three_click_show);
                    convertView.setTag(holder);
                    break;
                case 7://第七种情况, 有主图标， 有五个操作
                    // Five slots; clickSixIcon and clickSixLabel stay null for this type.
                    convertView = inflater.inflate(R.layout.heat_set_show_type_eight, null);
                    holder.mainIcon = (ImageView) convertView.findViewById(R.id.iv_heat_set_show_type_eight_icon);
                    holder.clickOneIcon = (ImageView) convertView.findViewById(R.id.iv_heat_set_show_type_eight_one_click);
                    holder.clickTwoIcon = (ImageView) convertView.findViewById(R.id.iv_heat_set_show_type_eight_two_click);
                    holder.clickThreeIcon = (ImageView) convertView.findViewById(R.id.iv_heat_set_show_type_eight_three_click);
                    holder.clickFourIcon = (ImageView) convertView.findViewById(R.id.iv_heat_set_show_type_eight_four_click);
                    holder.clickFiveIcon = (ImageView) convertView.findViewById(R.id.iv_heat_set_show_type_eight_five_click);
                    holder.clickOneLabel = (TextView) convertView.findViewById(R.id.tv_heat_set_show_type_eight_one_click_show);
                    holder.clickTwoLabel = (TextView) convertView.findViewById(R.id.tv_heat_set_show_type_eight_two_click_show);
                    holder.clickThreeLabel = (TextView) convertView.findViewById(R.id.tv_heat_set_show_type_eight_three_click_show);
                    holder.clickFourLabel = (TextView) convertView.findViewById(R.id.tv_heat_set_show_type_eight_four_click_show);
                    holder.clickFiveLabel = (TextView) convertView.findViewById(R.id.tv_heat_set_show_type_eight_five_click_show);
                    convertView.setTag(holder);
                    break;
                case 8://第八种情况, 有主图标， 有四个操作
                    // Four slots, like type 4, but from its own layout.
                    convertView = inflater.inflate(R.layout.heat_set_show_type_nine, null);
                    holder.mainIcon = (ImageView) convertView.findViewById(R.id.iv_heat_set_show_type_nine_icon);
                    holder.clickOneIcon = (ImageView) convertView.findViewById(R.id.iv_heat_set_show_type_nine_one_click);
                    holder.clickTwoIcon = (ImageView) convertView.findViewById(R.id.iv_heat_set_show_type_nine_two_click);
                    holder.clickThreeIcon = (ImageView) convertView.findViewById(R.id.iv_heat_set_show_type_nine_three_click);
                    holder.clickFourIcon = (ImageView) convertView.findViewById(R.id.iv_heat_set_show_type_nine_four_click);
                    holder.clickOneLabel = (TextView) convertView.findViewById(R.id.tv_heat_set_show_type_nine_one_click_show);
                    holder.clickTwoLabel = (TextView) convertView.findViewById(R.id.tv_heat_set_show_type_nine_two_click_show);
                    holder.clickThreeLabel = (TextView) convertView.findViewById(R.id.tv_heat_set_show_type_nine_three_click_show);
                    holder.clickFourLabel = (TextView) convertView.findViewById(R.id.tv_heat_set_show_type_nine_four_click_show);
                    convertView.setTag(holder);
                    break;
                case 9://第九种情况， 有主图标， 有六个操作
                    // Six slots, like type 3; type 10 below follows the same shape with another
                    // layout.
                    convertView = inflater.inflate(R.layout.heat_set_show_type_ten, null);
                    holder.mainIcon = (ImageView) convertView.findViewById(R.id.iv_heat_set_show_type_ten_icon);
                    holder.clickOneIcon = (ImageView) convertView.findViewById(R.id.iv_heat_set_show_type_ten_one_click);
                    holder.clickTwoIcon = (ImageView) convertView.findViewById(R.id.iv_heat_set_show_type_ten_two_click);
                    holder.clickThreeIcon = (ImageView) convertView.findViewById(R.id.iv_heat_set_show_type_ten_three_click);
                    holder.clickFourIcon = (ImageView) convertView.findViewById(R.id.iv_heat_set_show_type_ten_four_click);
                    holder.clickFiveIcon = (ImageView) convertView.findViewById(R.id.iv_heat_set_show_type_ten_five_click);
                    holder.clickSixIcon = (ImageView) convertView.findViewById(R.id.iv_heat_set_show_type_ten_six_click);
                    holder.clickOneLabel = (TextView) convertView.findViewById(R.id.tv_heat_set_show_type_ten_one_click_show);
                    holder.clickTwoLabel = (TextView) convertView.findViewById(R.id.tv_heat_set_show_type_ten_two_click_show);
                    holder.clickThreeLabel = (TextView) convertView.findViewById(R.id.tv_heat_set_show_type_ten_three_click_show);
                    holder.clickFourLabel = (TextView) convertView.findViewById(R.id.tv_heat_set_show_type_ten_four_click_show);
                    holder.clickFiveLabel = (TextView) convertView.findViewById(R.id.tv_heat_set_show_type_ten_five_click_show);
                    holder.clickSixLabel = (TextView) convertView.findViewById(R.id.tv_heat_set_show_type_ten_six_click_show);
                    convertView.setTag(holder);
                    break;
                case 10://第十种情况， 有主图标， 有六个操作
                    convertView = inflater.inflate(R.layout.heat_set_show_type_elevent, null);
                    holder.mainIcon = (ImageView) convertView.findViewById(R.id.iv_heat_set_show_type_elevent_icon);
                    holder.clickOneIcon = (ImageView) convertView.findViewById(R.id.iv_heat_set_show_type_elevent_one_click);
                    holder.clickTwoIcon = (ImageView) convertView.findViewById(R.id.iv_heat_set_show_type_elevent_two_click);
                    holder.clickThreeIcon = (ImageView) convertView.findViewById(R.id.iv_heat_set_show_type_elevent_three_click);
                    holder.clickFourIcon = (ImageView) convertView.findViewById(R.id.iv_heat_set_show_type_elevent_four_click);
                    holder.clickFiveIcon = (ImageView) convertView.findViewById(R.id.iv_heat_set_show_type_elevent_five_click);
                    holder.clickSixIcon = (ImageView) convertView.findViewById(R.id.iv_heat_set_show_type_elevent_six_click);
                    holder.clickOneLabel = (TextView) convertView.findViewById(R.id.tv_heat_set_show_type_elevent_one_click_show);
                    holder.clickTwoLabel = (TextView) convertView.findViewById(R.id.tv_heat_set_show_type_elevent_two_click_show);
                    holder.clickThreeLabel = (TextView) convertView.findViewById(R.id.tv_heat_set_show_type_elevent_three_click_show);
                    holder.clickFourLabel = (TextView) convertView.findViewById(R.id.tv_heat_set_show_type_elevent_four_click_show);
                    holder.clickFiveLabel = (TextView) convertView.findViewById(R.id.tv_heat_set_show_type_elevent_five_click_show);
                    holder.clickSixLabel = (TextView) convertView.findViewById(R.id.tv_heat_set_show_type_elevent_six_click_show);

                    convertView.setTag(holder);
                    break;
            }
        } else {
            // The holder comes back from the tag set when this view was first inflated for the
            // same type.
            holder = (ItemHolder) convertView.getTag();
        }
        // Rebinding every field on each call keeps recycled rows from showing a previous bean's
        // content. Each case must touch only holder fields its inflation case assigned, since the
        // others are null.
        switch (type) {
            case 0://标题
                holder.titleView.setText(commonoperationsBean.getTilte());
                break;
            case 1:
                // Each image call passes the context, the shared cache, the target view, a name
                // string and the bean's icon value. In this case the fourth slot passes
                // "one_click_hold", while cases 3, 4 and 7 pass it in the second slot.
                ImageUtils.setImageBitmap(context, imageCache, holder.typeTwoIcon, "heat_set_main_anc_button_img", commonoperationsBean.getMainOneIcon());
                ImageUtils.setImageBitmap(context, imageCache, holder.typeTwoClickOneIcon, "one_click", commonoperationsBean.getTypeOneSmallOneIcon());
                ImageUtils.setImageBitmap(context, imageCache, holder.typeTwoClickTwoIcon, "two_click", commonoperationsBean.getTypeOneSmallTwoIcon());
                ImageUtils.setImageBitmap(context, imageCache, holder.typeTwoClickThreeIcon, "three_click", commonoperationsBean.getTypeOneSamllThressIcon());
                ImageUtils.setImageBitmap(context, imageCache, holder.typeTwoClickFourIcon, "one_click_hold", commonoperationsBean.getTypeOneSmallFourIcon());
                holder.typeTwoClickOneLabel.setText(commonoperationsBean.getTypeOneSmallOneName());
                holder.typeTwoClickTwoLabel.setText(commonoperationsBean.getTypeOneSmallTwoName());
                holder.typeTwoClickThreeLabel.setText(commonoperationsBean.getTypeOneSmallThreeName());
                holder.typeTwoClickFourLabel.setText(commonoperationsBean.getTypeOneSmallFourName());
                break;
            case 2:
                // Uses the TypeTwo getters and the typeThree holder fields, so a bean's getter
                // family and its view type do not share the same number.
                ImageUtils.setImageBitmap(context, imageCache, holder.typeThreeIcon, "heat_set_main_panel", commonoperationsBean.getMainTwoIcon());
                ImageUtils.setImageBitmap(context, imageCache, holder.typeThreeClickOneIcon, "shang_xia_hua", commonoperationsBean.getTypeTwoSmallOneIcon());
                ImageUtils.setImageBitmap(context, imageCache, holder.typeThreeClickTwoIcon, "zou_you_hua", commonoperationsBean.getTypeTwoSmallTwoIcon());
                ImageUtils.setImageBitmap(context, imageCache, holder.typeThreeClickThreeIcon, "shang_xia_stop", commonoperationsBean.getTypeTwoSmallThreeIcon());
                ImageUtils.setImageBitmap(context, imageCache, holder.typeThreeClickFourIcon, "zou_you_hua_stop", commonoperationsBean.getTypeTwoSmallFourIcon());
                holder.typeThreeClickOneLabel.setText(commonoperationsBean.getTypeTwoSmallOneName());
                holder.typeThreeClickTwoLabel.setText(commonoperationsBean.getTypeTwoSmallTwoName());
                holder.typeThreeClickThreeLabel.setText(commonoperationsBean.getTypeTwoSmallThreeName());
                holder.typeThreeClickFourLabel.setText(commonoperationsBean.getTypeTwoSmallFourName());
                break;
            case 3:
                // Images go to the main icon and to slots one, two, three and five; all six labels
                // are set, the sixth from getTypeThressSmallSixName.
                ImageUtils.setImageBitmap(context, imageCache, holder.mainIcon, "heat_set_main_line_f002", commonoperationsBean.getMainThreeIcon());
                ImageUtils.setImageBitmap(context, imageCache, holder.clickOneIcon, "one_click", commonoperationsBean.getTypeThreeSmallOneIcon());
                ImageUtils.setImageBitmap(context, imageCache, holder.clickTwoIcon, "one_click_hold", commonoperationsBean.getTypeThreeSmallTwoIcon());
                ImageUtils.setImageBitmap(context, imageCache, holder.clickThreeIcon, "two_click", commonoperationsBean.getTypeThreeSmallThreeIcon());
                ImageUtils.setImageBitmap(context, imageCache, holder.clickFiveIcon, "three_click", commonoperationsBean.getTypeThreeSmallFiveIcon());
                holder.clickOneLabel.setText(commonoperationsBean.getTypeThreeSmallOneName());
                holder.clickTwoLabel.setText(commonoperationsBean.getTypeThreeSmallTwoName());
                holder.clickThreeLabel.setText(commonoperationsBean.getTypeThreeSmallThreeName());
                holder.clickFourLabel.setText(commonoperationsBean.getTypeThreeSmallFourName());
                holder.clickFiveLabel.setText(commonoperationsBean.getTypeThreeSmallFiveName());
                holder.clickSixLabel.setText(commonoperationsBean.getTypeThressSmallSixName());
                break;
            case 4:
                // Same getters as case 3 but a different name string for the main icon. A holder
                // inflated for type 4 never assigns clickFiveLabel, so the null check below lets
                // the fifth label be skipped without an exception.
                ImageUtils.setImageBitmap(context, imageCache, holder.mainIcon, "heat_set_main_line_f001", commonoperationsBean.getMainThreeIcon());
                ImageUtils.setImageBitmap(context, imageCache, holder.clickOneIcon, "one_click", commonoperationsBean.getTypeThreeSmallOneIcon());
                ImageUtils.setImageBitmap(context, imageCache, holder.clickTwoIcon, "one_click_hold", commonoperationsBean.getTypeThreeSmallTwoIcon());
                ImageUtils.setImageBitmap(context, imageCache, holder.clickThreeIcon, "two_click", commonoperationsBean.getTypeThreeSmallThreeIcon());
                ImageUtils.setImageBitmap(context, imageCache, holder.clickFourIcon, "three_click", commonoperationsBean.getTypeThreeSmallFourIcon());
                holder.clickOneLabel.setText(commonoperationsBean.getTypeThreeSmallOneName());
                holder.clickTwoLabel.setText(commonoperationsBean.getTypeThreeSmallTwoName());
                holder.clickThreeLabel.setText(commonoperationsBean.getTypeThreeSmallThreeName());
                holder.clickFourLabel.setText(commonoperationsBean.getTypeThreeSmallFourName());
                if (holder.clickFiveLabel != null) {
                    holder.clickFiveLabel.setText(commonoperationsBean.getTypeThreeSmallFiveName());
                }
                break;
            case 5:
                // Types 5 and 6 read the same TypeFour getters into the alt fields. Here named
                // strings are passed; case 6 passes null in the same slot for all four images.
                ImageUtils.setImageBitmap(context, imageCache, holder.altMainIcon, "heat_set_main_anc_button_img", commonoperationsBean.getMainFourIcon());
                ImageUtils.setImageBitmap(context, imageCache, holder.altClickOneIcon, "one_click", commonoperationsBean.getTypeFourSmallOneIcon());
                ImageUtils.setImageBitmap(context, imageCache, holder.altClickTwoIcon, "two_click", commonoperationsBean.getTypeFourSmallTwoIcon());
                ImageUtils.setImageBitmap(context, imageCache, holder.altClickThreeIcon, "three_click", commonoperationsBean.getTypeFourSamllThressIcon());
                holder.altClickOneLabel.setText(commonoperationsBean.getTypeFourSmallOneName());
                holder.altClickTwoLabel.setText(commonoperationsBean.getTypeFourSmallTwoName());
                holder.altClickThreeLabel.setText(commonoperationsBean.getTypeFourSmallThreeName());
                break;
            case 6:
                ImageUtils.setImageBitmap(context, imageCache, holder.altMainIcon, null, commonoperationsBean.getMainFourIcon());
                ImageUtils.setImageBitmap(context, imageCache, holder.altClickOneIcon, null, commonoperationsBean.getTypeFourSmallOneIcon());
                ImageUtils.setImageBitmap(context, imageCache, holder.altClickTwoIcon, null, commonoperationsBean.getTypeFourSmallTwoIcon());
                ImageUtils.setImageBitmap(context, imageCache, holder.altClickThreeIcon, null, commonoperationsBean.getTypeFourSamllThressIcon());
                holder.altClickOneLabel.setText(commonoperationsBean.getTypeFourSmallOneName());
                holder.altClickTwoLabel.setText(commonoperationsBean.getTypeFourSmallTwoName());
                holder.altClickThreeLabel.setText(commonoperationsBean.getTypeFourSmallThreeName());
                break;
            case 7:
                // Same getters and main-icon name as case 4, extended to a fifth slot that passes
                // "four_click".
                ImageUtils.setImageBitmap(context, imageCache, holder.mainIcon, "heat_set_main_line_f001", commonoperationsBean.getMainThreeIcon());
                ImageUtils.setImageBitmap(context, imageCache, holder.clickOneIcon, "one_click", commonoperationsBean.getTypeThreeSmallOneIcon());
                ImageUtils.setImageBitmap(context, imageCache, holder.clickTwoIcon, "one_click_hold", commonoperationsBean.getTypeThreeSmallTwoIcon());
                ImageUtils.setImageBitmap(context, imageCache, holder.clickThreeIcon, "two_click", commonoperationsBean.getTypeThreeSmallThreeIcon());
                ImageUtils.setImageBitmap(context, imageCache, holder.clickFourIcon, "three_click", commonoperationsBean.getTypeThreeSmallFourIcon());
                ImageUtils.setImageBitmap(context, imageCache, holder.clickFiveIcon, "four_click", commonoperationsBean.getTypeThreeSmallFiveIcon());
                holder.clickOneLabel.setText(commonoperationsBean.getTypeThreeSmallOneName());
                holder.clickTwoLabel.setText(commonoperationsBean.getTypeThreeSmallTwoName());
                holder.clickThreeLabel.setText(commonoperationsBean.getTypeThreeSmallThreeName());
                holder.clickFourLabel.setText(commonoperationsBean.getTypeThreeSmallFourName());
                holder.clickFiveLabel.setText(commonoperationsBean.getTypeThreeSmallFiveName());
                break;
            case 8:
                // Cases 8, 9 and 10 pass null as the name for every image and differ only in how
                // many slots they bind: four, six and six.
                ImageUtils.setImageBitmap(context, imageCache, holder.mainIcon, null, commonoperationsBean.getMainThreeIcon());
                ImageUtils.setImageBitmap(context, imageCache, holder.clickOneIcon, null, commonoperationsBean.getTypeThreeSmallOneIcon());
                ImageUtils.setImageBitmap(context, imageCache, holder.clickTwoIcon, null, commonoperationsBean.getTypeThreeSmallTwoIcon());
                ImageUtils.setImageBitmap(context, imageCache, holder.clickThreeIcon, null, commonoperationsBean.getTypeThreeSmallThreeIcon());
                ImageUtils.setImageBitmap(context, imageCache, holder.clickFourIcon, null, commonoperationsBean.getTypeThreeSmallFourIcon());
                holder.clickOneLabel.setText(commonoperationsBean.getTypeThreeSmallOneName());
                holder.clickTwoLabel.setText(commonoperationsBean.getTypeThreeSmallTwoName());
                holder.clickThreeLabel.setText(commonoperationsBean.getTypeThreeSmallThreeName());
                holder.clickFourLabel.setText(commonoperationsBean.getTypeThreeSmallFourName());
                break;
            case 9:
                ImageUtils.setImageBitmap(context, imageCache, holder.mainIcon, null, commonoperationsBean.getMainThreeIcon());
                ImageUtils.setImageBitmap(context, imageCache, holder.clickOneIcon, null, commonoperationsBean.getTypeThreeSmallOneIcon());
                ImageUtils.setImageBitmap(context, imageCache, holder.clickTwoIcon, null, commonoperationsBean.getTypeThreeSmallTwoIcon());
                ImageUtils.setImageBitmap(context, imageCache, holder.clickThreeIcon, null, commonoperationsBean.getTypeThreeSmallThreeIcon());
                ImageUtils.setImageBitmap(context, imageCache, holder.clickFourIcon, null, commonoperationsBean.getTypeThreeSmallFourIcon());
                ImageUtils.setImageBitmap(context, imageCache, holder.clickFiveIcon, null, commonoperationsBean.getTypeThreeSmallFiveIcon());
                ImageUtils.setImageBitmap(context, imageCache, holder.clickSixIcon, null, commonoperationsBean.getTypeThreeSmallSixIcon());
                holder.clickOneLabel.setText(commonoperationsBean.getTypeThreeSmallOneName());
                holder.clickTwoLabel.setText(commonoperationsBean.getTypeThreeSmallTwoName());
                holder.clickThreeLabel.setText(commonoperationsBean.getTypeThreeSmallThreeName());
                holder.clickFourLabel.setText(commonoperationsBean.getTypeThreeSmallFourName());
                holder.clickFiveLabel.setText(commonoperationsBean.getTypeThreeSmallFiveName());
                holder.clickSixLabel.setText(commonoperationsBean.getTypeThressSmallSixName());
                break;
            case 10:
                ImageUtils.setImageBitmap(context, imageCache, holder.mainIcon, null, commonoperationsBean.getMainThreeIcon());
                ImageUtils.setImageBitmap(context, imageCache, holder.clickOneIcon, null, commonoperationsBean.getTypeThreeSmallOneIcon());
                ImageUtils.setImageBitmap(context, imageCache, holder.clickTwoIcon, null, commonoperationsBean.getTypeThreeSmallTwoIcon());
                ImageUtils.setImageBitmap(context, imageCache, holder.clickThreeIcon, null, commonoperationsBean.getTypeThreeSmallThreeIcon());
                ImageUtils.setImageBitmap(context, imageCache, holder.clickFourIcon, null, commonoperationsBean.getTypeThreeSmallFourIcon());
                ImageUtils.setImageBitmap(context, imageCache, holder.clickFiveIcon, null, commonoperationsBean.getTypeThreeSmallFiveIcon());
                ImageUtils.setImageBitmap(context, imageCache, holder.clickSixIcon, null, commonoperationsBean.getTypeThreeSmallSixIcon());
                holder.clickOneLabel.setText(commonoperationsBean.getTypeThreeSmallOneName());
                holder.clickTwoLabel.setText(commonoperationsBean.getTypeThreeSmallTwoName());
                holder.clickThreeLabel.setText(commonoperationsBean.getTypeThreeSmallThreeName());
                holder.clickFourLabel.setText(commonoperationsBean.getTypeThreeSmallFourName());
                holder.clickFiveLabel.setText(commonoperationsBean.getTypeThreeSmallFiveName());
                holder.clickSixLabel.setText(commonoperationsBean.getTypeThressSmallSixName());
                break;
        }
        return convertView;
    }

    /**
     * Receives the tapped tab layout and its index 0 to 4, or -1 if the view's id matched none of
     * the five tabs.
     */
    public interface GroupClickListener {
        public void onGroupClick(View view, int position);
    }

    /**
     * Optional; while it is null, clicks still update the selection and currentPosition, but
     * nothing is notified.
     */
    private GroupClickListener groupClickListener;

    /**
     * Replaces any earlier listener; passing null turns notification off.
     */
    public void setOnGroupClickListner(GroupClickListener groupClickListener) {
        this.groupClickListener = groupClickListener;
    }

    /**
     * Static, so a holder keeps no reference to the adapter. Types 3, 4, 7, 8, 9 and 10 fill
     * mainIcon and the click fields, types 5 and 6 fill the alt fields, type 1 fills the typeTwo
     * fields, type 2 fills the typeThree fields, and type 0 fills only titleView.
     */
    static class ItemHolder {
        TextView titleView;//标题
        TextView subtitleView;
        ImageView mainIcon;//主图标
        TextView clickOneLabel;//第一个点击操作名称
        TextView clickTwoLabel;//第二个点击操作名称
        TextView clickThreeLabel;//第三个点击操作名称
        TextView clickFourLabel;//第四个点击操作名称
        TextView clickFiveLabel;//第五个点击操作名称
        TextView clickSixLabel;//第六个点击操作名称
        TextView clickSevenLabel;
        TextView clickEightLabel;
        ImageView clickOneIcon;//第一个点击操作图标
        ImageView clickTwoIcon;//第二个点击操作图标
        ImageView clickThreeIcon;//第三个点击操作图标
        ImageView clickFourIcon;//第四个点击操作图标
        ImageView clickFiveIcon;//第五个点击操作图标
        ImageView clickSixIcon;//第六个点击操作图标


        //第一种类型的样式操作item
        ImageView typeTwoIcon;
        ImageView typeTwoClickOneIcon;
        ImageView typeTwoClickTwoIcon;
        ImageView typeTwoClickThreeIcon;
        ImageView typeTwoClickFourIcon;
        TextView typeTwoClickOneLabel;
        TextView typeTwoClickTwoLabel;
        TextView typeTwoClickThreeLabel;
        TextView typeTwoClickFourLabel;
        TextView typeTwoClickFiveLabel;


        //第二种类型的样式操作item
        ImageView typeThreeIcon;
        ImageView typeThreeClickOneIcon;
        ImageView typeThreeClickTwoIcon;
        ImageView typeThreeClickThreeIcon;
        ImageView typeThreeClickFourIcon;
        TextView typeThreeClickOneLabel;
        TextView typeThreeClickTwoLabel;
        TextView typeThreeClickThreeLabel;
        TextView typeThreeClickFourLabel;

        //第五种和第六种类型的样式操作item
        ImageView altMainIcon;
        ImageView altClickOneIcon;
        ImageView altClickTwoIcon;
        ImageView altClickThreeIcon;
        TextView altClickOneLabel;
        TextView altClickTwoLabel;
        TextView altClickThreeLabel;
        TextView spareTextC;
        TextView spareLabelW;
    }

    /**
     * Views of the five header tabs, each a clickable layout plus an icon and a label. topLayout
     * wraps the whole bar and is hidden when beans is null.
     */
    class HeaderHolder {
        LinearLayout eleLayout;
        ImageView eleIcon;
        TextView eleLabel;
        LinearLayout styleLayout;
        ImageView styleIcon;
        TextView styleLabel;
        LinearLayout musicLayout;
        ImageView musicIcon;
        TextView musicLabel;
        LinearLayout zaoLayout;
        LinearLayout voiceLayout;
        ImageView zaoIcon;
        ImageView voiceIcon;
        TextView zaoLabel;
        TextView voiceLabel;
        LinearLayout topLayout;
    }

    /**
     * A non-static inner class, so it reads the adapter's context, currentPosition and
     * groupClickListener at click time. singleClick is the hook that SingleClickListener invokes.
     */
    private class ItemClickListener extends SingleClickListener {

        @Override
        public void singleClick(View v) {
            // While the activity reports its menu as open, the tap is ignored completely: no
            // selection change and no callback.
            if (((MainActivity) context).getMenuStateIsOpen()) {
                return;
            }
            // The tab layout's parent's parent must be the root view tagged in getHeaderView. The
            // tabs therefore have to stay exactly two levels below that root in
            // expandable_top_diva, or the tag read here is not a HeaderHolder.
            HeaderHolder headerHolder = (HeaderHolder) ((View) v.getParent().getParent()).getTag();
            int position = -1;
            // Each branch marks the tab at once without waiting for a new getHeaderView, then
            // stores the index. Example: tapping ll_set_music disables musicIcon and musicLabel,
            // sets currentPosition to 2 and reports 2 to the listener.
            switch (v.getId()) {
                case R.id.ll_set_ele:
                    applySelection(headerHolder, 0);
                    currentPosition = 0;
                    position = 0;
                    break;
                case R.id.ll_set_style:
                    applySelection(headerHolder, 1);
                    currentPosition = 1;
                    position = 1;
                    break;
                case R.id.ll_set_music:
                    applySelection(headerHolder, 2);
                    currentPosition = 2;
                    position = 2;
                    break;
                case R.id.ll_set_zao:
                    applySelection(headerHolder, 3);
                    currentPosition = 3;
                    position = 3;
                    break;
                case R.id.ll_set_voide:
                    applySelection(headerHolder, 4);
                    currentPosition = 4;
                    position = 4;

                    break;
            }

            // Runs after the selection has been applied, so a listener that reads
            // getCurrentPosition already sees the new index.
            if (groupClickListener != null) {
                groupClickListener.onGroupClick(v, position);
            }
        }
    }

    /**
     * Returns the last index stored by a header bind, a click or the setter.
     */
    public int getCurrentPosition() {
        return currentPosition;
    }

    /**
     * Changes only the stored value. The next getHeaderView call replaces it with the fragment's
     * position while beans is non-null, so this alone does not change which tab is drawn as
     * selected.
     */
    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }
}
