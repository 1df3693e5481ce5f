/*
 * Groups the device's pictures by folder name, plus an "所有图片" list of all of them, as content URI
 * strings read from the media store. One shared instance holds the application context and the
 * folder map. init loads the map on a worker thread and then sends message 16, so getFolder should
 * be used after that message. load and getFolder share the instance lock, so a reader waits for a
 * running load rather than seeing it half done.
 */
package com.caldenex.com.caldenex.AlbumProduct;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;

import com.caldenex.com.caldenex.Utils.ThreadUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The pictures on the device by folder (and all of them under "所有图片"), read from the media
 * store on a worker thread; init() sends message 16 to its handler once they are read.
 */
public class LocalHelper {
    public static final String ALL = "所有图片";
    /**
     * The single instance keeps the application context, so no activity is held by it.
     */
    private static LocalHelper instance;
    private final Context context;
    private final Map<String, List<LocalFile>> folders = new HashMap<>();
    private boolean resultOk;

    private LocalHelper(Context context) {
        this.context = context;
    }

    public static synchronized LocalHelper getInstance(Context context) {
        if (instance == null) {
            instance = new LocalHelper(context.getApplicationContext());
        }
        return instance;
    }

    /** Whether the album handed pictures back. */
    public void setResultOk(boolean resultOk) {
        this.resultOk = resultOk;
    }

    /**
     * Every call reloads from scratch, and message 16 is sent even when the load found nothing.
     */
    public void init(final Handler handler) {
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                load();
                handler.sendEmptyMessage(16);
            }
        });
    }

    public synchronized List<LocalFile> getFolder(String name) {
        // Null for a folder name that was not found.
        return folders.get(name);
    }

    private synchronized void load() {
        folders.clear();
        List<LocalFile> all = new ArrayList<>();
        // The all-pictures list is added first, so it exists even when the query fails or finds
        // nothing.
        folders.put(ALL, all);
        Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        Cursor c = null;
        try {
            c = context.getContentResolver().query(images, new String[]{MediaStore.Images.Media._ID,
                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME}, null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
            while (c != null && c.moveToNext()) {
                // The URI is built from the row id, so no file path is needed.
                LocalFile file = new LocalFile(ContentUris.withAppendedId(images, c.getLong(0)).toString());
                all.add(file);
                // Folders are keyed by bucket display name, so two folders with the same name
                // share one list.
                List<LocalFile> folder = folders.get(c.getString(1));
                if (folder == null) {
                    folder = new ArrayList<>();
                    folders.put(c.getString(1), folder);
                }
                folder.add(file);
            }
        } catch (SecurityException noPermission) {
            // without the right to read pictures the album stays empty
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    /** One picture: its content URI. */
    public static class LocalFile {
        private final String originalUri;

        public LocalFile(String originalUri) {
            this.originalUri = originalUri;
        }

        public String getOriginalUri() {
            return originalUri;
        }
    }
}
