// Stand-in for the WindVane web view client filter: by default it lets every URL through unchanged.
package android.taobao.windvane.webview.filter;

import android.taobao.windvane.webview.HybridWebView;
import android.webkit.WebResourceResponse;

public class HybridWebViewClientFilter {

	/** Filters of a higher priority run first. */
	public int getPriority() {
		return 0;
	}

	/** true when the filter has handled the URL and the web view must not load it. */
	public boolean shouldOverrideUrlLoading(HybridWebView view, String url) {
		return false;
	}

	/** The response to show, or null to load the URL from the network. */
	public WebResourceResponse shouldInterceptRequest(HybridWebView view, String url) {
		return null;
	}
}
