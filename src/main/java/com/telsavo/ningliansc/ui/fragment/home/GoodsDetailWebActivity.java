/*
 * Opens a goods or store page in an embedded WebView. The static start method packs the id and
 * type into the Intent extras, and initData reads them back under the same keys. initView must run
 * first so webView exists; initData then builds the page address from the id and loads it. Links
 * clicked inside the page also open in this same view.
 */
package com.telsavo.ningliansc.ui.fragment.home;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telsavo.ningliansc.R;
import com.telsavo.ningliansc.app.AppActivity;

public class GoodsDetailWebActivity extends AppActivity {

    private WebView webView;

    /**
     * Returns without launching when the id is null or empty, so callers get no screen for a
     * missing id.
     */
    public static void start(Context context, String type, String id) {
        if (TextUtils.isEmpty(id)) {
            return;
        }
        Intent intent = new Intent(context, GoodsDetailWebActivity.class);
        intent.putExtra("Id", id);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_detail_web;
    }

    @Override
    protected void initView() {
        webView = findViewById(R.id.WebView);
        // Enables JavaScript, DOM storage and window opening so the page's scripts run. Wide
        // viewport with overview mode scales the page to the screen width.
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setJavaScriptEnabled(true);
    }

    @Override
    protected void initData() {
        if (webView != null) {
            String target = "";
            // Types "1" and "2" both append the id as a query parameter to the same page address.
            if (getString("type").equals("1")) {
                target = "https://app.shop.example/nlshop/#/storeinfoList?id=" + getString("Id");
            }
            if (getString("type").equals("2")) {
                target = "https://app.shop.example/nlshop/#/storeinfoList?id=" + getString("Id");
            }
            webView.loadUrl(target);

            // Returning true after loading the url in this view keeps every navigation inside the
            // activity instead of handing it to an outside browser.
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
                }
            });
        }
    }
}
