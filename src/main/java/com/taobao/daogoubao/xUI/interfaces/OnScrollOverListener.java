package com.taobao.daogoubao.xUI.interfaces;

import android.view.MotionEvent;

/**
 * Top and bottom hooks return whether the drag event is intercepted.
 */
public interface OnScrollOverListener {
    /**
     * 滚动到顶部并且向下拉时
     *
     * @param move 向下拉距离
     * @return 是否拦截事件
     */
    boolean onListViewTopAndPullDown(int move);

    /**
     * 滚动到底部并且向上拉时
     *
     * @param move 向上拉距离
     * @return 是否拦截事件
     */
    boolean onListViewBottomAndPullUp(int move);

    boolean onMotionDown(MotionEvent ev);

    boolean onMotionMove(MotionEvent ev, int delta);

    boolean onMotionUp(MotionEvent ev);
}
