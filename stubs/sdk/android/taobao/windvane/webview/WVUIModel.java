// Stand-in for the WindVane web view's UI helper: a loading indicator over the page.
package android.taobao.windvane.webview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

public class WVUIModel {

	private final ViewGroup parent;
	private View loadingView;

	public WVUIModel(ViewGroup parent) {
		this.parent = parent;
	}

	public void showLoadingView() {
		if (loadingView == null) {
			loadingView = new ProgressBar(parent.getContext());
			parent.addView(loadingView);
		}
		loadingView.setVisibility(View.VISIBLE);
	}

	public void hideLoadingView() {
		if (loadingView != null) {
			loadingView.setVisibility(View.GONE);
		}
	}
}
