/*
 * Resolves a picked file's Uri to a path on disk, copying the data of content Uris into the cache
 * folder.
 */
package com.caldenex.com.caldenex.LiveSdk.witgets;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Files picked for the whiteboard.
 */
public class Utils {
    /**
     * The file-system path of a picked file: a file Uri's own path, or a copy of a content Uri's
     * data in the cache folder; null for any other Uri or when the data cannot be read.
     */
    public static String getPath(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (!ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            return null;
        }
        // The copy is named after the Uri's last segment with its slashes replaced, so it lands
        // directly in the cache folder. Picking another file with the same last segment overwrites
        // the earlier copy.
        File copy = new File(context.getCacheDir(), uri.getLastPathSegment().replace('/', '_'));
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            byte[] buf = new byte[8192];
            // Copies in 8 KB chunks until read returns -1 at the end of the stream.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        } catch (IOException e) {
            return null;
        }
        return copy.getPath();
    }
}
