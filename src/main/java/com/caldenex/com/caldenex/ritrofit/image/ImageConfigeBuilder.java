/*
 * Collects optional placeholder and error drawable ids and a target size through chained setters,
 * and builer then applies them to a Picasso request and starts loading into the ImageView. A
 * width, height, loading or error value of zero means unset and is skipped.
 */
package com.caldenex.com.caldenex.ritrofit.image;

import android.widget.ImageView;

import com.squareup.picasso.RequestCreator;

public class ImageConfigeBuilder {
    public int loading;
    public int error;
    int width;
    int height;

    public ImageConfigeBuilder() {
        loading = 0;
        error = 0;
    }

    /**
     * A null requestCreator does nothing, the view included; otherwise into(img) runs last because
     * it starts the load with the options set so far.
     */
    public void builer(RequestCreator requestCreator, ImageView img) {
        if (requestCreator != null) {
            if (width > 0 && height > 0) {
                requestCreator.resize(width, height);
            }
            if (loading > 0) {
                requestCreator.placeholder(loading);
            }
            if (error > 0) {
                requestCreator.error(error);
            }
            requestCreator.into(img);
        }
    }

    public ImageConfigeBuilder loading(int res) {
        loading = res;
        return this;
    }

    public ImageConfigeBuilder error(int res) {
        error = res;
        return this;
    }

    /**
     * 需要改变大小传入此参数。
     */
    public ImageConfigeBuilder size(int width, int height) {
        // Non-positive input leaves any earlier size in place, so size(0, 0) cannot clear it.
        if (width > 0 && height > 0) {
            this.width = width;
            this.height = height;
        }
        return this;
    }
}
