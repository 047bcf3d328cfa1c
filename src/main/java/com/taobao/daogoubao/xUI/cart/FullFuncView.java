package com.taobao.daogoubao.xUI.cart;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.taobao.daogoubao.R;
import com.taobao.daogoubao.xUI.interfaces.OnPullDownListener;

/**
 * 购物车列表容器：列表在顶部时下拉松开即刷新，底部可点击加载更多
 */
public class FullFuncView extends LinearLayout {
	/** 下拉超过该距离(px)松开才刷新 */
	private static final int REFRESH_DISTANCE = 120;

	private FullFuncListView listView;
	private TextView headerView;
	private TextView footerView;
	private OnPullDownListener onPullDownListener;
	private boolean showHeader = false;
	private boolean refreshing = false;
	private float downY;
	private int pullDistance;
	private int touchSlop;

	public FullFuncView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

		headerView = new TextView(context);
		headerView.setGravity(Gravity.CENTER);
		headerView.setVisibility(GONE);
		addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, 0));

		listView = new FullFuncListView(context);
		final FrameLayout stickyHolder = new FrameLayout(context) {
			@Override
			public boolean dispatchTouchEvent(MotionEvent ev) {
				listView.onStickyHeaderTouch(ev);
				return super.dispatchTouchEvent(ev);
			}
		};
		stickyHolder.setVisibility(GONE);
		listView.setStickyHolder(stickyHolder);
		FrameLayout listFrame = new FrameLayout(context);
		listFrame.addView(listView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		listFrame.addView(stickyHolder, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addView(listFrame, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));

		footerView = new TextView(context);
		footerView.setGravity(Gravity.CENTER);
		footerView.setText(R.string.hint_get_more);
		footerView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onPullDownListener != null) {
					onPullDownListener.onMore();
				}
			}
		});
		addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public void setOnPullDownListener(OnPullDownListener listener) {
		this.onPullDownListener = listener;
	}

	public ListView getListView() {
		return listView;
	}

	/** 允许下拉刷新 */
	public void setShowHeader() {
		showHeader = true;
	}

	/** 不显示加载更多 */
	public void setHideFooter() {
		footerView.setVisibility(GONE);
	}

	/** 刷新结束，收起下拉头 */
	public void RefreshComplete() {
		refreshing = false;
		setHeaderHeight(0);
	}

	private boolean isListAtTop() {
		View first = listView.getChildAt(0);
		return listView.getFirstVisiblePosition() == 0 && (first == null || first.getTop() >= listView.getPaddingTop());
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!showHeader || refreshing) {
			return false;
		}
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			return ev.getY() - downY > touchSlop && isListAtTop();
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			return true;
		case MotionEvent.ACTION_MOVE:
			pullDistance = (int) Math.max(0, (ev.getY() - downY) / 2);
			headerView.setText(R.string.hint_pull_down_to_refresh);
			setHeaderHeight(pullDistance);
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (pullDistance >= REFRESH_DISTANCE && onPullDownListener != null) {
				refreshing = true;
				headerView.setText(R.string.is_loading);
				setHeaderHeight(REFRESH_DISTANCE);
				onPullDownListener.onRefresh();
			} else {
				setHeaderHeight(0);
			}
			pullDistance = 0;
			return true;
		}
		return super.onTouchEvent(ev);
	}

	private void setHeaderHeight(int height) {
		LayoutParams lp = (LayoutParams) headerView.getLayoutParams();
		lp.height = height;
		headerView.setLayoutParams(lp);
		headerView.setVisibility(height > 0 ? VISIBLE : GONE);
	}
}
