/*
 * Binds images into ImageView instances through one shared, lazily created instance. A resource id
 * is set on the view at once. A url string goes through ServerUrl.of and is handed to xUtils'
 * image binding, with options that carry the loading and failure drawables.
 */
package com.zaldevio.utils;

import com.zaldevio.sdk.utils.ServerUrl;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * 图片加载：网络图片交给 xUtils 的图片管理（带缓存），资源图片直接设置。
 */
public class ImageLoader {
    private static ImageLoader instance;

    private ImageLoader() {
    }

    /**
     * Synchronized on the class, so concurrent first calls still create only one instance.
     */
    public static synchronized ImageLoader getInstens() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    public void bingImageView(Context context, int resId, ImageView imageView) {
        imageView.setImageResource(resId);
    }

    /** 加载网络图片，加载中和失败时分别显示 loading、failure */
    public void bingImageView(Context context, String url, ImageView imageView, Drawable loading, Drawable failure) {
        // The options are built anew on each call, so each bind uses exactly the two drawables
        // passed in.
        ImageOptions options = new ImageOptions.Builder()
                .setLoadingDrawable(loading)
                .setFailureDrawable(failure)
                .build();
        x.image().bind(imageView, ServerUrl.of(url), options);
    }
}
