// Stand-in for the WindVane SDK's web-view UI helper (only the members the in-tree package-app parts use): a loading view over the page.
package android.taobao.windvane.webview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

public class WVUIModel {
	private final View loadingView;

	public WVUIModel(ViewGroup parent) {
		loadingView = new ProgressBar(parent.getContext());
		loadingView.setVisibility(View.GONE);
		parent.addView(loadingView);
	}

	public void showLoadingView() {
		loadingView.setVisibility(View.VISIBLE);
	}

	public void hideLoadingView() {
		loadingView.setVisibility(View.GONE);
	}
}
