/*
 * Shows a bottom bar with a message and an optional action inside the window's content frame, and
 * removes it after SHOW_MS. One shared instance holds the bar on screen and a main-thread handler
 * for its timeout. Each new bar first removes the previous one, so at most one is visible. When
 * the content view is not a FrameLayout, the message is shown as a toast instead.
 */
package com.zaldevio.utils;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 窗口底部的提示条（文字，可带一个操作按钮），数秒后自动消失。
 */
public class SnackBarHelper {
    /**
     * Milliseconds the bar stays before the timeout removes it.
     */
    private static final long SHOW_MS = 2750;
    private static SnackBarHelper instance;
    /**
     * Bound to the main looper, so the timeout changes views on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The bar currently attached, or null; dismiss clears it.
     */
    private View current;

    private SnackBarHelper() {
    }

    public static synchronized SnackBarHelper getInstanse(Context context) {
        if (instance == null) {
            instance = new SnackBarHelper();
        }
        return instance;
    }

    public void showSnack(View view, String msg) {
        showSnack(view, msg, null, null);
    }

    public void showSnack(View view, String msg, String action, final View.OnClickListener listener) {
        // android.R.id.content is the frame that holds the activity's layout, found from any view
        // in the same window.
        View content = view.getRootView().findViewById(android.R.id.content);
        if (!(content instanceof FrameLayout)) {
            ToastUtils.showToast(view.getContext(), msg);
            return;
        }
        final FrameLayout parent = (FrameLayout) content;
        // Removing the old bar also cancels its timeout, so the earlier timer cannot remove this
        // new bar.
        dismiss();
        Context context = view.getContext();
        // 12 dp in pixels, e.g. density 3 gives 36.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(0xFF323232);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setPadding(pad, pad, pad, pad);
        TextView text = new TextView(context);
        text.setText(msg);
        text.setTextColor(Color.WHITE);
        // Width 0 with weight 1 lets the text take all the space the action button leaves.
        bar.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        if (action != null) {
            TextView button = new TextView(context);
            button.setText(action);
            button.setTextColor(0xFF4FC3F7);
            button.setPadding(pad, 0, 0, 0);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The bar is removed before the listener runs, so a listener that shows a new
                    // bar is not undone.
                    dismiss();
                    if (listener != null) listener.onClick(v);
                }
            });
            bar.addView(button);
        }
        parent.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        current = bar;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, SHOW_MS);
    }

    private void dismiss() {
        // Clears every pending callback on this handler, including the timeout of the bar being
        // removed.
        handler.removeCallbacksAndMessages(null);
        // The parent check skips a bar that is already detached.
        if (current != null && current.getParent() instanceof ViewGroup) {
            ((ViewGroup) current.getParent()).removeView(current);
        }
        current = null;
    }
}
