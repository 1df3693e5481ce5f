/*
 * Collects dialog options through chained setters that each return the same builder, and reads
 * them only when builder() inflates the layout, so every option must be set before that call. The
 * sure button always dismisses the dialog, calling the stored listener first unless
 * justMessageDialog was chosen. The cancel button only dismisses.
 */
package com.caldenex.com.caldenex.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.caldenex.com.caldenex.R;

/**
 * Builds a message dialog (layout dialog_confirm_layout): a title, the message, a sure button
 * that runs its listener and closes, and an optional cancel button.
 */
public class Builder {
    private final Context context;
    private String title;
    private String message;
    /**
     * Until the setters below change them, the defaults are: title shown, cancel button shown, and
     * closing by back press or outside touch allowed.
     */
    private boolean showTitle = true;
    private boolean showCancel = true;
    private boolean cancelable = true;
    private boolean justMessage;
    private View.OnClickListener sureListener;

    public Builder(Context context) {
        this.context = context;
    }

    public Builder title(String title) {
        this.title = title;
        return this;
    }

    public Builder message(String message) {
        this.message = message;
        return this;
    }

    public Builder showCancelButton(boolean show) {
        showCancel = show;
        return this;
    }

    public Builder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public Builder setSureOnClickListener(View.OnClickListener listener) {
        sureListener = listener;
        return this;
    }

    public Builder noTitle() {
        showTitle = false;
        return this;
    }

    /** Only the message: the sure button just closes it. */
    public Builder justMessageDialog() {
        justMessage = true;
        return this;
    }

    /**
     * Each call inflates a new view and creates a new Dialog, so one builder can produce several
     * independent dialogs with the same options; the caller must still show the result.
     */
    public Dialog builder() {
        final Dialog dialog = new Dialog(context, R.style.CustomDialog1);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_confirm_layout, null);
        TextView titleView = (TextView) view.findViewById(R.id.tv_title);
        titleView.setText(title);
        // GONE rather than INVISIBLE, so a hidden title takes no space in the layout.
        titleView.setVisibility(showTitle ? View.VISIBLE : View.GONE);
        ((TextView) view.findViewById(R.id.tv_config)).setText(message);
        view.findViewById(R.id.tv_cancel).setVisibility(showCancel ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener is skipped, so the sure button then only closes the dialog, the
                // same as in message-only mode.
                if (sureListener != null && !justMessage) {
                    sureListener.onClick(v);
                }
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        // With false, back press and outside touch no longer close the dialog; only its buttons
        // do.
        dialog.setCancelable(cancelable);
        return dialog;
    }
}
