// Stand-in for the WindVane bridge's call context: the web view and the page callback that a call answers.
package android.taobao.windvane.jsbridge;

import android.webkit.WebView;

class WVCallBackContext {

	final WebView webView;
	final String callbackId;

	WVCallBackContext(WebView webView, String callbackId) {
		this.webView = webView;
		this.callbackId = callbackId;
	}
}
