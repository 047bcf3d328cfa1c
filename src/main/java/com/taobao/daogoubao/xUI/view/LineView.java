/*
 * A plain view painted in the Divider color, set in both constructors so the color applies whether
 * the view is built in code or inflated from a layout.
 */
package com.taobao.daogoubao.xUI.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.taobao.daogoubao.R;

/**
 * 分隔线
 */
public class LineView extends View {

	public LineView(Context context) {
		super(context);
		setBackgroundColor(getResources().getColor(R.color.Divider));
	}

	public LineView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(getResources().getColor(R.color.Divider));
	}
}
