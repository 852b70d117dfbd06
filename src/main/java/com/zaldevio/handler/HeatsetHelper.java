/*
 * Keeps the context passed to its constructor in a final field; no other member here reads it.
 */
package com.zaldevio.handler;

import android.content.Context;

/**
 * 煲机页面持有的耳机帮助对象；页面销毁时置空，释放所持的 context。
 */
public class HeatsetHelper {

    private final Context context;

    public HeatsetHelper(Context context) {
        this.context = context;
    }
}
