/*
 * Mirrors a WebView's load progress on a ProgressBar. Below 100 the bar is made visible if hidden
 * and set to the value; at 100 it is hidden. A null bar is ignored, and the superclass still
 * receives every change.
 */
package com.caldenex.com.caldenex.component;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

public class ProgressWebChromeClient extends WebChromeClient {
    private ProgressBar progressBar_;

    public ProgressWebChromeClient(ProgressBar progressBar) {
        progressBar_ = progressBar;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (progressBar_ != null) {
            if (newProgress == 100) {
                progressBar_.setVisibility(View.GONE);
            } else {
                if (progressBar_.getVisibility() == View.GONE)
                    progressBar_.setVisibility(View.VISIBLE);
                progressBar_.setProgress(newProgress);
            }
        }

        super.onProgressChanged(view, newProgress);
    }
}
