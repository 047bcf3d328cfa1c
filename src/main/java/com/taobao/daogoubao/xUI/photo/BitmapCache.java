/*
 * Loads a bitmap for an ImageView off the main thread and passes it to a callback, keeping decoded
 * bitmaps as soft references keyed by the decoded path. A cache hit calls back at once on the
 * calling thread. A miss decodes on a new thread and posts the callback through a Handler bound to
 * the thread that created this cache.
 */
package com.taobao.daogoubao.xUI.photo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;

import java.lang.ref.SoftReference;
import java.util.HashMap;

/**
 * 相册缩略图的加载与缓存，图片在后台线程解码后通过回调显示
 */
public class BitmapCache {

	private Handler handler = new Handler();
	private HashMap<String, SoftReference<Bitmap>> imageCache = new HashMap<String, SoftReference<Bitmap>>();

	public interface ImageCallback {
		public void imageLoad(ImageView imageView, Bitmap bitmap, Object... params);
	}

	/**
	 * 有缩略图时解码缩略图，否则按原图缩小解码；回调的第一个参数为原图路径
	 */
	public void displayBmp(final ImageView iv, final String thumbPath, final String sourcePath,
			final ImageCallback callback) {
		if (TextUtils.isEmpty(thumbPath) && TextUtils.isEmpty(sourcePath)) {
			return;
		}
		final String path = !TextUtils.isEmpty(thumbPath) ? thumbPath : sourcePath;
		SoftReference<Bitmap> reference = imageCache.get(path);
		if (reference != null && reference.get() != null) {
			callback.imageLoad(iv, reference.get(), sourcePath);
			return;
		}
		iv.setImageBitmap(null);
		new Thread() {
			public void run() {
				BitmapFactory.Options options = new BitmapFactory.Options();
				// A thumbnail file is decoded at full size; without one, the source image is read
				// at a quarter of its width and height.
				options.inSampleSize = TextUtils.isEmpty(thumbPath) ? 4 : 1;
				final Bitmap bitmap = BitmapFactory.decodeFile(path, options);
				handler.post(new Runnable() {
					public void run() {
						if (bitmap != null) {
							imageCache.put(path, new SoftReference<Bitmap>(bitmap));
						}
						callback.imageLoad(iv, bitmap, sourcePath);
					}
				});
			}
		}.start();
	}
}
