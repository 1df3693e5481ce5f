/*
 * A FrameLayout that pages through banner images given as URI strings. It shows a placeholder
 * until images load. setBannerList copies each item's image string into imgIds, rebuilds one dot
 * per image and marks the current one. switcherImage moves currentPosition one step with
 * wrap-around, loads that image through the switcher with slide animations and updates the dots.
 * Paging does nothing until a non-empty list has been set.
 */
package com.caldenex.com.caldenex.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewSwitcher;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.caldenex.com.caldenex.BeanInfo.BannerPicInfo;
import com.caldenex.com.caldenex.R;
import com.caldenex.com.caldenex.util.UIUtil;

import java.util.List;

/**
 * 图片切换控件，对于ImageSwitcher的进一步封装
 */
public class ImageBanner extends FrameLayout {

    private MyImageSwitcher mSwitcher;
    private List<BannerPicInfo> bannerList;
    /**
     * Index into imgIds of the image on screen. A new list keeps it unless it lies beyond the
     * list's end; then it goes back to 0.
     */
    private int currentPosition = 0;
    private ImageView[] tips;
    /**
     * Index i in imgIds, tips and bannerList refers to the same banner.
     */
    private String[] imgIds;

    public ImageBanner(Context context) {
        this(context, null);
    }

    public ImageBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageBanner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // The layout is attached to this view before initSwitcher looks up its children.
        LayoutInflater.from(context).inflate(R.layout.view_image_banner, this, true);

        initSwitcher();
    }

    private void initSwitcher() {
        mSwitcher = (MyImageSwitcher) findViewById(R.id.imageSwitcher);

        // While an image loads, the placeholder drawable is shown; loaded images are cached in
        // memory and on disk.
        DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.banner_onlinelesson)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();

        mSwitcher.setDisplayImageOptions(displayImageOptions);

        // The factory makes the two child views the switcher alternates between. FIT_XY stretches
        // each image to fill the banner.
        mSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT));
                return imageView;
            }
        });

        mSwitcher.setImageResource(R.drawable.banner_onlinelesson);
    }

    public void setBannerList(List<BannerPicInfo> bannerList) {
        // The list must not be null, because initDots calls size() on it.
        this.bannerList = bannerList;
        initDots();
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    /**
     * 初始化小圆点
     */
    public void initDots() {
        imgIds = new String[bannerList.size()];
        for (int i = 0; i < bannerList.size(); i++) {
            imgIds[i] = bannerList.get(i).getImage();
        }

        // 小圆点布局
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.viewGroup);
        // Old dots are removed first, so repeated calls do not stack dots.
        linearLayout.removeAllViews();
        tips = new ImageView[imgIds.length];

        float density = UIUtil.getDensity(getContext());
        // Horizontal margins are truncated and vertical ones rounded. At density 2.625 they are
        // (int)10.5 = 10 and (int)11.0 = 11.
        int margin = (int) (4 * density);
        // An empty list leaves no dots and an empty tips array. No image is loaded here; the
        // switcher keeps its current view until the next switcherImage call.
        if (imgIds.length > 0) {
            for (int i = 0; i < imgIds.length; i++) {
                ImageView mImageView = new ImageView(getContext());
                tips[i] = mImageView;
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                layoutParams.rightMargin = margin;
                layoutParams.leftMargin = margin;
                layoutParams.bottomMargin = (int) (4 * density + 0.5);
                layoutParams.topMargin = (int) (4 * density + 0.5);
                mImageView.setBackgroundResource(R.drawable.dots_focused);
                linearLayout.addView(mImageView, layoutParams);
            }
        }

        // If the old position is beyond the new list, it starts again at the first image.
        if (currentPosition >= imgIds.length) currentPosition = 0;
        setImageBackground(currentPosition);
    }

    /**
     * True steps back and false steps forward, and both wrap. With 3 images, back from 0 gives 2
     * and forward from 2 gives 0.
     */
    public void switcherImage(Boolean back) {

        // 添加切换效果
        if (imgIds == null || imgIds.length == 0) return;
        if (back == true) {
            // Back slides in from the left and out to the right; forward mirrors this.
            mSwitcher.setInAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.left_in));
            mSwitcher.setOutAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.right_out));
            if (currentPosition > 0) {
                // 当前位置大于0，正常加载
                currentPosition -= 1;
                mSwitcher.setImage(imgIds[currentPosition]);
            } else {
                // 当前位置不大于0，设置位置为末序及最后一张图
                currentPosition = imgIds.length - 1;
                mSwitcher.setImage(imgIds[currentPosition]);
            }
        } else {
            mSwitcher.setInAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.right_in));
            mSwitcher.setOutAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.left_out));
            if (currentPosition < imgIds.length - 1) {
                // 当前位置小于最大张数，正常加载
                currentPosition += 1;
                mSwitcher.setImage(imgIds[currentPosition]);
            } else {
                // 当前位置是最大张数，重置位置为首张图。
                currentPosition = 0;
                mSwitcher.setImage(imgIds[currentPosition]);
            }
        }
        // 修改小圆点背景
        setImageBackground(currentPosition);
    }

    /**
     * 设置选中的tip的背景
     */
    private void setImageBackground(int selectItems) {
        // Exactly one dot is marked focused when selectItems lies within tips.
        for (int i = 0; i < tips.length; i++) {
            if (i == selectItems) {
                tips[i].setBackgroundResource(R.drawable.dots_focused);
            } else {
                tips[i].setBackgroundResource(R.drawable.dots_unfocused);
            }
        }
    }
}
