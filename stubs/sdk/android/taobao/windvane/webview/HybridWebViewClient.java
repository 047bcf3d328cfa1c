// Stand-in for the WindVane web view client: puts the window.WindVane script into each page it loads.
package android.taobao.windvane.webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class HybridWebViewClient extends WebViewClient {

	protected Context mContext;

	public HybridWebViewClient(Context context) {
		mContext = context;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		if (view instanceof HybridWebView) {
			((HybridWebView) view).injectBridgeScript();
		}
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		if (view instanceof HybridWebView) {
			((HybridWebView) view).injectBridgeScript();
		}
	}
}
