// Stand-in for the WindVane SDK's base of a web-view client filter: by default it changes nothing.
package android.taobao.windvane.webview.filter;

import android.taobao.windvane.webview.HybridWebView;
import android.webkit.WebResourceResponse;

public class HybridWebViewClientFilter {

	/**
	 * Filters with a higher priority run first.
	 */
	public int getPriority() {
		return 0;
	}

	/**
	 * @return true when the filter handled the URL and the web view must not load it
	 */
	public boolean shouldOverrideUrlLoading(HybridWebView view, String url) {
		return false;
	}

	/**
	 * @return the response to use, or null to load the URL from the network
	 */
	public WebResourceResponse shouldInterceptRequest(HybridWebView view, String url) {
		return null;
	}
}
