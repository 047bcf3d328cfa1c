package com.taobao.daogoubao.xUI.interfaces;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * 左右滑动一行超过其一半宽度即划出，划出后回调onDismiss，并把这一行复位(是否移除由回调决定)。
 * 没有滑动时事件交给这一行自己处理，点击照常。
 */
public class SwipeDismissTouchListener implements View.OnTouchListener {

	/**
	 * 划出的回调
	 */
	public interface DismissCallbacks {
		boolean canDismiss(Object token);

		void onDismiss(View view, Object token);
	}

	private static final long ANIMATION_TIME = 200;

	private final View mView;
	private final Object mToken;
	private final DismissCallbacks mCallbacks;
	private final int mSlop;
	private float mDownX;
	private boolean mSwiping;

	public SwipeDismissTouchListener(View view, Object token, DismissCallbacks callbacks) {
		mView = view;
		mToken = token;
		mCallbacks = callbacks;
		mSlop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// 位移后的行里坐标会变，用屏幕坐标
		float x = event.getRawX();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = x;
			mSwiping = false;
			return false;

		case MotionEvent.ACTION_MOVE: {
			float deltaX = x - mDownX;
			if (!mSwiping && Math.abs(deltaX) > mSlop && mCallbacks.canDismiss(mToken)) {
				mSwiping = true;
				mView.getParent().requestDisallowInterceptTouchEvent(true);
				// 取消这一行的按下状态，免得松手时当成点击
				MotionEvent cancel = MotionEvent.obtain(event);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				mView.onTouchEvent(cancel);
				cancel.recycle();
			}
			if (mSwiping) {
				mView.setTranslationX(deltaX);
				mView.setAlpha(Math.max(0f, 1f - Math.abs(deltaX) / mView.getWidth()));
				return true;
			}
			return false;
		}

		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL: {
			if (!mSwiping) {
				return false;
			}
			mSwiping = false;
			float deltaX = x - mDownX;
			if (event.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(deltaX) > mView.getWidth() / 2) {
				mView.animate().translationX(deltaX > 0 ? mView.getWidth() : -mView.getWidth()).alpha(0)
						.setDuration(ANIMATION_TIME).setListener(new AnimatorListenerAdapter() {
							@Override
							public void onAnimationEnd(Animator animation) {
								mView.animate().setListener(null);
								mCallbacks.onDismiss(mView, mToken);
								mView.setTranslationX(0);
								mView.setAlpha(1f);
							}
						});
			} else {
				mView.animate().translationX(0).alpha(1).setDuration(ANIMATION_TIME).setListener(null);
			}
			return true;
		}
		}
		return false;
	}
}
