/*
 * Skin loader listener for ChangeSkinActivity that only logs the start, success and failure of a
 * skin load; none of its callbacks touch the activity.
 */
package com.zaldevio.global;

import com.zaldevio.utils.LogUtils;

class SkinLoadCallback implements cn.seldato.skin.manager.listener.SkinLoaderListener {
    final ChangeSkinActivity activity;

    SkinLoadCallback(ChangeSkinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        LogUtils.e("startloadSkin");
    }

    @Override
    public void onSuccess() {
        LogUtils.e("loadSkinSuccess");
    }

    @Override
    public void onFailed() {
        LogUtils.e("loadSkinFail");
    }
}
