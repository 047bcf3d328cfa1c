/*
 * ListView that shows grouped rows with section headers and keeps the current group's header
 * pinned at the top. setAdapter wraps a SpinnerListHeadersAdapter in HeaderRowAdapter, which puts
 * a header above each group's first row. An internal scroll listener calls updateStickyHeader on
 * every scroll and then forwards the event to the listener set by setOnScrollListener. No header
 * can be pinned until setStickyHolder has supplied the holder; onStickyHeaderTouch reports taps on
 * the pinned copy.
 */
package com.taobao.daogoubao.xUI.cart;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.taobao.daogoubao.xUI.interfaces.SpinnerListHeadersAdapter;

/**
 * 带分组头的列表：适配器实现SpinnerListHeadersAdapter时，每组第一行上方显示该组的头；
 * 滚动时当前组的头固定在列表顶部(放在FullFuncView给出的stickyHolder中)
 */
public class FullFuncListView extends ListView {

	/**
	 * currentlySticky is true for taps on the pinned copy and false for a header drawn inside a
	 * row.
	 */
	public interface OnHeaderClickListener {
		void onHeaderClick(FullFuncListView l, View header, int itemPosition, long headerId, boolean currentlySticky);
	}

	private OnHeaderClickListener onHeaderClickListener;
	private OnScrollListener outScrollListener;
	/**
	 * When false, the top padding is set to the pinned header's height, so rows start below the
	 * header instead of under it.
	 */
	private boolean drawingListUnderStickyHeader = true;
	private SpinnerListHeadersAdapter headersAdapter;
	private FrameLayout stickyHolder;
	/**
	 * Header id now shown in stickyHolder, or -1 when nothing is pinned. The header view is
	 * rebuilt only when this id changes.
	 */
	private long stickyHeaderId = -1;

	public FullFuncListView(Context context) {
		super(context);
		init();
	}

	public FullFuncListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		// super is called here so the internal listener is installed once; the overridden
		// setOnScrollListener only stores the outside listener.
		super.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (outScrollListener != null) {
					outScrollListener.onScrollStateChanged(view, scrollState);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				updateStickyHeader(firstVisibleItem);
				if (outScrollListener != null) {
					outScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
				}
			}
		});
	}

	void setStickyHolder(FrameLayout stickyHolder) {
		this.stickyHolder = stickyHolder;
	}

	public void setOnHeaderClickListener(OnHeaderClickListener listener) {
		this.onHeaderClickListener = listener;
	}

	public void setDrawingListUnderStickyHeader(boolean drawingListUnderStickyHeader) {
		this.drawingListUnderStickyHeader = drawingListUnderStickyHeader;
	}

	/**
	 * Keeps the internal listener in place so pinning still works; the caller's listener receives
	 * forwarded events.
	 */
	@Override
	public void setOnScrollListener(OnScrollListener l) {
		outScrollListener = l;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// Only adapters that implement SpinnerListHeadersAdapter get headers; any other adapter is
		// passed through unchanged.
		if (adapter instanceof SpinnerListHeadersAdapter) {
			headersAdapter = (SpinnerListHeadersAdapter) adapter;
			adapter.registerDataSetObserver(new DataSetObserver() {
				@Override
				public void onChanged() {
					// 数据变化后固定头需重建
					stickyHeaderId = -1;
					updateStickyHeader(getFirstVisiblePosition());
				}
			});
			// The list shows the wrapper, but its positions map one to one onto the original
			// adapter.
			adapter = new HeaderRowAdapter(headersAdapter);
		}
		super.setAdapter(adapter);
	}

	private boolean isGroupStart(int position) {
		// A group starts where the header id differs from the row above; for example, ids 5,5,7
		// start groups at 0 and 2.
		return position == 0 || headersAdapter.getHeaderId(position) != headersAdapter.getHeaderId(position - 1);
	}

	/**
	 * 首个可见行所在组的头已滚出顶部时，把它固定显示在列表顶部
	 */
	private void updateStickyHeader(int firstVisibleItem) {
		if (stickyHolder == null || headersAdapter == null) {
			return;
		}
		// firstVisibleItem counts ListView header views, so they are subtracted to get an adapter
		// position. A negative result means a header view is on top.
		int position = firstVisibleItem - getHeaderViewsCount();
		View firstChild = getChildAt(0);
		// Nothing is pinned when the top row starts a group and has not scrolled past the top,
		// because that row's own header is still in place.
		if (position < 0 || position >= headersAdapter.getCount() || firstChild == null
				|| (isGroupStart(position) && firstChild.getTop() >= 0)) {
			stickyHolder.setVisibility(View.GONE);
			stickyHeaderId = -1;
			if (!drawingListUnderStickyHeader) {
				setPadding(getPaddingLeft(), 0, getPaddingRight(), getPaddingBottom());
			}
			return;
		}
		long headerId = headersAdapter.getHeaderId(position);
		// Scrolling within one group reuses the existing header view; a new view is built only
		// when the top row's group changes.
		if (headerId != stickyHeaderId) {
			stickyHolder.removeAllViews();
			View header = headersAdapter.getHeaderView(position, null, stickyHolder);
			stickyHolder.addView(header);
			stickyHolder.setTag(position);
			stickyHeaderId = headerId;
		}
		stickyHolder.setVisibility(View.VISIBLE);
		if (!drawingListUnderStickyHeader) {
			// Before the holder has been laid out its height is 0, so no padding is added yet.
			setPadding(getPaddingLeft(), stickyHolder.getHeight(), getPaddingRight(), getPaddingBottom());
		}
	}

	/**
	 * 点击固定头时通知监听
	 */
	boolean onStickyHeaderTouch(MotionEvent ev) {
		// Only a finger release counts, and only while a header is pinned. The position comes from
		// the tag stored in updateStickyHeader.
		if (ev.getAction() == MotionEvent.ACTION_UP && onHeaderClickListener != null && stickyHeaderId != -1) {
			onHeaderClickListener.onHeaderClick(this, stickyHolder.getChildAt(0), (Integer) stickyHolder.getTag(),
					stickyHeaderId, true);
		}
		// Returns false in every case and never consumes the event.
		return false;
	}

	/**
	 * 每组第一行：组头 + 原来的行
	 */
	private class HeaderRowAdapter extends BaseAdapter {
		private final SpinnerListHeadersAdapter adapter;

		HeaderRowAdapter(SpinnerListHeadersAdapter adapter) {
			this.adapter = adapter;
			// Forwards changes and invalidations from the original adapter so the ListView redraws
			// its wrapped rows.
			adapter.registerDataSetObserver(new DataSetObserver() {
				@Override
				public void onChanged() {
					notifyDataSetChanged();
				}

				@Override
				public void onInvalidated() {
					notifyDataSetInvalidated();
				}
			});
		}

		@Override
		public int getCount() {
			return adapter.getCount();
		}

		@Override
		public Object getItem(int position) {
			return adapter.getItem(position);
		}

		@Override
		public long getItemId(int position) {
			return adapter.getItemId(position);
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A new row is built on every call and convertView is ignored, so each header and item
			// view is created again.
			LinearLayout row = new LinearLayout(getContext()) {
				@Override
				public boolean dispatchTouchEvent(MotionEvent ev) {
					// A row with two children has its header first; a single child is just the
					// item.
					View header = getChildCount() > 1 ? getChildAt(0) : null;
					// A release above the header's bottom edge counts as a header click. The event
					// still goes on to the children afterwards.
					if (header != null && ev.getAction() == MotionEvent.ACTION_UP && ev.getY() < header.getBottom()
							&& onHeaderClickListener != null) {
						onHeaderClickListener.onHeaderClick(FullFuncListView.this, header, position,
								adapter.getHeaderId(position), false);
					}
					return super.dispatchTouchEvent(ev);
				}
			};
			row.setOrientation(LinearLayout.VERTICAL);
			// The header is added first so it sits above the item in the vertical layout.
			if (isGroupStart(position)) {
				row.addView(adapter.getHeaderView(position, null, row));
			}
			row.addView(adapter.getView(position, null, row));
			return row;
		}
	}
}
