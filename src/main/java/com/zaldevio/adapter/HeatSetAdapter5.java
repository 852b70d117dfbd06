/*
 * Adapts a SparseArray of HeatSetCommonoperationsBean entries into list rows and a single header,
 * and also implements StickyHeaderAdapter and SectionIndexer. Each row's bean type picks one of
 * twelve layouts. getView inflates a layout once per recycled view and caches its child views in
 * an ItemViewHolder tag, then binds names and images, with the images going through ImageUtils and
 * the shared LruCache. The header shows three clickable layouts labelled from headerBeans keys 0
 * to 2, and marks the one at currentPosition by disabling its icon and text. currentPosition is
 * read from MainActivity on each header bind and changed by header clicks, and each click is
 * passed on to the registered OnGroupClickListener.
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
 * 按键设置适配器
 */
public class HeatSetAdapter5 extends BaseAdapter implements SectionIndexer,
		StickyHeaderAdapter {
	/**
	 * Header label source. getHeaderView casts the values at keys 0, 1 and 2 to String, so it must
	 * hold strings there whenever the header is bound while beans is set. The first constructor
	 * leaves it null.
	 */
	private SparseArray headerBeans;
	private Context context;
	/**
	 * Row data keyed by list position. getCount uses size() while getItem, getItemViewType and
	 * getView look up by key, so the keys must be exactly 0 to size() - 1. For example, keys 0, 1
	 * and 3 give a count of 3, but position 2 finds no bean and the lookup returns null.
	 */
	private SparseArray<HeatSetCommonoperationsBean> beans;
	private LayoutInflater inflater;
	private OnGroupClickListener groupClickListener;
	/**
	 * Index of the selected header entry, 0 to 2 for the three header layouts; any other value
	 * leaves all three enabled. It is overwritten from MainActivity each time the header binds,
	 * and it is also set by header clicks and by setCurrentPosition.
	 */
	private int currentPosition = 0;
	/**
	 * Returned by getViewTypeCount. It must be greater than every type a bean reports, because
	 * list views keep their recycled views per type. The switches in getView handle types 0 to 11,
	 * so a value of 12 covers all of them.
	 */
	private int viewTypeCount;
	/**
	 * Bitmap cache passed to every ImageUtils.setImageBitmap call in getView.
	 */
	private LruCache<String, Bitmap> imageCache;

	/**
	 * Builds an adapter without header labels, so headerBeans stays null.
	 */
	public HeatSetAdapter5(Context context,
			SparseArray<HeatSetCommonoperationsBean> beans, int viewTypeCount, LruCache<String, Bitmap> imageCache) {
		this.context = context;
		this.beans = beans;
		this.viewTypeCount = viewTypeCount;
		this.imageCache = imageCache;
		// The inflater is built once from the given context and reused for every row and header
		// view.
		this.inflater = LayoutInflater.from(this.context);
	}

	/**
	 * Builds an adapter that also holds the three header labels, which getHeaderView reads from
	 * keys 0, 1 and 2.
	 */
	public HeatSetAdapter5(Context context,
			SparseArray<HeatSetCommonoperationsBean> beans, SparseArray headerBeans,
			int viewTypeCount, LruCache<String, Bitmap> imageCache) {
		this.beans = beans;
		this.context = context;
		this.headerBeans = headerBeans;
		this.viewTypeCount = viewTypeCount;
		this.imageCache = imageCache;
		this.inflater = LayoutInflater.from(this.context);
	}

	/**
	 * Drops every reference the adapter holds so the context, inflater, data and cache can be
	 * released. Afterwards getHeaderView hides the top layout because beans is null. getCount,
	 * getItem and getView still read beans, so the list must not ask this adapter for rows once
	 * this has run.
	 */
	public void cleanData() {
		beans = null;
		headerBeans = null;
		context = null;
		inflater = null;
		this.imageCache = null;
	}

	@Override
	public int getCount() {
		// The row count is the number of entries in beans, not the largest key plus one.
		return beans.size();
	}

	@Override
	public Object getItem(int position) {
		// Looks up by key, so this returns null when no bean is stored under the position.
		return beans.get(position);
	}

	@Override
	public Object[] getSections() {
		// A single section whose entry is null. Together with the two methods below, every
		// position falls in section 0.
		return new Object[1];
	}

	@Override
	public int getPositionForSection(int section) {
		// Every section starts at position 0.
		return 0;
	}

	@Override
	public int getSectionForPosition(int position) {
		// Every position maps to section 0, the only section.
		return 0;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are the positions themselves (see getItemId), so an id stays tied to a row only
		// while the data keeps its order.
		return true;
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
        // holdView and resultView are filled either by inflating a new header or by reusing
        // convertView with the holder stored in its tag.
        HeaderViewHolder holdView = null;
        View resultView = null;
        if(convertView == null){
        	holdView = new HeaderViewHolder();
        	// Falls back to an inflater from the parent's context when cleanData has cleared the
        	// field, so a header can still be inflated after cleanup.
        	resultView = (inflater != null ? inflater : LayoutInflater.from(parent.getContext())).inflate(R.layout.expandable_top_vox, parent, false);
            holdView.setEleLayout = (LinearLayout) resultView.findViewById(R.id.ll_set_ele);
            holdView.setStyleLayout = (LinearLayout) resultView.findViewById(R.id.ll_set_style);
            holdView.setVoideLayout = (LinearLayout) resultView.findViewById(R.id.ll_set_voide);
            holdView.setEleIcon = (ImageView) resultView.findViewById(R.id.iv_set_ele);
            holdView.setStyleIcon = (ImageView) resultView.findViewById(R.id.iv_set_style);
            holdView.setVoideIcon = (ImageView) resultView.findViewById(R.id.iv_set_voide);
            holdView.setEleText = (TextView) resultView.findViewById(R.id.tv_set_ele);
            holdView.setStyleText = (TextView) resultView.findViewById(R.id.tv_set_style);
            holdView.setVoideText = (TextView) resultView.findViewById(R.id.tv_set_voide);
            holdView.heatSetTopLayout = (LinearLayout) resultView.findViewById(R.id.ll_heat_set_top);
            // Storing the holder in the tag lets later calls reuse the found views instead of
            // searching the layout again; HeaderClickListener also reads it from here.
            resultView.setTag(holdView);
        }else{
        	// Reused header: the holder saved when this view was first inflated.
        	holdView = (HeaderViewHolder) convertView.getTag();
        	resultView = convertView;
        }
        // beans is null only before data is given or after cleanData. In that case the whole top
        // layout is hidden and nothing else is bound, so neither context nor headerBeans is
        // touched.
        if(beans == null){
        	holdView.heatSetTopLayout.setVisibility(View.GONE);
        }else{
        	holdView.heatSetTopLayout.setVisibility(View.VISIBLE);
        	// The selected entry is taken from MainActivity each time the header binds, so a value
        	// set earlier by a click or by setCurrentPosition is replaced here. The context must
        	// be a MainActivity or this cast throws ClassCastException.
        	currentPosition = ((MainActivity)context).getFiilCaratFragment().getCurrentPosition();
        	// Labels come from headerBeans keys 0, 1 and 2, in that order.
        	holdView.setEleText.setText((String)headerBeans.get(0));
        	holdView.setStyleText.setText((String)headerBeans.get(1));
        	holdView.setVoideText.setText((String)headerBeans.get(2));
        	// A new HeaderClickListener is attached to each of the three layouts on every bind.
        	// All of them share the adapter's state, so the listener decides which entry was
        	// tapped from the view id.
        	holdView.setEleLayout.setOnClickListener(new HeaderClickListener());
        	holdView.setStyleLayout.setOnClickListener(new HeaderClickListener());
        	holdView.setVoideLayout.setOnClickListener(new HeaderClickListener());
        	// Runs after currentPosition is refreshed so that the disabled icon and text match the
        	// selection just read.
        	updateHeaderSelection(holdView, currentPosition);
        }
        return resultView;
	}
	
	/** 更新上半部头部显示状态
	 * @param headerViewHolder
	 * @param pos
	 */
	private void updateHeaderSelection(HeaderViewHolder headerViewHolder, int pos){
		 // Everything is enabled first so that only one pair is disabled at a time. Without the
		 // reset, an entry selected earlier would stay disabled after another one is chosen.
		 resetHeaderEnabled(headerViewHolder);
		 // The selected entry is marked by disabling its icon and text. For pos 1 the style icon
		 // and text end up disabled and the other four enabled; a pos outside 0 to 2 leaves all
		 // six enabled.
		 switch (pos) {
		 case 0:
			 headerViewHolder.setEleIcon.setEnabled(false);
			 headerViewHolder.setEleText.setEnabled(false);
			 break;
		 case 1:
			 headerViewHolder.setStyleIcon.setEnabled(false);
			 headerViewHolder.setStyleText.setEnabled(false);
			 break;
		 case 2:
			 headerViewHolder.setVoideIcon.setEnabled(false);
			 headerViewHolder.setVoideText.setEnabled(false);
			 break;
		}
	}
	
	/**
	 * Enables all six icon and text views, which clears any earlier selection mark.
	 */
	private void resetHeaderEnabled(HeaderViewHolder headerViewHolder){
		 headerViewHolder.setEleText.setEnabled(true);
		 headerViewHolder.setStyleText.setEnabled(true);
		 headerViewHolder.setVoideText.setEnabled(true);
		 headerViewHolder.setEleIcon.setEnabled(true);
		 headerViewHolder.setStyleIcon.setEnabled(true);
		 headerViewHolder.setVoideIcon.setEnabled(true);
	}

	@Override
	public int getItemViewType(int position) {
		// The bean's own type picks the row layout. It must lie in 0 to viewTypeCount - 1, and
		// only 0 to 11 have a layout in getView.
		return beans.get(position).getType();
	}

	@Override
	public int getViewTypeCount() {
		// Set once by the constructor; the list reads it to size its pool of recycled views per
		// type.
		return viewTypeCount;
	}

	@Override
	public long getHeaderId(int position) {
		// Every position reports header id 0, so all rows share the one header.
		return 0;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		ItemViewHolder holdView = null;
		// The bean and its type are read before the view is chosen, because the type decides both
		// which layout is inflated and which fields are bound below.
		HeatSetCommonoperationsBean heatSetCommonoperationsBean = beans.get(position);
		int type = getItemViewType(position);
		// A list only passes back a convertView that was produced for the same view type. So on
		// reuse, the holder in its tag already has the fields this type needs, and a new view is
		// inflated and wired only when none is offered.
		if (convertView == null) {
			holdView = new ItemViewHolder();
			switch (type) {
			case 0:
				// Inflated with a null parent, so the size attributes on the layout root are not
				// applied. Only this type sets AbsListView.LayoutParams itself, fixing the row
				// height at 62 dp converted to pixels for the screen density.
				rowView = inflater.inflate(R.layout.heat_set_show_type_one, null);
				rowView.setLayoutParams(new AbsListView.LayoutParams(
						AbsListView.LayoutParams.MATCH_PARENT, cn.seldato.skin.manager.util.DensityUtil.dip2px(context,
								62.0F)));
				holdView.titleText = (TextView) rowView
						.findViewById(R.id.tv_heat_set_show_type_one_title);
				rowView.setTag(holdView);
				break;
			// Types 1 and 2 each have their own holder fields, with one main icon and four icon
			// and text pairs each.
			case 1:
				rowView = inflater.inflate(R.layout.heat_set_show_type_two, null);
				holdView.typeTwoMainIcon = (ImageView) rowView
						.findViewById(R.id.iv_heat_set_show_type_two_icon);
				holdView.typeTwoOneClickIcon = (ImageView) rowView
						.findViewById(R.id.iv_heat_set_show_type_two_one_click);
				holdView.typeTwoTwoClickIcon = (ImageView) rowView
						.findViewById(R.id.iv_heat_set_show_type_two_two_click);
				holdView.typeTwoThreeClickIcon = (ImageView) rowView
						.findViewById(R.id.iv_heat_set_show_type_two_three_click);
				holdView.typeTwoFourClickIcon = (ImageView) rowView
						.findViewById(R.id.iv_heat_set_show_type_two_four_click);
				
				holdView.typeTwoOneClickText = (TextView) rowView
						.findViewById(R.id.tv_heat_set_show_type_two_one_click_show);
				holdView.typeTwoTwoClickText = (TextView) rowView
						.findViewById(R.id.tv_heat_set_show_type_two_two_click_show);
				holdView.typeTwoThreeClickText = (TextView) rowView
						.findViewById(R.id.tv_heat_set_show_type_two_three_click_show);
				holdView.typeTwoFourClickText = (TextView) rowView
						.findViewById(R.id.tv_heat_set_show_type_two_four_click_show);
				rowView.setTag(holdView);
				break;
			case 2:
				rowView = inflater.inflate(R.layout.heat_set_show_type_three, null);
				holdView.typeThreeMainIcon = (ImageView) rowView
						.findViewById(R.id.iv_heat_set_show_type_three_icon);
				holdView.typeThreeOneClickIcon = (ImageView) rowView
						.findViewById(R.id.iv_heat_set_show_type_three_one_click);
				holdView.typeThreeTwoClickIcon = (ImageView) rowView
						.findViewById(R.id.iv_heat_set_show_type_three_two_click);
				holdView.typeThreeThreeClickIcon = (ImageView) rowView
						.findViewById(R.id.iv_heat_set_show_type_three_three_click);
				holdView.typeThreeFourClickIcon = (ImageView) rowView
						.findViewById(R.id.iv_heat_set_show_type_three_four_click);
				holdView.typeThreeOneClickText = (TextView) rowView
						.findViewById(R.id.tv_heat_set_show_type_three_one_click_show);
				holdView.typeThreeTwoClickText = (TextView) rowView
						.findViewById(R.id.tv_heat_set_show_type_three_two_click_show);
				holdView.typeThreeThreeClickText = (TextView) rowView
						.findViewById(R.id.tv_heat_set_show_type_three_three_click_show);
				holdView.typeThreeFourClickText = (TextView) rowView
						.findViewById(R.id.tv_heat_set_show_type_three_four_click_show);
				rowView.setTag(holdView);
				break;
			// Types 3, 4 and 7 to 11 all fill the shared mainIcon and the one to six click fields.
			// Each layout supplies a different subset, and a field that a layout does not have
			// stays null on the new holder.
			case 3:
				rowView = inflater.inflate(R.layout.heat_set_show_type_four, null);
				holdView.mainIcon = (ImageView) rowView
						.findViewById(R.id.iv_heat_set_show_type_four_icon);
				holdView.oneClickIcon = (ImageView) rowView
						.findViewById(R.id.iv_heat_set_show_type_four_one_click);
				holdView.twoClickIcon = (ImageView) rowView
						.findViewById(R.id.iv_heat_set_show_type_four_two_click);
				holdView.threeClickIcon = (ImageView) rowView
						.findViewById(R.id.iv_heat_set_show_type_four_three_click);
				holdView.fourClickIcon = (ImageView) rowView
						.findViewById(R.id.iv_heat_set_show_type_four_four_click);
				holdView.fiveClickIcon = (ImageView) rowView
						.findViewById(R.id.iv_heat_set_show_type_four_five_click);
				holdView.sixClickIcon = (ImageView) rowView
						.findViewById(R.id.iv_heat_set_show_type_four_six_click);
				holdView.oneClickText = (TextView) rowView
						.findViewById(R.id.tv_heat_set_show_type_four_one_click_show);
				holdView.twoClickText = (TextView) rowView
						.findViewById(R.id.tv_heat_set_show_type_four_two_click_show);
				holdView.threeClickText = (TextView) rowView
						.findViewById(R.id.tv_heat_set_show_type_four_three_click_show);
				holdView.fourClickText = (TextView) rowView
						.findViewById(R.id.tv_heat_set_show_type_four_four_click_show);
				holdView.fiveClickText = (TextView) rowView
						.findViewById(R.id.tv_heat_set_show_type_four_five_click_show);
				holdView.sixClickText = (TextView) rowView
						.findViewById(R.id.tv_heat_set_show_type_four_six_click_show);
				rowView.setTag(holdView);
				break;
			// This layout has only four icon and text pairs, so fiveClickText and the other five
			// and six fields are never set for type 4 rows.
			case 4:
				rowView = inflater.inflate(R.layout.heat_set_show_type_five, null);
				holdView.mainIcon = (ImageView) rowView
						.findViewById(R.id.iv_heat_set_show_type_five_icon);
				holdView.oneClickIcon = (ImageView) rowView
						.findViewById(R.id.iv_heat_set_show_type_five_one_click);
				holdView.twoClickIcon = (ImageView) rowView
						.findViewById(R.id.iv_heat_set_show_type_five_two_click);
				holdView.threeClickIcon = (ImageView) rowView
						.findViewById(R.id.iv_heat_set_show_type_five_three_click);
				holdView.fourClickIcon = (ImageView) rowView
						.findViewById(R.id.iv_heat_set_show_type_five_four_click);
				holdView.oneClickText = (TextView) rowView
						.findViewById(R.id.tv_heat_set_show_type_five_one_click_show);
				holdView.twoClickText = (TextView) rowView
						.findViewById(R.id.tv_heat_set_show_type_five_two_click_show);
				holdView.threeClickText = (TextView) rowView
						.findViewById(R.id.tv_heat_set_show_type_five_three_click_show);
				holdView.fourClickText = (TextView) rowView
						.findViewById(R.id.tv_heat_set_show_type_five_four_click_show);
				rowView.setTag(holdView);
				break;
			// Types 5 and 6 use the separate alt fields, each with a main icon and three icon and
			// text pairs.
			case 5:
				rowView = inflater.inflate(R.layout.heat_set_show_type_six, null);
				holdView.altMainIcon = (ImageView) rowView
						.findViewById(R.id.iv_heat_set_show_type_six_icon);
				holdView.altOneClickIcon = (ImageView) rowView
						.findViewById(R.id.iv_heat_set_show_type_six_one_click);
				holdView.altTwoClickIcon = (ImageView) rowView
						.findViewById(R.id.iv_heat_set_show_type_six_two_click);
				holdView.altThreeClickIcon = (ImageView) rowView
						.findViewById(R.id.iv_heat_set_show_type_six_three_click);
				holdView.altOneClickText = (TextView) rowView
						.findViewById(R.id.tv_heat_set_show_type_six_one_click_show);
				holdView.altTwoClickText = (TextView) rowView
						.findViewById(R.id.tv_heat_set_show_type_six_two_click_show);
				holdView.altThreeClickText = (TextView) rowView
						.findViewById(R.id.tv_heat_set_show_type_six_three_click_show);
				rowView.setTag(holdView);
				break;
			case 6:
				rowView = inflater.inflate(R.layout.heat_set_show_type_seven, null);
				holdView.altMainIcon = (ImageView) rowView
						.findViewById(R.id.iv_heat_set_show_type_seven_icon);
				holdView.altOneClickIcon = (ImageView) rowView
						.findViewById(R.id.iv_heat_set_show_type_seven_one_click);
				holdView.altTwoClickIcon = (ImageView) rowView
						.findViewById(R.id.iv_heat_set_show_type_seven_two_click);
				holdView.altThreeClickIcon = (ImageView) rowView
						.findViewById(R.id.iv_heat_set_show_type_seven_three_click);
				holdView.altOneClickText = (TextView) rowView
						.findViewById(R.id.tv_heat_set_show_type_seven_one_click_show);
				holdView.altTwoClickText = (TextView) rowView
						.findViewById(R.id.tv_heat_set_show_type_seven_two_click_show);
				holdView.altThreeClickText = (TextView) rowView
						.findViewById(R.id.tv_heat_set_show_type_seven_three_click_show);
				rowView.setTag(holdView);
				break;
			// Five icon and text pairs; the six fields stay null for type 7.
			case 7:
				rowView = inflater.inflate(R.layout.heat_set_show_type_eight, null);
				holdView.mainIcon = (ImageView) rowView
						.findViewById(R.id.iv_heat_set_show_type_eight_icon);
				holdView.oneClickIcon = (ImageView) rowView
						.findViewById(R.id.iv_heat_set_show_type_eight_one_click);
				holdView.twoClickIcon = (ImageView) rowView
						.findViewById(R.id.iv_heat_set_show_type_eight_two_click);
				holdView.threeClickIcon = (ImageView) rowView
						.findViewById(R.id.iv_heat_set_show_type_eight_three_click);
				holdView.fourClickIcon = (ImageView) rowView
						.findViewById(R.id.iv_heat_set_show_type_eight_four_click);
				holdView.fiveClickIcon = (ImageView) rowView
						.findViewById(R.id.iv_heat_set_show_type_eight_five_click);
				holdView.oneClickText = (TextView) rowView
						.findViewById(R.id.tv_heat_set_show_type_eight_one_click_show);
				holdView.twoClickText = (TextView) rowView
						.findViewById(R.id.tv_heat_set_show_type_eight_two_click_show);
				holdView.threeClickText = (TextView) rowView
						.findViewById(R.id.tv_heat_set_show_type_eight_three_click_show);
				holdView.fourClickText = (TextView) rowView
						.findViewById(R.id.tv_heat_set_show_type_eight_four_click_show);
				holdView.fiveClickText = (TextView) rowView
						.findViewById(R.id.tv_heat_set_show_type_eight_five_click_show);
				rowView.setTag(holdView);
				break;
			// Four icon and text pairs, the same set as type 4.
			case 8:
				rowView = inflater.inflate(R.layout.heat_set_show_type_nine, null);
				holdView.mainIcon = (ImageView) rowView
						.findViewById(R.id.iv_heat_set_show_type_nine_icon);
				holdView.oneClickIcon = (ImageView) rowView
						.findViewById(R.id.iv_heat_set_show_type_nine_one_click);
				holdView.twoClickIcon = (ImageView) rowView
						.findViewById(R.id.iv_heat_set_show_type_nine_two_click);
				holdView.threeClickIcon = (ImageView) rowView
						.findViewById(R.id.iv_heat_set_show_type_nine_three_click);
				holdView.fourClickIcon = (ImageView) rowView
						.findViewById(R.id.iv_heat_set_show_type_nine_four_click);
				holdView.oneClickText = (TextView) rowView
						.findViewById(R.id.tv_heat_set_show_type_nine_one_click_show);
				holdView.twoClickText = (TextView) rowView
						.findViewById(R.id.tv_heat_set_show_type_nine_two_click_show);
				holdView.threeClickText = (TextView) rowView
						.findViewById(R.id.tv_heat_set_show_type_nine_three_click_show);
				holdView.fourClickText = (TextView) rowView
						.findViewById(R.id.tv_heat_set_show_type_nine_four_click_show);
				rowView.setTag(holdView);
				break;
			// Six icon and text pairs, like types 3 and 10.
			case 9:
				rowView = inflater.inflate(R.layout.heat_set_show_type_ten, null);
				holdView.mainIcon = (ImageView) rowView
						.findViewById(R.id.iv_heat_set_show_type_ten_icon);
				holdView.oneClickIcon = (ImageView) rowView
						.findViewById(R.id.iv_heat_set_show_type_ten_one_click);
				holdView.twoClickIcon = (ImageView) rowView
						.findViewById(R.id.iv_heat_set_show_type_ten_two_click);
				holdView.threeClickIcon = (ImageView) rowView
						.findViewById(R.id.iv_heat_set_show_type_ten_three_click);
				holdView.fourClickIcon = (ImageView) rowView
						.findViewById(R.id.iv_heat_set_show_type_ten_four_click);
				holdView.fiveClickIcon = (ImageView) rowView
						.findViewById(R.id.iv_heat_set_show_type_ten_five_click);
				holdView.sixClickIcon = (ImageView) rowView
						.findViewById(R.id.iv_heat_set_show_type_ten_six_click);
				holdView.oneClickText = (TextView) rowView
						.findViewById(R.id.tv_heat_set_show_type_ten_one_click_show);
				holdView.twoClickText = (TextView) rowView
						.findViewById(R.id.tv_heat_set_show_type_ten_two_click_show);
				holdView.threeClickText = (TextView) rowView
						.findViewById(R.id.tv_heat_set_show_type_ten_three_click_show);
				holdView.fourClickText = (TextView) rowView
						.findViewById(R.id.tv_heat_set_show_type_ten_four_click_show);
				holdView.fiveClickText = (TextView) rowView
						.findViewById(R.id.tv_heat_set_show_type_ten_five_click_show);
				holdView.sixClickText = (TextView) rowView
						.findViewById(R.id.tv_heat_set_show_type_ten_six_click_show);
				rowView.setTag(holdView);
				break;
			// Six icon and text pairs, the same fields as type 9.
			case 10:
				rowView = inflater.inflate(R.layout.heat_set_show_type_elevent, null);
				holdView.mainIcon = (ImageView) rowView
						.findViewById(R.id.iv_heat_set_show_type_elevent_icon);
				holdView.oneClickIcon = (ImageView) rowView
						.findViewById(R.id.iv_heat_set_show_type_elevent_one_click);
				holdView.twoClickIcon = (ImageView) rowView
						.findViewById(R.id.iv_heat_set_show_type_elevent_two_click);
				holdView.threeClickIcon = (ImageView) rowView
						.findViewById(R.id.iv_heat_set_show_type_elevent_three_click);
				holdView.fourClickIcon = (ImageView) rowView
						.findViewById(R.id.iv_heat_set_show_type_elevent_four_click);
				holdView.fiveClickIcon = (ImageView) rowView
						.findViewById(R.id.iv_heat_set_show_type_elevent_five_click);
				holdView.sixClickIcon = (ImageView) rowView
						.findViewById(R.id.iv_heat_set_show_type_elevent_six_click);
				holdView.oneClickText = (TextView) rowView
						.findViewById(R.id.tv_heat_set_show_type_elevent_one_click_show);
				holdView.twoClickText = (TextView) rowView
						.findViewById(R.id.tv_heat_set_show_type_elevent_two_click_show);
				holdView.threeClickText = (TextView) rowView
						.findViewById(R.id.tv_heat_set_show_type_elevent_three_click_show);
				holdView.fourClickText = (TextView) rowView
						.findViewById(R.id.tv_heat_set_show_type_elevent_four_click_show);
				holdView.fiveClickText = (TextView) rowView
						.findViewById(R.id.tv_heat_set_show_type_elevent_five_click_show);
				holdView.sixClickText = (TextView) rowView
						.findViewById(R.id.tv_heat_set_show_type_elevent_six_click_show);
				rowView.setTag(holdView);
				break;
			// This layout has pairs one, two, three, five and six but no four, so fourClickIcon
			// and fourClickText stay null for type 11 and the binding below leaves them alone.
			case 11:
				rowView = inflater.inflate(R.layout.heat_set_show_type_twelve, null);
				holdView.mainIcon = (ImageView) rowView
						.findViewById(R.id.iv_heat_set_show_type_twelve_icon);
				holdView.oneClickIcon = (ImageView) rowView
						.findViewById(R.id.iv_heat_set_show_type_twelve_one_click);
				holdView.twoClickIcon = (ImageView) rowView
						.findViewById(R.id.iv_heat_set_show_type_twelve_two_click);
				holdView.threeClickIcon = (ImageView) rowView
						.findViewById(R.id.iv_heat_set_show_type_twelve_three_click);
				holdView.fiveClickIcon = (ImageView) rowView
						.findViewById(R.id.iv_heat_set_show_type_twelve_five_click);
				holdView.sixClickIcon = (ImageView) rowView
						.findViewById(R.id.iv_heat_set_show_type_twelve_six_click);
				holdView.oneClickText = (TextView) rowView
						.findViewById(R.id.tv_heat_set_show_type_twelve_one_click_show);
				holdView.twoClickText = (TextView) rowView
						.findViewById(R.id.tv_heat_set_show_type_twelve_two_click_show);
				holdView.threeClickText = (TextView) rowView
						.findViewById(R.id.tv_heat_set_show_type_twelve_three_click_show);
				holdView.fiveClickText = (TextView) rowView
						.findViewById(R.id.tv_heat_set_show_type_twelve_five_click_show);
				holdView.sixClickText = (TextView) rowView
						.findViewById(R.id.tv_heat_set_show_type_twelve_six_click_show);
				rowView.setTag(holdView);
				break;
			}
		} else {
			// Reused row: the holder built when this view was first inflated for the same type.
			holdView = (ItemViewHolder) rowView.getTag();
		}
		// A second pass over the same type sets the current bean's text and images into the views
		// found above. It runs on both new and reused rows, so no value from a previous bean is
		// left in a field that is bound here.
		switch (type) {
		case 0:
			// Type 0 rows carry only a title.
			holdView.titleText.setText(heatSetCommonoperationsBean.getTilte());
			break;
		case 1:
			// Each image goes through ImageUtils.setImageBitmap with the context, the shared
			// cache, the target view, a name string and the bean's icon value. Type 1 reads the
			// bean's TypeOne getters.
			ImageUtils.setImageBitmap(context, imageCache, holdView.typeTwoMainIcon, "heat_set_main_anc_button_img", heatSetCommonoperationsBean.getMainOneIcon());
			ImageUtils.setImageBitmap(context, imageCache, holdView.typeTwoOneClickIcon, "one_click", heatSetCommonoperationsBean.getTypeOneSmallOneIcon());
			ImageUtils.setImageBitmap(context, imageCache, holdView.typeTwoTwoClickIcon, "two_click", heatSetCommonoperationsBean.getTypeOneSmallTwoIcon());
			ImageUtils.setImageBitmap(context, imageCache, holdView.typeTwoThreeClickIcon, "three_click", heatSetCommonoperationsBean.getTypeOneSamllThressIcon());
			ImageUtils.setImageBitmap(context, imageCache, holdView.typeTwoFourClickIcon, "one_click_hold", heatSetCommonoperationsBean.getTypeOneSmallFourIcon());
			holdView.typeTwoOneClickText.setText(heatSetCommonoperationsBean.getTypeOneSmallOneName());
			holdView.typeTwoTwoClickText.setText(heatSetCommonoperationsBean.getTypeOneSmallTwoName());
			holdView.typeTwoThreeClickText.setText(heatSetCommonoperationsBean.getTypeOneSmallThreeName());
			holdView.typeTwoFourClickText.setText(heatSetCommonoperationsBean.getTypeOneSmallFourName());
			break;
		case 2:
			// Type 2 fills the typeThree holder fields from the bean's TypeTwo getters.
			ImageUtils.setImageBitmap(context, imageCache, holdView.typeThreeMainIcon, "heat_set_main_panel", heatSetCommonoperationsBean.getMainTwoIcon());
			ImageUtils.setImageBitmap(context, imageCache, holdView.typeThreeOneClickIcon, "shang_xia_hua", heatSetCommonoperationsBean.getTypeTwoSmallOneIcon());
			ImageUtils.setImageBitmap(context, imageCache, holdView.typeThreeTwoClickIcon, "zou_you_hua", heatSetCommonoperationsBean.getTypeTwoSmallTwoIcon());
			ImageUtils.setImageBitmap(context, imageCache, holdView.typeThreeThreeClickIcon, "shang_xia_stop", heatSetCommonoperationsBean.getTypeTwoSmallThreeIcon());
			ImageUtils.setImageBitmap(context, imageCache, holdView.typeThreeFourClickIcon, "zou_you_hua_stop", heatSetCommonoperationsBean.getTypeTwoSmallFourIcon());
			holdView.typeThreeOneClickText.setText(heatSetCommonoperationsBean.getTypeTwoSmallOneName());
			holdView.typeThreeTwoClickText.setText(heatSetCommonoperationsBean.getTypeTwoSmallTwoName());
			holdView.typeThreeThreeClickText.setText(heatSetCommonoperationsBean.getTypeTwoSmallThreeName());
			holdView.typeThreeFourClickText.setText(heatSetCommonoperationsBean.getTypeTwoSmallFourName());
			break;
		case 3:
			// Type 3 binds the main icon, icons one, two, three and five, and all six texts, all
			// from the TypeThree getters.
			ImageUtils.setImageBitmap(context, imageCache, holdView.mainIcon, "heat_set_main_line_f002", heatSetCommonoperationsBean.getMainThreeIcon());
			ImageUtils.setImageBitmap(context, imageCache, holdView.oneClickIcon, "one_click", heatSetCommonoperationsBean.getTypeThreeSmallOneIcon());
			ImageUtils.setImageBitmap(context, imageCache, holdView.twoClickIcon, "one_click_hold", heatSetCommonoperationsBean.getTypeThreeSmallTwoIcon());
			ImageUtils.setImageBitmap(context, imageCache, holdView.threeClickIcon, "two_click", heatSetCommonoperationsBean.getTypeThreeSmallThreeIcon());
			ImageUtils.setImageBitmap(context, imageCache, holdView.fiveClickIcon, "three_click", heatSetCommonoperationsBean.getTypeThreeSmallFiveIcon());
			holdView.oneClickText.setText(heatSetCommonoperationsBean.getTypeThreeSmallOneName());
			holdView.twoClickText.setText(heatSetCommonoperationsBean.getTypeThreeSmallTwoName());
			holdView.threeClickText.setText(heatSetCommonoperationsBean.getTypeThreeSmallThreeName());
			holdView.fourClickText.setText(heatSetCommonoperationsBean.getTypeThreeSmallFourName());
			holdView.fiveClickText.setText(heatSetCommonoperationsBean.getTypeThreeSmallFiveName());
			holdView.sixClickText.setText(heatSetCommonoperationsBean.getTypeThressSmallSixName());
			break;
		case 4:
			// Types 4 and 7 read the same TypeThree getters as type 3 but pass a different name
			// string for the main icon.
			ImageUtils.setImageBitmap(context, imageCache, holdView.mainIcon, "heat_set_main_line_f001", heatSetCommonoperationsBean.getMainThreeIcon());
			ImageUtils.setImageBitmap(context, imageCache, holdView.oneClickIcon, "one_click", heatSetCommonoperationsBean.getTypeThreeSmallOneIcon());
			ImageUtils.setImageBitmap(context, imageCache, holdView.twoClickIcon, "one_click_hold", heatSetCommonoperationsBean.getTypeThreeSmallTwoIcon());
			ImageUtils.setImageBitmap(context, imageCache, holdView.threeClickIcon, "two_click", heatSetCommonoperationsBean.getTypeThreeSmallThreeIcon());
			ImageUtils.setImageBitmap(context, imageCache, holdView.fourClickIcon, "three_click", heatSetCommonoperationsBean.getTypeThreeSmallFourIcon());
			holdView.oneClickText.setText(heatSetCommonoperationsBean.getTypeThreeSmallOneName());
			holdView.twoClickText.setText(heatSetCommonoperationsBean.getTypeThreeSmallTwoName());
			holdView.threeClickText.setText(heatSetCommonoperationsBean.getTypeThreeSmallThreeName());
			holdView.fourClickText.setText(heatSetCommonoperationsBean.getTypeThreeSmallFourName());
			// Type 4 inflation never assigns fiveClickText, so it is null on these holders, and
			// this check keeps setText from throwing NullPointerException.
			if (holdView.fiveClickText != null) {
				holdView.fiveClickText.setText(heatSetCommonoperationsBean.getTypeThreeSmallFiveName());
			}
			break;
		case 5:
			// Types 5 and 6 read the same TypeFour getters into the alt fields. They differ only
			// in the name argument, which is a string here and null for type 6.
			ImageUtils.setImageBitmap(context, imageCache, holdView.altMainIcon, "heat_set_main_anc_button_img", heatSetCommonoperationsBean.getMainFourIcon());
			ImageUtils.setImageBitmap(context, imageCache, holdView.altOneClickIcon, "one_click", heatSetCommonoperationsBean.getTypeFourSmallOneIcon());
			ImageUtils.setImageBitmap(context, imageCache, holdView.altTwoClickIcon, "two_click", heatSetCommonoperationsBean.getTypeFourSmallTwoIcon());
			ImageUtils.setImageBitmap(context, imageCache, holdView.altThreeClickIcon, "three_click", heatSetCommonoperationsBean.getTypeFourSamllThressIcon());
			holdView.altOneClickText.setText(heatSetCommonoperationsBean.getTypeFourSmallOneName());
			holdView.altTwoClickText.setText(heatSetCommonoperationsBean.getTypeFourSmallTwoName());
			holdView.altThreeClickText.setText(heatSetCommonoperationsBean.getTypeFourSmallThreeName());
			break;
		case 6:
			// Null is passed as the name for every image of this type, and likewise for types 8 to
			// 11.
			ImageUtils.setImageBitmap(context, imageCache, holdView.altMainIcon, null, heatSetCommonoperationsBean.getMainFourIcon());
			ImageUtils.setImageBitmap(context, imageCache, holdView.altOneClickIcon, null, heatSetCommonoperationsBean.getTypeFourSmallOneIcon());
			ImageUtils.setImageBitmap(context, imageCache, holdView.altTwoClickIcon, null, heatSetCommonoperationsBean.getTypeFourSmallTwoIcon());
			ImageUtils.setImageBitmap(context, imageCache, holdView.altThreeClickIcon, null, heatSetCommonoperationsBean.getTypeFourSamllThressIcon());
			holdView.altOneClickText.setText(heatSetCommonoperationsBean.getTypeFourSmallOneName());
			holdView.altTwoClickText.setText(heatSetCommonoperationsBean.getTypeFourSmallTwoName());
			holdView.altThreeClickText.setText(heatSetCommonoperationsBean.getTypeFourSmallThreeName());
			break;
		case 7:
			// Type 7 adds a fifth icon and text on top of the four that type 4 binds.
			ImageUtils.setImageBitmap(context, imageCache, holdView.mainIcon, "heat_set_main_line_f001", heatSetCommonoperationsBean.getMainThreeIcon());
			ImageUtils.setImageBitmap(context, imageCache, holdView.oneClickIcon, "one_click", heatSetCommonoperationsBean.getTypeThreeSmallOneIcon());
			ImageUtils.setImageBitmap(context, imageCache, holdView.twoClickIcon, "one_click_hold", heatSetCommonoperationsBean.getTypeThreeSmallTwoIcon());
			ImageUtils.setImageBitmap(context, imageCache, holdView.threeClickIcon, "two_click", heatSetCommonoperationsBean.getTypeThreeSmallThreeIcon());
			ImageUtils.setImageBitmap(context, imageCache, holdView.fourClickIcon, "three_click", heatSetCommonoperationsBean.getTypeThreeSmallFourIcon());
			ImageUtils.setImageBitmap(context, imageCache, holdView.fiveClickIcon, "four_click", heatSetCommonoperationsBean.getTypeThreeSmallFiveIcon());

			holdView.oneClickText.setText(heatSetCommonoperationsBean.getTypeThreeSmallOneName());
			holdView.twoClickText.setText(heatSetCommonoperationsBean.getTypeThreeSmallTwoName());
			
			holdView.threeClickText.setText(heatSetCommonoperationsBean.getTypeThreeSmallThreeName());
			
			holdView.fourClickText.setText(heatSetCommonoperationsBean.getTypeThreeSmallFourName());
			
			holdView.fiveClickText.setText(heatSetCommonoperationsBean.getTypeThreeSmallFiveName());
			break;
		case 8:
			// Types 8 to 11 bind the same TypeThree getters as types 3, 4 and 7, each limited to
			// the pairs its layout has: four here, six for types 9 and 10, and five without the
			// fourth for type 11.
			ImageUtils.setImageBitmap(context, imageCache, holdView.mainIcon, null, heatSetCommonoperationsBean.getMainThreeIcon());
			ImageUtils.setImageBitmap(context, imageCache, holdView.oneClickIcon, null, heatSetCommonoperationsBean.getTypeThreeSmallOneIcon());
			ImageUtils.setImageBitmap(context, imageCache, holdView.twoClickIcon, null, heatSetCommonoperationsBean.getTypeThreeSmallTwoIcon());
			ImageUtils.setImageBitmap(context, imageCache, holdView.threeClickIcon, null, heatSetCommonoperationsBean.getTypeThreeSmallThreeIcon());
			ImageUtils.setImageBitmap(context, imageCache, holdView.fourClickIcon, null, heatSetCommonoperationsBean.getTypeThreeSmallFourIcon());
			holdView.oneClickText.setText(heatSetCommonoperationsBean.getTypeThreeSmallOneName());
			holdView.twoClickText.setText(heatSetCommonoperationsBean.getTypeThreeSmallTwoName());
			holdView.threeClickText.setText(heatSetCommonoperationsBean.getTypeThreeSmallThreeName());
			holdView.fourClickText.setText(heatSetCommonoperationsBean.getTypeThreeSmallFourName());
			break;
		case 9:
			ImageUtils.setImageBitmap(context, imageCache, holdView.mainIcon, null, heatSetCommonoperationsBean.getMainThreeIcon());
			ImageUtils.setImageBitmap(context, imageCache, holdView.oneClickIcon, null, heatSetCommonoperationsBean.getTypeThreeSmallOneIcon());
			ImageUtils.setImageBitmap(context, imageCache, holdView.twoClickIcon, null, heatSetCommonoperationsBean.getTypeThreeSmallTwoIcon());
			ImageUtils.setImageBitmap(context, imageCache, holdView.threeClickIcon, null, heatSetCommonoperationsBean.getTypeThreeSmallThreeIcon());
			ImageUtils.setImageBitmap(context, imageCache, holdView.fourClickIcon, null, heatSetCommonoperationsBean.getTypeThreeSmallFourIcon());
			ImageUtils.setImageBitmap(context, imageCache, holdView.fiveClickIcon, null, heatSetCommonoperationsBean.getTypeThreeSmallFiveIcon());
			ImageUtils.setImageBitmap(context, imageCache, holdView.sixClickIcon, null, heatSetCommonoperationsBean.getTypeThreeSmallSixIcon());
			holdView.oneClickText.setText(heatSetCommonoperationsBean.getTypeThreeSmallOneName());
			holdView.twoClickText.setText(heatSetCommonoperationsBean.getTypeThreeSmallTwoName());
			holdView.threeClickText.setText(heatSetCommonoperationsBean.getTypeThreeSmallThreeName());
			holdView.fourClickText.setText(heatSetCommonoperationsBean.getTypeThreeSmallFourName());
			holdView.fiveClickText.setText(heatSetCommonoperationsBean.getTypeThreeSmallFiveName());
			holdView.sixClickText.setText(heatSetCommonoperationsBean.getTypeThressSmallSixName());
			break;
		case 10:
			ImageUtils.setImageBitmap(context, imageCache, holdView.mainIcon, null, heatSetCommonoperationsBean.getMainThreeIcon());
			ImageUtils.setImageBitmap(context, imageCache, holdView.oneClickIcon, null, heatSetCommonoperationsBean.getTypeThreeSmallOneIcon());
			ImageUtils.setImageBitmap(context, imageCache, holdView.twoClickIcon, null, heatSetCommonoperationsBean.getTypeThreeSmallTwoIcon());
			ImageUtils.setImageBitmap(context, imageCache, holdView.threeClickIcon, null, heatSetCommonoperationsBean.getTypeThreeSmallThreeIcon());
			ImageUtils.setImageBitmap(context, imageCache, holdView.fourClickIcon, null, heatSetCommonoperationsBean.getTypeThreeSmallFourIcon());
			ImageUtils.setImageBitmap(context, imageCache, holdView.fiveClickIcon, null, heatSetCommonoperationsBean.getTypeThreeSmallFiveIcon());
			ImageUtils.setImageBitmap(context, imageCache, holdView.sixClickIcon, null, heatSetCommonoperationsBean.getTypeThreeSmallSixIcon());
			holdView.oneClickText.setText(heatSetCommonoperationsBean.getTypeThreeSmallOneName());
			holdView.twoClickText.setText(heatSetCommonoperationsBean.getTypeThreeSmallTwoName());
			holdView.threeClickText.setText(heatSetCommonoperationsBean.getTypeThreeSmallThreeName());
			holdView.fourClickText.setText(heatSetCommonoperationsBean.getTypeThreeSmallFourName());
			holdView.fiveClickText.setText(heatSetCommonoperationsBean.getTypeThreeSmallFiveName());
			holdView.sixClickText.setText(heatSetCommonoperationsBean.getTypeThressSmallSixName());
			break;
		// The fourth pair is skipped because the type 11 layout has no views for it.
		case 11:
			ImageUtils.setImageBitmap(context, imageCache, holdView.mainIcon, null, heatSetCommonoperationsBean.getMainThreeIcon());
			ImageUtils.setImageBitmap(context, imageCache, holdView.oneClickIcon, null, heatSetCommonoperationsBean.getTypeThreeSmallOneIcon());
			ImageUtils.setImageBitmap(context, imageCache, holdView.twoClickIcon, null, heatSetCommonoperationsBean.getTypeThreeSmallTwoIcon());
			ImageUtils.setImageBitmap(context, imageCache, holdView.threeClickIcon, null, heatSetCommonoperationsBean.getTypeThreeSmallThreeIcon());
			ImageUtils.setImageBitmap(context, imageCache, holdView.fiveClickIcon, null, heatSetCommonoperationsBean.getTypeThreeSmallFiveIcon());
			ImageUtils.setImageBitmap(context, imageCache, holdView.sixClickIcon, null, heatSetCommonoperationsBean.getTypeThreeSmallSixIcon());
			holdView.oneClickText.setText(heatSetCommonoperationsBean.getTypeThreeSmallOneName());
			holdView.twoClickText.setText(heatSetCommonoperationsBean.getTypeThreeSmallTwoName());
			holdView.threeClickText.setText(heatSetCommonoperationsBean.getTypeThreeSmallThreeName());
			holdView.fiveClickText.setText(heatSetCommonoperationsBean.getTypeThreeSmallFiveName());
			holdView.sixClickText.setText(heatSetCommonoperationsBean.getTypeThressSmallSixName());
			break;
		}
		// rowView is either the recycled convertView or the newly inflated layout.
		return rowView;
	}

	/**
	 * Caches the header's three clickable layouts and their icons and texts. It is stored as the
	 * header view's tag and read back by HeaderClickListener.
	 */
	class HeaderViewHolder {
		LinearLayout setEleLayout; // 点击电量layout
		LinearLayout setStyleLayout; // 点击风格layout
		LinearLayout setVoideLayout; // 点击语音layout
		ImageView setEleIcon; // 电量图标
		ImageView setStyleIcon; // 风格图标
		ImageView setVoideIcon; // 语音图标
		TextView setEleText; // 电量文字
		TextView setStyleText; // 风格文字
		TextView setVoideText; // 语音文字
		/**
		 * Top container, hidden when beans is null and shown otherwise.
		 */
		LinearLayout heatSetTopLayout;
	}

	/**
	 * Caches the child views of one row. Only the fields for the row's own type are filled: types
	 * 3, 4 and 7 to 11 share one set, and types 5 and 6 share the alt set.
	 */
	static class ItemViewHolder {
		// type 0 index
		TextView titleText;
		// type 1 index
		ImageView typeTwoMainIcon;
		ImageView typeTwoOneClickIcon;
		ImageView typeTwoTwoClickIcon;
		ImageView typeTwoThreeClickIcon;
		ImageView typeTwoFourClickIcon;
		TextView typeTwoOneClickText;
		TextView typeTwoTwoClickText;
		TextView typeTwoThreeClickText;
		TextView typeTwoFourClickText;
		// type 2 index
		ImageView typeThreeMainIcon;
		ImageView typeThreeOneClickIcon;
		ImageView typeThreeTwoClickIcon;
		ImageView typeThreeThreeClickIcon;
		ImageView typeThreeFourClickIcon;
		TextView typeThreeOneClickText;
		TextView typeThreeTwoClickText;
		TextView typeThreeThreeClickText;
		TextView typeThreeFourClickText;
		// type 3, 4, 7-11 index
		ImageView mainIcon;
		ImageView oneClickIcon;
		ImageView twoClickIcon;
		ImageView threeClickIcon;
		ImageView fourClickIcon;
		ImageView fiveClickIcon;
		ImageView sixClickIcon;
		TextView oneClickText;
		TextView twoClickText;
		TextView threeClickText;
		TextView fourClickText;
		TextView fiveClickText;
		TextView sixClickText;
		TextView auxTextOne;
		TextView auxTextTwo;
		TextView auxTextThree;
		TextView auxTextFour;
		TextView auxTextFive;
		TextView auxTextSix;
		/*** type 5, 6 index ***/
		ImageView altMainIcon;
		ImageView altOneClickIcon;
		ImageView altTwoClickIcon;
		ImageView altThreeClickIcon;
		TextView altOneClickText;
		TextView altTwoClickText;
		TextView altThreeClickText;
	}
	
	/**
	 * Handles taps on the three header layouts through SingleClickListener.singleClick; one
	 * instance is attached per layout each time the header binds.
	 */
	private class HeaderClickListener extends SingleClickListener {
		@Override
		public void singleClick(View v) {
			// Taps are ignored while MainActivity reports its menu as open, so neither the
			// selection nor the listener changes then. The context must be a MainActivity.
			if(((MainActivity)context).getMenuStateIsOpen()){
				return;
			}
			// The tapped layout sits two levels below the header root that carries the
			// HeaderViewHolder tag, so this climb depends on that nesting in the header layout.
			// Any other depth reaches a view without the holder.
			View headerView = (View) v.getParent().getParent();
			HeaderViewHolder h_v = (HeaderViewHolder) headerView.getTag();
			// Stays -1 when the view id matches none of the three layouts. The listener is still
			// called with that -1, and neither the marks nor currentPosition change.
			int position = -1;
			// Each case marks the entry in the tapped header, then records it in currentPosition
			// so getCurrentPosition reports it. For example, a tap on ll_set_voide disables the
			// voice icon and text and sets both position values to 2.
			switch (v.getId()) {
			case R.id.ll_set_ele:
				updateHeaderSelection(h_v, 0);
				position = 0;
				currentPosition = 0;
				break;
			case R.id.ll_set_style:
				updateHeaderSelection(h_v, 1);
				position = 1;
				currentPosition = 1;
				break;
			case R.id.ll_set_voide:
				updateHeaderSelection(h_v, 2);
				position = 2;
				currentPosition = 2;
				break;
			}
			// The group listener is optional; without one, a tap only updates the header.
			if (groupClickListener != null) {
				groupClickListener.onGroupClick(v, position);
			}
		}
	}

	/**
	 * Registers the single listener told about header taps. A later call replaces it, and passing
	 * null turns the notification off.
	 */
	public void setOnGroupClickListner(OnGroupClickListener onGroupClickListener) {
		groupClickListener = onGroupClickListener;
	}

	/**
	 * Receives the tapped view and the header index 0, 1 or 2, or -1 for an unknown id.
	 */
	public interface OnGroupClickListener {
		void onGroupClick(View view, int groupId);
	}

	/**
	 * The last value set by a header bind, a tap or setCurrentPosition.
	 */
	public int getCurrentPosition() {
		return currentPosition;
	}

	/**
	 * Sets the selection but does not redraw the header. The next header bind replaces it with the
	 * value read from MainActivity.
	 */
	public void setCurrentPosition(int currentPosition) {
		this.currentPosition = currentPosition;
	}
}
