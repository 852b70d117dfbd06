/*
 * Draws a vertical picker wheel. The item at selectedIndex sits in the middle between two divider
 * lines, and the other items are stacked above and below it, shrinking and fading with distance.
 * Scrolling does not change selectedIndex: it rotates the data list itself through shiftUp and
 * shiftDown so the chosen item stays at the middle index, and offsetY holds the part of a drag
 * that is smaller than one item. Touch moves update offsetY; on release a ScrollTask on a Timer
 * thread fires every 10 ms and posts messages to handler. Sizes come from onMeasure, and nothing
 * is drawn before a measure pass or while the list is empty.
 */
package com.zaldevio.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 自定义的选择器
 */
public class PickerView extends View
{
    public static final String TAG = "PickerView";

    // text之间间距和minTextSize之比  
    public static final float SPACING_RATIO = 3.2F;
    public static final float DIVIDER_RATIO = 2.0F;
    private List<String> data;    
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
     * Chooses the horizontal anchor: false places text itemTextSizeMax from the left edge, true
     * the same distance from the right edge.
     */
    private boolean left;
    private float itemTextSizeMax=60;    
    private float itemTextSizeMin=40;   
    private float alphaMax  = 255;   
    private float alphaMin  = 120;  
    private int textColor  = 0x333333;   
    private int lineColor  = 0xc9c9c9;   

    /**
     * Vertical drag offset of the wheel in pixels, positive when dragged down; onTouchMove keeps
     * it near one half spacing by rotating the list.
     */
    float offsetY = 0;   
    /**
     * Guards onDraw, because the text sizes and viewHeight are not valid until onMeasure has run.
     */
    private boolean measured = false;

    public boolean isLeft()
    {
        return left;
    }

    public void setLeft(boolean left)
    {
        this.postInvalidate();
        this.left = left;
    }

    public interface OnSelectListener
    {        
        /**           
         * 选中回调            
         */        
        void onSelect(String text);    
    }  
    

    public void setOnSelectListener(OnSelectListener listener)
    {        
        this.listener = listener;    
    }  
    
    /**
     * Reports the item at selectedIndex, which after setData or setSelected is the middle entry of
     * the rotated list; without a listener nothing happens.
     */
    final void notifySelect()
    {        
        if (null != listener)            
            listener.onSelect(data.get(selectedIndex));    
    } 
    
    public PickerView(Context context)
    {        
        super(context);        
        init();    
    }

    public PickerView(Context context, AttributeSet attrs)
    {        
        super(context, attrs);        
        init();    
    }   

    public void setData(List<String> datas)
    {      
        // Keeps the caller's list, not a copy, so later rotations reorder that list and it must
        // support remove and add. It starts at the middle index, for example 2 for 5 items and 3
        // for 6.
        this.data = datas;     
        selectedIndex = datas.size() / 2;        
        invalidate();    
    } 

    public void setSelected(int selected)
    {       
        selectedIndex = selected;        
        // Rotates the chosen item to the middle: with [a,b,c,d,e], selecting 4 gives p = -2, and
        // two shiftUp calls make [c,d,e,a,b] while selectedIndex goes from 4 to 2, again on e.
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
        // The first entry equal to mSelectItem is selected; if nothing matches, the selection
        // stays as it was.
        for (int i = 0; i < data.size(); i++)            
            if (data.get(i).equals(mSelectItem)){                
               setSelected(i);                
               break;            
            }    
    }   

    private void shiftUp()
    {       
        // Rotates left by one, [a,b,c] to [b,c,a], so the item just below the centre moves into
        // it.
        String head = data.get(0);        
        data.remove(0);        
        data.add(head);    
    }    
    
    private void shiftDown()
    {        
        // Rotates right by one, [a,b,c] to [c,a,b], so the item just above the centre moves into
        // it.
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
        
        // The integer division happens before the float multiply: a width of 1000 gives 100 × 2 =
        // 200 for the largest text and 41 × 2 = 82 for the smallest.
        itemTextSizeMax = viewWidth/10*DIVIDER_RATIO;
        itemTextSizeMin = viewWidth/24*DIVIDER_RATIO;

        measured = true;        
        invalidate();    
    } 
    
    private void init()
    {        
        // Created here and replaced only after a detach, because a cancelled Timer cannot schedule
        // new tasks.
        timer = new Timer();        
        data = new ArrayList<String>();        
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);        
        linePaint.setStyle(Paint.Style.FILL);        
        linePaint.setTextAlign(Paint.Align.CENTER);        
        // The colour constants have no alpha byte; drawItems and drawNeighbor set the alpha before
        // every draw.
        linePaint.setColor(lineColor);        
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);        
        textPaint.setStyle(Paint.Style.FILL);        
        textPaint.setTextAlign(Paint.Align.CENTER);        
        textPaint.setColor(textColor);    
    }  
    
    @Override    
    protected void onDraw(Canvas canvas)
    {        
        super.onDraw(canvas);       
        if(measured && !data.isEmpty()){            
            drawItems(canvas); 
        }    
    }   
    
    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        // timer is null only after onDetachedFromWindow, so this runs on reattach. onTouchUp
        // ignores its argument, so null is accepted, and settling restarts if offsetY was left
        // non-zero.
        if (timer == null){
            timer = new Timer();
            onTouchUp(null);
        }
    }

    @Override
    protected void onDetachedFromWindow()
    {
        timer.cancel();
        timer = null;
        scrollTask = null;
        // Removes messages that ScrollTask already posted, so none are handled after detach.
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    /**
     * A field initialiser, so the handler exists before the constructor calls init and before any
     * ScrollTask is built.
     */
    Handler handler = new DelayedHandler(this);
    
    private void drawItems(Canvas canvas)
    {       
        // For a 400 px tall view, half is 100: offsetY 50 gives scale 0.75, so the size is the
        // minimum plus 0.75 of the range and the alpha is 120 + 0.75 × 135 = 221.
        float scale = computeCurve(viewHeight / 4.0F, offsetY);       
        float size = (itemTextSizeMax - itemTextSizeMin)* scale+ itemTextSizeMin;                
        textPaint.setTextSize(size);        
        textPaint.setAlpha((int) ((alphaMax - alphaMin)* scale+ alphaMin));     
        
        linePaint.setTextSize(size);        
        linePaint.setAlpha((int) ((alphaMax - alphaMin)* scale+ alphaMin));           
        
        float x  = viewWidth ;        
        // The paints align text at its centre, so x is the middle of the label.
        x =left?viewWidth-itemTextSizeMax:itemTextSizeMax;
        //偏移量   
        float y = (float) (viewHeight / 2.0 + offsetY); //居中 
        Paint.FontMetricsInt fmi = textPaint.getFontMetricsInt();       
        // Subtracting the midpoint of the top and bottom font metrics puts the centre of the glyph
        // box on y instead of the baseline.
        y = (float) (y - (fmi.bottom / 2.0 + fmi.top / 2.0));     
        canvas.drawText(data.get(selectedIndex), x ,    y, textPaint);
        
        // 画下面横线
        canvas.drawRect(0, (float) (viewHeight / 2.0 + itemTextSizeMax*0.7), viewWidth,
        (float) (viewHeight / 2.0 + itemTextSizeMax*0.7+ 2), linePaint); 
     // 画上面横线
         canvas.drawRect(0,  (float) (viewHeight / 2.0 - itemTextSizeMax*0.7),  viewWidth,
      (float) (viewHeight / 2.0 - 0.7*itemTextSizeMax + 2), linePaint); 
         
        // 向上的文字        
        int j = 1;      
        
        // Draws every item above the centre out to index 0; items beyond the curve still draw, at
        // the minimum size and alpha.
        while ((selectedIndex - j) >= 0)
        {            
            drawNeighbor(canvas, j, -1);            
            j++;       
        }        
        //向下的文字        
        j = 1;        
        while ((selectedIndex + j) < data.size())
        {            
            drawNeighbor(canvas, j, +1);           
            j++;
        }    
    } 
    
    private void drawNeighbor(Canvas canvas, int i, int type)
    {        
        // Distance from the centre is 3.2 × itemTextSizeMin per step plus the drag. With a minimum
        // of 82 and offsetY 20, the first item below is 262.4 + 20 = 282.4 px down and the first
        // above is 262.4 - 20 = 242.4 px up.
        float d = SPACING_RATIO * itemTextSizeMin * i + type * offsetY;        
        float scale = computeCurve(viewHeight / 4.0F, d); 
        float size = (itemTextSizeMax - itemTextSizeMin)* scale+ itemTextSizeMin;       
        textPaint.setTextSize(size);        
        textPaint.setAlpha((int) ((alphaMax - alphaMin)* scale+ alphaMin));    
        //偏移量        
        float y = (float) (viewHeight / 2.0 + type * d);        
        Paint.FontMetricsInt fmi = textPaint.getFontMetricsInt();        
        y = (float) (y - (fmi.bottom / 2.0 + fmi.top / 2.0));        
        float x =viewWidth;
        x =left?viewWidth-itemTextSizeMax:itemTextSizeMax;
        canvas.drawText(data.get(selectedIndex + type * i), x,   y, textPaint);     
         
    }   
    
    private float computeCurve(float half, float offset)
    {        
        // A parabola that falls from 1 at the centre to 0 at ±half and is clamped at 0 beyond; the
        // sign of the offset does not matter.
        float d = (float) (1 - Math.pow(offset / half, 2));        
        return d < 0 ? 0 : d;    
    } 
    
    @Override    
    public boolean onTouchEvent(MotionEvent event)
    {        
        switch (event.getActionMasked()){            
            case MotionEvent.ACTION_DOWN:                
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
        // Consuming every event, DOWN included, keeps the MOVE and UP events coming to this view.
        return true;    
    }   
    
    private void onTouchDown(MotionEvent event)
    {        
        // A new touch stops any settling that is still running.
        if (null != scrollTask){            
            scrollTask.cancel();            
            scrollTask = null;       
        }       
        touchStartY = event.getY();    
    }

    private void onTouchMove(MotionEvent event)
    {       
        //偏移量
        offsetY += (event.getY() - touchStartY);       
        //向下滑动       
        if (offsetY > SPACING_RATIO * itemTextSizeMin / 2){            
            // Past half a spacing the list shifts one item and offsetY is pulled back a full
            // spacing, so the drawn positions stay continuous: with spacing 262.4, an offset of
            // 140 becomes -122.4 after shiftDown.
            shiftDown();            
            offsetY -= SPACING_RATIO * itemTextSizeMin;   
        } 
        //向上滑动         
        else if (offsetY < -SPACING_RATIO * itemTextSizeMin / 2){           
            shiftUp();           
            offsetY += SPACING_RATIO * itemTextSizeMin;      
        } 
       // Resetting the start point makes each MOVE add only its own delta.
       touchStartY = event.getY();      
       invalidate(); 
    } 
    
    private void onTouchUp(MotionEvent event)
    {        
        // Offsets under 0.0001 px count as settled: offsetY is set to zero and no task is
        // scheduled.
        if (Math.abs(offsetY)<0.0001){           
            offsetY = 0;           
            return;       
        }        
        if (null != scrollTask){            
            scrollTask.cancel();            
            scrollTask = null;        
        }  
        // The first run is immediate and then it repeats every 10 ms; the cancel above leaves only
        // one task posting at a time.
        scrollTask = new ScrollTask(handler);       
        timer.schedule(scrollTask, 0, 10);    
    }  

    /**
     * Runs on the Timer's background thread and only sends an empty message, leaving any view work
     * to handler.
     */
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
            handler.sendMessage(handler.obtainMessage());        
        }    
    }
}
