/*
 * An ImageSwitcher that loads an image by URI into its hidden child, using the loader from
 * ImageUtil and any options given to setDisplayImageOptions, and then swaps it in.
 */
package com.caldenex.com.caldenex.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageSwitcher;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.caldenex.com.caldenex.util.ImageUtil;

/**
 * 为ImageSwitcher添加得到setImage方法。
 */
public class MyImageSwitcher extends ImageSwitcher {
    private DisplayImageOptions displayImageOptions_;
    private Context context;

    public MyImageSwitcher(Context context) {
        super(context);
        this.context = context;
    }


    public MyImageSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public void setDisplayImageOptions(DisplayImageOptions displayImageOptions) {
        this.displayImageOptions_ = displayImageOptions;
    }

    public void setImage(String uri) {
        // getNextView is the child not on screen. Loading into it before showNext means the swap
        // animates the new image in.
        ImageView image = (ImageView) getNextView();
        ImageUtil.getImageLoader(getContext()).displayImage(uri, image, displayImageOptions_);

        showNext();
    }

}
