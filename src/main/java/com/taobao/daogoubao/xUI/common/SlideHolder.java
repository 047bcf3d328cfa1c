package com.taobao.daogoubao.xUI.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 左侧滑出菜单：第一个子View为菜单(宽度取其布局宽度)，第二个子View为内容。
 * 打开时内容向右移出菜单的宽度。
 */
public class SlideHolder extends FrameLayout {

	/** 每帧移动的基础距离(px)，乘以speed */
	private static final int STEP = 20;

	private int mOffset = 0;
	private int mTarget = 0;
	private float mSpeed = 1.0f;
	private boolean mAllowInterceptTouch = true;

	private Runnable mSlide = new Runnable() {
		@Override
		public void run() {
			int step = (int) (STEP * mSpeed);
			if (mOffset < mTarget) {
				mOffset = Math.min(mTarget, mOffset + step);
			} else {
				mOffset = Math.max(mTarget, mOffset - step);
			}
			requestLayout();
			if (mOffset != mTarget) {
				postOnAnimation(this);
			} else if (mOffset == 0) {
				getMenu().setVisibility(View.INVISIBLE);
			}
		}
	};

	public SlideHolder(Context context) {
		super(context);
	}

	public SlideHolder(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAllowInterceptTouch(boolean allow) {
		mAllowInterceptTouch = allow;
	}

	public void setSpeed(float speed) {
		mSpeed = speed;
	}

	private boolean isOpened() {
		return mTarget > 0;
	}

	public void toggle() {
		if (isOpened()) {
			close();
		} else {
			open();
		}
	}

	private void open() {
		getMenu().setVisibility(View.VISIBLE);
		slideTo(getMenu().getMeasuredWidth());
	}

	public void close() {
		slideTo(0);
	}

	private void slideTo(int target) {
		mTarget = target;
		removeCallbacks(mSlide);
		post(mSlide);
	}

	private View getMenu() {
		return getChildAt(0);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		getMenu().setVisibility(View.INVISIBLE);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		View menu = getMenu();
		View content = getChildAt(1);
		int height = bottom - top;
		menu.layout(0, 0, menu.getMeasuredWidth(), height);
		content.layout(mOffset, 0, mOffset + (right - left), height);
	}

	/**
	 * 菜单打开时点在内容上即收起菜单(须允许拦截)
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (mAllowInterceptTouch && isOpened() && ev.getX() > mOffset) {
			if (ev.getAction() == MotionEvent.ACTION_DOWN) {
				close();
			}
			return true;
		}
		return super.onInterceptTouchEvent(ev);
	}
}
