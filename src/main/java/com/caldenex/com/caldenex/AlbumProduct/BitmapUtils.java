/*
 * Makes new picture file paths under the app cache and writes bitmaps to them as JPEG.
 */
package com.caldenex.com.caldenex.AlbumProduct;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Picture files of the app: new file paths in its cache and saving a bitmap as JPEG.
 */
public class BitmapUtils {
    /**
     * Together with the time, the count makes names made within the same millisecond differ;
     * synchronized keeps count++ from racing.
     */
    private static int count;

    /** A new, not yet written file path under the cache's "pictures" folder. */
    public static synchronized String getCacheDir(Context context) {
        File dir = new File(context.getCacheDir(), "pictures");
        // Creates the folder when missing; an existing folder leaves it unchanged.
        dir.mkdirs();
        return new File(dir, System.currentTimeMillis() + "_" + (count++) + ".jpg").getPath();
    }

    public static void saveBitmapTofile(Bitmap bitmap, String path) {
        try (FileOutputStream out = new FileOutputStream(path)) {
            // JPEG at quality 90; a write failure is only printed, and the caller is not told.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
