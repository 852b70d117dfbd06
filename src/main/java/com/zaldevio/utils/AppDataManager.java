/*
 * Keeps one shared manager that holds a page Context between calls. updateApp posts the version
 * request, and the reply comes back through updateAppData, which decides whether to prompt.
 * isUpdateSuccess compares the running version against the one saved in preferences.
 */
package com.zaldevio.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.zaldevio.response.HttpResJson;

import java.util.HashMap;
import java.util.Map;

/**
 * 应用自身的版本检查：向服务器报当前版本，服务器有新版本时（data 里有 url）提示去下载。
 */
public class AppDataManager {
    private static AppDataManager instance;
    /**
     * Held until setContext(null). updateApp and isUpdateSuccess do nothing without it, and
     * updateAppData shows its dialog only when it is an Activity that is not finishing.
     */
    private Context context;

    private AppDataManager() {
    }

    public static synchronized AppDataManager getInstance() {
        if (instance == null) {
            instance = new AppDataManager();
        }
        return instance;
    }

    /** 传 null 释放页面引用 */
    public AppDataManager setContext(Context context) {
        this.context = context;
        return this;
    }

    /** 检查新版本，回复以 what 送回 updateAppData */
    public void updateApp(String url, int what) {
        if (context == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("ver", FileUtils.getVersionName(context));
        params.put("pla", "android");
        HttpRequestManager.getInstance().requestByPost(url, params, null, what);
    }

    /** 版本检查的回复：code 200 且 data 带 url 时弹框提示升级，desc 为说明 */
    public void updateAppData(String result) {
        HttpResJson res = HttpRequestManager.getInstance().getHttpResSimpleJson(result);
        // Unchecked cast: data must be a Map, otherwise a ClassCastException is thrown.
        Map<String, Object> data = (Map<String, Object>) res.getData();
        // Copied into a final local so the click listener keeps this page even if setContext later
        // changes the field.
        final Context ctx = context;
        if (!"200".equals(res.getCode()) || data == null || !(ctx instanceof Activity)
                || ((Activity) ctx).isFinishing()) {
            return;
        }
        // A missing url, or one whose text is empty, means no update is offered.
        final String url = data.get("url") == null ? null : String.valueOf(data.get("url"));
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Object version = data.get("version");
        new AlertDialog.Builder(ctx)
                .setTitle(version == null ? "" : String.valueOf(version))
                .setMessage(res.getDesc())
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    }
                })
                .show();
    }

    /**
     * 本次启动是否是升级后的第一次启动（与上次记下的版本不同），并记下当前版本
     */
    public boolean isUpdateSuccess() {
        if (context == null) {
            return false;
        }
        String current = FileUtils.getVersionName(context);
        String last = PrefsUtils.getString(context, "app_version_name");
        // The current version is saved before the comparison, so only the first call after an
        // upgrade returns true. Last 1.0 and current 1.1 give true, the next call sees 1.1 and
        // gives false, and a fresh install with no saved value gives false.
        PrefsUtils.setString(context, "app_version_name", current);
        return !TextUtils.isEmpty(last) && !last.equals(current);
    }
}
