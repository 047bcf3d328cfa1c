/*
 * Hooks the package app runtime into the hybrid WebView's filter chain, serving requests from
 * local packages when possible and showing or hiding the loading view per page from its manifest.
 */
package android.taobao.windvane.packageapp;

import android.taobao.windvane.monitor.WVMonitor;
import android.taobao.windvane.packageapp.zipapp.data.ManifestInfo;
import android.taobao.windvane.webview.HybridWebView;
import android.taobao.windvane.webview.WVUIModel;
import android.taobao.windvane.webview.filter.HybridWebViewClientFilter;
import android.webkit.WebResourceResponse;

public class PackageAppWebViewClientFilter extends HybridWebViewClientFilter {

	@Override
	public int getPriority() {
		return 1;
	}

	@Override
	public boolean shouldOverrideUrlLoading(HybridWebView view, String url) {
		ManifestInfo mInfo = PackageAppRuntime.getManifestInfoByUrl(url);
		WVUIModel wvuiModel = view.getWvUIModel();
		// The loading view is hidden only when a manifest exists and its usl is not 1; otherwise
		// it is shown.
		if (mInfo != null && mInfo.usl != 1) {
			wvuiModel.hideLoadingView();
		} else {
			wvuiModel.showLoadingView();
		}
		return super.shouldOverrideUrlLoading(view, url);
	}

	@Override
	public WebResourceResponse shouldInterceptRequest(HybridWebView view, String url) {
		WebResourceResponse response = PackageAppRuntime
				.getResourceResponse(url);
		if (response != null) {
			// Local hits are reported with page source type 3; misses defer to the superclass
			// handling.
			WVMonitor.reportPageFromType(url, 3);
		} else {
			response = super.shouldInterceptRequest(view, url);
		}
		return response;
	}
}
