/*
 * Draws a vertical strip of index labels, A to Z and then #, one per row of equal height, and
 * reports which row a finger is over. onMeasure divides the padded height into rows and onDraw
 * centres each label in its row. onTouchEvent maps the y of a touch back to a row and passes that
 * label and its position to the listener.
 */
package com.zaldevio.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zaldevio.utils.LogUtils;

import org.xutils.common.util.DensityUtil;

public class QuickLookForView extends View{
	private float viewWidth;
	private float viewHeight;
	private float itemHeight;
	private OnClickItemListener listener;
	private String[] indexStrings={"A","B","C","D","E","F","G","H",
			"I","J","K","L","M","N","O","P","Q","R","S","T","U","V","W","X","Y","Z","#"};
	
	private Paint paint=new Paint();
	
	public QuickLookForView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.parseColor("#888888"));
		paint.setAntiAlias(true);
		paint.setTextSize(DensityUtil.dip2px(12));
		paint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
		paint.setStrokeWidth(2f);
	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		viewWidth=getMeasuredWidth();
		viewHeight=getMeasuredHeight()-getPaddingTop()-getPaddingBottom();
		// With 540 px of content and 27 labels, each row is 20 px; the value is recomputed only in
		// onMeasure, even if the labels are replaced.
		itemHeight=viewHeight/indexStrings.length;
	}
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The paint keeps its default left alignment, so each label's x is moved left by half its
		// measured width.
		float px=viewWidth/2;
		for(int i=0;i<indexStrings.length;i++){
			Rect r=new Rect();
			String string=indexStrings[i];
			paint.getTextBounds(string, 0, string.length(), r);
			// x is the centre minus half the glyph width. y is the baseline that centres the glyph in
			// row i.
			canvas.drawText(string, px-r.width()/2, getPaddingTop()+(itemHeight/2)+r.height()/2+(itemHeight*i), paint);
		}
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only MOVE and UP pick a row. DOWN alone reports nothing, but returning true still claims
		// it, so the rest of the gesture follows.
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
		case MotionEvent.ACTION_UP:
			// With top padding 10 and 20 px rows, y = 95 gives (95 - 10) / 20 = 4.25, which
			// truncates to 4, the label "E".
			int position=(int)((event.getY()-getPaddingTop())/itemHeight);
			// Touches below the last row give a position past the array and are ignored.
			if(listener!=null&&position>=0&&position<indexStrings.length){
					LogUtils.e("position:"+position+"sss:"+indexStrings[position]);
			listener.onClickItem(indexStrings[position], position);
			}
		break;
		default:
			break;
		}
		
		return true;
	}
	public static interface OnClickItemListener{
		void onClickItem(String indexStr,int positon);
	}
	public OnClickItemListener getOnClickItemListener(){
		return listener;
	}
	public void setOnClickItemListener(OnClickItemListener listener){
		this.listener=listener;
	}
	public String[] getIndexStr(){
		return indexStrings;
	}
	public void setIndexStr(String[] indexStr){
		this.indexStrings=indexStr;
	}

}
