/*
 * Holds the absolute external-storage path and a player cache directory beneath it.
 */
package com.caldenex.com.caldenex.PLVideo.utils;

import android.os.Environment;

public class Config {
    public final static String SDCARD_DIR = Environment.getExternalStorageDirectory().getAbsolutePath();

    public final static String DEFAULT_CACHE_DIR = SDCARD_DIR + "/PLDroidPlayer";
}
