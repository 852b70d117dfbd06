/*
 * Draws a wheel picker. The entry at selectedIndex sits between two divider lines in the middle,
 * and the others are stacked above and below it, fading with distance. A drag rotates the data
 * list through shiftUp and shiftDown while offsetY holds the part of the drag smaller than one
 * row. On release a ScrollTask on a Timer thread posts to handler every 10 ms. Spacing and text
 * size come from the screen width read in the constructor. type picks one of three horizontal
 * layouts, and layout 2 also draws the step label beside the centre.
 */
package com.zaldevio.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.zaldevio.global.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class RollView extends View{
	public static final String TAG = "PickerView";
	public static final float SPACING_RATIO = 3.2F;  
	public static final float DIVIDER_RATIO = 2.0F;
	private List<String> data; 
	/**
	 * Horizontal layout: 0 places text sideMargin from the right edge, 1 at 1.5 × sideMargin from
	 * the left, and 2 just left of centre with the step label to its right; any other value keeps
	 * the centre.
	 */
	private int type;
	private int selectedIndex;  
	private Paint textPaint; 
	private Paint linePaint;   
	private int viewHeight; 
	private int viewWidth;  
	private float touchStartY;

	private OnSelectListener listener; 

	private Timer timer;
	ScrollTask scrollTask;
	/**
	 * These defaults hold only until onMeasure replaces them with screenWidth / 10 and screenWidth
	 * / 24.
	 */
	private float sideMargin = 60;    
	private float itemGap = 40;   
	private float alphaMax  = 255;   
	private float alphaMin  = 120;  
	private int textColor  = 0x333333;   
	private int lineColor  = 0xc9c9c9;   
	/**
	 * The unit label, loaded in init and drawn only by layout 2.
	 */
	String stepText;
	/**滚动偏移量*/    
	float offsetY = 0;   

	private boolean measured = false;
	private int screenWidth;

	public int getIntype() {
		return type;
	}

	public void setIntype(int type) {
		this.type=type;
		// postInvalidate lets callers switch the layout from any thread.
		this.postInvalidate();
	}

	public interface OnSelectListener {            
		/**           
		 * 选中回调            
		 */        
		void onSelect(String text);    
	}   

	public void setOnSelectListener(OnSelectListener listener)
	{        
		this.listener = listener;    
	}  

	final void notifySelect()
	{        
		// Reports the middle item of the rotated list; with no listener nothing happens.
		if (null != listener)            
			listener.onSelect(data.get(selectedIndex));    
	} 

	public RollView(Context context)
	{        
		super(context);        
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);  
		// The screen width, not the view width, sets every size, so RollViews of different widths
		// on the same screen get the same text size.
		screenWidth = wm.getDefaultDisplay().getWidth();                                        
		init(context);   
	}

	public RollView(Context context, AttributeSet attrs)
	{        
		super(context, attrs);
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);  
		screenWidth = wm.getDefaultDisplay().getWidth();                                        
		init(context);    
	}   

	public void setData(List<String> datas)
	{      
		// Stores the caller's list itself, and the rotations below reorder it, so it must be
		// mutable.
		this.data = datas;     
		selectedIndex = datas.size() / 2;        
		// 重新绘制      
		invalidate();    
	}

	public void setSelected(int selected)
	{       
		selectedIndex = selected;        
		// With 6 items the middle is 3. Selecting index 1 gives p = 2, so two shiftDown calls turn
		// [a,b,c,d,e,f] into [e,f,a,b,c,d] while selectedIndex climbs to 3, again on b.
		int p = data.size() / 2 - selectedIndex;        
		if (p < 0){            
			for (int i = 0; i < -p; i++){                
				shiftUp();                
				selectedIndex--;            
			}        
		} else if (p > 0) {            
			for (int i = 0; i < p; i++){                
				shiftDown();                
				selectedIndex++;           
			}        
		}        
		invalidate();    
	}   

	public void setSelected(String mSelectItem)
	{        
		// The first equal entry wins; if nothing matches, the selection is unchanged.
		for (int i = 0; i < data.size(); i++)            
			if (data.get(i).equals(mSelectItem)){                
				setSelected(i);                
				break;            
			}    
	}  

	//首项移到末尾
	private void shiftUp()
	{       
		String head = data.get(0);        
		data.remove(0);        
		data.add(head);    
	}    

	//末项移到首位
	private void shiftDown()
	{        
		String tail = data.get(data.size() - 1);        
		data.remove(data.size() - 1);        
		data.add(0, tail);    
	}  

	@Override    
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{        
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);        
		viewHeight = getMeasuredHeight();        
		viewWidth = getMeasuredWidth();
		// Integer division of the screen width: 1080 px gives 108 and 45, so text is 90 px and
		// rows are 3.2 × 45 = 144 px apart.
		sideMargin = screenWidth/10;
		itemGap = screenWidth/24;

		measured = true;        
		invalidate();    
	} 
	@Override
	protected void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		// timer starts out null and is recreated on every attach. With offsetY at 0 the onTouchUp
		// call returns without scheduling; otherwise it resumes settling.
		if (timer == null) {
			timer = new Timer();
			onTouchUp(null);
		}
	}

	@Override
	protected void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		scrollTask = null;
	}

	private void init(Context context)
	{        
		stepText=context.getString(R.string.step);
		data = new ArrayList<String>();        
		linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);        
		linePaint.setStyle(Paint.Style.FILL);        
		linePaint.setTextAlign(Paint.Align.CENTER);        
		linePaint.setColor(lineColor);        
		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);        
		textPaint.setStyle(Paint.Style.FILL);        
		textPaint.setTextAlign(Paint.Align.CENTER);        
		textPaint.setColor(textColor);    
	}  

	@Override    
	protected void onDraw(Canvas canvas)
	{        
		super.onDraw(canvas);        //首先是否已经测量过        
		// sideMargin, itemGap and viewHeight hold their real values only after onMeasure.
		if(measured){            
			drawItems(canvas); 
		}    
	}    
	//画中间文字
	private void drawItems(Canvas canvas)
	{       
		// Only the alpha follows the curve here; the text size stays fixed at 2 × itemGap.
		float scale = computeCurve(viewHeight / 4.0F, offsetY);       
		float size = 2*itemGap;
		//字体大小                
		textPaint.setTextSize(size);        
		textPaint.setAlpha((int) ((alphaMax - alphaMin)* scale+ alphaMin));     

		linePaint.setTextSize(size);        
		linePaint.setAlpha((int) ((alphaMax - alphaMin)* scale+ alphaMin));     
		//文字的x坐标         
		float x = (float) (viewWidth/2.0) ;       
		//偏移量        
		float y = (float) (viewHeight / 2.0 + offsetY);//居中           
		//单位文字的尺寸              
		Rect bounds = new Rect();      
		// Measures stepText so that layout 2 can move it a third of its width further right when
		// it reads "Steps".
		textPaint.getTextBounds(stepText, 0, stepText.length(), bounds);
		//文字位置       
		Paint.FontMetricsInt fmiText = textPaint.getFontMetricsInt();

		switch (type) {
		case 0:
			x=viewWidth-sideMargin;
			break;
		case 1:
			x=(float) (sideMargin*1.5);
			break;
		case 2:
			// The label's baseline is centred on the middle line and ignores offsetY, so the label
			// stays still while the numbers scroll.
			if(stepText.equals("Steps")){
				canvas.drawText(stepText, x+sideMargin+itemGap+bounds.width()/3, (float) (viewHeight / 2.0 - (fmiText.bottom / 2.0 + fmiText.top / 2.0)), textPaint);
			}else{
				canvas.drawText(stepText, x+sideMargin+itemGap, (float) (viewHeight / 2.0 - (fmiText.bottom / 2.0 + fmiText.top / 2.0)), textPaint);
			}

			// The number is then moved itemGap left of centre, so it sits beside the label.
			x=(float) (viewWidth/2.0)-itemGap;
			break;

		default:
			break;
		}

		// Subtracting the midpoint of the font's top and bottom centres the glyphs on y instead of
		// putting the baseline there.
		y = (float) (y - (fmiText.bottom / 2.0 + fmiText.top / 2.0));     

		canvas.drawText(data.get(selectedIndex), x ,  y, textPaint); //在点(x,y)的位置画data.get(selectedIndex)

		// 画上下面两条线
		canvas.drawRect(0, (float) (viewHeight / 2.0 + sideMargin*0.7), viewWidth,
				(float) (viewHeight / 2.0 + sideMargin*0.7+ 2), linePaint); 

		// The dividers sit 0.7 × sideMargin above and below the centre and are 2 px thick; with
		// sideMargin 108 that is about 75.6 px each way.
		canvas.drawRect(0,  (float) (viewHeight / 2.0 - sideMargin*0.7),  viewWidth,
				(float) (viewHeight / 2.0 - 0.7*sideMargin + 2), linePaint); 

		// 上方的文字        
		int j = 1;        
		// Draws every item above and then every item below, out to the ends of the list, including
		// those faded to the minimum alpha.
		while ((selectedIndex - j) >= 0){            
			drawNeighbor(canvas, j, -1);            
			j++;        
		}        

		// 下方的文字        
		j = 1;        
		while ((selectedIndex + j) < data.size()){            
			drawNeighbor(canvas, j, +1);           
			j++;        
		}    
	} 

	//画上下的文字
	private void drawNeighbor(Canvas canvas, int i, int type)
	{        
		//offsetY就是滚动的大小       
		float d = SPACING_RATIO * itemGap * i + type * offsetY;      
		// d is the distance from the centre: for i = 2 with itemGap 45 and offsetY 10, items below
		// are 288 + 10 = 298 px down and items above are 288 - 10 = 278 px up.
		float scale = computeCurve(viewHeight / 4.0F, d);        

		float size = itemGap * 2;       
		textPaint.setTextSize(size);        
		textPaint.setAlpha((int) ((alphaMax - alphaMin)* scale+ alphaMin));                
		//偏移量        
		float y = (float) (viewHeight / 2.0 + type * d);           
		Paint.FontMetricsInt fmi = textPaint.getFontMetricsInt();        

		y = (float) (y - (fmi.bottom / 2.0 + fmi.top / 2.0));  
		float x = (float) (viewWidth/2.0);                
		// The parameter type is the direction, +1 below and -1 above, while this.type is the
		// layout, kept equal to drawItems so the columns line up.
		switch (this.type) {
		case 0:
			x=viewWidth-sideMargin;
			break;
		case 1:
			x=(float) (sideMargin*1.5);

			break;
		case 2:
			x=(float) (viewWidth/2.0)-itemGap;
			break;

		default:
			break;
		}
		canvas.drawText(data.get(selectedIndex + type * i), x,   y, textPaint);      
	}   

	//返回离中点的比例
	private float computeCurve(float half, float distance)
	{        
		float offset=distance;
		// Equals 1 at the centre and falls to 0 at ±half, clamped there: with half 100, a distance
		// of 50 gives 0.75 and 150 gives 0.
		float d = (float) (1 - Math.pow(offset/ half, 2));        
		return d < 0 ? 0 : d;    
	} 

	@Override    
	public boolean onTouchEvent(MotionEvent event)
	{        
		switch (event.getActionMasked()){            
		case MotionEvent.ACTION_DOWN:     
			//每次事件发生都传递MotionEvent（存储了位置 历史记录 时间戳）           
			onTouchDown(event);          
			break;            
		case MotionEvent.ACTION_MOVE:                
			onTouchMove(event);              
			break;          
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:                
			onTouchUp(event);                 
			break;
		}               
		// Returning true for every action keeps the MOVE and UP events coming to this view.
		return true;    
	}   

	private void onTouchDown(MotionEvent event)
	{        
		// A new touch cancels any settling task that is still running.
		if (null != scrollTask){            
			//终止          
			scrollTask.cancel();            
			scrollTask = null;    
		}     
		touchStartY = event.getY();  
	}

	private void onTouchMove(MotionEvent event)
	{       
		float ydiff = event.getY()- touchStartY;
		//偏移量
		offsetY += ydiff;                
		// Past half a row (72 px when itemGap is 45) the list rotates one step and offsetY is
		// pulled back a full row; for example 80 becomes 80 - 144 = -64.
		if (offsetY > SPACING_RATIO * itemGap / 2){           
			//向下滑动            
			shiftDown();           
			//调整arrayList的顺序
			offsetY -= SPACING_RATIO * itemGap;      
		} else if (offsetY < - SPACING_RATIO * itemGap / 2) {    
			//向上滑动            
			shiftUp();           
			offsetY += SPACING_RATIO * itemGap;     
		}         
		// Resetting touchStartY makes each MOVE add only its own delta.
		touchStartY = event.getY();       
		invalidate();    
	}     

	private void onTouchUp(MotionEvent event)
	{        
		// Offsets under 0.0001 px count as settled, so nothing is scheduled.
		if (Math.abs(offsetY)<0.0001){            
			offsetY = 0;            
			return;       
		}        
		if (null != scrollTask){            
			//终止          
			scrollTask.cancel();            
			scrollTask = null;       
		}        
		scrollTask = new ScrollTask(handler);        
		// The first run is immediate and then repeats every 10 ms, on the Timer's background
		// thread.
		timer.schedule(scrollTask, 0, 10);    
	}   

	class ScrollTask extends TimerTask
	{      
		Handler handler;        
		public ScrollTask(Handler handler)
		{           
			this.handler = handler;        
		}              
		@Override       
		public void run()
		{           
			// Only sends an empty message; any view changes are left to handler.
			handler.sendMessage(handler.obtainMessage());       
		}    
	}   

	/**
	 * Field initialisers run before the constructor body, so handler exists before any task is
	 * scheduled even though it is declared last.
	 */
	Handler handler = new RollViewHandler(this);
}
