// Stand-in for the WindVane SDK's web view (only the members the in-tree package-app parts use).
package android.taobao.windvane.webview;

import android.content.Context;
import android.webkit.WebView;

public class HybridWebView extends WebView {
	private final WVUIModel wvUIModel;

	public HybridWebView(Context context) {
		super(context);
		wvUIModel = new WVUIModel(this);
	}

	public WVUIModel getWvUIModel() {
		return wvUIModel;
	}
}
