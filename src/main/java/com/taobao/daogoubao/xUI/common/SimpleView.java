package com.taobao.daogoubao.xUI.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.taobao.daogoubao.R;
import com.taobao.daogoubao.xUI.interfaces.OnPullDownListener;
import com.taobao.daogoubao.xUI.interfaces.OnScrollOverListener;

/**
 * 下拉刷新、上拉(或点击底部)加载更多的列表容器，内含一个SimpleListView。
 * 刷新完成后调用RefreshComplete()，加载更多完成后调用notifyDidMore()。
 */
public class SimpleView extends LinearLayout implements OnScrollOverListener {

	/** 松开即刷新的下拉高度(dp) */
	private static final int REFRESH_HEIGHT_DP = 60;

	private View mHeaderView;
	private TextView mHeaderTips;
	private ProgressBar mHeaderLoading;
	private View mFooterView;
	private TextView mFooterText;
	private ProgressBar mFooterLoading;
	private SimpleListView mListView;
	private OnPullDownListener mOnPullDownListener;

	private int mRefreshHeight;
	private int mHeaderHeight = 0;
	private boolean mShowHeader = false;
	private boolean mShowFooter = false;
	private boolean mPulling = false;
	private boolean mRefreshing = false;
	private boolean mLoadingMore = false;
	private boolean mAutoFetchMore = false;
	private int mAutoFetchIndex = 0;

	public SimpleView(Context context) {
		super(context);
		init(context);
	}

	public SimpleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setOrientation(LinearLayout.VERTICAL);
		mRefreshHeight = (int) (REFRESH_HEIGHT_DP * getResources().getDisplayMetrics().density);
		LayoutInflater inflater = LayoutInflater.from(context);

		mHeaderView = inflater.inflate(R.layout.pull_down_head, this, false);
		mHeaderTips = (TextView) mHeaderView.findViewById(R.id.head_tipsTextView);
		mHeaderLoading = (ProgressBar) mHeaderView.findViewById(R.id.head_progressBar);
		addView(mHeaderView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));

		mListView = new SimpleListView(context);
		mListView.setOnScrollOverListener(this);
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				//滚到倒数第mAutoFetchIndex行时自动加载更多
				if (scrollState == SCROLL_STATE_IDLE && mAutoFetchMore && mShowFooter
						&& view.getLastVisiblePosition() >= view.getCount() - 1 - mAutoFetchIndex) {
					fetchMore();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});
		addView(mListView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

		mFooterView = inflater.inflate(R.layout.pulldown_footer, mListView, false);
		mFooterText = (TextView) mFooterView.findViewById(R.id.pulldown_footer_text);
		mFooterLoading = (ProgressBar) mFooterView.findViewById(R.id.pulldown_footer_loading);
		mFooterView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				fetchMore();
			}
		});
	}

	public void setOnPullDownListener(OnPullDownListener listener) {
		mOnPullDownListener = listener;
	}

	public ListView getListView() {
		return mListView;
	}

	/** 允许下拉刷新 */
	public void setShowHeader() {
		mShowHeader = true;
	}

	/** 在列表底部显示"加载更多" */
	public void setShowFooter() {
		if (!mShowFooter) {
			mShowFooter = true;
			mListView.addFooterView(mFooterView);
		}
		notifyDidMore();
	}

	/**
	 * @param enable 是否自动加载更多
	 * @param index 滚动停在倒数第几行时加载
	 */
	public void enableAutoFetchMore(boolean enable, int index) {
		mAutoFetchMore = enable;
		mAutoFetchIndex = index;
	}

	/** 刷新完成，收起头部 */
	public void RefreshComplete() {
		mRefreshing = false;
		mPulling = false;
		setHeaderHeight(0);
	}

	/** 加载更多完成 */
	public void notifyDidMore() {
		mLoadingMore = false;
		mFooterText.setText(R.string.hint_get_more);
		mFooterLoading.setVisibility(View.GONE);
	}

	private void fetchMore() {
		if (mLoadingMore || mRefreshing || mOnPullDownListener == null) {
			return;
		}
		mLoadingMore = true;
		mFooterText.setText(R.string.is_loading);
		mFooterLoading.setVisibility(View.VISIBLE);
		mOnPullDownListener.onMore();
	}

	private void setHeaderHeight(int height) {
		mHeaderHeight = height < 0 ? 0 : height;
		mHeaderView.getLayoutParams().height = mHeaderHeight;
		mHeaderView.requestLayout();
		if (mRefreshing) {
			mHeaderTips.setText(R.string.is_loading);
			mHeaderLoading.setVisibility(View.VISIBLE);
		} else {
			mHeaderTips.setText(mHeaderHeight >= mRefreshHeight ? "松开立即刷新" : getResources().getString(R.string.hint_pull_down_to_refresh));
			mHeaderLoading.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean onListViewTopAndPullDown(int move) {
		if (!mShowHeader || mRefreshing || mLoadingMore) {
			return false;
		}
		mPulling = true;
		setHeaderHeight(move / 2);
		return true;
	}

	@Override
	public boolean onListViewBottomAndPullUp(int move) {
		if (mShowFooter) {
			fetchMore();
		}
		return false;
	}

	@Override
	public boolean onMotionDown(MotionEvent ev) {
		return false;
	}

	@Override
	public boolean onMotionMove(MotionEvent ev, int delta) {
		if (!mPulling) {
			return false;
		}
		setHeaderHeight(mHeaderHeight + delta / 2);
		if (mHeaderHeight == 0) {
			mPulling = false;
		}
		return true;
	}

	@Override
	public boolean onMotionUp(MotionEvent ev) {
		if (!mPulling) {
			return false;
		}
		mPulling = false;
		if (mHeaderHeight >= mRefreshHeight && mOnPullDownListener != null) {
			mRefreshing = true;
			setHeaderHeight(mRefreshHeight);
			mOnPullDownListener.onRefresh();
		} else {
			setHeaderHeight(0);
		}
		return true;
	}
}
