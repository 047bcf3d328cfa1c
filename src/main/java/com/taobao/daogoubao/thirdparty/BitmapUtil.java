/*
 * Scales a bitmap to a given width and height with filtering, and returns null for a null input.
 */
package com.taobao.daogoubao.thirdparty;

import android.graphics.Bitmap;

public final class BitmapUtil {

	// 把图片缩放到指定的宽高
	public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
		if (bitmap == null) {
			return null;
		}
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}
}
