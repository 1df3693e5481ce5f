/*
 * Lazily builds and returns the single Universal Image Loader instance. It is configured once with
 * memory and disk caching, a one-second fade-in, ARGB_4444 bitmaps, a 52,428,800-byte LRU disk
 * cache named by MD5 under the app's cache directory, and a memory cache of 30 percent of the
 * app's maximum memory.
 */
package com.caldenex.com.caldenex.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.Toast;

import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.caldenex.com.caldenex.Utils.ExitUtil;

import java.io.File;
import java.io.IOException;

/**
 * ImageLoader封装类，便于统一配置和调用。
 */
public class ImageUtil {

    private static ImageLoader imageLoader_;

    /**
     * synchronized keeps concurrent first calls from initializing twice; ctx is used only by the
     * first successful call, and later calls reuse the stored loader.
     */
    public static synchronized ImageLoader getImageLoader(Context ctx) {
        if (imageLoader_ == null) {
            try {
                final File cacheDir = StorageUtils.getIndividualCacheDirectory(ctx);
                final DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .cacheInMemory(true)
                        .cacheOnDisk(true)
                        .displayer(new FadeInBitmapDisplayer(1000))
                        .bitmapConfig(Bitmap.Config.ARGB_4444)
                        .build();
                final ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(ctx)
                        .defaultDisplayImageOptions(options)
                        .diskCache(new LruDiskCache(cacheDir, new Md5FileNameGenerator(), 50 * 1024 * 1024))
                        .memoryCacheSizePercentage(30)
                        .build();
                imageLoader_ = ImageLoader.getInstance();
                imageLoader_.init(config);
            } catch (IOException ex) {
                // On an IOException the field stays null, so if ExitUtil.exit() returns, this call
                // yields null and a later call retries the whole setup.
                Log.e("ImageUtil", "Init image loader failed", ex);
                Toast.makeText(ctx, "应用运行所需空间不足，请检查手机存储或SD卡是否已满。", Toast.LENGTH_LONG).show();
                ExitUtil.exit();
            }
        }
        return imageLoader_;
    }
}
