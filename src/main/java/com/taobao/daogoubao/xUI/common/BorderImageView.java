package com.taobao.daogoubao.xUI.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.taobao.daogoubao.R;

/**
 * 带边框的图片
 */
public class BorderImageView extends ImageView {
	private Paint paint;

	public BorderImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint = new Paint();
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(2);
		paint.setColor(getResources().getColor(R.color.Divider));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawRect(1, 1, getWidth() - 1, getHeight() - 1, paint);
	}
}
