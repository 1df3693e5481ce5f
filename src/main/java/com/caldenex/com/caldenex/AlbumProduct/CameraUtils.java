/*
 * Starts the camera app writing to a fresh cache file, then reads that photo back, scaled down and
 * turned upright by its EXIF orientation. openCamera returns the file path, and the caller must
 * keep it, because the photo is written there. amendRotatePhotonew writes the upright picture back
 * over the same file.
 */
package com.caldenex.com.caldenex.AlbumProduct;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.IOException;

/**
 * Taking a photo with the camera app (answered on request code 2) and reading it upright.
 */
public class CameraUtils {
    /** Starts the camera writing to a new cache file; returns that file's path. */
    public static String openCamera(Activity activity) {
        String path = BitmapUtils.getCacheDir(activity);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The authority is the package name plus ".fileprovider", which must match the
        // FileProvider set up for the app.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", new File(path)));
        // Lets the camera app write to the shared file.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // Request code 2 is what the calling activity must check in onActivityResult.
        activity.startActivityForResult(intent, 2);
        return path;
    }

    /** The picture at path (with or without "file://"), at most about 1280x960 and turned upright; null if unreadable. */
    public static Bitmap amendRotatePhoto(String path, Context context) {
        path = path.startsWith("file://") ? path.substring("file://".length()) : path;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds only, so the size is known before any pixels are decoded.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        // Doubles the sample size while halving again would keep either side at or above
        // DefaultWidth, so the decoded picture is reduced by a power of two.
        while (options.outWidth / (options.inSampleSize * 2) >= CameraConstant.DefaultWidth
                || options.outHeight / (options.inSampleSize * 2) >= CameraConstant.DefaultWidth) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        int degrees = 0;
        try {
            // Only the three rotations are handled; any other or missing orientation, or an
            // unreadable EXIF block, leaves 0.
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            degrees = orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                    : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                    : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
        } catch (IOException ignored) {
        }
        // An unreadable picture or one already upright is returned as decoded, without a copy.
        if (bitmap == null || degrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // Filtering smooths the rotated pixels.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** Rewrites the picture at path upright, so that it can be uploaded as it is. */
    public static void amendRotatePhotonew(String path, Context context) {
        Bitmap bitmap = amendRotatePhoto(path, context);
        if (bitmap != null) {
            // Compress writes no EXIF orientation, so reading the rewritten file again gives 0
            // degrees, and it is not turned twice.
            BitmapUtils.saveBitmapTofile(bitmap, path.startsWith("file://") ? path.substring("file://".length()) : path);
        }
    }
}
