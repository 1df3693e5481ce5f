/*
 * Wraps one WaitIngDialog per screen. showWaitDialog first closes it, so a repeated show replaces
 * the one already open instead of adding another. show and dismiss simply forward to the wait and
 * close calls.
 */
package com.caldenex.com.caldenex.Dialog;

import android.content.Context;

import com.caldenex.com.caldenex.component.WaitIngDialog;

/**
 * The wait dialog of a screen: show/showWaitDialog open it, dismiss/onDismiss close it.
 */
public class LoadingDialog {
    private final WaitIngDialog dialog;

    public LoadingDialog(Context context) {
        dialog = new WaitIngDialog(context);
    }

    public void showWaitDialog() {
        onDismiss();
        dialog.showWaitDialog();
    }

    public void show() {
        showWaitDialog();
    }

    public void onDismiss() {
        dialog.onDismiss();
    }

    public void dismiss() {
        onDismiss();
    }
}
