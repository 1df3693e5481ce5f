/*
 * Stand-in for the UMeng share SDK (not the real one): a picture resource to share.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    public final int resId;

    public UMImage(Context context, int resId) {
        this.resId = resId;
    }
}
