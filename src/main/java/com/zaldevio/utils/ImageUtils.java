/*
 * Bitmap helpers that shrink images in two stages: first an integer sample size taken from a
 * bounds-only decode, then a JPEG quality reduction in compressImage. getimage reads a file path
 * against a 480x800 target, and comp starts from an in-memory bitmap against a 1080x1920 target.
 * Both end in compressImage. The remaining helpers decode a resource in ARGB_8888 or delegate to
 * ImageLoader.
 */
package com.zaldevio.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.util.LruCache;
import android.widget.ImageView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class ImageUtils {
    /**
     * 压缩图片到指定大小
     */
    public static Bitmap compressImage(Bitmap bitmap) {
        // Quality drops by 10 per pass until the JPEG is at most 500 KB or quality 0 has been
        // tried. The first pass repeats
        // quality 100.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int options = 100;
        // Size is counted in whole KB by integer division, so up to 1023 extra bytes still pass.
        // For example, 512,999 bytes gives 500, and the loop stops.
        while (baos.toByteArray().length / 1024 > 500 && options >= 0) {
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
            options -= 10;
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos
                .toByteArray());
        // The result is a new bitmap decoded from the final JPEG bytes, and the input bitmap is
        // not recycled here.
        return BitmapFactory.decodeStream(isBm, null, null);
    }

    /**
     * 按路径读取图片并按比例缩放，再进行质量压缩
     */
    public static Bitmap getimage(String srcPath) {
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        // 开始读入图片，此时把options.inJustDecodeBounds 设回true，即只读边不读内容
        newOpts.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, decodeFile returns no bitmap and fills only outWidth and
        // outHeight, which is why bitmap is assigned again after the real decode.
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, newOpts);

        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        float hh = 800f;// 这里设置高度为800f
        float ww = 480f;// 这里设置宽度为480f
        // 缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
        int be = 1;// be=1表示不缩放
        // Example: a 3000x2000 landscape photo gives be = (int)(3000/480) = 6. The decoder may
        // round inSampleSize down to a power of two. A square image matches neither branch and
        // keeps be = 1.
        if (w > h && w > ww) {// 如果宽度大的话根据宽度固定大小缩放
            be = (int) (newOpts.outWidth / ww);
        } else if (w < h && h > hh) {// 如果高度高的话根据高度固定大小缩放
            be = (int) (newOpts.outHeight / hh);
        }
        if (be <= 0)
            be = 1;
        newOpts.inSampleSize = be;// 设置缩放比例
        // 重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了
        bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
        // 压缩好比例大小后再进行质量压缩
        return compressImage(bitmap);
    }


    public static Bitmap comp(Bitmap image) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        // Above 1024 KB the bitmap is re-encoded once at quality 50, and those bytes feed both
        // decodes below.
        if( baos.toByteArray().length / 1024>1024) {//判断如果图片大于1M,进行压缩
            baos.reset();//重置baos即清空baos
            image.compress(Bitmap.CompressFormat.JPEG, 50, baos);//这里压缩50%，把压缩后的数据存放到baos中
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        //开始读入图片，此时把options.inJustDecodeBounds 设回true了
        newOpts.inJustDecodeBounds = true;
        // This bounds-only decode consumes the stream, so a fresh stream over the same bytes is
        // created before the real decode.
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, newOpts);
        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        float hh = 1920f;//这里设置高度为1920f
        float ww = 1080f;//这里设置宽度为1080f
        int be = 1;//be=1表示不缩放
        // Example: a 4000x3000 image gives be = (int)(4000/1080) = 3, so the decoded bitmap is
        // about a third of the size on each side.
        if (w > h && w > ww) {//如果宽度大的话根据宽度固定大小缩放
            be = (int) (newOpts.outWidth / ww);
        } else if (w < h && h > hh) {//如果高度高的话根据高度固定大小缩放
            be = (int) (newOpts.outHeight / hh);
        }
        if (be <= 0) be = 1;
        newOpts.inSampleSize = be;//设置缩放比例
        isBm = new ByteArrayInputStream(baos.toByteArray());
        bitmap = BitmapFactory.decodeStream(isBm, null, newOpts);
        return compressImage(bitmap);
    }


    /**
     * Decodes a drawable resource, preferring four bytes per pixel.
     */
    public static Bitmap bitmapConfig(Context context,int resId){
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
        return BitmapFactory.decodeResource(context.getResources(),resId, opt);
    }

    /**
     * 交给ImageLoader加载资源图片，lruCache和key未使用
     */
    public static void setImageBitmap(Context context, LruCache<String, Bitmap> lruCache, ImageView imageView, String key, int resId) {
        ImageLoader.getInstens().bingImageView(context, resId, imageView);
    }
}
