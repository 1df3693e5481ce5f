/*
 * Action-bar screen base. It keeps the activity as mContext from onCreate on, and after creation
 * it hides the shared header's submit button unless the screen gave that button a listener.
 */
package com.caldenex.com.caldenex.Base;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of the screens that keep the action bar (getSupportActionBar()).
 */
public class BaseActivity extends AppCompatActivity {
    protected Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs in onPostCreate so that the subclass's onCreate has already set its layout and
        // click listeners.
        BaseNoActionBarAcitivity.hideUnhandledSubmit(this);
    }
}
