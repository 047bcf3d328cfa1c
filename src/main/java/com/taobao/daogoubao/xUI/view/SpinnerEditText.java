/*
 * An EditText that cannot take focus, show a cursor or accept typing, so only click listeners
 * react to it.
 */
package com.taobao.daogoubao.xUI.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 下拉框样式的输入框：不可输入，点击弹出选择
 */
public class SpinnerEditText extends EditText {

	public SpinnerEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFocusable(false);
		setCursorVisible(false);
		setKeyListener(null);
	}
}
