/*
 * Static wrapper around one shared Picasso instance. instance(context) must run before any load
 * overload, because every load uses mPicasso directly and it stays null until then. The url
 * overloads skip loading when HttpUtil.checkNULL reports the url, and the builder overloads copy
 * nonzero loading and error ids onto the request as placeholder and error images.
 */
package com.caldenex.com.caldenex.ritrofit.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.jakewharton.picasso.OkHttp3Downloader;
import com.squareup.picasso.Callback;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.caldenex.com.caldenex.ritrofit.HttpUtil;
import com.caldenex.com.caldenex.ritrofit.utils.OkhttpProvidede;
import com.caldenex.com.caldenex.ritrofit.utils.Utils;

import java.io.File;

/**
 * 注意注意注意！快捷调用时已经做了很多解析的工作，所以注意一些字符串的空值为“null” 的值
 */
public class ImageUtil {

    /**
     * Set only by instance, and read by getmInstance and by every load overload.
     */
    static Picasso mPicasso;
    /**
     * Shared default builder; its fields are public, so a change made through it is seen by every
     * caller that passes it.
     */
    public static ImageConfigeBuilder imageBuilder = new ImageConfigeBuilder();

    public static Picasso getmInstance() {
        return mPicasso;
    }

    /**
     * The memory cache takes the share computed by Utils, capped at 20 MiB: with a 256 MB memory
     * class, 268,435,456 / 7 = 38,347,922 bytes is cut to 20,971,520.
     */
    public static Picasso instance(Context context) {
        if (mPicasso == null) {
            synchronized (ImageUtil.class) {
                int memoryCacheSize = Utils.calculateMemoryCacheSize(context);
                if (memoryCacheSize > 1024 * 1024 * 20) {
                    memoryCacheSize = 1024 * 1024 * 20;
                }
                LruCache Cache = new LruCache(memoryCacheSize);
                // The second check inside the lock stops a thread that waited on the lock from
                // replacing the instance another thread already built; ARGB_4444 halves bitmap
                // memory compared with ARGB_8888, at the cost of color depth.
                if (mPicasso == null) {

                    Picasso.Builder builder = new Picasso.Builder(context)
                            .defaultBitmapConfig(Bitmap.Config.ARGB_4444)
                            .downloader(new OkHttp3Downloader(OkhttpProvidede.okHttpClient(context, null, null)))
                            .memoryCache(Cache);
                    mPicasso = builder.build();
                }
            }
        }
        return mPicasso;
    }

    public static void load(String url, ImageView img) {
        if (HttpUtil.checkNULL(url)) {
        } else {
            mPicasso.load(url).into(img);
        }
    }

    /**
     * centerCrop fills the width by height box and trims the overflow, and Picasso requires the
     * resize before it.
     */
    public static void load(String url, ImageView img, int width, int height) {
        if (HttpUtil.checkNULL(url)) {
        } else {
            mPicasso.load(url).resize(width, height).centerCrop().into(img);
        }
    }

    /**
     * @param isLowMem 当手机内存极低的时候，采用此模式压缩图片，注意在用白色或其他亮色的默认loading图的时候，最好是退出这个
     */
    public static void load(String url, ImageView img, int width, int height, boolean isLowMem, Callback callback) {
        if (HttpUtil.checkNULL(url)) {
        } else {
            // RGB_565 drops the alpha channel and overrides the ARGB_4444 default for this request
            // only; the callback is told of success or failure either way.
            if (isLowMem == true) {
                mPicasso.load(url).resize(width, height).config(Bitmap.Config.RGB_565).centerCrop().into(img, callback);
            } else {
                mPicasso.load(url).resize(width, height).centerCrop().into(img, callback);
            }
        }
    }

    /**
     * 快捷加载图片的方式,如果要其他加载状况，请自己mPicasso实例
     *
     * @param img    目标iamgeview
     * @param builer loading,error图片配置
     */
    public static void load(String url, ImageView img, ImageConfigeBuilder builer) {
        // When the url is rejected, the builder's loading id is loaded as the image itself through
        // load(int, ImageView).
        if (HttpUtil.checkNULL(url)) {
            load(builer.loading, img);
        } else {
            RequestCreator requestCreator = mPicasso.load(url);
            if (builer != null) {
                if (builer.error != 0) {
                    requestCreator.error(builer.error);
                }
                if (builer.loading != 0) {
                    requestCreator.placeholder(builer.loading);
                }
            }
            requestCreator.into(img);
        }
    }

    /**
     * 快捷加载图片的方式,如果要其他加载状况，请自己mPicasso实例
     *
     * @param img 目标iamgeview
     */
    public static void load(File file, ImageView img) {
        // A null file is ignored and the view is left as it is.
        if (file != null) {
            mPicasso.load(file).into(img);

        }
    }

    /**
     * 快捷加载图片的方式,如果要其他加载状况，请自己mPicasso实例
     *
     * @param img    目标iamgeview
     * @param builer loading,error图片配置
     */
    public static void load(int resId, ImageView img, ImageConfigeBuilder builer) {
        // With no builder, the resource is loaded with no placeholder or error image.
        if (builer != null) {
            RequestCreator requestCreator = mPicasso.load(resId);
            if (builer.error != 0) {
                requestCreator.error(builer.error);
            }
            if (builer.loading != 0) {
                requestCreator.placeholder(builer.loading);
            }
            requestCreator.into(img);
        } else {
            mPicasso.load(resId).into(img);
        }
    }

    /**
     * 快捷加载图片的方式,如果要其他加载状况，请自己mPicasso实例
     *
     * @param img 目标iamgeview
     */
    public static void load(int resId, ImageView img) {
        mPicasso.load(resId).into(img);

    }

}
