/*
 * Two-tile video layout on top of AVRootView. Construction sets margins, padding and a white
 * background, then registers the view as its own sub-view listener. Once the sub-views exist,
 * sub-view 0 becomes a small top-left tile and sub-view 1 a full-width panel below it.
 */
package com.caldenex.com.caldenex.LiveSdk.View;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;

import com.tencent.ilivesdk.view.AVRootView;

public class LivingVideoView extends AVRootView   implements AVRootView.onSubViewCreatedListener {
    private static final String TAG = "LivingVideoView";

    public LivingVideoView(Context context) {
        super(context);
        initRootView();
    }

    public LivingVideoView(Context context, AttributeSet attrs) {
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
        // This registration is what routes sub-view creation to onSubViewCreated below, where the
        // tile layout is applied.
        super.setSubCreatedListener(this);
    }
    private int  subWidth=0;
    private int  subhight=0;

    @Override
    public void onSubViewCreated() {
        Log.i(TAG, "onSubViewCreated");
        // The tile size comes from the view's current size using integer division. A 900x1600 view
        // gives a 300x400 tile, so sub-view 1 starts at y=400 and is 900x1200. An unmeasured view
        // of size 0 gives a 0 tile.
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

}
