/*
 * Fixed 1280 by 960 pixel size used to load images before saving.
 */
package com.caldenex.com.caldenex.AlbumProduct;

public class CameraConstant{
    public static final int DefaultWidth=1280;
    public static final int DefaultHeight=960;
}
