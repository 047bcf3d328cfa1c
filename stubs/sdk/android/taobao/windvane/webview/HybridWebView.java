// Stand-in for the WindVane web view: a WebView whose pages reach the objects given to addJsObject through window.WindVane.call.
package android.taobao.windvane.webview;

import android.content.Context;
import android.taobao.windvane.jsbridge.WVJsBridge;
import android.webkit.WebView;

public class HybridWebView extends WebView {

	private final WVJsBridge bridge;
	private final WVUIModel wvUIModel;

	public HybridWebView(Context context) {
		super(context);
		getSettings().setJavaScriptEnabled(true);
		bridge = new WVJsBridge(this);
		addJavascriptInterface(bridge, WVJsBridge.INTERFACE_NAME);
		wvUIModel = new WVUIModel(this);
		setWebViewClient(new HybridWebViewClient(context));
		setWebChromeClient(new HybridWebChromeClient());
	}

	/** Makes obj callable from the page as window.WindVane.call(name, method, params, success, fail). */
	public void addJsObject(String name, Object obj) {
		bridge.addJsObject(name, obj);
	}

	public WVUIModel getWvUIModel() {
		return wvUIModel;
	}

	/** Defines window.WindVane in the page, unless it is there already. */
	void injectBridgeScript() {
		evaluateJavascript(WVJsBridge.SCRIPT, null);
	}
}
