// Stand-in for com.lybgo.circularfloatingmenu.CircularFloatingMenu (not served): a small working
// circular menu. A round menu button sits at the bottom centre; a tap or long press opens three
// item circles on an arc above it (kept below setTopHeight's bar). Tapping an item picks it; while
// a long press lasts, sliding over an item changes the pick. The listener hears each gesture.
package com.lybgo.circularfloatingmenu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class CircularFloatingMenu extends View {
    public interface OnItemClickListener {
        void onItemClick(View v, int position);

        void onItemChange(int position);

        void onMenuClick(View v, boolean isLong);

        void onDoubleClick(View v);

        void onLongPress(View v, boolean pressed);

        void onLongPressUp(View v);
    }

    private static final int ITEMS = 3;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector detector;
    private OnItemClickListener listener;
    private boolean open;
    private boolean longPressing;
    private int selected = -1;
    private int topHeight;

    public CircularFloatingMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                int item = itemAt(e.getX(), e.getY());
                if (item >= 0) {
                    selected = item;
                    closeItem();
                    if (listener != null) {
                        listener.onItemClick(CircularFloatingMenu.this, item);
                    }
                } else if (onMenu(e.getX(), e.getY())) {
                    open = !open;
                    invalidate();
                    if (listener != null) {
                        listener.onMenuClick(CircularFloatingMenu.this, false);
                    }
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (onMenu(e.getX(), e.getY()) && listener != null) {
                    listener.onDoubleClick(CircularFloatingMenu.this);
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (onMenu(e.getX(), e.getY())) {
                    longPressing = true;
                    open = true;
                    invalidate();
                    if (listener != null) {
                        listener.onLongPress(CircularFloatingMenu.this, true);
                    }
                }
            }
        });
    }

    public void setTopHeight(int topHeight) {
        this.topHeight = topHeight;
        invalidate();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public boolean isOpen() {
        return open;
    }

    public void closeItem() {
        open = false;
        invalidate();
    }

    private float buttonRadius() {
        return Math.min(getWidth(), getHeight()) / 8f;
    }

    private float centreX() {
        return getWidth() / 2f;
    }

    private float centreY() {
        return getHeight() - buttonRadius() - getPaddingBottom();
    }

    /** Arc radius: as wide as the view allows, its top kept below the bar of setTopHeight. */
    private float arcRadius() {
        int[] at = new int[2];
        getLocationInWindow(at);
        float room = centreY() - Math.max(0, topHeight - at[1]) - buttonRadius();
        return Math.max(2.5f * buttonRadius(), Math.min(getWidth() / 3f, room));
    }

    private float itemX(int i) {
        return centreX() + arcRadius() * (float) Math.cos(Math.PI * (i + 1) / (ITEMS + 1) + Math.PI);
    }

    private float itemY(int i) {
        return centreY() + arcRadius() * (float) Math.sin(Math.PI * (i + 1) / (ITEMS + 1) + Math.PI);
    }

    private boolean onMenu(float x, float y) {
        return Math.hypot(x - centreX(), y - centreY()) <= buttonRadius();
    }

    private int itemAt(float x, float y) {
        if (!open) {
            return -1;
        }
        for (int i = 0; i < ITEMS; i++) {
            if (Math.hypot(x - itemX(i), y - itemY(i)) <= buttonRadius() * 0.8f) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (longPressing) {
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                int item = itemAt(event.getX(), event.getY());
                if (item >= 0 && item != selected) {
                    selected = item;
                    invalidate();
                    if (listener != null) {
                        listener.onItemChange(item);
                    }
                }
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                longPressing = false;
                if (listener != null) {
                    listener.onLongPressUp(this);
                }
            }
        }
        return detector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        if (open) {
            for (int i = 0; i < ITEMS; i++) {
                paint.setColor(i == selected ? 0xff069adc : 0xffb0bec5);
                canvas.drawCircle(itemX(i), itemY(i), buttonRadius() * 0.8f, paint);
            }
        }
        paint.setColor(open ? 0xff262626 : 0xff069adc);
        canvas.drawCircle(centreX(), centreY(), buttonRadius(), paint);
    }
}
