/*
 * A horizontal layout wrapping one TextView, whose text can be drawn with or without a
 * strike-through line.
 */
package com.taobao.daogoubao.xUI.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 商品详情的价格，原价加删除线显示
 */
public class PriceTextView extends LinearLayout {
	private TextView textView;

	public PriceTextView(Context context) {
		super(context);
		init(context);
	}

	public PriceTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setGravity(Gravity.CENTER_VERTICAL);
		textView = new TextView(context);
		addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	/**
	 * @param isLine 是否加删除线
	 */
	public void setTextViewText(String text, boolean isLine) {
		textView.setText(text);
		if (isLine) {
			// OR adds only the strike flag and keeps the other paint flags.
			textView.setPaintFlags(textView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		} else {
			// AND with the inverted flag removes the line on a reused view without touching the
			// other flags.
			textView.setPaintFlags(textView.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
		}
	}

	public String getTextViewText() {
		return textView.getText().toString();
	}
}
