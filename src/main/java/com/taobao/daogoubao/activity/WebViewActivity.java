/*
 * Hosts a web page in a HybridWebView and lets that page save, check and remove items in the local
 * item database through a JavaScript bridge. initData must run before initActivity, because
 * initActivity attaches the two client objects that initData builds. The web view client watches
 * navigation. Two fixed URL prefixes close the screen, and one of them first opens MainActivity
 * with the last captured cart item. An apk link is handed to another app. Detail pages are
 * refetched and given a bridge script that calls ItemService through WindVane, and add-to-bag
 * requests have their data parameter saved into newlyAddItem for that later hand-off.
 */
package com.taobao.daogoubao.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.taobao.windvane.jsbridge.WVCallJs;
import android.taobao.windvane.jsbridge.WindVaneInterface;
import android.taobao.windvane.webview.HybridWebChromeClient;
import android.taobao.windvane.webview.HybridWebView;
import android.taobao.windvane.webview.HybridWebViewClient;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.client.util.URLEncodedUtils;
import com.taobao.daogoubao.R;
import com.taobao.daogoubao.bean.Item;
import com.taobao.daogoubao.storage.DbItem;
import com.taobao.daogoubao.thirdparty.LogUtil;
import com.taobao.daogoubao.thirdparty.ViewUtil;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class WebViewActivity extends BaseActivity {
    private HybridWebView webView;
    private HybridWebViewClient webViewClient;
    private HybridWebChromeClient webChromeClient;

    /**
     * Any navigation whose URL starts with this prefix is taken as the signal that the item was
     * added; shouldOverrideUrlLoading then opens MainActivity and closes this screen.
     */
    static final String ADD_SUCCESS = "http://www.cart.h5.m.taobao.com/";
    /**
     * Navigation to this prefix closes the screen without opening another one.
     */
    static final String GO_BACK = "http://www.back.h5.m.taobao.com/";

    /**
     * Filled from the decoded data parameter of the latest add-to-bag request seen in
     * shouldInterceptRequest, and passed to MainActivity on success; it stays null until such a
     * request has been seen.
     */
    private JSONObject newlyAddItem;
    /**
     * Only one bridge object exists. It keeps a pending callback context between calls, so this
     * same instance is registered each time a detail page loads.
     */
    private ItemService itemService = new ItemService();

    /**
     * Message code for the delayed title toast; SHOW_TIME is the delay in milliseconds, so the
     * toast appears about one second after initActivity posts it.
     */
    private static final int SHOW_TOAST_TXT = 11210;
    private static final int SHOW_TIME = 1000;

    /**
     * Built during activity construction, so it runs on the main thread's looper; only
     * SHOW_TOAST_TXT is handled, and other codes are ignored.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            int mCode = msg.what;
            switch (mCode) {
                case SHOW_TOAST_TXT:
                    String mTitleStr = (String) msg.obj;
                    ViewUtil.showToast(mTitleStr);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must provide webview_container, which initActivity fills with the web view.
        setContentView(R.layout.activity_item_detail);
        // Must come before initActivity: the clients created here are set on the web view there,
        // and with the order swapped both setters would receive null.
        initData();
        initActivity();
    }

    public void initActivity() {
        LinearLayout webViewContainer = (LinearLayout) findViewById(R.id.webview_container);

        webView = new HybridWebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.requestFocus();

        // The launching intent must carry extras; a missing or empty title skips the toast, while
        // o2oUrl below gives the page to open.
        String mTitle = getIntent().getExtras().getString("title");
        if (mTitle != null && !"".equals(mTitle)) {
            android.os.Message msg = new android.os.Message();
            msg.what = SHOW_TOAST_TXT;
            msg.obj = mTitle;
            // Sent through the handler with a delay of SHOW_TIME (1000 ms) rather than shown at
            // once.
            mHandler.sendMessageDelayed(msg, SHOW_TIME);
        }
        LogUtil.logV("来一发" + getIntent().getExtras().getString("o2oUrl"));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );

        webViewContainer.addView(webView, params);
        String url = getIntent().getExtras().getString("o2oUrl");
        webView.loadUrl(url);
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(webChromeClient);
    }

    public void initData() {
        // Anonymous client that decides which navigations leave this screen and rewrites some
        // responses; it reaches newlyAddItem and itemService through the enclosing activity.
        webViewClient = new HybridWebViewClient(this) {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Any load error closes the screen with the slide-right animation instead of
                // showing an error page.
                finish();
                overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean isIntercepted = true;
                LogUtil.logV("截获URL:" + url);
                if(url.startsWith(ADD_SUCCESS)){
                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                    intent.putExtra("GO_TO_CART_OK", "1");
                    intent.putExtra("GO_TO_CART_OK_ITEM", newlyAddItem);
                    startActivity(intent);
                    finish();
                    view.stopLoading();
                    overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                    ViewUtil.showNewToast("加入收银台成功!");
                } else if(url.startsWith(GO_BACK)){
                    finish();
                    overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                    view.stopLoading();
                } else if(url.contains("daogoubao_android.apk")){
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(browserIntent);
                } else {
                    isIntercepted = false;
                }
                return isIntercepted;
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                // The bridge is registered both when a detail page starts and when it finishes
                // loading, under the name the injected script calls.
                if(url.contains("/detail.htm")) {
                    WebViewActivity.this.webView.addJsObject("ItemService", itemService);
                }
                super.onPageStarted(webView, url, favicon);
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                if(url.contains("/detail.htm")) {
                    WebViewActivity.this.webView.addJsObject("ItemService", itemService);
                }
                super.onPageFinished(webView, url);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
                // Starts from the default response; only a detail-page fetch replaces it, and
                // every other URL gets it back unchanged.
                WebResourceResponse webResourceResponse = super.shouldInterceptRequest(webView, url);
                LogUtil.logV("shouldInterceptRequest截获URL:" + url);
                if(url.contains("/detail.html?id=")) {
                    // Fetch the detail page and prepend the favorite bridge script to it
                    HttpClient httpClient = new DefaultHttpClient();
                    HttpGet get = new HttpGet(url);
                    try {
                        HttpResponse httpResponse = httpClient.execute(get);
                        String bodyHtml = EntityUtils.toString(httpResponse.getEntity());
                        // Defines favorite, isFavorite and delFavorite. Each one forwards to the
                        // ItemService bridge method of the same name and passes s.result to the
                        // optional callback a. All three are also published on window.native,
                        // which is created if it is absent.
                        String javascript = "<script language=\"javascript\">function favorite(itemId, mainpic, title, price, proPrice, a){\n" +
                                "window.WindVane.call('ItemService','favorite',{'itemId':itemId,'mainpic':mainpic,'title':title,'price':price,'proPrice':proPrice}, function success(s)\n\n" +
                                "{\n\n" +
                                "if(typeof(a) == 'function')a(s.result);\n\n" +
                                "}, function fail(s){alert('fail!'+JSON.stringify(s))});\n\n" +
                                "}\n\n\n\n" +

                                "function isFavorite(itemId, a){\n\n" +
                                "window.WindVane.call('ItemService','isFavorite',itemId, function success(s)\n\n" +
                                "{\n\n" +
                                "if(typeof(a) == 'function')a(s.result);\n\n" +
                                "}, function fail(s){alert(JSON.stringify(s))});\n\n" +
                                "}\n\n\n\n" +

                                "function delFavorite(itemId, a){\n\n" +
                                "window.WindVane.call('ItemService','delFavorite',itemId, function success(s)\n\n" +
                                "{\n\n" +
                                "if(typeof(a) == 'function')a(s.result);\n\n" +
                                "}, function fail(s){alert(JSON.stringify(s))});\n\n" +
                                "}\n\n\n" +

                                "if(typeof(window.native)=='undefined'){\n" +
                                "    window.native = {};\n" +
                                "}\n\n" +

                                "window.native.favorite = favorite;\n" +
                                "window.native.isFavorite = isFavorite;\n" +
                                "window.native.delFavorite = delFavorite;" +
                                "</script>";
                        // The script goes before the fetched HTML so its functions exist before
                        // the page's own scripts run; the charset is declared as UTF-8 to match
                        // getBytes.
                        webResourceResponse = new WebResourceResponse("text/html", "utf-8",
                                new ByteArrayInputStream((javascript + bodyHtml).getBytes("utf-8")));
                    } catch (IOException e) {
                        // On a network or read failure null is returned, which makes the web view
                        // load the URL itself, so the page then appears without the bridge script.
                        webResourceResponse = null;
                        e.printStackTrace();
                    } finally {
                        // Runs on both the success and failure paths, so every intercepted detail
                        // request releases its connections.
                        httpClient.getConnectionManager().shutdown();
                    }
                } else if (url.contains("mtop.trade.addBag")) {
                    // Every query parameter is logged. Only the one named data is decoded and
                    // parsed as JSON into newlyAddItem, and a later data parameter overwrites an
                    // earlier one.
                    List<NameValuePair> params = URLEncodedUtils.parse(url);
                    for (NameValuePair param : params) {
                        LogUtil.logV(param.getName() + " : " + param.getValue());
                        if (param.getName().equals("data")) {
                            try {
                                String cartItemJson = URLDecoder.decode(param.getValue(), "utf-8");
                                newlyAddItem = JSONObject.parseObject(cartItemJson);
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                // For add-to-bag requests the URL is only inspected, and the default response is
                // returned unchanged.
                return webResourceResponse;
            }
        };

        // When the application cache fills, the quota is raised to twice the space requested; for
        // example, needing 5 MB grants a 10 MB quota.
        webChromeClient = new HybridWebChromeClient() {
            @Override
            public void onReachedMaxAppCacheSize(long spaceNeeded, long totalUsedQuota,
                    WebStorage.QuotaUpdater quotaUpdater) {
                quotaUpdater.updateQuota(2 * spaceNeeded);
            }
        };
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Each WindVaneInterface method is called from page script with a callback context and a
     * string argument. It answers through WVCallJs.callSuccess with a JSON string whose result
     * field is "true" or "false", and a database failure also answers "false".
     */
    class ItemService {
        /**
         * Context of a favorite call that arrived without details and is waiting for the page to
         * call favorite again with them; it is cleared after any answer.
         */
        private Object pendingFavoriteContext;

        /**
         * Answers the current call and, when a different call was left pending, gives that call
         * the same result, so the first caller also gets its reply; the pending slot is then
         * emptied.
         */
        private void answerFavorite(Object context, String result) {
            WVCallJs.callSuccess(context, result);
            if (pendingFavoriteContext != null && pendingFavoriteContext != context) {
                WVCallJs.callSuccess(pendingFavoriteContext, result);
            }
            pendingFavoriteContext = null;
        }

        @WindVaneInterface
        public void favorite(final Object context, String data) {
            // data is a JSON object. itemId is read when present, and a full save needs title,
            // mainpic and price all to be present.
            JSONObject jsonObject = JSONObject.parseObject(data);
            Item item = new Item();
            if (jsonObject.get("itemId") != null) {
                item.setItemId(jsonObject.getLong("itemId"));
            }
            if (jsonObject.get("title") != null && jsonObject.get("mainpic") != null
                && jsonObject.get("price") != null) {
                item.setItemTitle(jsonObject.getString("title"));
                if (jsonObject.get("mainpic") != null) {
                    item.setPicUrl(jsonObject.getString("mainpic"));
                }
                if (jsonObject.get("price") != null) {
                    String strPrice = jsonObject.getString("price");
                    // A price range keeps only its lower bound: "12.5-30" becomes "12.5". Because
                    // the test is indexOf > 0, a dash in the first position does not count as a
                    // range.
                    if (strPrice.indexOf("-") > 0) {
                        strPrice = strPrice.substring(0, strPrice.indexOf("-"));
                    }
                    item.setPrice(Double.valueOf(strPrice));
                }
                // When proPrice is missing, the prime price is stored as 0.0.
                if (jsonObject.get("proPrice") != null) {
                    item.setPrimePrice(jsonObject.getDouble("proPrice"));
                } else {
                    item.setPrimePrice(0.0);
                }
                try {
                    // Success answers "true". A DbException still answers the caller, with
                    // "false".
                    DbItem.saveItem(WebViewActivity.this, item);
                    answerFavorite(context, "{\"result\":\"true\"}");
                } catch (DbException e) {
                    e.printStackTrace();
                    answerFavorite(context, "{\"result\":\"false\"}");
                }
            } else {
                // Details are missing: read them from the page and call favorite() again
                pendingFavoriteContext = context;
                // Calls the page-side favorite with the item id, the image source, title and price
                // text read from the page markup, and null as the callback; substring(1) drops the
                // price text's first character. That call re-enters this method with full details,
                // and answerFavorite then also answers the pending context.
                String javascript = "favorite(\"" + jsonObject.getLong("itemId") +
                    "\",document.getElementsByClassName('dt-slct-ul')[0].children[0].children[0].src," +
                    "document.getElementsByClassName('dtif-h')[0].innerText," +
                    "document.getElementsByClassName('dtif-p1 lgray')[0].children[0].children[1].innerText.substring(1)," +
                    "null);";
                // Below API 19 the script runs through a javascript: URL. From API 19 on,
                // evaluateJavascript is called by reflection, and a reflection failure is only
                // logged, so the pending context waits until a later favorite call answers it.
                if (Build.VERSION.SDK_INT < 19)
                {
                    webView.loadUrl("javascript:(function(){ " + javascript + " })()");
                } else
                {
                    try {
                        Method evaluateJavascriptMethod = WebView.class.getMethod("evaluateJavascript", String.class, ValueCallback.class);
                        evaluateJavascriptMethod.invoke(webView, javascript, null);
                    } catch (NoSuchMethodException e) {
                        e.printStackTrace();
                    } catch (InvocationTargetException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        @WindVaneInterface
        public void isFavorite(final Object context, String strId) {
            Long itemId = Long.valueOf(strId);
            try {
                // Answers true only when a stored item has this id; a lookup error answers false.
                if (DbItem.isExist(WebViewActivity.this, itemId)) {
                    WVCallJs.callSuccess(context, "{\"result\":\"true\"}");
                } else {
                    WVCallJs.callSuccess(context, "{\"result\":\"false\"}");
                }
            } catch (DbException e) {
                e.printStackTrace();
                WVCallJs.callSuccess(context, "{\"result\":\"false\"}");
            }
        }

        @WindVaneInterface
        public void delFavorite(final Object context, String strId) {
            try {
                // Answers false when no item is stored under the id, when deleteItem reports
                // failure, or when the database throws; otherwise it answers true.
                Long itemId = Long.valueOf(strId);
                Item item = DbItem.get(WebViewActivity.this, itemId);
                if (item == null || !DbItem.deleteItem(WebViewActivity.this, item)) {
                    WVCallJs.callSuccess(context, "{\"result\":\"false\"}");
                } else {
                    WVCallJs.callSuccess(context, "{\"result\":\"true\"}");
                }
            } catch (DbException e) {
                e.printStackTrace();
                WVCallJs.callSuccess(context, "{\"result\":\"false\"}");
            }
        }
    }

}
