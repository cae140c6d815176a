/*
 * initView sets up the WebView and initData loads the url extra. Back presses walk the page
 * history before leaving the screen.
 */
package com.telsavo.ningliansc.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telsavo.ningliansc.R;
import com.telsavo.ningliansc.app.AppActivity;

/**
 * Shows the page it is started with; the title bar follows the page title.
 */
public class WebViewActivity extends AppActivity {

    private WebView webView;

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void initView() {
        webView = findViewById(R.id.web_view);
        // JavaScript and DOM storage are switched on for pages that depend on them.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Runs for each title the page reports, so the bar follows the user's navigation.
                getTitleBar().setTitle(title);
            }
        });
    }

    @Override
    protected void initData() {
        webView.loadUrl(getString("url"));
    }

    @Override
    public void onBackPressed() {
        // Steps back through page history first; the activity closes only when no history is left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
