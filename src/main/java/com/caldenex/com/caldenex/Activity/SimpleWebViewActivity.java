/*
 * Shows a page in a WebView with a fixed header title; the title and url come from intent extras.
 * onReceivedTitle is overridden to do nothing, so the page's own title never replaces the one
 * passed in. Downloads go to an external app via ACTION_VIEW, links marked target=blank reopen in
 * a new instance of this screen, tel: links open the dialer, and other links load in place. A page
 * can call simpleBridge.setCanNotBack to stop back presses from walking the WebView history.
 */
package com.caldenex.com.caldenex.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.TextView;

import com.caldenex.com.caldenex.R;
import com.caldenex.com.caldenex.component.ProgressWebChromeClient;
import com.caldenex.com.caldenex.util.UIUtil;
import com.caldenex.com.caldenex.util.Util;

/**
 * 通用网页页面
 */

public class SimpleWebViewActivity extends WebViewActivity {
    /**
     * Written from page script through the JavaScript bridge and read by onBackPressed; when true,
     * back closes the screen instead of going back in history.
     */
    private boolean canNotBack_;
    private String inputTitle_;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        Intent intent = getIntent();
        inputTitle_ = intent.getStringExtra("title");
        url_ = intent.getStringExtra("url");
        initWebView();
        initheader();

        webView_.addJavascriptInterface(new SimpleBridge(), "simpleBridge");
        webView_.setWebChromeClient(new ProgressWebChromeClient(progressBar_) {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // 标题固定使用传入的 title
            }
        });

        webView_.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                UIUtil.toastShort(SimpleWebViewActivity.this, "请使用浏览器下载");
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
        webView_.setWebViewClient(new BaseWebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only links the base client does not handle reach this routing, and returning
                // true keeps the WebView from loading the url on its own.
                if (!super.shouldOverrideUrlLoading(view, url)) {
                    // Example: a url containing target=blank starts a new SimpleWebViewActivity
                    // with that url and finishes this one.
                    if (url.contains("target=blank")) {
                        Intent intent = new Intent(SimpleWebViewActivity.this, SimpleWebViewActivity.class);
                        intent.putExtra("url", url);
                        startActivity(intent);
                        finish();
                    }
                    if (url.contains("tel:")) {
                        // Example: tel:12345 is stripped to 12345 and rebuilt as tel:12345 for a
                        // dial intent, which opens the dialer without placing the call.
                        String tel = url.replace("tel:", "");
                        Intent phoneIntent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + tel));
                        startActivity(phoneIntent);

                    } else {
                        view.loadUrl(url);
                    }
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                getIntent().getBooleanExtra("needLogin", false);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
        // Only urls starting with http are loaded; any other scheme leaves the view empty.
        if (url_.startsWith("http")) {
            webView_.loadUrl(url_);

        }

    }

    @Override
    public void onBackPressed() {
        // Back steps through page history unless the page has disabled it or no history is left,
        // in which case the screen closes.
        if (!canNotBack_ && webView_.canGoBack()) {
            webView_.goBack();
        } else {
            finish();
        }
    }
    public void initheader() {
        findViewById(R.id.icon1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.title)).setText(inputTitle_);
        findViewById(R.id.ll_henader_bg).setBackgroundColor(getResources().getColor(R.color.bg_2fc0bc));
        findViewById(R.id.header_rl).setBackgroundColor(getResources().getColor(R.color.bg_2fc0bc));
        ((TextView) findViewById(R.id.title)).setTextColor(getResources().getColor(R.color.white));
    }


    class SimpleBridge {
        @JavascriptInterface
        public void setCanNotBack(String canNotBack) {
            // The page passes a string, which Util.getBooleanValue turns into the flag.
            canNotBack_ = Util.getBooleanValue(canNotBack);
        }
    }
}
