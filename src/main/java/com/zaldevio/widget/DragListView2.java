/*
 * A ListView that reorders rows by drag and drop for the DesktopWidgetActivity2 adapter.
 * Touch-down beside a row's iv_item_desktop_widget handle snapshots the row and floats the bitmap
 * in a WindowManager overlay. Move events reposition that overlay, update the row under the finger
 * and nudge the list near its edges. Lifting the finger removes the overlay and calls onDrop to
 * move the item from the pressed index to the target.
 */
package com.zaldevio.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;

import com.zaldevio.global.DesktopWidgetActivity2;
import com.zaldevio.global.R;

/**
 * 支持拖拽排序的ListView
 */
public class DragListView2 extends ListView {
    private int itemHeight;
    private ViewGroup dragItem;
    private ImageView dragView;
    private WindowManager windowManager = null;
    private WindowManager.LayoutParams dragParams = null;
    /**
     * Auto-scroll edge lines in list coordinates, recomputed on each touch-down that starts a
     * drag.
     */
    private int upperBound;
    private int lowerBound;
    private int position;// 当前点所在的位置
    private int pressedPosition;// 被拖拽的position
    private int downX;
    private int downY;
    private int grabOffsetY;// 表示按下点在该view中的y坐标
    /**
     * Gap between the screen top and the list top, taken as rawY minus y on touch-down; it
     * converts list y into overlay y.
     */
    private int rawTouchOffset;
    private int touchSlop;// 定义的为用户行为的距离

    public DragListView2(Context context, AttributeSet set) {
        super(context, set);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean flag = true;
        int x = (int) event.getX();
        int y = (int) event.getY();
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            downX = x;
            downY = y;
            // position starts as the pressed row and is later overwritten as the drop target,
            // while pressedPosition keeps the source.
            position = pointToPosition(downX, downY);
            pressedPosition = position;
            // A down that hits no row leaves the gesture to ListView with no row captured.
            if (position == INVALID_POSITION) {
                return super.onInterceptTouchEvent(event);
            }
            ViewGroup item = (ViewGroup) getChildAt(position
                    - getFirstVisiblePosition());
            dragItem = item;
            grabOffsetY = downY - item.getTop();
            rawTouchOffset = (int) (event.getRawY() - downY);
            View dragger = item.findViewById(R.id.iv_item_desktop_widget);
            int offstet = 20;
            // Only a touch whose x lies past the handle's left edge minus 20 px starts a drag.
            if (dragger != null && downX > dragger.getLeft() - offstet) {
                // Example: height 900, slop 16 and y 500 give 300 and 600; a touch at y 100 gives
                // 84, so the finger does not start inside the scroll zone.
                upperBound = Math.min(y - touchSlop, getHeight() / 3);
                lowerBound = Math.max(y + touchSlop, getHeight() * 2 / 3);
                // Enables the drawing cache so the row's current appearance can be copied into the
                // overlay bitmap.
                item.setDrawingCacheEnabled(true);
                Bitmap bitmap = Bitmap.createBitmap(item.getDrawingCache());
                startDrag(bitmap, downY);
            }
        }
        // Move events are intercepted only after more than 5 px of sideways travel from downX; all
        // other actions are left to ListView.
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (Math.abs(x - downX) > 5) {
                flag = true;
            } else {
                flag = false;
            }
        } else {
            flag = super.onInterceptTouchEvent(event);
        }
        return flag;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean flag = true;
        // With no overlay, or a position of -1 (INVALID_POSITION), the event is handled as a
        // normal list touch.
        if (dragView != null && position != -1) {
            int action = ev.getAction();
            int x = (int) ev.getX();
            int y = (int) ev.getY();
            switch (action) {
                case MotionEvent.ACTION_UP:
                    stopDrag();
                    // Removing the overlay first nulls dragView, so no later event of this gesture
                    // is treated as a drag.
                    onDrop(pointToPosition(x, y));
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Hides the original row while its floating copy is moved.
                    dragItem.setVisibility(View.GONE);
                    onDrag(y);
                    break;
                case MotionEvent.ACTION_CANCEL:
                    stopDrag();
                    dragItem.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }

        } else {
            flag = super.onTouchEvent(ev);
        }

        return flag;
    }

    // 在WindowManager中添加视图
    public void startDrag(Bitmap bitmap, int targetY) {
        // Removes any previous overlay so that only one floating copy is shown.
        stopDrag();
        dragParams = new WindowManager.LayoutParams();
        dragParams.gravity = Gravity.TOP;
        dragParams.x = 0;
        // Places the copy's top at the row's top on screen: downY 500, grabOffsetY 20 and
        // rawTouchOffset 200 give 680.
        dragParams.y = targetY - grabOffsetY + rawTouchOffset;
        dragParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        dragParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // The overlay cannot take touches or focus, so the list keeps getting the move and up
        // events.
        dragParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        dragParams.format = PixelFormat.TRANSLUCENT;
        dragParams.windowAnimations = 0;
        ImageView dragView = new ImageView(getContext());
        dragView.setImageBitmap(bitmap);
        windowManager = (WindowManager) getContext().getSystemService(
                Context.WINDOW_SERVICE);
        windowManager.addView(dragView, dragParams);
        this.dragView = dragView;
    }

    public void stopDrag() {
        if (dragView != null) {
            windowManager.removeView(dragView);
            dragView = null;
        }
    }

    public void onDrag(int yCoordinate) {
        if (dragView != null) {
            dragParams.alpha = 0.8f;
            dragParams.y = yCoordinate - grabOffsetY + rawTouchOffset;
            windowManager.updateViewLayout(dragView, dragParams);
        }
        // A y between or outside rows keeps the last valid target row.
        int tempPosition = pointToPosition(0, yCoordinate);
        if (tempPosition != INVALID_POSITION) {
            position = tempPosition;
        }
        // getChildAt获取原ListView的内容时的y坐标，是从第一个可见的开始算起来的，是根据listview的状态变化的，而非绝对坐标
        int offset = 0;
        // Near the top, the row under the finger is placed 8 px lower than its current top; near
        // the bottom, 8 px higher. Each move event repeats this, scrolling the list a little at a
        // time.
        if (yCoordinate < upperBound) {
            offset = 8;
        } else if (yCoordinate > lowerBound) {
            offset = -8;
        }
        if (offset != 0) {
            setSelectionFromTop(position, getChildAt(position
                    - getFirstVisiblePosition()).getTop()
                    + offset);
        }
    }

    private int columnForOffset(int x) {
        if (x < itemHeight) {
            x = 0;
        }

        if (x > (getChildCount() - 1) * itemHeight) {
            x = (getChildCount() - 1) * itemHeight;
        }

        int slack = itemHeight / 5;
        if (x < itemHeight - slack) {
            return 0;
        }
        if (x < itemHeight * 2 - slack) {
            return 1;
        }
        if (x < itemHeight * 3 - slack) {
            return 2;
        }
        return 3;
    }

    public void onDrop(int position) {
        // A drop point on no row keeps the target tracked while dragging.
        if (position != INVALID_POSITION) {
            this.position = position;
        }

        // Removes the pressed row and then inserts at the target, after checking the target
        // against the adapter count before removal.
        if (this.position >= 0 && this.position < getAdapter().getCount()) {
            DesktopWidgetActivity2.DesktopWidgetAdapter adapter = (DesktopWidgetActivity2.DesktopWidgetAdapter) getAdapter();
            adapter.remove(pressedPosition);
            adapter.insert(this.position);
            Log.e("TAG", "onDrop()");
        }
        // The hidden row is made visible on every drop, whether or not the move was applied.
        dragItem.setVisibility(View.VISIBLE);
    }
}
