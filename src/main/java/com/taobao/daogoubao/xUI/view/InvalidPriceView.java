/*
 * Draws a price string, optionally struck through by a horizontal line at half the view's height.
 * setTextViewText stores the text and the line flag and calls invalidate to redraw. All three
 * constructors call init, which prepares one anti-aliased paint with the size from a dimension
 * resource. onDraw switches the paint to a resource color when drawing the line. That color stays
 * on the paint for the text and for later draws.
 */
package com.taobao.daogoubao.xUI.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.taobao.daogoubao.R;

/**
 * 商品详情页原价格字样 
 */
public class InvalidPriceView extends View {
	private String text = "";
	private Paint paint;
	private boolean isLine;
	private Canvas canvas;

	public InvalidPriceView(Context context) {
		super(context);
		init();
	}

	public InvalidPriceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public InvalidPriceView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(0xffff0000);

		paint.setTextSize(getResources().getDimension(R.dimen.commodity_detial_old_price_size));
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawColor(Color.TRANSPARENT);

		// draw Line
		float xLeng = paint.measureText(text) + 6;
		if (isLine) {
			paint.setColor(getResources().getColor(R.color.commodity_detail_old_price_color));
			paint.setStrokeWidth(3);
			canvas.drawLine(getResources().getInteger(R.integer.commodity_detial_paint_line_center), getHeight() / 2, xLeng, getHeight() / 2,
					paint);
		}

		// draw Text
		canvas.drawText(text, 10, getHeight() - getResources().getInteger(R.integer.commodity_detial_paint_text_height), paint);
	}

	public void setTextViewText(String text, boolean isLine) {
		this.text = text;
		this.isLine = isLine;
		this.invalidate();
	}

	public String getTextViewText() {
		return text;
	}

}
