/*
 * Shows the update download page full screen in a hybrid web view. onCreate must call initData
 * before initActivity, because initActivity attaches the two client objects that initData creates.
 * The top bar is set up but then hidden, so the screen is left by the back key, by a load error,
 * or by the page navigating to one fixed back-address prefix. The web client turns each of those
 * last two into finish(). Every back key press also refreshes the cart fragment held by
 * MainActivity before the default handling runs.
 */
package com.taobao.daogoubao.activity;

import android.os.Bundle;
import android.taobao.windvane.webview.HybridWebChromeClient;
import android.taobao.windvane.webview.HybridWebView;
import android.taobao.windvane.webview.HybridWebViewClient;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.taobao.daogoubao.R;
import com.taobao.daogoubao.fragment.CartFragment;
import com.taobao.daogoubao.xUI.common.TopBar;

public class DownloadUpdateActivity extends BaseActivity {

    private HybridWebView webView;
    private HybridWebChromeClient webChromeClient;
    private HybridWebViewClient webViewClient;
    private TopBar topBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_webview);

        //初始化数据
        initData();
        initActivity();
    }

    public void initActivity() {
        LinearLayout webViewContainer = (LinearLayout) findViewById(R.id.webview_container);
        topBar = (TopBar) findViewById(R.id.item_detail_top_bar);
        topBar.setButtonVisible(true, true, false, false);
        topBar.getBtnLeft().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        topBar.setLeftLabel("返回");
        topBar.setTitle(getString(R.string.download_update));

        // The web view is built in code rather than inflated, then added to the container at full
        // size.
        webView = new HybridWebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        //webview渲染优先级
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        //设置焦点触屏
        webView.requestFocus();

        //隐藏topbar
        topBar.setVisibility(View.GONE);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        webViewContainer.addView(webView, params);

        // The start address comes from a string resource; the clients from initData are attached
        // right after.
        String targetUrl = getString(R.string.h5_update_url);
        webView.loadUrl(targetUrl);
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(webChromeClient);
    }

    public void initData() {
        webViewClient = new HybridWebViewClient(this) {
            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                // Any load error closes the screen with the slide animation instead of leaving an
                // error page shown.
                finish();
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true cancels the navigation, so any link outside the back-address
                // prefix is blocked. A URL with that prefix closes the screen and returns false.
                if (!url.startsWith("http://www.back.h5.m.taobao.com/")) {
                    return true;
                } else {
                    finish();
                    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                    return false;
                }
            }

        };

        webChromeClient = new HybridWebChromeClient() {
            @Override
            public void onReachedMaxAppCacheSize(long spaceNeeded,
                                                 long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
                // Each time the app cache fills, the quota is set to twice the space requested: a
                // request for 4 MB sets an 8 MB quota.
                quotaUpdater.updateQuota(spaceNeeded * 2);
            }

        };

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Index 1 of MainActivity's fragments is the cart tab (MainActivity.TAB_INDEX_CARTLIST).
            // The cart is refreshed before super handles the back key.
            CartFragment cartFragment = (CartFragment) MainActivity
                    .getFragments().get(1);
            cartFragment.onRefresh();
        }

        // The key always goes on to super, so the refresh is added to the normal back handling and
        // does not replace it.
        return super.onKeyDown(keyCode, event);
    }
}
