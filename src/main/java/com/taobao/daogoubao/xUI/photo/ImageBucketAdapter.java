/*
 * Shows one row per image folder, with its name, its image count and its first image as the cover.
 * Rows are reused through a Holder kept in the view tag. Covers load through a BitmapCache whose
 * callback sets the bitmap only when the ImageView's tag still equals the requested image path, so
 * a recycled row does not show an older folder's cover.
 */
package com.taobao.daogoubao.xUI.photo;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.taobao.daogoubao.R;

import java.util.List;

/**
 * 相册文件夹列表：封面、名称和图片数
 */
public class ImageBucketAdapter extends BaseAdapter {
	Activity act;
	List<ImageBucket> dataList;
	BitmapCache cache;

	BitmapCache.ImageCallback callback = new BitmapCache.ImageCallback() {
		@Override
		public void imageLoad(ImageView imageView, Bitmap bitmap, Object... params) {
			if (imageView != null && bitmap != null) {
				String url = (String) params[0];
				if (url != null && url.equals(imageView.getTag())) {
					imageView.setImageBitmap(bitmap);
				}
			}
		}
	};

	public ImageBucketAdapter(Activity act, List<ImageBucket> list) {
		this.act = act;
		dataList = list;
		cache = new BitmapCache();
	}

	@Override
	public int getCount() {
		// A null list gives an empty list view rather than an exception.
		return dataList == null ? 0 : dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class Holder {
		private ImageView iv;
		private TextView name;
		private TextView count;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = View.inflate(act, R.layout.l_item_image_bucket, null);
			holder.iv = (ImageView) convertView.findViewById(R.id.i_photo_image);
			holder.name = (TextView) convertView.findViewById(R.id.t_photy_type_name);
			holder.count = (TextView) convertView.findViewById(R.id.t_photo_type_count);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		ImageBucket item = dataList.get(position);
		holder.count.setText("" + item.count);
		holder.name.setText(item.bucketName);
		if (item.imageList != null && item.imageList.size() > 0) {
			ImageItem cover = item.imageList.get(0);
			// The tag must be set before displayBmp, because a cache hit runs the callback
			// immediately and compares against this tag.
			holder.iv.setTag(cover.imagePath);
			cache.displayBmp(holder.iv, cover.thumbnailPath, cover.imagePath, callback);
		} else {
			// Clears a cover left over from the row's previous use when this folder has no images.
			holder.iv.setImageBitmap(null);
		}
		return convertView;
	}
}
