package com.zaldevio.utils;

import android.view.View;

/**
 * 防连点（双击/多击）点击监听器抽象基类。
 *
 * <p>本类把"是否允许点击"的判断抽到 {@link #isClickAllowed()}，业务侧只需实现 {@link #singleClick(View)}。</p>
 *
 * <h3>节流策略</h3>
 * <p>用静态字段 {@code lastClickTime} 记录最近一次点击的时间戳（ms）；
 * 若 {@code now - lastClickTime > 300ms} 才放行；否则静默丢弃。无论是否放行都会更新该时间戳。</p>
 *
 * <h3>注意</h3>
 * <ol>
 *   <li>lastClickTime 是全应用级别静态字段，不是 per-View：
 *       A View 点击后 300ms 内 B View 的点击也会被吃掉。</li>
 *   <li>阈值 300ms 不可配（无构造参数 / 无 setter）。</li>
 *   <li>lastClickTime 非 volatile。</li>
 * </ol>
 *
 * <h3>用法</h3>
 * <pre>{@code
 *   button.setOnClickListener(new SingleClickListener() {
 *       public void singleClick(View v) { doSomething(); }
 *   });
 * }</pre>
 */
public abstract class SingleClickListener implements View.OnClickListener {
    private static long lastClickTime;

    @Override
    public void onClick(View v) {
        if (isClickAllowed()) {
            singleClick(v);
        }
    }

    /**
     * 单次点击时被调用（防连点过滤后）。由子类实现业务逻辑。
     *
     * @param v 触发点击的 View
     */
    public abstract void singleClick(View v);

    /**
     * 是否允许本次点击放行（距上次点击 &gt; 300ms 即放行，否则丢弃）。
     *
     * @return true=允许；false=连点丢弃
     */
    private boolean isClickAllowed() {
        // lastClickTime starts at 0, so the first click always passes. A gap of exactly 300 ms is
        // rejected.
        long timeD = System.currentTimeMillis() - lastClickTime;
        if (timeD > 300) {
            lastClickTime = System.currentTimeMillis();
            return true;
        }
        // Rejected clicks also refresh the timestamp, so tapping steadily faster than every 300 ms
        // is rejected indefinitely.
        lastClickTime = System.currentTimeMillis();
        return false;
    }
}
