/*
 * Same two-tile layout as LivingVideoView, with a public alternative arrangement. After the
 * sub-views are created, sub-view 0 sits as a third-width, quarter-height tile above a full-width
 * sub-view 1. trViewDoublenew instead stretches sub-view 0 over the whole view and keeps sub-view
 * 1 as the top-left tile. The tile size is computed once in onSubViewCreated, and both layouts
 * reuse it.
 */
package com.caldenex.com.caldenex.LiveSdk.View;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;

import com.tencent.ilivesdk.view.AVRootView;

public class YunTeachLivingVideoView extends AVRootView   implements AVRootView.onSubViewCreatedListener {
    private static final String TAG = "LivingVideoView";

    public YunTeachLivingVideoView(Context context) {
        super(context);
        initRootView();
    }

    public YunTeachLivingVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initRootView();
    }

    private void initRootView(){
        setGravity(3);
        setSubMarginX(0);
        setSubMarginY(0);
        setSubPadding(1);
        setRoleDt(90);
        getVideoGroup().setBackgroundColor(Color.WHITE);
        // Hooks this view's own onSubViewCreated into sub-view creation.
        super.setSubCreatedListener(this);
    }
    private int  subWidth=0;
    private int  subhight=0;

    @Override
    public void onSubViewCreated() {
        Log.i(TAG, "onSubViewCreated");
        // The tile size is stored in fields because trViewDoublenew reuses it. For example,
        // 720x1280 gives a 240x320 tile.
        subWidth = this.getWidth()/3;
        subhight = this.getHeight()/4;
        trViewDouble();
    }

    private void trViewDouble(){
        getViewByIndex(0).setPosLeft(0);
        getViewByIndex(0).setPosTop(0);
        getViewByIndex(0).setPosWidth(subWidth);
        getViewByIndex(0).setPosHeight(subhight);
        getViewByIndex(0).autoLayout();

        getViewByIndex(1).setPosLeft(0);
        getViewByIndex(1).setPosTop(subhight);
        getViewByIndex(1).setPosWidth(getWidth());
        getViewByIndex(1).setPosHeight(getHeight() - subhight);
        getViewByIndex(1).autoLayout();
    }

    int curViedoCount;

    /**
     * 第二路画面缩为左上角小窗，第一路画面铺满
     */
    public void  trViewDoublenew(){

        // Relies on subWidth and subhight being set by onSubViewCreated. If this is called before
        // then, both are 0 and sub-view 1 gets no size.
        getViewByIndex(1).setPosLeft(0);
        getViewByIndex(1).setPosTop(0);
        getViewByIndex(1).setPosWidth(subWidth);
        getViewByIndex(1).setPosHeight(subhight);
        getViewByIndex(1).autoLayout();

        getViewByIndex(0).setPosLeft(0);
        getViewByIndex(0).setPosTop(0);
        getViewByIndex(0).setPosWidth(this.getWidth());
        getViewByIndex(0).setPosHeight(this.getHeight());
        getViewByIndex(0).autoLayout();
    }



}
