/*
 * Header-screen base. It removes the window title before the activity is created and keeps the
 * activity as mContext. It owns one LoadingDialog for the screen's lifetime, and it offers an
 * empty onClick that screens override for their header buttons.
 */
package com.caldenex.com.caldenex.Base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;

import com.caldenex.com.caldenex.Dialog.LoadingDialog;
import com.caldenex.com.caldenex.R;

/**
 * Base of the screens that bring their own header (layout/header.xml) instead of an action bar.
 */
public class BaseNoActionBarAcitivity extends AppCompatActivity implements View.OnClickListener {
    protected Context mContext;
    protected LoadingDialog ld_;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before any content is set, so this comes before
        // super.onCreate and the subclass's setContentView.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        mContext = this;
        ld_ = new LoadingDialog(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        hideUnhandledSubmit(this);
    }

    /** The shared header shows its submit button only on screens that handle it. */
    static void hideUnhandledSubmit(Activity activity) {
        View submit = activity.findViewById(R.id.right_submit);
        // A button that is present but has no listener is hidden; a screen without the header gets
        // null here and is left alone.
        if (submit != null && !submit.hasOnClickListeners()) {
            submit.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        // Called before super.onDestroy, so the dialog is dealt with while its activity still
        // exists.
        ld_.onDismiss();
        super.onDestroy();
    }

    /**
     * Empty by default: a screen can pass this to setOnClickListener and override onClick to
     * handle its own buttons.
     */
    @Override
    public void onClick(View v) {
    }
}
