/*
 * Shows toast messages from any thread and hands snackbar requests to SnackBarHelper. The static
 * show method picks short or long display from the duration, then builds either a system toast or,
 * when a text size is given, a custom centred TextView toast. The work is run directly on the main
 * thread or posted to it. The singleton keeps only an application context for the instance
 * methods.
 */
package com.zaldevio.utils;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Toast 提示；底部提示条交给 SnackBarHelper。
 */
public class ToastUtils {
    private static ToastUtils instance;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final Context context;

    private ToastUtils(Context context) {
        // Only the application context is kept, so the singleton never holds on to the Activity
        // that created it.
        this.context = context.getApplicationContext();
    }

    public static synchronized ToastUtils getInstanse(Context context) {
        // Only the first caller's context is used; contexts passed to later calls are ignored.
        if (instance == null) {
            instance = new ToastUtils(context);
        }
        return instance;
    }

    public void showToast(String msg) {
        showToast(context, msg);
    }

    public void showSnack(View view, String msg) {
        SnackBarHelper.getInstanse(context).showSnack(view, msg);
    }

    public void showSnack(View view, String msg, String action, View.OnClickListener listener) {
        SnackBarHelper.getInstanse(context).showSnack(view, msg, action, listener);
    }

    public static void showToast(Context context, String msg) {
        showToast(context, msg, Toast.LENGTH_SHORT);
    }

    /** duration 为毫秒（超过 2 秒按长时间显示），或 Toast.LENGTH_SHORT / LENGTH_LONG */
    public static void showToast(Context context, String msg, int duration) {
        show(context, msg, duration, 0);
    }

    /** textSize 为 sp */
    public static void showToast(Context context, String msg, int duration, int textSize) {
        show(context, msg, duration, textSize);
    }

    private static void show(final Context context, final String msg, final int duration, final int textSize) {
        // A duration of 3000 ms counts as long, while 2000 ms counts as short because the test is
        // strictly greater than 2000; passing Toast.LENGTH_LONG also gives long.
        final int length = duration == Toast.LENGTH_LONG || duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
        Runnable r = new Runnable() {
            @Override
            public void run() {
                Context app = context.getApplicationContext();
                // Overloads without a text size pass 0, so they take this plain system-toast path.
                if (textSize <= 0) {
                    Toast.makeText(app, msg, length).show();
                    return;
                }
                TextView text = new TextView(app);
                text.setText(msg);
                text.setTextColor(Color.WHITE);
                text.setBackgroundColor(0xCC333333);
                text.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                // The 10 dp padding is converted to pixels, and the sides get twice the top and
                // bottom padding.
                int pad = (int) (10 * app.getResources().getDisplayMetrics().density);
                text.setPadding(pad * 2, pad, pad * 2, pad);
                text.setGravity(Gravity.CENTER);
                Toast toast = new Toast(app);
                toast.setDuration(length);
                toast.setView(text);
                toast.show();
            }
        };
        // When called on the main thread the toast is shown at once; from any other thread it is
        // posted to the main looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            MAIN.post(r);
        }
    }
}
