/*
 * A ListView whose rows can be dragged to a new index. A touch-down near a row's
 * iv_item_desktop_widget handle captures the row as a bitmap and floats it in a WindowManager
 * overlay. Move events slide the overlay, track the row under the finger and auto-scroll near the
 * edges. Up calls onDrop, which asks the DesktopWidgetActivity1 adapter to move the item. Fields
 * set on touch-down are read by every later step of the gesture.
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

import com.zaldevio.global.DesktopWidgetActivity1;
import com.zaldevio.global.R;

/**
 * 支持拖拽排序的ListView
 */
public class DragListView1 extends ListView {
    private int itemHeight;
    private ViewGroup dragItem;
    private ImageView dragView;
    private WindowManager windowManager = null;
    private WindowManager.LayoutParams dragParams = null;
    private int upperBound;// 上边界值
    private int lowerBound;// 下边界值
    private int position;// 当前点所在的位置
    private int pressedPosition;// 被拖拽的position
    private int downX;
    private int downY;// 表示按下的点在当前view的y坐标
    private int rawTouchOffset;// 列表距离屏幕顶部的距离
    private int grabOffsetY;// 表示按下点在该view中的y坐标
    private int touchSlop;// 定义的为用户行为的距离

    public DragListView1(Context context, AttributeSet set) {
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
            // pressedPosition stays fixed as the source row, while position is overwritten during
            // the drag and becomes the target.
            position = pointToPosition(downX, downY);
            pressedPosition = position;
            // Touches that hit no row fall back to normal ListView handling and no row is
            // captured.
            if (position == INVALID_POSITION) {
                return super.onInterceptTouchEvent(event);
            }
            ViewGroup item = (ViewGroup) getChildAt(position
                    - getFirstVisiblePosition());
            dragItem = item;
            //记录按下的点在viewGroup中的y坐标
            grabOffsetY = downY - item.getTop();
            //获取列表距离屏幕顶部的距离
            rawTouchOffset = (int) (event.getRawY() - downY);
            // 拖拽图标
            View dragger = item.findViewById(R.id.iv_item_desktop_widget);
            // A drag starts only if the touch x exceeds the handle's left edge minus 20 px; a
            // touch further left is an ordinary list touch.
            int offstet = 20;
            // 按下点在拖拽图标附近时开始拖拽
            if (dragger != null && downX > dragger.getLeft() - offstet) {
                //顶部(底部)滚动的边界，至少为列表高度的1/3(2/3)
                upperBound = Math.min(y - touchSlop, getHeight() / 3);
                // The edge zones are trimmed so the starting touch never lies inside one. Height
                // 900, slop 16 and y 500 give bounds 300 and 600, while y 100 gives an upper bound
                // of 84.
                lowerBound = Math.max(y + touchSlop, getHeight() * 2 / 3);
                item.setDrawingCacheEnabled(true);
                Bitmap bitmap = Bitmap.createBitmap(item.getDrawingCache());
                startDrag(bitmap, downY);
            }
        }
        // On move, only sideways travel decides interception: more than 5 px from downX returns
        // true, anything less returns false. Every other action, including a down that started a
        // drag, is left to ListView.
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
        // -1 is INVALID_POSITION; without an overlay, events take the normal ListView path.
        if (dragView != null && position != -1) {
            int action = ev.getAction();
            int x = (int) ev.getX();
            int y = (int) ev.getY();
            switch (action) {
                case MotionEvent.ACTION_UP:
                    stopDrag();
                    // stopDrag runs first, so once dragView is null, no further events of this
                    // gesture are treated as a drag.
                    onDrop(pointToPosition(x, y));
                    break;
                case MotionEvent.ACTION_MOVE:
                    // The real row stays hidden while its floating copy moves; onDrop or a cancel
                    // shows it again.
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

    // 在WindowManager中添加拖拽视图，不让其获取焦点
    public void startDrag(Bitmap bitmap, int targetY) {
        // Clears any earlier overlay, so at most one floating copy exists.
        stopDrag();
        dragParams = new WindowManager.LayoutParams();
        dragParams.gravity = Gravity.TOP;
        dragParams.x = 0;
        // Converts the list-relative touch into screen space so the copy's top lines up with the
        // row's top. For example, downY 500, grabOffsetY 20 and rawTouchOffset 200 give y 680.
        dragParams.y = targetY - grabOffsetY + rawTouchOffset;
        dragParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        dragParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // FLAG_NOT_TOUCHABLE lets touches pass through the overlay, so the list keeps receiving
        // the gesture.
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

    // 将该视图设置为空
    public void stopDrag() {
        if (dragView != null) {
            windowManager.removeView(dragView);
            dragView = null;
        }
    }

    //拖动中更新视图位置，靠近边界时滚动列表
    public void onDrag(int yCoordinate) {
        if (dragView != null) {
            dragParams.alpha = 0.8f;
            dragParams.y = yCoordinate - grabOffsetY + rawTouchOffset;
            windowManager.updateViewLayout(dragView, dragParams);
        }
        // Probes the row at x 0; a y that hits no row keeps the last valid target.
        int tempPosition = pointToPosition(0, yCoordinate);
        if (tempPosition != INVALID_POSITION) {
            position = tempPosition;
        }
        int offset = 0;
        // Above upperBound, the tracked row is placed 8 px below its current top, pulling earlier
        // items into view; below lowerBound, it moves 8 px up. Each move event repeats this nudge.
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

    //放下时将被拖拽项移到当前位置
    public void onDrop(int position) {
        // An invalid drop point keeps the target that onDrag tracked.
        if (position != INVALID_POSITION) {
            this.position = position;
        }

        // The target is checked against the adapter count taken before remove changes the list.
        if (this.position >= 0 && this.position < getAdapter().getCount()) {
            DesktopWidgetActivity1.DesktopWidgetAdapter adapter = (DesktopWidgetActivity1.DesktopWidgetAdapter) getAdapter();
            adapter.remove(pressedPosition);
            adapter.insert(this.position);
            Log.e("TAG", "onDrop()");
        }
        // The row is shown again on every drop, including one rejected by the bounds check.
        dragItem.setVisibility(View.VISIBLE);
    }
}
