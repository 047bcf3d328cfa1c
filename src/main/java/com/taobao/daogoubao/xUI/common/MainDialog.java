/*
 * Shows a full-window two-step guide dialog. The first guide image is decoded in onCreate and, for
 * three known screen widths, scaled through a message to mHandler. The first touch blanks that
 * image and reveals the second one, and the second touch stores a preference flag and dismisses
 * the dialog. The isTouch counter carries the step from one touch to the next, and onCreate must
 * run before any touch because it binds both image views.
 */
package com.taobao.daogoubao.xUI.common;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.taobao.daogoubao.R;

public class MainDialog extends Dialog implements android.view.View.OnClickListener{
	
	/*
	 * 按屏幕宽度区分的mdpi、hdpi、xhdpi
	 */
	public static final int MDPI_WIDTH = 480;
	public static final int HDPI_WIDTH = 720;
	public static final int XHDPI_WIDTH = 1080;
	
	//图片的默认宽高
	private static final int DEFAULT_MDPI_WIDTH = 240;
	private static final int DEFAULT_MDPI_HEIGHT = 200;
	private static final int DEFAULT_HDPI_WIDTH = 440;
	private static final int DEFAULT_HDPI_HEIGHT = 350;
	private static final int DEFAULT_XHDPI_WIDTH = 520;
	private static final int DEFAULT_XHDPI_HEIGHT = 440;
	
	public static final String
		SHAREDPREFERENCES_NAME = "guide_display_pre",
		PRE_KEY_IS_FIRST_IN = "isFirstIn"; 
	Context context;
	
	//两个按钮
	private ImageView mScanCode = null;
	private ImageView mPickupValidation = null;
	private int screenWidth;
	private int bitmapWidth;
	private int bitmapHeight;
	private int screenHeigh;
	/**
	 * Step counter for onTouchEvent: 1 means the first guide image is showing and 2 means the
	 * second; it goes back to 1 when the dialog is dismissed.
	 */
	private int isTouch = 1;
	private Bitmap mBitmapScan;
	
	//按屏幕宽度缩放引导图片
	Handler mHandler = new Handler() {
		// msg.what carries the screen width itself, so each case picks its target size by width.
		// The second guide bitmap is decoded again on every message, and any other width leaves
		// both views untouched.
		public void handleMessage(final Message msg) {
			Bitmap mBitmapPro = BitmapFactory.decodeResource(
					context.getResources(), R.drawable.b_pickup_validation_complete_img);
			
			switch(msg.what) {
			case MDPI_WIDTH:
				mScanCode.setImageBitmap(zoomImage(mBitmapScan, DEFAULT_MDPI_WIDTH, DEFAULT_MDPI_HEIGHT));
				mPickupValidation.setImageBitmap(zoomImage(mBitmapPro, DEFAULT_MDPI_WIDTH, DEFAULT_MDPI_HEIGHT));
				break;
			case HDPI_WIDTH:
				mScanCode.setImageBitmap(zoomImage(mBitmapScan, DEFAULT_HDPI_WIDTH, DEFAULT_HDPI_HEIGHT));
				mPickupValidation.setImageBitmap(zoomImage(mBitmapPro, DEFAULT_HDPI_WIDTH, DEFAULT_HDPI_HEIGHT));
				break;
			case XHDPI_WIDTH:
				// At this width the fixed 0.8 scale is used instead of the target size, e.g. a
				// 650x550 source becomes 520x440.
				mScanCode.setImageBitmap(bigZoomImage(mBitmapScan, DEFAULT_XHDPI_WIDTH, DEFAULT_XHDPI_HEIGHT));
				mPickupValidation.setImageBitmap(bigZoomImage(mBitmapPro, DEFAULT_XHDPI_WIDTH, DEFAULT_XHDPI_HEIGHT));
				break;
			}
		}
	};
	
	public MainDialog(Context context, int theme, int screenWidth, int screenHeigh) {
		super(context, theme);
		this.context = context;
		this.screenWidth = screenWidth;
		this.screenHeigh = screenHeigh;
	}
	
	/**
	 * With this constructor screenWidth and screenHeigh stay 0, so onCreate sends no scaling
	 * message.
	 */
	public MainDialog(Context context) {
		super(context);
		this.context = context;
	}
	
	/*
	 * 将图片缩放到指定宽高
	 */
	public Bitmap zoomImage(Bitmap bgimage, int newWidth, int newHeight) { 
		int width = bgimage.getWidth();
		int height = bgimage.getHeight();
		Matrix matrix = new Matrix(); 
		// Each axis gets its own factor, so the aspect ratio is not kept: a 480x400 bitmap sized
		// to 240x200 gives 0.5 and 0.5, while a 480x300 bitmap gives 0.5 and about 0.67.
		float scaleWidth = ((float) newWidth) / width; 
		float scaleHeight = ((float) newHeight) / height; 
		
		matrix.postScale(scaleWidth, scaleHeight); 
		Bitmap bitmap = Bitmap.createBitmap(bgimage, 0, 0, width, height, matrix, true); 
		return bitmap;
	} 
	
	//固定缩放为原图的0.8倍，忽略目标宽高
	public Bitmap bigZoomImage(Bitmap bgimage, int newWidth, int newHeight) { 
		Matrix matrix = new Matrix(); 
		matrix.postScale(0.8f, 0.8f); 
		Bitmap bitmap = Bitmap.createBitmap(bgimage, 0, 0, bgimage.getWidth(), bgimage.getHeight(), matrix, true); 
		return bitmap;
	} 
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Decoded before any message can be handled, because the Handler reads this field when it
		// scales the image.
		mBitmapScan = BitmapFactory.decodeResource(context.getResources(), R.drawable.b_scan_code_next_img);
		bitmapWidth = mBitmapScan.getWidth();
		bitmapHeight = mBitmapScan.getHeight();
		
		setContentView(R.layout.l_main_dialog);
		WindowManager.LayoutParams windowParams = this.getWindow().getAttributes();
		windowParams.width = screenWidth;
		windowParams.height = screenHeigh;
		this.getWindow().setAttributes(windowParams);
		
		
		mScanCode = (ImageView) findViewById(R.id.v_scan_code_img);
		mPickupValidation = (ImageView) findViewById(R.id.v_pickup_validation_complete);
		// The second guide image starts hidden and is shown only by the first touch or by a click
		// on the scan view.
		mPickupValidation.setVisibility(View.GONE);

		// Scaling is posted through mHandler rather than done inline, so it runs after onCreate
		// returns, on the looper the handler was bound to when the dialog was built.
		Message msg = new Message();
		if(screenWidth == MDPI_WIDTH) {
			msg.what = MDPI_WIDTH;
			mHandler.sendMessage(msg);
		} else if(screenWidth == HDPI_WIDTH) {
			msg.what = HDPI_WIDTH;
			mHandler.sendMessage(msg);
		} else if(screenWidth == XHDPI_WIDTH) {
			msg.what = XHDPI_WIDTH;
			mHandler.sendMessage(msg);
		}
	}
	
	/**
	 * Repeats the two touch steps by view id: the scan view reveals the second image, and the
	 * second image stores the flag and dismisses.
	 */
	public void onClick(View view) {
		switch(view.getId()) {
		case R.id.v_scan_code_img:
			mScanCode.setImageBitmap(null);
			mPickupValidation.setVisibility(View.VISIBLE);
			break;
		case R.id.v_pickup_validation_complete:
			SharedPreferences sharedPreferences = context.getSharedPreferences(SHAREDPREFERENCES_NAME, Context.MODE_PRIVATE);
			// commit writes synchronously, so the flag is stored before the dialog closes.
			sharedPreferences.edit().putBoolean(PRE_KEY_IS_FIRST_IN, true).commit();
			MainDialog.this.dismiss();
			break;
		default:
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Skips the Dialog's own key handling and reports every key as not handled here.
		return false;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		//第一次按下显示第二张引导图，第二次按下记录已引导并关闭
		if(event.getAction() == MotionEvent.ACTION_DOWN && isTouch == 1) {
			mScanCode.setImageBitmap(null);
			mPickupValidation.setVisibility(View.VISIBLE);
			isTouch ++;
		} else if (event.getAction() == MotionEvent.ACTION_DOWN && isTouch == 2) {
			// Reset before dismissing so the counter starts again at step 1 if the dialog is shown
			// again.
			isTouch = 1;
			SharedPreferences sharedPreferences = context.getSharedPreferences(SHAREDPREFERENCES_NAME, Context.MODE_PRIVATE);
			sharedPreferences.edit().putBoolean(PRE_KEY_IS_FIRST_IN, true).commit();
			MainDialog.this.dismiss();
		}
		// Consumes every touch event, including moves and ups, while only ACTION_DOWN moves the
		// steps forward.
		return true;
	}
}
