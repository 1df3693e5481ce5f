/*
 * Base screen for showing a web page with a progress bar and picking up share details from the
 * page. initWebView finds the WebView and progress bar, turns on JavaScript and DOM storage, and
 * exposes ShareSetting to pages as "shareSetting". BaseWebViewClient injects a script at each page
 * start whose shareSettingRegister passes a JSON string to checkSharable, which stores the url,
 * title, image and text fields. canShare then reports whether a share url was received.
 */
package com.caldenex.com.caldenex.Activity;

import android.graphics.Bitmap;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import com.caldenex.com.caldenex.Base.BaseNoActionBarAcitivity;
import com.caldenex.com.caldenex.R;
import com.caldenex.com.caldenex.component.ProgressWebChromeClient;
import com.caldenex.com.caldenex.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewActivity extends BaseNoActionBarAcitivity {

    /**
     * Defines a bridge object for pages; its register function turns the page's object into JSON
     * and calls the exposed "shareSetting" interface.
     */
    private static final String JSBRIDGE_STR = "var Che300JSBridge={shareSettingRegister:function(a){window.shareSetting.checkSharable(JSON.stringify(a))}};";

    private static final int SHOW_SHARE = 1;

    private String shareUrl_ = "";

    private String shareTitle_ = "";

    private String shareImageUrl_ = "";

    private String shareText_ = "";

    protected WebView webView_;
    protected ProgressBar progressBar_;

    protected String url_;

    private ImageButton share_;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }

    /**
     * Installs a chrome client for progress but no WebViewClient. It must run after
     * setContentView, since it looks up views by id.
     */
    protected void initWebView() {
        webView_ = (WebView) findViewById(R.id.webView);
        progressBar_ = (ProgressBar) findViewById(R.id.progressBar);
        webView_.setWebChromeClient(new ProgressWebChromeClient(progressBar_));

        WebSettings webSettings = webView_.getSettings();
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptEnabled(true);
        webView_.addJavascriptInterface(new ShareSetting(), "shareSetting");
        webSettings.setDomStorageEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // Hides the WebView when there is no network, unless the starting intent carries an
        // "isShow" extra.
        if (!Util.isNetworkAvailable(getApplicationContext()) && getIntent().getStringExtra("isShow") == null) {
            webView_.setVisibility(View.GONE);
        }
    }

    protected class BaseWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Swallows this one custom URL by returning true; every other URL loads inside the
            // WebView.
            if (url.equals("che300://changeLocation")) {
                return true;
            }

            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.d("WebViewActivity", "register js bridge");
            // Runs at every page start, so each newly loaded page gets the bridge object.
            view.loadUrl("javascript:" + JSBRIDGE_STR);
        }

        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Relies on the page's own $ function to hide the element with id "tip".
            view.loadUrl("javascript:$('#tip').hide()");
        }
    }

    @Override
    public void onClick(View view) {
    }

    protected boolean canShare() {
        // False until a page has registered a share url.
        return Util.isValid(shareUrl_);
    }



    private class ShareSetting {
        @JavascriptInterface
        public void checkSharable(String shareTemplate) {
            Log.d("WebViewActivity", "share json is: " + shareTemplate);
            try {
                JSONObject json = new JSONObject(shareTemplate);
                shareUrl_ = json.optString("url");
                shareTitle_ = json.optString("title");
                shareImageUrl_ = json.optString("imgUrl");
                shareText_ = json.optString("shareText");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // webView_ is only set by initWebView, so it can still be null here.
        if (webView_ != null) {
            webView_.destroy();
        }
    }
}
