/*
 * Supplies a list view with rows built from position-keyed beans and with one sticky header of
 * four tabs. getView asks each bean for its type, inflates one of several row layouts the first
 * time, caches the looked-up views in a ViewHolder tag, and then fills text and icons, loading
 * icons through ImageUtils with a shared bitmap cache. getHeaderView builds the same header for
 * every position, disables the icon and label of the selected tab, and attaches click listeners
 * that move the selection and forward the tab index to an outside OnGroupClickListener. The
 * selected tab lives in currentPosition, which header binding, tab clicks and the public setter
 * all write.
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
 * Every row reports header id 0 and section 0, so the sticky header and the section index both
 * treat the whole list as one group.
 */
public class HeatSetAdapter4 extends BaseAdapter implements SectionIndexer, StickyHeaderAdapter {

    /**
     * Row data keyed by list position; getCount takes its size and getView looks each row up with
     * the position as key, so each position from 0 to size-1 needs a key for getItemViewType to
     * find a bean.
     */
    private SparseArray<HeatSetCommonoperationsBean> heatSetItems;
    /**
     * Raw SparseArray of tab captions; getHeaderView casts the entries at keys 0 to 3 to String
     * for the four labels. Only the first constructor sets it.
     */
    private SparseArray headerTexts;
    /**
     * Cast to MainActivity when the header reads a fragment's page and when a tab click checks the
     * menu state, so those paths need the adapter to be built with that activity.
     */
    private Context context;
    /**
     * Returned from getViewTypeCount; every bean type must fall in 0 to viewTypeCount-1, because
     * the list recycles rows in one bucket per type.
     */
    private int viewTypeCount;
    /**
     * Chooses where getHeaderView reads the selected tab: 2 reads the pager fragment, 8 the diva
     * fragment, and any other value keeps currentPosition as it stands. The second constructor
     * leaves it 0.
     */
    private int fragmentType;
    /**
     * Bitmap cache handed to every ImageUtils.setImageBitmap call in getView, shared with whoever
     * passed it in.
     */
    private LruCache<String, Bitmap> imageCache;
    /**
     * Optional; tab clicks are forwarded to it only when it is non-null.
     */
    private OnGroupClickListener groupClickListener;
    /**
     * Index 0 to 3 of the selected header tab; it starts at 0, so the first tab shows as selected
     * until a click, a fragment read or the setter changes it.
     */
    private int currentPosition=0;
    /**
     * Built in each constructor from the context; cleanData clears it, after which getHeaderView
     * falls back to the parent's context.
     */
    private LayoutInflater inflater;

    /**构造*/
    public HeatSetAdapter4(Context context,int fragmentType, SparseArray<HeatSetCommonoperationsBean> heatSetItems,SparseArray headerTexts,int viewTypeCount, LruCache<String, Bitmap> imageCache) {
        // Full constructor, used when the header is shown: it stores the tab captions and the
        // fragment type that getHeaderView needs. The inflater is made last because it reads
        // this.context, which must be set first.
        this.heatSetItems = heatSetItems;
        this.context = context;
        this.fragmentType=fragmentType;
        this.headerTexts=headerTexts;
        this.viewTypeCount = viewTypeCount;
        this.imageCache = imageCache;
        inflater = LayoutInflater.from(this.context);
    }

    /**构造*/
    public HeatSetAdapter4(Context context, SparseArray<HeatSetCommonoperationsBean> heatSetItems, int viewTypeCount, LruCache<String, Bitmap> imageCache) {
        // Shorter constructor without header data: headerTexts stays null and fragmentType stays
        // 0, so getHeaderView never does the fragment lookup for this adapter.
        this.context = context;
        this.heatSetItems = heatSetItems;
        this.viewTypeCount = viewTypeCount;
        this.imageCache = imageCache;
        inflater = LayoutInflater.from(this.context);
    }


    /**清空数据源*/
    public void cleanData(){
        // Drops the references the adapter holds so the activity, inflater and bitmap cache are no
        // longer reachable from it. Afterwards getHeaderView sees heatSetItems as null and hides
        // its top container instead of filling it; the click listener, fragmentType and
        // currentPosition are kept.
        heatSetItems = null;
        headerTexts = null;
        context = null;
        inflater = null;
        imageCache = null;
    }

    @Override
    public int getCount() {
        // One row per key in heatSetItems.
        return heatSetItems.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the bean stored under the position key, or null when no entry has that key.
        return heatSetItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, and hasStableIds reports true for it.
        return position;
    }

    @Override
    public Object[] getSections() {
        // A single, empty section slot, matching the zero returned by both section lookups below.
        return new Object[1];
    }

    @Override
    public long getHeaderId(int position) {
        // Same id 0 for every row, so one header covers the entire list and no row starts a new
        // header.
        return 0;
    }

    /**
     * Inflates the header on first use and caches its thirteen views in a HeaderViewHolder set as
     * the root's tag; the click listener later climbs back to this tag. On reuse the holder is
     * read from convertView's tag, and the selection, captions and listeners are rebound on every
     * call.
     */
    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder headerViewHolder;
        View v;
        if (convertView == null){
            headerViewHolder = new HeaderViewHolder();
            // inflater is null after cleanData, so the parent's context supplies one then; passing
            // the parent with attachToRoot false gives the root layout params from the parent
            // without adding the view to it.
            v = (inflater != null ? inflater : LayoutInflater.from(parent.getContext())).inflate(R.layout.expandable_top_view, parent, false);
            headerViewHolder.containerOne = (LinearLayout) v.findViewById(R.id.ll_set_ele);
            headerViewHolder.containerTwo =  (LinearLayout) v.findViewById(R.id.ll_set_style);
            headerViewHolder.containerThree =  (LinearLayout) v.findViewById(R.id.ll_set_zao);
            headerViewHolder.containerFour =  (LinearLayout) v.findViewById(R.id.ll_set_voide);
            headerViewHolder.iconOne = (ImageView) v.findViewById(R.id.iv_set_ele);
            headerViewHolder.iconTwo =  (ImageView) v.findViewById(R.id.iv_set_style);
            headerViewHolder.iconThree =  (ImageView) v.findViewById(R.id.iv_set_zao);
            headerViewHolder.iconFour =  (ImageView) v.findViewById(R.id.iv_set_voide);
            headerViewHolder.labelOne =  (TextView) v.findViewById(R.id.tv_set_ele);
            headerViewHolder.labelTwo =  (TextView) v.findViewById(R.id.tv_set_style);
            headerViewHolder.labelThree = (TextView) v.findViewById(R.id.tv_set_zao);
            headerViewHolder.labelFour =  (TextView) v.findViewById(R.id.tv_set_voide);
            headerViewHolder.topContainer =  (LinearLayout) v.findViewById(R.id.ll_heat_set_top);
            v.setTag(headerViewHolder);
        }else{
            v = convertView;
            headerViewHolder = (HeaderViewHolder) v.getTag();
        }
        // A null item array, as after cleanData, hides the tab bar rather than binding captions
        // from cleared data.
        if (heatSetItems==null){
            headerViewHolder.topContainer.setVisibility(View.GONE);
        }else {
            headerViewHolder.topContainer.setVisibility(View.VISIBLE);
            // For fragment types 2 and 8 the selected tab is re-read from the matching
            // MainActivity fragment on each header bind, so that value replaces whatever
            // setCurrentPosition or an earlier click stored.
            if (fragmentType==2){
                currentPosition = ((MainActivity)(context)).getHeatSetPagerFragment().getCurrentPosition();
            }else if (fragmentType==8){
                currentPosition = ((MainActivity)(context)).getHeatSetDivaFragment().getCurrentPosition();
            }
            // Example: with currentPosition 1, iconTwo and labelTwo end up disabled and the other
            // six icons and labels enabled.
            updateSelection(headerViewHolder,currentPosition);
            // Captions come from keys 0 to 3 of headerTexts, so that array needs a string entry at
            // each of those keys.
            headerViewHolder.labelOne.setText((String) headerTexts.get(0));
            headerViewHolder.labelTwo.setText((String) headerTexts.get(1));
            headerViewHolder.labelThree.setText((String) headerTexts.get(2));
            headerViewHolder.labelFour.setText((String) headerTexts.get(3));
            // A fresh listener is attached on each bind; setting one replaces the previous
            // listener on the same container, so a reused header never collects several.
            headerViewHolder.containerOne.setOnClickListener(new GroupHeaderClickListener());
            headerViewHolder.containerTwo.setOnClickListener(new GroupHeaderClickListener());
            headerViewHolder.containerThree.setOnClickListener(new GroupHeaderClickListener());
            headerViewHolder.containerFour.setOnClickListener(new GroupHeaderClickListener());
        }
        return v;
    }

    /**
     * Marks one tab as selected by disabling its icon and label after re-enabling all eight, so at
     * most one tab shows the disabled state. A position outside 0 to 3 leaves every tab enabled.
     */
    private void updateSelection(HeaderViewHolder headerViewHolder, int position) {
        // Reset first; without it a tab selected earlier would stay disabled after the selection
        // moves.
        resetButtonStates(headerViewHolder);
        switch (position) {
            case 0:
                headerViewHolder.iconOne.setEnabled(false);
                headerViewHolder.labelOne.setEnabled(false);
                break;
            case 1:
                headerViewHolder.iconTwo.setEnabled(false);
                headerViewHolder.labelTwo.setEnabled(false);
                break;
            case 2:
                headerViewHolder.iconThree.setEnabled(false);
                headerViewHolder.labelThree.setEnabled(false);
                break;
            case 3:
                headerViewHolder.iconFour.setEnabled(false);
                headerViewHolder.labelFour.setEnabled(false);
                break;
        }
    }

    /**
     * 重置按钮背景
     */
    private void resetButtonStates(HeaderViewHolder headerViewHolder) {
        // Turns every label and icon of the four tabs back on; only these views change, and the
        // four container layouts that carry the click listeners are left as they are.
        headerViewHolder.labelOne.setEnabled(true);
        headerViewHolder.labelTwo.setEnabled(true);
        headerViewHolder.labelThree.setEnabled(true);
        headerViewHolder.labelFour.setEnabled(true);
        headerViewHolder.iconOne.setEnabled(true);
        headerViewHolder.iconTwo.setEnabled(true);
        headerViewHolder.iconThree.setEnabled(true);
        headerViewHolder.iconFour.setEnabled(true);
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions, so the list treats whatever row sits at a position as the same item
        // across data changes.
        return true;
    }

    @Override
    public int getItemViewType(int position) {
        // The bean's getType value selects the layout case in getView and must stay within 0 to
        // viewTypeCount-1.
        return heatSetItems.get(position).getType();
    }

    @Override
    public int getViewTypeCount() {
        // Fixed at construction; the list sizes its recycling buckets from it, so it must be
        // larger than the largest bean type.
        return viewTypeCount;
    }

    /**
     * Builds a row in two passes: if convertView is null it inflates the layout for the bean's
     * type and stores the looked-up views in a ViewHolder tag; then, for fresh and recycled rows
     * alike, it binds the bean's text and icons for that type. A recycled convertView comes from
     * the same type bucket, so its holder already has the fields that type's binding writes.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder =null;
        // Fetched once and used by the binding switch below; getItemViewType looks up the same
        // entry again to read its type.
        final HeatSetCommonoperationsBean heatSetCommonoperationsBean = heatSetItems.get(position);
        int heatType = getItemViewType(position);
        if (convertView == null) {
            holder = new ViewHolder();
            switch (heatType) {
                case 0:
                    // Inflating with a null root drops the layout's own root params, so this type
                    // sets them explicitly: full width and 62 dp converted to pixels for the
                    // device's density, about 124 pixels at a density scale of 2.
                    convertView = inflater.inflate(R.layout.heat_set_show_type_one, null);
                    AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
                            AbsListView.LayoutParams.MATCH_PARENT, cn.seldato.skin.manager.util.DensityUtil.dip2px(this.context, 62.0F));
                    convertView.setLayoutParams(lp);
                    holder.typeOneTitle = (TextView) convertView.findViewById(R.id.tv_heat_set_show_type_one_title);
                    convertView.setTag(holder);
                    break;
                case 1:
                    // Type 1 fills the typeTwo fields: a main icon and four icon-and-text pairs.
                    convertView = inflater.inflate(R.layout.heat_set_show_type_two, null);
                    holder.typeTwoIcon = (ImageView) convertView.findViewById(R.id.iv_heat_set_show_type_two_icon);
                    holder.typeTwoOneClickIcon = (ImageView) convertView.findViewById(R.id.iv_heat_set_show_type_two_one_click);
                    holder.typeTwoTwoClickIcon = (ImageView) convertView.findViewById(R.id.iv_heat_set_show_type_two_two_click);
                    holder.typeTwoThreeClickIcon = (ImageView) convertView.findViewById(R.id.iv_heat_set_show_type_two_three_click);
                    holder.typeTwoFourClickIcon = (ImageView) convertView.findViewById(R.id.iv_heat_set_show_type_two_four_click);
                    holder.typeTwoOneClickText = (TextView) convertView.findViewById(R.id.tv_heat_set_show_type_two_one_click_show);
                    holder.typeTwoTwoClickText = (TextView) convertView.findViewById(R.id.tv_heat_set_show_type_two_two_click_show);
                    holder.typeTwoThreeClickText = (TextView) convertView.findViewById(R.id.tv_heat_set_show_type_two_three_click_show);
                    holder.typeTwoFourClickText = (TextView) convertView.findViewById(R.id.tv_heat_set_show_type_two_four_click_show);
                    convertView.setTag(holder);
                    break;
                case 2:
                    // Type 2 fills the typeThree fields with the same shape as type 1.
                    convertView = inflater.inflate(R.layout.heat_set_show_type_three, null);
                    holder.typeThreeIcon = (ImageView) convertView.findViewById(R.id.iv_heat_set_show_type_three_icon);
                    holder.typeThreeOneClickIcon = (ImageView) convertView.findViewById(R.id.iv_heat_set_show_type_three_one_click);
                    holder.typeThreeTwoClickIcon = (ImageView) convertView.findViewById(R.id.iv_heat_set_show_type_three_two_click);
                    holder.typeThreeThreeClickIcon = (ImageView) convertView.findViewById(R.id.iv_heat_set_show_type_three_three_click);
                    holder.typeThreeFourClickIcon = (ImageView) convertView.findViewById(R.id.iv_heat_set_show_type_three_four_click);
                    holder.typeThreeOneClickText = (TextView) convertView.findViewById(R.id.tv_heat_set_show_type_three_one_click_show);
                    holder.typeThreeTwoClickText = (TextView) convertView.findViewById(R.id.tv_heat_set_show_type_three_two_click_show);
                    holder.typeThreeThreeClickText = (TextView) convertView.findViewById(R.id.tv_heat_set_show_type_three_three_click_show);
                    holder.typeThreeFourClickText = (TextView) convertView.findViewById(R.id.tv_heat_set_show_type_three_four_click_show);
                    convertView.setTag(holder);
                    break;
                case 3:
                    // Type 3 fills the typeFour fields and is the only type that uses all six
                    // icon-and-text pairs.
                    convertView = inflater.inflate(R.layout.heat_set_show_type_four, null);
                    holder.typeFourIcon = (ImageView) convertView.findViewById(R.id.iv_heat_set_show_type_four_icon);
                    holder.typeFourOneClickIcon = (ImageView) convertView.findViewById(R.id.iv_heat_set_show_type_four_one_click);
                    holder.typeFourTwoClickIcon = (ImageView) convertView.findViewById(R.id.iv_heat_set_show_type_four_two_click);
                    holder.typeFourThreeClickIcon = (ImageView) convertView.findViewById(R.id.iv_heat_set_show_type_four_three_click);
                    holder.typeFourFourClickIcon = (ImageView) convertView.findViewById(R.id.iv_heat_set_show_type_four_four_click);
                    holder.typeFourFiveClickIcon = (ImageView) convertView.findViewById(R.id.iv_heat_set_show_type_four_five_click);
                    holder.typeFourSixClickIcon = (ImageView) convertView.findViewById(R.id.iv_heat_set_show_type_four_six_click);
                    holder.typeFourOneClickText = (TextView) convertView.findViewById(R.id.tv_heat_set_show_type_four_one_click_show);
                    holder.typeFourTwoClickText = (TextView) convertView.findViewById(R.id.tv_heat_set_show_type_four_two_click_show);
                    holder.typeFourThreeClickText = (TextView) convertView.findViewById(R.id.tv_heat_set_show_type_four_three_click_show);
                    holder.typeFourFourClickText = (TextView) convertView.findViewById(R.id.tv_heat_set_show_type_four_four_click_show);
                    holder.typeFourFiveClickText = (TextView) convertView.findViewById(R.id.tv_heat_set_show_type_four_five_click_show);
                    holder.typeFourSixClickText = (TextView) convertView.findViewById(R.id.tv_heat_set_show_type_four_six_click_show);
                    convertView.setTag(holder);
                    break;
                case 4:
                    // Types 4, 7, 8 and 9 reuse the typeFour fields with fewer pairs, so each
                    // type's binding below touches only the fields its own case set; here pairs
                    // five and six stay null.
                    convertView = inflater.inflate(R.layout.heat_set_show_type_five, null);
                    holder.typeFourIcon = (ImageView) convertView.findViewById(R.id.iv_heat_set_show_type_five_icon);
                    holder.typeFourOneClickIcon = (ImageView) convertView.findViewById(R.id.iv_heat_set_show_type_five_one_click);
                    holder.typeFourTwoClickIcon = (ImageView) convertView.findViewById(R.id.iv_heat_set_show_type_five_two_click);
                    holder.typeFourThreeClickIcon = (ImageView) convertView.findViewById(R.id.iv_heat_set_show_type_five_three_click);
                    holder.typeFourFourClickIcon = (ImageView) convertView.findViewById(R.id.iv_heat_set_show_type_five_four_click);
                    holder.typeFourOneClickText = (TextView) convertView.findViewById(R.id.tv_heat_set_show_type_five_one_click_show);
                    holder.typeFourTwoClickText = (TextView) convertView.findViewById(R.id.tv_heat_set_show_type_five_two_click_show);
                    holder.typeFourThreeClickText = (TextView) convertView.findViewById(R.id.tv_heat_set_show_type_five_three_click_show);
                    holder.typeFourFourClickText = (TextView) convertView.findViewById(R.id.tv_heat_set_show_type_five_four_click_show);
                    convertView.setTag(holder);
                    break;
                case 5:
                    // Types 5 and 6 share the typeSix fields, each with a main icon and three
                    // pairs.
                    convertView = inflater.inflate(R.layout.heat_set_show_type_six, null);
                    holder.typeSixIcon = (ImageView) convertView.findViewById(R.id.iv_heat_set_show_type_six_icon);
                    holder.typeSixOneClickIcon = (ImageView) convertView.findViewById(R.id.iv_heat_set_show_type_six_one_click);
                    holder.typeSixTwoClickIcon = (ImageView) convertView.findViewById(R.id.iv_heat_set_show_type_six_two_click);
                    holder.typeSixThreeClickIcon = (ImageView) convertView.findViewById(R.id.iv_heat_set_show_type_six_three_click);
                    holder.typeSixOneClickText = (TextView) convertView.findViewById(R.id.tv_heat_set_show_type_six_one_click_show);
                    holder.typeSixTwoClickText = (TextView) convertView.findViewById(R.id.tv_heat_set_show_type_six_two_click_show);
                    holder.typeSixThreeClickText = (TextView) convertView.findViewById(R.id.tv_heat_set_show_type_six_three_click_show);
                    convertView.setTag(holder);
                    break;
                case 6:
                    convertView = inflater.inflate(R.layout.heat_set_show_type_seven, null);
                    holder.typeSixIcon = (ImageView) convertView.findViewById(R.id.iv_heat_set_show_type_seven_icon);
                    holder.typeSixOneClickIcon = (ImageView) convertView.findViewById(R.id.iv_heat_set_show_type_seven_one_click);
                    holder.typeSixTwoClickIcon = (ImageView) convertView.findViewById(R.id.iv_heat_set_show_type_seven_two_click);
                    holder.typeSixThreeClickIcon = (ImageView) convertView.findViewById(R.id.iv_heat_set_show_type_seven_three_click);
                    holder.typeSixOneClickText = (TextView) convertView.findViewById(R.id.tv_heat_set_show_type_seven_one_click_show);
                    holder.typeSixTwoClickText = (TextView) convertView.findViewById(R.id.tv_heat_set_show_type_seven_two_click_show);
                    holder.typeSixThreeClickText = (TextView) convertView.findViewById(R.id.tv_heat_set_show_type_seven_three_click_show);
                    convertView.setTag(holder);
                    break;
                case 7:
                    convertView = inflater.inflate(R.layout.heat_set_show_type_eight, null);
                    // Type 7 fills five of the six typeFour pairs; the sixth stays null.
                    holder.typeFourIcon = (ImageView) convertView.findViewById(R.id.iv_heat_set_show_type_eight_icon);
                    holder.typeFourOneClickIcon = (ImageView) convertView.findViewById(R.id.iv_heat_set_show_type_eight_one_click);
                    holder.typeFourTwoClickIcon = (ImageView) convertView.findViewById(R.id.iv_heat_set_show_type_eight_two_click);
                    holder.typeFourThreeClickIcon = (ImageView) convertView.findViewById(R.id.iv_heat_set_show_type_eight_three_click);
                    holder.typeFourFourClickIcon = (ImageView) convertView.findViewById(R.id.iv_heat_set_show_type_eight_four_click);
                    holder.typeFourFiveClickIcon = (ImageView) convertView.findViewById(R.id.iv_heat_set_show_type_eight_five_click);
                    holder.typeFourOneClickText = (TextView) convertView.findViewById(R.id.tv_heat_set_show_type_eight_one_click_show);
                    holder.typeFourTwoClickText = (TextView) convertView.findViewById(R.id.tv_heat_set_show_type_eight_two_click_show);
                    holder.typeFourThreeClickText = (TextView) convertView.findViewById(R.id.tv_heat_set_show_type_eight_three_click_show);
                    holder.typeFourFourClickText = (TextView) convertView.findViewById(R.id.tv_heat_set_show_type_eight_four_click_show);
                    holder.typeFourFiveClickText = (TextView) convertView.findViewById(R.id.tv_heat_set_show_type_eight_five_click_show);
                    convertView.setTag(holder);
                    break;
                case 8:
                    // Type 8 inflates its own layout but fills the same four typeFour pairs as
                    // type 4.
                    convertView = inflater.inflate(R.layout.heat_set_show_type_nine, null);
                    holder.typeFourIcon = (ImageView) convertView.findViewById(R.id.iv_heat_set_show_type_nine_icon);
                    holder.typeFourOneClickIcon = (ImageView) convertView.findViewById(R.id.iv_heat_set_show_type_nine_one_click);
                    holder.typeFourTwoClickIcon = (ImageView) convertView.findViewById(R.id.iv_heat_set_show_type_nine_two_click);
                    holder.typeFourThreeClickIcon = (ImageView) convertView.findViewById(R.id.iv_heat_set_show_type_nine_three_click);
                    holder.typeFourFourClickIcon = (ImageView) convertView.findViewById(R.id.iv_heat_set_show_type_nine_four_click);
                    holder.typeFourOneClickText = (TextView) convertView.findViewById(R.id.tv_heat_set_show_type_nine_one_click_show);
                    holder.typeFourTwoClickText = (TextView) convertView.findViewById(R.id.tv_heat_set_show_type_nine_two_click_show);
                    holder.typeFourThreeClickText = (TextView) convertView.findViewById(R.id.tv_heat_set_show_type_nine_three_click_show);
                    holder.typeFourFourClickText = (TextView) convertView.findViewById(R.id.tv_heat_set_show_type_nine_four_click_show);
                    convertView.setTag(holder);
                    break;
                case 9:
                    // Type 9 reuses type 4's layout and ids, then hides the containers of its
                    // third and fourth pairs; getView still fills those views below, but they stay
                    // out of sight.
                    convertView = inflater.inflate(R.layout.heat_set_show_type_five, null);
                    holder.typeFourIcon = (ImageView) convertView.findViewById(R.id.iv_heat_set_show_type_five_icon);
                    holder.typeFourOneClickIcon = (ImageView) convertView.findViewById(R.id.iv_heat_set_show_type_five_one_click);
                    holder.typeFourTwoClickIcon = (ImageView) convertView.findViewById(R.id.iv_heat_set_show_type_five_two_click);
                    holder.typeFourThreeClickIcon = (ImageView) convertView.findViewById(R.id.iv_heat_set_show_type_five_three_click);
                    holder.typeFourFourClickIcon = (ImageView) convertView.findViewById(R.id.iv_heat_set_show_type_five_four_click);
                    holder.typeFourOneClickText = (TextView) convertView.findViewById(R.id.tv_heat_set_show_type_five_one_click_show);
                    holder.typeFourTwoClickText = (TextView) convertView.findViewById(R.id.tv_heat_set_show_type_five_two_click_show);
                    holder.typeFourThreeClickText = (TextView) convertView.findViewById(R.id.tv_heat_set_show_type_five_three_click_show);
                    holder.typeFourFourClickText = (TextView) convertView.findViewById(R.id.tv_heat_set_show_type_five_four_click_show);
                    // GONE rather than INVISIBLE, so the hidden pairs take up no space. This runs
                    // only at inflation, and a recycled type-9 row keeps it because it comes back
                    // from the type-9 bucket.
                    convertView.findViewById(R.id.ll_heat_set_show_type_five_three_click_con).setVisibility(View.GONE);
                    convertView.findViewById(R.id.ll_heat_set_show_type_five_four_click_con).setVisibility(View.GONE);
                    convertView.setTag(holder);
                    break;
            }
        } else {
            // Recycled rows keep the holder set when they were inflated; because the list recycles
            // per view type, that holder matches heatType.
            holder = (ViewHolder) convertView.getTag();
        }
        // Binding runs on every call, fresh or recycled, and overwrites each field the case writes
        // from the current bean, so no old row's data lingers in those fields.
        switch (heatType){
            case 0:
                // Type 0 shows only a title.
                holder.typeOneTitle.setText(heatSetCommonoperationsBean.getTilte());
                break;
            case 1:
                // Each icon call passes the context, the cache, the target view, a name string and
                // the bean's icon value to ImageUtils, which decides how those inputs become the
                // shown bitmap.
                ImageUtils.setImageBitmap(context, imageCache, holder.typeTwoIcon, "heat_set_main_anc_button_img", heatSetCommonoperationsBean.getMainOneIcon());
                ImageUtils.setImageBitmap(context, imageCache, holder.typeTwoOneClickIcon, "one_click", heatSetCommonoperationsBean.getTypeOneSmallOneIcon());
                ImageUtils.setImageBitmap(context, imageCache, holder.typeTwoTwoClickIcon, "two_click", heatSetCommonoperationsBean.getTypeOneSmallTwoIcon());
                ImageUtils.setImageBitmap(context, imageCache, holder.typeTwoThreeClickIcon, "three_click", heatSetCommonoperationsBean.getTypeOneSamllThressIcon());
                ImageUtils.setImageBitmap(context, imageCache, holder.typeTwoFourClickIcon, "one_click_hold", heatSetCommonoperationsBean.getTypeOneSmallFourIcon());
                holder.typeTwoOneClickText.setText(heatSetCommonoperationsBean.getTypeOneSmallOneName());
                holder.typeTwoTwoClickText.setText(heatSetCommonoperationsBean.getTypeOneSmallTwoName());
                holder.typeTwoThreeClickText.setText(heatSetCommonoperationsBean.getTypeOneSmallThreeName());
                holder.typeTwoFourClickText.setText(heatSetCommonoperationsBean.getTypeOneSmallFourName());
                break;
            case 2:
                ImageUtils.setImageBitmap(context, imageCache, holder.typeThreeIcon, "heat_set_main_panel", heatSetCommonoperationsBean.getMainTwoIcon());
                ImageUtils.setImageBitmap(context, imageCache, holder.typeThreeOneClickIcon, "shang_xia_hua", heatSetCommonoperationsBean.getTypeTwoSmallOneIcon());
                ImageUtils.setImageBitmap(context, imageCache, holder.typeThreeTwoClickIcon, "zou_you_hua", heatSetCommonoperationsBean.getTypeTwoSmallTwoIcon());
                ImageUtils.setImageBitmap(context, imageCache, holder.typeThreeThreeClickIcon, "shang_xia_stop", heatSetCommonoperationsBean.getTypeTwoSmallThreeIcon());
                ImageUtils.setImageBitmap(context, imageCache, holder.typeThreeFourClickIcon, "zou_you_hua_stop", heatSetCommonoperationsBean.getTypeTwoSmallFourIcon());
                holder.typeThreeOneClickText.setText(heatSetCommonoperationsBean.getTypeTwoSmallOneName());
                holder.typeThreeTwoClickText.setText(heatSetCommonoperationsBean.getTypeTwoSmallTwoName());
                holder.typeThreeThreeClickText.setText(heatSetCommonoperationsBean.getTypeTwoSmallThreeName());
                holder.typeThreeFourClickText.setText(heatSetCommonoperationsBean.getTypeTwoSmallFourName());
                break;
            case 3:
                // Type 3 passes the same name string for icons four, five and six, so those three
                // calls differ only by the bean value.
                ImageUtils.setImageBitmap(context, imageCache, holder.typeFourIcon, "heat_set_main_line_f002", heatSetCommonoperationsBean.getMainThreeIcon());
                ImageUtils.setImageBitmap(context, imageCache, holder.typeFourOneClickIcon, "one_click", heatSetCommonoperationsBean.getTypeThreeSmallOneIcon());
                ImageUtils.setImageBitmap(context, imageCache, holder.typeFourTwoClickIcon, "one_click_hold", heatSetCommonoperationsBean.getTypeThreeSmallTwoIcon());
                ImageUtils.setImageBitmap(context, imageCache, holder.typeFourThreeClickIcon, "two_click", heatSetCommonoperationsBean.getTypeThreeSmallThreeIcon());
                ImageUtils.setImageBitmap(context, imageCache, holder.typeFourFourClickIcon, "three_click", heatSetCommonoperationsBean.getTypeThreeSmallFourIcon());
                ImageUtils.setImageBitmap(context, imageCache, holder.typeFourFiveClickIcon, "three_click", heatSetCommonoperationsBean.getTypeThreeSmallFiveIcon());
                ImageUtils.setImageBitmap(context, imageCache, holder.typeFourSixClickIcon, "three_click", heatSetCommonoperationsBean.getTypeThreeSmallSixIcon());
                holder.typeFourOneClickText.setText(heatSetCommonoperationsBean.getTypeThreeSmallOneName());
                holder.typeFourTwoClickText.setText(heatSetCommonoperationsBean.getTypeThreeSmallTwoName());
                holder.typeFourThreeClickText.setText(heatSetCommonoperationsBean.getTypeThreeSmallThreeName());
                holder.typeFourFourClickText.setText(heatSetCommonoperationsBean.getTypeThreeSmallFourName());
                holder.typeFourFiveClickText.setText(heatSetCommonoperationsBean.getTypeThreeSmallFiveName());
                holder.typeFourSixClickText.setText(heatSetCommonoperationsBean.getTypeThressSmallSixName());
                break;
            case 4:
                // Type 4 uses the same bean getters as type 3 but a different main name and only
                // the first four pairs.
                ImageUtils.setImageBitmap(context, imageCache, holder.typeFourIcon, "heat_set_main_line_f001", heatSetCommonoperationsBean.getMainThreeIcon());
                ImageUtils.setImageBitmap(context, imageCache, holder.typeFourOneClickIcon, "one_click", heatSetCommonoperationsBean.getTypeThreeSmallOneIcon());
                ImageUtils.setImageBitmap(context, imageCache, holder.typeFourTwoClickIcon, "one_click_hold", heatSetCommonoperationsBean.getTypeThreeSmallTwoIcon());
                ImageUtils.setImageBitmap(context, imageCache, holder.typeFourThreeClickIcon, "two_click", heatSetCommonoperationsBean.getTypeThreeSmallThreeIcon());
                ImageUtils.setImageBitmap(context, imageCache, holder.typeFourFourClickIcon, "three_click", heatSetCommonoperationsBean.getTypeThreeSmallFourIcon());
                holder.typeFourOneClickText.setText(heatSetCommonoperationsBean.getTypeThreeSmallOneName());
                holder.typeFourTwoClickText.setText(heatSetCommonoperationsBean.getTypeThreeSmallTwoName());
                holder.typeFourThreeClickText.setText(heatSetCommonoperationsBean.getTypeThreeSmallThreeName());
                holder.typeFourFourClickText.setText(heatSetCommonoperationsBean.getTypeThreeSmallFourName());
                break;
            case 5:
                // Type 5 reads the bean's typeFour-named getters into the typeSix holder fields.
                ImageUtils.setImageBitmap(context, imageCache, holder.typeSixIcon, "heat_set_main_anc_button_img", heatSetCommonoperationsBean.getMainFourIcon());
                ImageUtils.setImageBitmap(context, imageCache, holder.typeSixOneClickIcon, "one_click", heatSetCommonoperationsBean.getTypeFourSmallOneIcon());
                ImageUtils.setImageBitmap(context, imageCache, holder.typeSixTwoClickIcon, "two_click", heatSetCommonoperationsBean.getTypeFourSmallTwoIcon());
                ImageUtils.setImageBitmap(context, imageCache, holder.typeSixThreeClickIcon, "three_click", heatSetCommonoperationsBean.getTypeFourSamllThressIcon());
                holder.typeSixOneClickText.setText(heatSetCommonoperationsBean.getTypeFourSmallOneName());
                holder.typeSixTwoClickText.setText(heatSetCommonoperationsBean.getTypeFourSmallTwoName());
                holder.typeSixThreeClickText.setText(heatSetCommonoperationsBean.getTypeFourSmallThreeName());
                break;
            case 6:
                // Types 6 and 8 pass null as the name where the matching types 5 and 4 pass
                // strings.
                ImageUtils.setImageBitmap(context, imageCache, holder.typeSixIcon, null, heatSetCommonoperationsBean.getMainFourIcon());
                ImageUtils.setImageBitmap(context, imageCache, holder.typeSixOneClickIcon, null, heatSetCommonoperationsBean.getTypeFourSmallOneIcon());
                ImageUtils.setImageBitmap(context, imageCache, holder.typeSixTwoClickIcon, null, heatSetCommonoperationsBean.getTypeFourSmallTwoIcon());
                ImageUtils.setImageBitmap(context, imageCache, holder.typeSixThreeClickIcon, null, heatSetCommonoperationsBean.getTypeFourSamllThressIcon());
                holder.typeSixOneClickText.setText(heatSetCommonoperationsBean.getTypeFourSmallOneName());
                holder.typeSixTwoClickText.setText(heatSetCommonoperationsBean.getTypeFourSmallTwoName());
                holder.typeSixThreeClickText.setText(heatSetCommonoperationsBean.getTypeFourSmallThreeName());
                break;
            case 7:
                // Type 7 adds a fifth pair with its own name string.
                ImageUtils.setImageBitmap(context, imageCache, holder.typeFourIcon, "heat_set_main_line_f001", heatSetCommonoperationsBean.getMainThreeIcon());
                ImageUtils.setImageBitmap(context, imageCache, holder.typeFourOneClickIcon, "one_click", heatSetCommonoperationsBean.getTypeThreeSmallOneIcon());
                ImageUtils.setImageBitmap(context, imageCache, holder.typeFourTwoClickIcon, "one_click_hold", heatSetCommonoperationsBean.getTypeThreeSmallTwoIcon());
                ImageUtils.setImageBitmap(context, imageCache, holder.typeFourThreeClickIcon, "two_click", heatSetCommonoperationsBean.getTypeThreeSmallThreeIcon());
                ImageUtils.setImageBitmap(context, imageCache, holder.typeFourFourClickIcon, "three_click", heatSetCommonoperationsBean.getTypeThreeSmallFourIcon());
                ImageUtils.setImageBitmap(context, imageCache, holder.typeFourFiveClickIcon, "four_click", heatSetCommonoperationsBean.getTypeThreeSmallFiveIcon());
                holder.typeFourOneClickText.setText(heatSetCommonoperationsBean.getTypeThreeSmallOneName());
                holder.typeFourTwoClickText.setText(heatSetCommonoperationsBean.getTypeThreeSmallTwoName());
                holder.typeFourThreeClickText.setText(heatSetCommonoperationsBean.getTypeThreeSmallThreeName());
                holder.typeFourFourClickText.setText(heatSetCommonoperationsBean.getTypeThreeSmallFourName());
                holder.typeFourFiveClickText.setText(heatSetCommonoperationsBean.getTypeThreeSmallFiveName());
                break;
            case 8:
                ImageUtils.setImageBitmap(context, imageCache, holder.typeFourIcon, null, heatSetCommonoperationsBean.getMainThreeIcon());
                ImageUtils.setImageBitmap(context, imageCache, holder.typeFourOneClickIcon, null, heatSetCommonoperationsBean.getTypeThreeSmallOneIcon());
                ImageUtils.setImageBitmap(context, imageCache, holder.typeFourTwoClickIcon, null, heatSetCommonoperationsBean.getTypeThreeSmallTwoIcon());
                ImageUtils.setImageBitmap(context, imageCache, holder.typeFourThreeClickIcon, null, heatSetCommonoperationsBean.getTypeThreeSmallThreeIcon());
                ImageUtils.setImageBitmap(context, imageCache, holder.typeFourFourClickIcon, null, heatSetCommonoperationsBean.getTypeThreeSmallFourIcon());
                holder.typeFourOneClickText.setText(heatSetCommonoperationsBean.getTypeThreeSmallOneName());
                holder.typeFourTwoClickText.setText(heatSetCommonoperationsBean.getTypeThreeSmallTwoName());
                holder.typeFourThreeClickText.setText(heatSetCommonoperationsBean.getTypeThreeSmallThreeName());
                holder.typeFourFourClickText.setText(heatSetCommonoperationsBean.getTypeThreeSmallFourName());
                break;
            case 9:
                // Type 9 binds the same four pairs as type 4; pairs three and four land in
                // containers hidden at inflation.
                ImageUtils.setImageBitmap(context, imageCache, holder.typeFourIcon, "heat_set_main_line_f001", heatSetCommonoperationsBean.getMainThreeIcon());
                ImageUtils.setImageBitmap(context, imageCache, holder.typeFourOneClickIcon, "one_click", heatSetCommonoperationsBean.getTypeThreeSmallOneIcon());
                ImageUtils.setImageBitmap(context, imageCache, holder.typeFourTwoClickIcon, "one_click_hold", heatSetCommonoperationsBean.getTypeThreeSmallTwoIcon());
                ImageUtils.setImageBitmap(context, imageCache, holder.typeFourThreeClickIcon, "two_click", heatSetCommonoperationsBean.getTypeThreeSmallThreeIcon());
                ImageUtils.setImageBitmap(context, imageCache, holder.typeFourFourClickIcon, "three_click", heatSetCommonoperationsBean.getTypeThreeSmallFourIcon());
                holder.typeFourOneClickText.setText(heatSetCommonoperationsBean.getTypeThreeSmallOneName());
                holder.typeFourTwoClickText.setText(heatSetCommonoperationsBean.getTypeThreeSmallTwoName());
                holder.typeFourThreeClickText.setText(heatSetCommonoperationsBean.getTypeThreeSmallThreeName());
                holder.typeFourFourClickText.setText(heatSetCommonoperationsBean.getTypeThreeSmallFourName());
                break;
        }
        // The list reuses this row as convertView for later rows of the same type.
        return convertView;
    }

    /**分组头部控件点击样式*/
    private class GroupHeaderClickListener extends SingleClickListener {

        /**
         * Runs when a header tab container is clicked. It does nothing while MainActivity reports
         * its menu open. Otherwise it maps the container id to tab 0 to 3, updates the header's
         * disabled states and currentPosition, then forwards the view and index to
         * groupClickListener. An unmatched id leaves groupPosition at -1 and the header unchanged,
         * but -1 is still forwarded.
         */
        @Override
        public void singleClick(View v) {
            if(((MainActivity)(context)).getMenuStateIsOpen()){
                return;
            }
            // The clicked container's grandparent must be the header root, whose tag holds the
            // HeaderViewHolder set in getHeaderView; a different nesting in the header layout
            // would break this lookup.
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) ((View)v.getParent().getParent()).getTag();
            int groupPosition = -1;
            switch (v.getId()){
                case R.id.ll_set_ele:
                    groupPosition = 0;
                    // Updating the views here shows the new selection at once, without waiting for
                    // the next header bind.
                    updateSelection(headerViewHolder, 0);
                    currentPosition = 0;
                    break;
                case R.id.ll_set_style:
                    groupPosition = 1;
                    updateSelection(headerViewHolder, 1);
                    currentPosition = 1;
                    break;
                case R.id.ll_set_zao:
                    groupPosition = 2;
                    updateSelection(headerViewHolder, 2);
                    currentPosition = 2;
                    break;
                case R.id.ll_set_voide:
                    groupPosition = 3;
                    updateSelection(headerViewHolder, 3);
                    currentPosition = 3;
                    break;
            }
            // Forwarded after the local state changes, so a listener that calls getCurrentPosition
            // sees the new tab.
            if (groupClickListener != null) {
                groupClickListener.onGroupClick(v, groupPosition);
            }
        }
    }

    @Override
    public int getSectionForPosition(int position) {
        // Every position maps to section 0, the one slot getSections returns.
        return 0;
    }

    @Override
    public int getPositionForSection(int section) {
        // Section 0, the only one, starts at position 0.
        return 0;
    }

    /**
     * Receives the clicked container view and its tab index 0 to 3, or -1 for an unmatched id.
     */
    public interface OnGroupClickListener {
        void onGroupClick(View v, int groupPosition);
    }

    /**
     * Replaces any previous listener; passing null stops forwarding.
     */
    public void setOnGroupClickListner(OnGroupClickListener onGroupClickListner) {
        this.groupClickListener = onGroupClickListner;
    }

    /**
     * Last selected tab, whether set by a click, by a header bind reading a fragment, or by
     * setCurrentPosition.
     */
    public int getCurrentPosition() {
        return currentPosition;
    }

    /**
     * Changes the stored tab without touching any header views; the disabled states follow on the
     * next header bind. For fragment types 2 and 8 that bind re-reads the fragment and replaces
     * this value.
     */
    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    /**
     * Holds looked-up views for every row type; each row fills only the group its type uses, and
     * several types share the typeFour and typeSix groups.
     */
    static class ViewHolder {
        //type_one
        TextView typeOneTitle;
        //type_two
        ImageView typeTwoIcon;
        ImageView typeTwoOneClickIcon;
        ImageView typeTwoTwoClickIcon;
        ImageView typeTwoThreeClickIcon;
        ImageView typeTwoFourClickIcon;
        TextView typeTwoOneClickText;
        TextView typeTwoTwoClickText;
        TextView typeTwoThreeClickText;
        TextView typeTwoFourClickText;
        //type_three
        ImageView typeThreeIcon;
        ImageView typeThreeOneClickIcon;
        ImageView typeThreeTwoClickIcon;
        ImageView typeThreeThreeClickIcon;
        ImageView typeThreeFourClickIcon;
        TextView typeThreeOneClickText;
        TextView typeThreeTwoClickText;
        TextView typeThreeThreeClickText;
        TextView typeThreeFourClickText;
        //type_four
        ImageView typeFourIcon;
        ImageView typeFourOneClickIcon;
        ImageView typeFourTwoClickIcon;
        ImageView typeFourThreeClickIcon;
        ImageView typeFourFourClickIcon;
        ImageView typeFourFiveClickIcon;
        ImageView typeFourSixClickIcon;
        TextView typeFourOneClickText;
        TextView typeFourTwoClickText;
        TextView typeFourThreeClickText;
        TextView typeFourFourClickText;
        TextView typeFourFiveClickText;
        TextView typeFourSixClickText;
        //type_six
        ImageView typeSixIcon;
        ImageView typeSixOneClickIcon;
        ImageView typeSixTwoClickIcon;
        ImageView typeSixThreeClickIcon;
        TextView typeSixOneClickText;
        TextView typeSixTwoClickText;
        TextView typeSixThreeClickText;
    }

    /**
     * Views of the one header layout; the tab click listener reaches it through the tag on the
     * header root.
     */
    class HeaderViewHolder {
        LinearLayout containerOne;
        LinearLayout containerTwo;
        LinearLayout containerThree;
        LinearLayout containerFour;
        ImageView iconOne;
        ImageView iconTwo;
        ImageView iconThree;
        ImageView iconFour;
        TextView labelOne;
        TextView labelTwo;
        TextView labelThree;
        TextView labelFour;
        /**
         * Wraps the whole tab bar; getHeaderView hides it when there are no items.
         */
        LinearLayout topContainer;
    }

}
