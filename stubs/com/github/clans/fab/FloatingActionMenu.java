// Stand-in for the app's customised com.github.clans.fab.FloatingActionMenu (the served 1.6.4
// lacks setMenuText, setMenuResource, setIsTouch and setOnClickTouchListener): a small working
// menu. Its own button shows the menu image and text; a click opens it (the FloatingActionButtons
// inside show) or closes it; while locked (setIsTouch(true)) a click only tells the touch listener.
package com.github.clans.fab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class FloatingActionMenu extends LinearLayout {
    public interface OnClickTouchListener {
        void show();
    }

    private final TextView menuButton;
    private boolean opened;
    private boolean locked;
    private boolean closedOnTouchOutside;
    private OnClickTouchListener touchListener;

    public FloatingActionMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        menuButton = new TextView(context);
        menuButton.setGravity(Gravity.CENTER);
        menuButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (locked) {
                    if (touchListener != null) {
                        touchListener.show();
                    }
                } else if (opened) {
                    close(true);
                } else {
                    open(true);
                }
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        addView(menuButton);
        showButtons();
    }

    public void setMenuResource(int resId) {
        menuButton.setCompoundDrawablesWithIntrinsicBounds(0, resId, 0, 0);
    }

    public void setMenuText(String text) {
        menuButton.setText(text);
    }

    public void setMenuTextColor(int color) {
        menuButton.setTextColor(color);
    }

    /** true locks the menu: it no longer opens. */
    public void setIsTouch(boolean isTouch) {
        locked = isTouch;
        if (locked) {
            close(false);
        }
    }

    public void setClosedOnTouchOutside(boolean close) {
        closedOnTouchOutside = close;
    }

    public void setOnClickTouchListener(OnClickTouchListener listener) {
        touchListener = listener;
    }

    public boolean isOpened() {
        return opened;
    }

    public void open(boolean animate) {
        opened = true;
        showButtons();
    }

    public void close(boolean animate) {
        opened = false;
        showButtons();
    }

    private void showButtons() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof FloatingActionButton) {
                child.setVisibility(opened ? VISIBLE : GONE);
            }
        }
    }

    /** A touch that no button takes closes an open menu, if so set. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (opened && closedOnTouchOutside && event.getAction() == MotionEvent.ACTION_UP) {
            close(true);
            return true;
        }
        return opened && closedOnTouchOutside || super.onTouchEvent(event);
    }
}
