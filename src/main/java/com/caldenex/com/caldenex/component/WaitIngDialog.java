/*
 * Shows a non-cancelable progress dialog with four dots and highlights one dot at a time. A
 * background thread advances currentPosition every 300 ms and posts a message. The main-looper
 * handler repaints the dots in response. onDismiss closes the dialog and clears pd_, which ends
 * that thread's loop; setDoSwitch_(false) also stops it.
 */
package com.caldenex.com.caldenex.component;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.caldenex.com.caldenex.R;
import com.caldenex.com.caldenex.util.Util;

public class WaitIngDialog {
    private Context context;
    ProgressDialog pd_;
    public Handler handler;
    private ImageView[] views = new ImageView[4];
    private int currentPosition;
    private boolean doSwitch_ = true;

    public WaitIngDialog(Context context) {
        this.context = context;
        // Bound to the main looper, so the dot backgrounds change on the UI thread even though the
        // timing thread posts the messages.
        this.handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // 执行动作
                switch (1) {
                    case 1:
                        setImageBackground(currentPosition);
                        break;
                }
            }
        };
    }

    public void showWaitDialog() {
        // The content view is set after show(), and the dots are built from that inflated view
        // before the animation starts. Nothing happens without a context.
        if (context != null) {
            pd_ = new ProgressDialog(context, R.style.DialogStyle);
            View dialogView = LayoutInflater.from(context).inflate(R.layout.wx_wait_dialog, null);
            pd_.show();
            pd_.setContentView(dialogView);
            pd_.setCancelable(false);
            initDots(dialogView);
            initAnimate();
        }

    }

    public void initDots(View view) {
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.myviewGroup);
        linearLayout.removeAllViews();

        float density = Util.getDensity(context);
        // Horizontal margins are 3dp truncated and vertical ones 4dp rounded, giving 6 and 8 px at
        // density 2.
        int margin = (int) (3 * density);

        for (int i = 0; i < 4; i++) {
            ImageView mImageView = new ImageView(context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            layoutParams.rightMargin = margin;
            layoutParams.leftMargin = margin;
            layoutParams.bottomMargin = (int) (4 * density + 0.5);
            layoutParams.topMargin = (int) (4 * density + 0.5);
            mImageView.setBackgroundResource(R.drawable.dots);
            linearLayout.addView(mImageView, layoutParams);
            views[i] = mImageView;
        }
    }


    /**
     * Loops while doSwitch_ is true and the dialog it was started for is still the one shown, so
     * onDismiss or the next show ends it. currentPosition cycles 1, 2, 3, 0.
     */
    private void initAnimate() {
        final ProgressDialog shown = pd_;
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (doSwitch_ && shown == pd_) {
                    try {
                        Thread.sleep(300);
                        // After 3 comes 0, keeping the index within the four views.
                        currentPosition += 1;
                        if (currentPosition == 4) {
                            currentPosition = 0;
                        }
                        handler.obtainMessage(1).sendToTarget();
                    } catch (Exception e) {
                        // If the sleep throws, this step is skipped and the loop condition is
                        // checked again.
                        continue;
                    }
                }
            }
        }).start();
    }


    public boolean isDoSwitch_() {
        return doSwitch_;
    }

    public void setDoSwitch_(boolean doSwitch_) {
        // Nothing sets this back to true, so after false, later shows do not animate until it is
        // set true again.
        this.doSwitch_ = doSwitch_;
    }

    /**
     * 设置选中的tip的背景
     */
    private void setImageBackground(int selectItems) {
        // The dot at selectItems gets the pressed drawable and the other three get the plain one.
        for (int i = 0; i < 4; i++) {
            if (i == selectItems) {
                views[i].setBackgroundResource(R.drawable.dots_pressed);
            } else {
                views[i].setBackgroundResource(R.drawable.dots);
            }
        }
    }

    public void onDismiss() {
        // pd_ is nulled, so a second call does nothing and the running loop sees its dialog is
        // gone.
        if (pd_ != null) {
            pd_.dismiss();
            pd_ = null;
        }
    }
}
