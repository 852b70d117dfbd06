/*
 * Feeds a list of settings rows and a single header tab strip from a SparseArray of beans keyed by
 * position. Each bean's type, 0 to 11, picks one of twelve row layouts. getView inflates that
 * layout once, caches its child views in an ItemHolder tag, and on every call fills texts and
 * images from the bean, sending each image through ImageUtils with the shared LruCache. The header
 * shows four tabs labelled from the titles array; a tap marks one tab, stores its index in
 * currentPosition and forwards the index to the registered GroupClickListener. currentPosition is
 * also refreshed from the hosting MainActivity's fragment each time the header is built, so the
 * context must be that activity.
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
 * Serves rows through BaseAdapter, reports a single section through SectionIndexer, and gives
 * every position the same header id through StickyHeaderAdapter.
 */
public class HeatSetAdapter extends BaseAdapter implements SectionIndexer,StickyHeaderAdapter {
	/**
	 * Row data keyed by list position. getCount takes its size while getItem and getView use the
	 * position itself as the key, so keys must run from 0 to size-1 with no gaps; SparseArray.get
	 * returns null for a missing key.
	 */
	private SparseArray<HeatSetCommonoperationsBean> beans;
	/**
	 * Raw SparseArray of header labels; getHeaderView casts its entries 0 to 3 to String. Only the
	 * second constructor sets it.
	 */
	private SparseArray titles;
	/**
	 * Cast to MainActivity in the header code, so it must be that activity; also handed to
	 * ImageUtils and to the density helper.
	 */
	private Context context;
	
	/**
	 * Supplied by the caller and passed into every ImageUtils.setImageBitmap call; this adapter
	 * never reads or writes entries itself.
	 */
	private LruCache<String, Bitmap> imageCache;
	/**
	 * Built from context in each constructor. getView uses it directly, while getHeaderView falls
	 * back to the parent's context when it is null.
	 */
	private LayoutInflater inflater;
	/**
	 * Returned unchanged from getViewTypeCount; the list framework needs every type from
	 * getItemViewType to lie between 0 and this count minus one.
	 */
	private int viewTypeCount;
	/**
	 * Index of the marked header tab, 0 to 3. Header taps and setCurrentPosition write it, and
	 * getHeaderView overwrites it from the activity's fragment whenever beans is non-null.
	 */
	private int currentPosition=0;
	
	/**
	 * Receives the tab index after a header tap; when null, taps only update the highlight and
	 * currentPosition.
	 */
	private GroupClickListener groupClickListener;
	
	/**
	 * Leaves titles null. getHeaderView reads titles whenever beans is non-null, so this form fits
	 * only callers that never display the header with data.
	 */
	public HeatSetAdapter(Context context,SparseArray<HeatSetCommonoperationsBean> beans,int viewTypeCount,LruCache<String, Bitmap> imageCache){
		this.context=context;
		this.beans=beans;
		this.viewTypeCount=viewTypeCount;
		this.imageCache=imageCache;
		inflater = LayoutInflater.from(this.context);
	}
	
	
	/**
	 * Form for when the sticky header is shown: titles must hold String labels at keys 0 to 3.
	 */
	public HeatSetAdapter(Context context,SparseArray<HeatSetCommonoperationsBean> beans,SparseArray titles,int viewTypeCount,LruCache<String, Bitmap> imageCache){
		this.beans=beans;
		this.context = context;
		this.titles=titles;
		this.viewTypeCount=viewTypeCount;
		this.imageCache=imageCache;
		inflater = LayoutInflater.from(this.context);
	}
	
	
	/**
	 * Drops every reference the adapter holds. Afterwards getHeaderView sees beans as null and
	 * hides the top layout. getCount, getItem, getItemViewType and getView read beans directly, so
	 * the list must not ask for rows after this call.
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
		// Size of the SparseArray, not its highest key; see the key rule on beans.
		return beans.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null when position is not a key in beans.
		return beans.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position itself, so a row keeps its id only while the row order stays the
		// same.
		return position;
	}

	@Override
	public Object[] getSections() {
		// A single section whose entry is null. With the two methods below, every position maps to
		// section 0, and section 0 starts at position 0.
		return new Object[1];
	}

	@Override
	public int getPositionForSection(int section) {
		return 0;
	}

	@Override
	public int getSectionForPosition(int position) {
		return 0;
	}
	
	/**
	 * Holds the child views for every row layout in one class; each layout fills only its own
	 * group of fields and leaves the rest null. Type 0 uses title. Type 1 uses mainIcon and the
	 * click fields. Type 2 uses panelIcon and the typeTwo* fields. Types 3, 4 and 7 to 11 share
	 * lineIcon and the three* fields. Types 5 and 6 share fourMainIcon and the four* fields.
	 */
	static class ItemHolder{
	     TextView title;
	     TextView subtitle;
	     TextView caption;
	     ImageView mainIcon;//主图片
	     
	     ImageView oneClickIcon;//单击
	     ImageView twoClickIcon;
	     ImageView threeClickIcon;
	     ImageView oneClickHoldIcon;
	     
	     TextView oneClickName;//单击
	     TextView twoClickName;
	     TextView threeClickName;
	     TextView fourClickName;
	     TextView extraLabel;
	     
	     

		 ImageView panelIcon;//主图片
	     ImageView typeTwoOneIcon;
	     ImageView typeTwoTwoIcon;
	     ImageView typeTwoThreeIcon;
	     ImageView typeTwoFourIcon;

	     TextView typeTwoOneName;
	     TextView typeTwoTwoName;
	     TextView typeTwoThreeName;
	     TextView typeTwoFourName;
	     TextView spareLabel1;

	     
	     //type three
	     ImageView lineIcon;
	     TextView unusedIcon;
	     

		 ImageView threeOneIcon;
	     ImageView threeTwoIcon;
	     ImageView threeThreeIcon;
	     ImageView threeFourIcon;
	     ImageView threeFiveIcon;
	     ImageView threeSixIcon;
	     
	     TextView threeOneName;
	     TextView threeTwoName;
	     TextView threeThreeName;
	     TextView threeFourName;
	     TextView threeFiveName;
	     TextView threeSixName;
	     TextView spareLabel2;
	     
	     
	     
	     
	     ImageView fourMainIcon;
		 ImageView fourOneIcon;
	     ImageView fourTwoIcon;
	     ImageView fourThreeIcon;
	     TextView fourOneName;
	     TextView fourTwoName;
	     TextView fourThreeName;
	     

	}

	/**
	 * Child views of the header layout, stored as the root view's tag so that getHeaderView and
	 * HeaderClickListener can both reach them. topLayout is the part hidden when beans is null.
	 */
	class HeaderHolder{
		LinearLayout elementLayout;
		ImageView elementIcon;
		TextView elementText;
		
		LinearLayout styleLayout;
		ImageView styleIcon;
		TextView styleText;
		
		LinearLayout sportLayout;
		ImageView sportIcon;
		TextView sportText;
		
		LinearLayout voiceLayout;
		ImageView voiceIcon;
		TextView voiceText;
		
		LinearLayout topLayout;
	}
	
	

	@Override
	public int getItemViewType(int section) {
		// Reads the type from the bean at this position. getView switches on the same value, so it
		// must be 0 to 11 for a row to be built; for example, a bean of type 4 gets the
		// heat_set_show_type_five layout.
		return beans.get(section).getType();
	}

	@Override
	public int getViewTypeCount() {
		return viewTypeCount;
	}

	/**
	 * Builds or reuses the header view. A new view is inflated and its children are cached in a
	 * HeaderHolder tag; a recycled view hands that tag back. Then the top layout is hidden when
	 * beans is null; otherwise the labels, click listeners and highlight are refreshed.
	 */
	@Override
	public View getHeaderView(final int position, View convertView, ViewGroup parent) {
		final HeaderHolder holder ;
		if(convertView==null){
			holder = new HeaderHolder();
			// inflater is null after cleanData, so the parent's context is used instead. Inflating
			// with the parent and false applies the root's layout parameters without attaching the
			// view.
			convertView = (inflater != null ? inflater : LayoutInflater.from(parent.getContext())).inflate(R.layout.expandable_top_scroll, parent,false);
			
			holder.elementLayout=(LinearLayout) convertView.findViewById(R.id.ll_set_ele);
			holder.styleLayout=(LinearLayout) convertView.findViewById(R.id.ll_set_style);
			holder.sportLayout=(LinearLayout) convertView.findViewById(R.id.ll_set_sport);
			holder.voiceLayout=(LinearLayout) convertView.findViewById(R.id.ll_set_voide);
			
			holder.elementIcon=(ImageView) convertView.findViewById(R.id.iv_set_ele);
			holder.styleIcon=(ImageView) convertView.findViewById(R.id.iv_set_style);
			holder.sportIcon=(ImageView) convertView.findViewById(R.id.iv_set_sport);
			holder.voiceIcon=(ImageView) convertView.findViewById(R.id.iv_set_voide);

			holder.elementText=(TextView) convertView.findViewById(R.id.tv_set_ele);
			holder.styleText=(TextView) convertView.findViewById(R.id.tv_set_style);
			holder.sportText=(TextView) convertView.findViewById(R.id.tv_set_sport);
			holder.voiceText=(TextView) convertView.findViewById(R.id.tv_set_voide);
			
			holder.topLayout=(LinearLayout) convertView.findViewById(R.id.ll_heat_set_top);

			// The else branch and HeaderClickListener read this tag back; without it a recycled
			// header would fail the cast.
			convertView.setTag(holder);
		}else{
			holder=(HeaderHolder) convertView.getTag();
		}

		// beans is null after cleanData or when null was passed in. The header then collapses its
		// top part instead of reading titles and the activity.
		if(beans==null){
			holder.topLayout.setVisibility(View.GONE);
		}else{
			holder.topLayout.setVisibility(View.VISIBLE);
			
			// Pulls the selected index from the activity's fragment, so a rebuilt header matches
			// the fragment and replaces whatever the last tap stored.
			currentPosition=((MainActivity)context).getFiilCaratFragment().getCurrentPosition();
			
			// Labels are read by key, so titles must have String entries at 0, 1, 2 and 3; a value
			// of another type fails the cast.
			holder.elementText.setText((String) titles.get(0));
			holder.styleText.setText((String) titles.get(1));
			holder.sportText.setText((String) titles.get(2));
			holder.voiceText.setText((String) titles.get(3));
			
			// A new listener object per layout on every bind. Each one works out the tab from the
			// tapped view's id, not from any state of its own.
			holder.elementLayout.setOnClickListener(new HeaderClickListener());
			holder.styleLayout.setOnClickListener(new HeaderClickListener());
			holder.sportLayout.setOnClickListener(new HeaderClickListener());
			holder.voiceLayout.setOnClickListener(new HeaderClickListener());
			
			// Runs after currentPosition is read, so the highlight follows the fragment; for
			// example, a fragment position of 2 disables the sport icon and text.
			highlightTab(holder, currentPosition);
		}

		return convertView;
	}
	
	/**
	 * Handles a tap on one of the four header tabs; SingleClickListener decides when singleClick
	 * is called.
	 */
	private class HeaderClickListener extends SingleClickListener{
		@Override
		public void singleClick(View v) {
			// Ignores taps while the activity reports its menu as open, leaving the highlight,
			// currentPosition and the listener untouched.
			if(((MainActivity)context).getMenuStateIsOpen()){
				return;
			}
			// Walks up two levels from the tapped layout to the header root that carries the
			// HeaderHolder tag, so each tab layout must sit exactly two levels below that root in
			// the layout file.
			HeaderHolder holder = (HeaderHolder) ((View)v.getParent().getParent()).getTag();
			
			// Stays -1 when the view id matches no tab. In that case highlightTab is not called,
			// but the listener still receives -1.
			int push = -1;
			// Example: a tap on ll_set_style sets push to 1, disables the style icon and text,
			// stores 1 in currentPosition, and then reports 1 to the listener.
			switch(v.getId()){
			case R.id.ll_set_ele:
				push = 0;
				highlightTab(holder, 0);
				currentPosition = 0;
				break;
			case R.id.ll_set_style:
				push = 1;
				highlightTab(holder, 1);
				currentPosition = 1;
				break;
			case R.id.ll_set_sport:
				push = 2;
				highlightTab(holder, 2);
				currentPosition = 2;
				break;
			case R.id.ll_set_voide:
				push = 3;
				highlightTab(holder, 3);
				currentPosition = 3;
				break;
			}
			
			// Notified after the highlight and currentPosition have changed, so a listener that
			// calls getCurrentPosition sees the new index.
			if(groupClickListener != null){
				groupClickListener.onGroupClick(v, push);
			}
			
		}
	}
	
	/**
	 * Marks tab push as selected by disabling its icon and text after re-enabling all four tabs,
	 * so at most one tab is disabled at a time. A value outside 0 to 3 leaves all four enabled.
	 */
	private void highlightTab(HeaderHolder holder, int push) {
		
		resetTabs(holder);
		
		switch (push) {
			case 0:
				holder.elementIcon.setEnabled(false);
				holder.elementText.setEnabled(false);
				break;
			case 1:
				holder.styleIcon.setEnabled(false);
				holder.styleText.setEnabled(false);
				break;
			case 2:
				holder.sportIcon.setEnabled(false);
				holder.sportText.setEnabled(false);
				break;
			case 3:
				holder.voiceIcon.setEnabled(false);
				holder.voiceText.setEnabled(false);
				break;
		}
		
	}
	
	/**
	 * Re-enables every header icon and text; highlightTab relies on this to clear the previous
	 * selection before marking a new one.
	 */
	private void resetTabs(HeaderHolder holder) {
		
		holder.elementText.setEnabled(true);
		holder.styleText.setEnabled(true);
		holder.sportText.setEnabled(true);
		holder.voiceText.setEnabled(true);
		holder.elementIcon.setEnabled(true);
		holder.styleIcon.setEnabled(true);
		holder.sportIcon.setEnabled(true);
		holder.voiceIcon.setEnabled(true);
		
	}

	@Override
	public long getHeaderId(int position) {
		// Every position reports the same header id, 0.
		return 0;
	}
	
	@Override
	public boolean hasStableIds() {
		// Declares ids stable; the ids come from getItemId, which returns the position.
		return true;
	}

	/**
	 * Works in two phases. If no view is recycled, it inflates the layout for the bean's type and
	 * stores the found children in a new ItemHolder tag; otherwise it takes the holder from the
	 * tag. It then fills that type's holder fields from the bean.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HeatSetCommonoperationsBean bean = beans.get(position);
		ItemHolder holder ;
		// Computed once and used by both switches, so inflation and binding work from the same
		// type.
		int typeNum = getItemViewType(position);
		// The list hands back only a recycled view of the same view type, so the tagged holder
		// already has the fields this type fills below.
		if(convertView==null){
			holder = new ItemHolder();
			switch(typeNum){
			case 0:
				// Inflating with a null root drops the layout root's own layout parameters, so
				// this type sets AbsListView parameters itself on the next line.
				convertView = inflater.inflate(R.layout.heat_set_show_type_one, null);
				// Full width, and a fixed height that the density helper computes from the context
				// and 62.0.
				convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,cn.seldato.skin.manager.util.DensityUtil.dip2px(context, 62.0F)));
				holder.title=(TextView) convertView.findViewById(R.id.tv_heat_set_show_type_one_title);
				convertView.setTag(holder);
				break;
			// Type 1: a main image plus four icon and name pairs in the click fields.
			case 1:
				convertView = inflater.inflate(R.layout.heat_set_show_type_two, null);
				
				holder.mainIcon=(ImageView) convertView.findViewById(R.id.iv_heat_set_show_type_two_icon);
				
				holder.oneClickIcon=(ImageView) convertView.findViewById(R.id.iv_heat_set_show_type_two_one_click);
				holder.twoClickIcon=(ImageView) convertView.findViewById(R.id.iv_heat_set_show_type_two_two_click);
				holder.threeClickIcon=(ImageView) convertView.findViewById(R.id.iv_heat_set_show_type_two_three_click);
				holder.oneClickHoldIcon=(ImageView) convertView.findViewById(R.id.iv_heat_set_show_type_two_four_click);
				
				holder.oneClickName=(TextView) convertView.findViewById(R.id.tv_heat_set_show_type_two_one_click_show);
				holder.twoClickName=(TextView) convertView.findViewById(R.id.tv_heat_set_show_type_two_two_click_show);
				holder.threeClickName=(TextView) convertView.findViewById(R.id.tv_heat_set_show_type_two_three_click_show);
				holder.fourClickName=(TextView) convertView.findViewById(R.id.tv_heat_set_show_type_two_four_click_show);
				
				convertView.setTag(holder);
				break;
			// Type 2: a panel image plus four icon and name pairs in the typeTwo* fields.
			case 2:
				convertView = inflater.inflate(R.layout.heat_set_show_type_three, null);
				
				holder.panelIcon=(ImageView) convertView.findViewById(R.id.iv_heat_set_show_type_three_icon);
				
				holder.typeTwoOneIcon=(ImageView) convertView.findViewById(R.id.iv_heat_set_show_type_three_one_click);
				holder.typeTwoTwoIcon=(ImageView) convertView.findViewById(R.id.iv_heat_set_show_type_three_two_click);
				holder.typeTwoThreeIcon=(ImageView) convertView.findViewById(R.id.iv_heat_set_show_type_three_three_click);
				holder.typeTwoFourIcon=(ImageView) convertView.findViewById(R.id.iv_heat_set_show_type_three_four_click);
				
				holder.typeTwoOneName=(TextView) convertView.findViewById(R.id.tv_heat_set_show_type_three_one_click_show);
				holder.typeTwoTwoName=(TextView) convertView.findViewById(R.id.tv_heat_set_show_type_three_two_click_show);
				holder.typeTwoThreeName=(TextView) convertView.findViewById(R.id.tv_heat_set_show_type_three_three_click_show);
				holder.typeTwoFourName=(TextView) convertView.findViewById(R.id.tv_heat_set_show_type_three_four_click_show);
				
				convertView.setTag(holder);
				break;
			// Type 3: a line image plus six icon and name pairs in the three* fields.
			case 3:
				convertView = inflater.inflate(R.layout.heat_set_show_type_four, null);
				
				holder.lineIcon=(ImageView) convertView.findViewById(R.id.iv_heat_set_show_type_four_icon);
				
				holder.threeOneIcon=(ImageView) convertView.findViewById(R.id.iv_heat_set_show_type_four_one_click);
				holder.threeTwoIcon=(ImageView) convertView.findViewById(R.id.iv_heat_set_show_type_four_two_click);
				holder.threeThreeIcon=(ImageView) convertView.findViewById(R.id.iv_heat_set_show_type_four_three_click);
				holder.threeFourIcon=(ImageView) convertView.findViewById(R.id.iv_heat_set_show_type_four_four_click);
				holder.threeFiveIcon=(ImageView) convertView.findViewById(R.id.iv_heat_set_show_type_four_five_click);
				holder.threeSixIcon=(ImageView) convertView.findViewById(R.id.iv_heat_set_show_type_four_six_click);
				
				holder.threeOneName=(TextView) convertView.findViewById(R.id.tv_heat_set_show_type_four_one_click_show);
				holder.threeTwoName=(TextView) convertView.findViewById(R.id.tv_heat_set_show_type_four_two_click_show);
				holder.threeThreeName=(TextView) convertView.findViewById(R.id.tv_heat_set_show_type_four_three_click_show);
				holder.threeFourName=(TextView) convertView.findViewById(R.id.tv_heat_set_show_type_four_four_click_show);
				holder.threeFiveName=(TextView) convertView.findViewById(R.id.tv_heat_set_show_type_four_five_click_show);
				holder.threeSixName=(TextView) convertView.findViewById(R.id.tv_heat_set_show_type_four_six_click_show);
				
				convertView.setTag(holder);
				break;
				
			// Type 4 reuses the three* fields but finds only four pairs and hides the third and
			// fourth containers. The binding below fills two icons and three names.
			case 4:
				convertView = inflater.inflate(R.layout.heat_set_show_type_five, null);
				
				holder.lineIcon=(ImageView) convertView.findViewById(R.id.iv_heat_set_show_type_five_icon);
				
				holder.threeOneIcon=(ImageView) convertView.findViewById(R.id.iv_heat_set_show_type_five_one_click);
				holder.threeTwoIcon=(ImageView) convertView.findViewById(R.id.iv_heat_set_show_type_five_two_click);
				holder.threeThreeIcon=(ImageView) convertView.findViewById(R.id.iv_heat_set_show_type_five_three_click);
				holder.threeFourIcon=(ImageView) convertView.findViewById(R.id.iv_heat_set_show_type_five_four_click);
				
				holder.threeOneName=(TextView) convertView.findViewById(R.id.tv_heat_set_show_type_five_one_click_show);
				holder.threeTwoName=(TextView) convertView.findViewById(R.id.tv_heat_set_show_type_five_two_click_show);
				holder.threeThreeName=(TextView) convertView.findViewById(R.id.tv_heat_set_show_type_five_three_click_show);
				holder.threeFourName=(TextView) convertView.findViewById(R.id.tv_heat_set_show_type_five_four_click_show);
				
				// Done once at inflation rather than at binding, because the view keeps this
				// visibility when it is recycled for another type-4 row.
				convertView.findViewById(R.id.ll_heat_set_show_type_five_three_click_con).setVisibility(View.GONE);
				convertView.findViewById(R.id.ll_heat_set_show_type_five_four_click_con).setVisibility(View.GONE);
				
				convertView.setTag(holder);
				break;
				
			// Types 5 and 6 share the four* fields, a main image and three pairs, but inflate
			// different layouts.
			case 5:
				convertView = inflater.inflate(R.layout.heat_set_show_type_six, null);
				
				holder.fourMainIcon=(ImageView) convertView.findViewById(R.id.iv_heat_set_show_type_six_icon);
				
				holder.fourOneIcon=(ImageView) convertView.findViewById(R.id.iv_heat_set_show_type_six_one_click);
				holder.fourTwoIcon=(ImageView) convertView.findViewById(R.id.iv_heat_set_show_type_six_two_click);
				holder.fourThreeIcon=(ImageView) convertView.findViewById(R.id.iv_heat_set_show_type_six_three_click);
				holder.fourOneName=(TextView) convertView.findViewById(R.id.tv_heat_set_show_type_six_one_click_show);
				holder.fourTwoName=(TextView) convertView.findViewById(R.id.tv_heat_set_show_type_six_two_click_show);
				holder.fourThreeName=(TextView) convertView.findViewById(R.id.tv_heat_set_show_type_six_three_click_show);
				convertView.setTag(holder);
				break;
				
			case 6:
				convertView = inflater.inflate(R.layout.heat_set_show_type_seven, null);
				
				holder.fourMainIcon=(ImageView) convertView.findViewById(R.id.iv_heat_set_show_type_seven_icon);
				
				holder.fourOneIcon=(ImageView) convertView.findViewById(R.id.iv_heat_set_show_type_seven_one_click);
				holder.fourTwoIcon=(ImageView) convertView.findViewById(R.id.iv_heat_set_show_type_seven_two_click);
				holder.fourThreeIcon=(ImageView) convertView.findViewById(R.id.iv_heat_set_show_type_seven_three_click);
				holder.fourOneName=(TextView) convertView.findViewById(R.id.tv_heat_set_show_type_seven_one_click_show);
				holder.fourTwoName=(TextView) convertView.findViewById(R.id.tv_heat_set_show_type_seven_two_click_show);
				holder.fourThreeName=(TextView) convertView.findViewById(R.id.tv_heat_set_show_type_seven_three_click_show);
				convertView.setTag(holder);
				break;
				
			// Type 7: a line image and five pairs in the three* fields.
			case 7:
				convertView = inflater.inflate(R.layout.heat_set_show_type_eight2, null);
				
				holder.lineIcon=(ImageView) convertView.findViewById(R.id.iv_heat_set_show_type_eight_icon);
				
				holder.threeOneIcon=(ImageView) convertView.findViewById(R.id.iv_heat_set_show_type_eight_one_click);
				holder.threeTwoIcon=(ImageView) convertView.findViewById(R.id.iv_heat_set_show_type_eight_two_click);
				holder.threeThreeIcon=(ImageView) convertView.findViewById(R.id.iv_heat_set_show_type_eight_three_click);
				holder.threeFourIcon=(ImageView) convertView.findViewById(R.id.iv_heat_set_show_type_eight_four_click);
				holder.threeFiveIcon=(ImageView) convertView.findViewById(R.id.iv_heat_set_show_type_eight_five_click);
				
				holder.threeOneName=(TextView) convertView.findViewById(R.id.tv_heat_set_show_type_eight_one_click_show);
				holder.threeTwoName=(TextView) convertView.findViewById(R.id.tv_heat_set_show_type_eight_two_click_show);
				holder.threeThreeName=(TextView) convertView.findViewById(R.id.tv_heat_set_show_type_eight_three_click_show);
				holder.threeFourName=(TextView) convertView.findViewById(R.id.tv_heat_set_show_type_eight_four_click_show);
				holder.threeFiveName=(TextView) convertView.findViewById(R.id.tv_heat_set_show_type_eight_five_click_show);
				
				convertView.setTag(holder);
				break;
				
			// Type 8: a line image and four pairs.
			case 8:
				convertView = inflater.inflate(R.layout.heat_set_show_type_nine, null);
				
				holder.lineIcon=(ImageView) convertView.findViewById(R.id.iv_heat_set_show_type_nine_icon);
				
				holder.threeOneIcon=(ImageView) convertView.findViewById(R.id.iv_heat_set_show_type_nine_one_click);
				holder.threeTwoIcon=(ImageView) convertView.findViewById(R.id.iv_heat_set_show_type_nine_two_click);
				holder.threeThreeIcon=(ImageView) convertView.findViewById(R.id.iv_heat_set_show_type_nine_three_click);
				holder.threeFourIcon=(ImageView) convertView.findViewById(R.id.iv_heat_set_show_type_nine_four_click);
				
				holder.threeOneName=(TextView) convertView.findViewById(R.id.tv_heat_set_show_type_nine_one_click_show);
				holder.threeTwoName=(TextView) convertView.findViewById(R.id.tv_heat_set_show_type_nine_two_click_show);
				holder.threeThreeName=(TextView) convertView.findViewById(R.id.tv_heat_set_show_type_nine_three_click_show);
				holder.threeFourName=(TextView) convertView.findViewById(R.id.tv_heat_set_show_type_nine_four_click_show);
				convertView.setTag(holder);
				break;
				
			// Types 9 and 10 each find six pairs in the same fields but inflate different layouts.
			case 9:
				convertView = inflater.inflate(R.layout.heat_set_show_type_ten, null);
				
				holder.lineIcon=(ImageView) convertView.findViewById(R.id.iv_heat_set_show_type_ten_icon);
				
				holder.threeOneIcon=(ImageView) convertView.findViewById(R.id.iv_heat_set_show_type_ten_one_click);
				holder.threeTwoIcon=(ImageView) convertView.findViewById(R.id.iv_heat_set_show_type_ten_two_click);
				holder.threeThreeIcon=(ImageView) convertView.findViewById(R.id.iv_heat_set_show_type_ten_three_click);
				holder.threeFourIcon=(ImageView) convertView.findViewById(R.id.iv_heat_set_show_type_ten_four_click);
				holder.threeFiveIcon=(ImageView) convertView.findViewById(R.id.iv_heat_set_show_type_ten_five_click);
				holder.threeSixIcon=(ImageView) convertView.findViewById(R.id.iv_heat_set_show_type_ten_six_click);
				
				holder.threeOneName=(TextView) convertView.findViewById(R.id.tv_heat_set_show_type_ten_one_click_show);
				holder.threeTwoName=(TextView) convertView.findViewById(R.id.tv_heat_set_show_type_ten_two_click_show);
				holder.threeThreeName=(TextView) convertView.findViewById(R.id.tv_heat_set_show_type_ten_three_click_show);
				holder.threeFourName=(TextView) convertView.findViewById(R.id.tv_heat_set_show_type_ten_four_click_show);
				holder.threeFiveName=(TextView) convertView.findViewById(R.id.tv_heat_set_show_type_ten_five_click_show);
				holder.threeSixName=(TextView) convertView.findViewById(R.id.tv_heat_set_show_type_ten_six_click_show);
				convertView.setTag(holder);
				break;
				
			case 10:
				convertView = inflater.inflate(R.layout.heat_set_show_type_elevent, null);
				
				holder.lineIcon=(ImageView) convertView.findViewById(R.id.iv_heat_set_show_type_elevent_icon);
				
				holder.threeOneIcon=(ImageView) convertView.findViewById(R.id.iv_heat_set_show_type_elevent_one_click);
				holder.threeTwoIcon=(ImageView) convertView.findViewById(R.id.iv_heat_set_show_type_elevent_two_click);
				holder.threeThreeIcon=(ImageView) convertView.findViewById(R.id.iv_heat_set_show_type_elevent_three_click);
				holder.threeFourIcon=(ImageView) convertView.findViewById(R.id.iv_heat_set_show_type_elevent_four_click);
				holder.threeFiveIcon=(ImageView) convertView.findViewById(R.id.iv_heat_set_show_type_elevent_five_click);
				holder.threeSixIcon=(ImageView) convertView.findViewById(R.id.iv_heat_set_show_type_elevent_six_click);
				
				holder.threeOneName=(TextView) convertView.findViewById(R.id.tv_heat_set_show_type_elevent_one_click_show);
				holder.threeTwoName=(TextView) convertView.findViewById(R.id.tv_heat_set_show_type_elevent_two_click_show);
				holder.threeThreeName=(TextView) convertView.findViewById(R.id.tv_heat_set_show_type_elevent_three_click_show);
				holder.threeFourName=(TextView) convertView.findViewById(R.id.tv_heat_set_show_type_elevent_four_click_show);
				holder.threeFiveName=(TextView) convertView.findViewById(R.id.tv_heat_set_show_type_elevent_five_click_show);
				holder.threeSixName=(TextView) convertView.findViewById(R.id.tv_heat_set_show_type_elevent_six_click_show);
				convertView.setTag(holder);
				break;
				
			// Type 11 finds five pairs and skips slot four, so threeFourIcon and threeFourName
			// stay null for it.
			case 11:
				convertView = inflater.inflate(R.layout.heat_set_show_type_twelve, null);
				
				holder.lineIcon=(ImageView) convertView.findViewById(R.id.iv_heat_set_show_type_twelve_icon);
				
				holder.threeOneIcon=(ImageView) convertView.findViewById(R.id.iv_heat_set_show_type_twelve_one_click);
				holder.threeTwoIcon=(ImageView) convertView.findViewById(R.id.iv_heat_set_show_type_twelve_two_click);
				holder.threeThreeIcon=(ImageView) convertView.findViewById(R.id.iv_heat_set_show_type_twelve_three_click);
				holder.threeFiveIcon=(ImageView) convertView.findViewById(R.id.iv_heat_set_show_type_twelve_five_click);
				holder.threeSixIcon=(ImageView) convertView.findViewById(R.id.iv_heat_set_show_type_twelve_six_click);
				
				holder.threeOneName=(TextView) convertView.findViewById(R.id.tv_heat_set_show_type_twelve_one_click_show);
				holder.threeTwoName=(TextView) convertView.findViewById(R.id.tv_heat_set_show_type_twelve_two_click_show);
				holder.threeThreeName=(TextView) convertView.findViewById(R.id.tv_heat_set_show_type_twelve_three_click_show);
				holder.threeFiveName=(TextView) convertView.findViewById(R.id.tv_heat_set_show_type_twelve_five_click_show);
				holder.threeSixName=(TextView) convertView.findViewById(R.id.tv_heat_set_show_type_twelve_six_click_show);
				convertView.setTag(holder);
				break;
			}
			
		}else{
			// Recycled view: the holder that the first pass stored for this same type.
			holder = (ItemHolder)convertView.getTag();
		}

		// Binding phase. Each image call passes the context, the shared cache, the target view, a
		// string name or null, and the bean's value for that slot; types 6 and 8 to 11 pass null
		// for the name.
		switch(typeNum){
		// Type 0 is a plain title row.
		case 0:
			holder.title.setText(bean.getTilte());
			break;
		case 1:
			ImageUtils.setImageBitmap(context, imageCache, holder.mainIcon, "heat_set_main_anc_button_img", bean.getMainOneIcon());
			ImageUtils.setImageBitmap(context, imageCache, holder.oneClickIcon, "one_click", bean.getTypeOneSmallOneIcon());
			ImageUtils.setImageBitmap(context, imageCache, holder.twoClickIcon, "two_click", bean.getTypeOneSmallTwoIcon());
			ImageUtils.setImageBitmap(context, imageCache, holder.threeClickIcon, "three_click", bean.getTypeOneSamllThressIcon());
			ImageUtils.setImageBitmap(context, imageCache, holder.oneClickHoldIcon, "one_click_hold", bean.getTypeOneSmallFourIcon());
			
			holder.oneClickName.setText(bean.getTypeOneSmallOneName());
			holder.twoClickName.setText(bean.getTypeOneSmallTwoName());
			holder.threeClickName.setText(bean.getTypeOneSmallThreeName());
			holder.fourClickName.setText(bean.getTypeOneSmallFourName());
			break;
		case 2:
			ImageUtils.setImageBitmap(context, imageCache, holder.panelIcon, "heat_set_main_panel", bean.getMainTwoIcon());
			
			ImageUtils.setImageBitmap(context, imageCache, holder.typeTwoOneIcon, "shang_xia_hua", bean.getTypeTwoSmallOneIcon());
			ImageUtils.setImageBitmap(context, imageCache, holder.typeTwoTwoIcon, "zou_you_hua", bean.getTypeTwoSmallTwoIcon());
			ImageUtils.setImageBitmap(context, imageCache, holder.typeTwoThreeIcon, "shang_xia_stop", bean.getTypeTwoSmallThreeIcon());
			ImageUtils.setImageBitmap(context, imageCache, holder.typeTwoFourIcon, "zou_you_hua_stop", bean.getTypeTwoSmallFourIcon());
			
			holder.typeTwoOneName.setText(bean.getTypeTwoSmallOneName());
			holder.typeTwoTwoName.setText(bean.getTypeTwoSmallTwoName());
			holder.typeTwoThreeName.setText(bean.getTypeTwoSmallThreeName());
			holder.typeTwoFourName.setText(bean.getTypeTwoSmallFourName());
			break;
		// Type 3 sets images for slots one, two, three and five, and texts for all six slots.
		case 3:
			ImageUtils.setImageBitmap(context, imageCache, holder.lineIcon, "heat_set_main_line_f002", bean.getMainThreeIcon());
			
			ImageUtils.setImageBitmap(context, imageCache, holder.threeOneIcon, "one_click", bean.getTypeThreeSmallOneIcon());
			ImageUtils.setImageBitmap(context, imageCache, holder.threeTwoIcon, "one_click_hold", bean.getTypeThreeSmallTwoIcon());
			ImageUtils.setImageBitmap(context, imageCache, holder.threeThreeIcon, "two_click", bean.getTypeThreeSmallThreeIcon());
			ImageUtils.setImageBitmap(context, imageCache, holder.threeFiveIcon, "three_click", bean.getTypeThreeSmallFiveIcon());
			
			holder.threeOneName.setText(bean.getTypeThreeSmallOneName());
			holder.threeTwoName.setText(bean.getTypeThreeSmallTwoName());
			
			holder.threeThreeName.setText(bean.getTypeThreeSmallThreeName());
			holder.threeFourName.setText(bean.getTypeThreeSmallFourName());
			holder.threeFiveName.setText(bean.getTypeThreeSmallFiveName());
			holder.threeSixName.setText(bean.getTypeThressSmallSixName());
			break;
			
		// Matches the two icons and three names that type 4 leaves visible.
		case 4:
			ImageUtils.setImageBitmap(context, imageCache, holder.lineIcon, "heat_set_main_line_f001", bean.getMainThreeIcon());
			
			ImageUtils.setImageBitmap(context, imageCache, holder.threeOneIcon, "one_click", bean.getTypeThreeSmallOneIcon());
			ImageUtils.setImageBitmap(context, imageCache, holder.threeTwoIcon, "one_click_hold", bean.getTypeThreeSmallTwoIcon());
			
			holder.threeOneName.setText(bean.getTypeThreeSmallOneName());
			holder.threeTwoName.setText(bean.getTypeThreeSmallTwoName());
			
			
			holder.threeThreeName.setText(bean.getTypeThreeSmallThreeName());
			break;
			
		// Types 5 and 6 read the same bean getters; they differ in layout and in whether a name
		// string is passed.
		case 5:
			ImageUtils.setImageBitmap(context, imageCache, holder.fourMainIcon,"heat_set_main_anc_button_img", bean.getMainFourIcon());
			
			ImageUtils.setImageBitmap(context, imageCache, holder.fourOneIcon, "one_click", bean.getTypeFourSmallOneIcon());
			ImageUtils.setImageBitmap(context, imageCache, holder.fourTwoIcon, "two_click", bean.getTypeFourSmallTwoIcon());
			ImageUtils.setImageBitmap(context, imageCache, holder.fourThreeIcon, "three_click", bean.getTypeFourSamllThressIcon());
			
			holder.fourOneName.setText(bean.getTypeFourSmallOneName());
			holder.fourTwoName.setText(bean.getTypeFourSmallTwoName());
			holder.fourThreeName.setText(bean.getTypeFourSmallThreeName());
			break;
			
		case 6:
			ImageUtils.setImageBitmap(context, imageCache, holder.fourMainIcon,null, bean.getMainFourIcon());
			
			ImageUtils.setImageBitmap(context, imageCache, holder.fourOneIcon, null, bean.getTypeFourSmallOneIcon());
			ImageUtils.setImageBitmap(context, imageCache, holder.fourTwoIcon, null, bean.getTypeFourSmallTwoIcon());
			ImageUtils.setImageBitmap(context, imageCache, holder.fourThreeIcon, null, bean.getTypeFourSamllThressIcon());
			
			holder.fourOneName.setText(bean.getTypeFourSmallOneName());
			holder.fourTwoName.setText(bean.getTypeFourSmallTwoName());
			holder.fourThreeName.setText(bean.getTypeFourSmallThreeName());
			break;
			
		// Type 7 fills all five slots its layout provides.
		case 7:
			ImageUtils.setImageBitmap(context, imageCache, holder.lineIcon, "heat_set_main_line_f001", bean.getMainThreeIcon());
			
			ImageUtils.setImageBitmap(context, imageCache, holder.threeOneIcon, "one_click", bean.getTypeThreeSmallOneIcon());
			ImageUtils.setImageBitmap(context, imageCache, holder.threeTwoIcon, "one_click_hold", bean.getTypeThreeSmallTwoIcon());
			ImageUtils.setImageBitmap(context, imageCache, holder.threeThreeIcon, "two_click", bean.getTypeThreeSmallThreeIcon());
			ImageUtils.setImageBitmap(context, imageCache, holder.threeFourIcon, "three_click", bean.getTypeThreeSmallFourIcon());
			ImageUtils.setImageBitmap(context, imageCache, holder.threeFiveIcon, "four_click", bean.getTypeThreeSmallFiveIcon());
			
			holder.threeOneName.setText(bean.getTypeThreeSmallOneName());
			holder.threeTwoName.setText(bean.getTypeThreeSmallTwoName());
			holder.threeThreeName.setText(bean.getTypeThreeSmallThreeName());
			holder.threeFourName.setText(bean.getTypeThreeSmallFourName());
			holder.threeFiveName.setText(bean.getTypeThreeSmallFiveName());
			break;
			
		// Types 8 to 10 fill the same slots their inflation found, each with a null name.
		case 8:
			ImageUtils.setImageBitmap(context, imageCache, holder.lineIcon, null, bean.getMainThreeIcon());
			
			ImageUtils.setImageBitmap(context, imageCache, holder.threeOneIcon, null, bean.getTypeThreeSmallOneIcon());
			ImageUtils.setImageBitmap(context, imageCache, holder.threeTwoIcon, null, bean.getTypeThreeSmallTwoIcon());
			ImageUtils.setImageBitmap(context, imageCache, holder.threeThreeIcon, null, bean.getTypeThreeSmallThreeIcon());
			ImageUtils.setImageBitmap(context, imageCache, holder.threeFourIcon, null, bean.getTypeThreeSmallFourIcon());
			
			holder.threeOneName.setText(bean.getTypeThreeSmallOneName());
			holder.threeTwoName.setText(bean.getTypeThreeSmallTwoName());
			holder.threeThreeName.setText(bean.getTypeThreeSmallThreeName());
			holder.threeFourName.setText(bean.getTypeThreeSmallFourName());
			break;
			
		case 9:
			ImageUtils.setImageBitmap(context, imageCache, holder.lineIcon, null, bean.getMainThreeIcon());
			
			ImageUtils.setImageBitmap(context, imageCache, holder.threeOneIcon, null, bean.getTypeThreeSmallOneIcon());
			ImageUtils.setImageBitmap(context, imageCache, holder.threeTwoIcon, null, bean.getTypeThreeSmallTwoIcon());
			ImageUtils.setImageBitmap(context, imageCache, holder.threeThreeIcon, null, bean.getTypeThreeSmallThreeIcon());
			ImageUtils.setImageBitmap(context, imageCache, holder.threeFourIcon, null, bean.getTypeThreeSmallFourIcon());
			ImageUtils.setImageBitmap(context, imageCache, holder.threeFiveIcon, null, bean.getTypeThreeSmallFiveIcon());
			ImageUtils.setImageBitmap(context, imageCache, holder.threeSixIcon, null, bean.getTypeThreeSmallSixIcon());
			
			holder.threeOneName.setText(bean.getTypeThreeSmallOneName());
			holder.threeTwoName.setText(bean.getTypeThreeSmallTwoName());
			holder.threeThreeName.setText(bean.getTypeThreeSmallThreeName());
			holder.threeFourName.setText(bean.getTypeThreeSmallFourName());
			holder.threeFiveName.setText(bean.getTypeThreeSmallFiveName());
			holder.threeSixName.setText(bean.getTypeThressSmallSixName());
			
			break;
			
		case 10:
			ImageUtils.setImageBitmap(context, imageCache, holder.lineIcon, null, bean.getMainThreeIcon());
			
			ImageUtils.setImageBitmap(context, imageCache, holder.threeOneIcon, null, bean.getTypeThreeSmallOneIcon());
			ImageUtils.setImageBitmap(context, imageCache, holder.threeTwoIcon, null, bean.getTypeThreeSmallTwoIcon());
			ImageUtils.setImageBitmap(context, imageCache, holder.threeThreeIcon, null, bean.getTypeThreeSmallThreeIcon());
			ImageUtils.setImageBitmap(context, imageCache, holder.threeFourIcon, null, bean.getTypeThreeSmallFourIcon());
			ImageUtils.setImageBitmap(context, imageCache, holder.threeFiveIcon, null, bean.getTypeThreeSmallFiveIcon());
			ImageUtils.setImageBitmap(context, imageCache, holder.threeSixIcon, null, bean.getTypeThreeSmallSixIcon());
			
			holder.threeOneName.setText(bean.getTypeThreeSmallOneName());
			holder.threeTwoName.setText(bean.getTypeThreeSmallTwoName());
			holder.threeThreeName.setText(bean.getTypeThreeSmallThreeName());
			holder.threeFourName.setText(bean.getTypeThreeSmallFourName());
			holder.threeFiveName.setText(bean.getTypeThreeSmallFiveName());
			holder.threeSixName.setText(bean.getTypeThressSmallSixName());
			break;
			
		// Type 11 skips slot four, matching its inflation.
		case 11:
			ImageUtils.setImageBitmap(context, imageCache, holder.lineIcon, null, bean.getMainThreeIcon());
			
			ImageUtils.setImageBitmap(context, imageCache, holder.threeOneIcon, null, bean.getTypeThreeSmallOneIcon());
			ImageUtils.setImageBitmap(context, imageCache, holder.threeTwoIcon, null, bean.getTypeThreeSmallTwoIcon());
			ImageUtils.setImageBitmap(context, imageCache, holder.threeThreeIcon, null, bean.getTypeThreeSmallThreeIcon());
			ImageUtils.setImageBitmap(context, imageCache, holder.threeFiveIcon, null, bean.getTypeThreeSmallFiveIcon());
			ImageUtils.setImageBitmap(context, imageCache, holder.threeSixIcon, null, bean.getTypeThreeSmallSixIcon());
			
			holder.threeOneName.setText(bean.getTypeThreeSmallOneName());
			holder.threeTwoName.setText(bean.getTypeThreeSmallTwoName());
			holder.threeThreeName.setText(bean.getTypeThreeSmallThreeName());
			holder.threeFiveName.setText(bean.getTypeThreeSmallFiveName());
			holder.threeSixName.setText(bean.getTypeThressSmallSixName());
			break;
			
		}
		// The row inflated above or the recycled one, now bound to this bean.
		return convertView;
		
	}
	
	
	/**
	 * Keeps one listener. A new call replaces the old one, and null stops header taps from being
	 * forwarded.
	 */
	public void setOnGroupClickListner(GroupClickListener groupClickListener) {
		this.groupClickListener = groupClickListener;
	}
	
	/**
	 * The last index stored by a tap, the setter or getHeaderView; 0 before any of them.
	 */
	public int getCurrentPosition() {
		return currentPosition;
	}
	
	/**
	 * Changes only the field. The next getHeaderView call with data overwrites it from the
	 * fragment before drawing the highlight.
	 */
	public void setCurrentPosition(int currentPosition) {
		this.currentPosition = currentPosition;
	}
	
	/**
	 * Callback for header tab taps: push is 0 to 3 for the tapped tab, or -1 when the view id
	 * matched none.
	 */
	public interface GroupClickListener {
		void onGroupClick(View view, int push);
	}



}
