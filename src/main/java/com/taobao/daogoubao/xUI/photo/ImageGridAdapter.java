/*
 * Backs a photo-picking grid: each cell loads its thumbnail through BitmapCache and toggles
 * selection when tapped. Selection state lives in three places. Each item has its own isSelected
 * flag. This adapter keeps map and selectTotal for picks made here. The shared Bimp.drr list holds
 * paths chosen earlier, kept index-aligned with Bimp.bmp. The combined total
 * Bimp.drr.size()+map.size() is sent through TextCallback to drive a counter and a button's
 * visibility. Picks are capped by Constant.MAX_UPLOAD_NUMBER, and a refused tap sends message 0 to
 * mHandler.
 */
package com.taobao.daogoubao.xUI.photo;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.taobao.daogoubao.R;
import com.taobao.daogoubao.etc.Constant;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImageGridAdapter extends BaseAdapter {
	final String TAG = getClass().getSimpleName();

	Activity act;
	List<ImageItem> dataList;
	/**
	 * Key and value are both the image path, one entry per image picked in this adapter; its size
	 * is added to Bimp.drr.size() in every count reported.
	 */
	public Map<String,String> map = new HashMap<String,String>();
	
	private Handler mHandler;
	/**
	 * Rises and falls together with map's entries in the click paths, and is added to
	 * Bimp.drr.size() for the upload cap check.
	 */
	private int selectTotal = 0;
	
	BitmapCache cache;

	public ImageGridAdapter(Activity act, List<ImageItem> list,Handler mHandler) {
		this.act = act;
		this.dataList = list;
		cache = new BitmapCache();
		this.mHandler = mHandler;
	}
	//回调 
	public interface TextCallback{
		public void onListen(int count);
		public void setButtonDisplay(boolean isDisplay);
	}
	 
	private TextCallback textcallback = null;
	
	public void setTextCallback(TextCallback listener) {
		textcallback = listener;
	}

	
	class Holder {
		private ImageView iv;
		private ImageView selectedImage;
		private TextView text;
	}

	@Override
	public int getCount() {
		// Returns 0 when no list was given.
		int count = 0;
		if (dataList != null) {
			count = dataList.size();
		}
		return count;
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Rows are recycled, so the tag set in getView may already belong to another item when the
	 * bitmap arrives. The bitmap is applied only when params[0] equals the view's current tag.
	 */
	BitmapCache.ImageCallback callback = new BitmapCache.ImageCallback() {
		
		@Override
		public void imageLoad(ImageView imageView, Bitmap bitmap, Object... params) {
			if (imageView != null && bitmap != null) {
				String url = (String)params[0];
				if (url != null && url.equals((String)imageView.getTag())) {
					imageView.setImageBitmap(bitmap);
				} else {
					Log.e(TAG, "callback, bmp not match");
				}
			} else {
				Log.e(TAG, "callback, bmp null");
			}
		}
	};
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final Holder holder;
		// A new row inflates the layout and stores a Holder in the view's tag; a recycled row
		// reuses that Holder instead of looking its children up again.
		if (convertView == null) {
			holder = new Holder();
			convertView = View.inflate(act, R.layout.l_item_image_grid, null);
			holder.iv = (ImageView) convertView.findViewById(R.id.image);
			holder.selectedImage = (ImageView) convertView.findViewById(R.id.b_is_select_photo);
			holder.text = (TextView) convertView.findViewById(R.id.item_image_grid_text);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		final ImageItem item = dataList.get(position);
		// The tag must be set before displayBmp so the callback can compare it with the loaded
		// path.
		holder.iv.setTag(item.imagePath);
		cache.displayBmp(holder.iv, item.thumbnailPath, item.imagePath, callback);
		if (item.isSelected) {
			holder.selectedImage.setImageResource(R.drawable.icon_data_select);
		}else {
			holder.selectedImage.setImageResource(0);
			holder.text.setBackgroundColor(0x00000000);
		}
		
		// A path already in Bimp.drr shows the mark even when the item's own flag is false.
		if (Bimp.drr.contains(item.imagePath)) { 
			holder.selectedImage.setImageResource(R.drawable.icon_data_select);
		}
		
		// During binding, the count is pushed only while Bimp.drr is non-empty; the button state
		// below uses the combined total either way.
		if (Bimp.drr.size()>0&&textcallback != null) {
			textcallback.onListen(Bimp.drr.size()+map.size());
		}
		
		if (Bimp.drr.size()+map.size() >0) {
			if (textcallback != null) {
				textcallback.setButtonDisplay(true);
			}
		}else if (Bimp.drr.size()+map.size() == 0 && textcallback != null) {
			textcallback.setButtonDisplay(false);
		}
		
		// A fresh listener is set on each bind, so it always uses this bind's item and holder.
		holder.iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String path = dataList.get(position).imagePath;
					// At the limit, a tap on an unselected item not in Bimp.drr changes nothing
					// and only sends message 0 to mHandler.
					if (Bimp.drr.size()+selectTotal < Constant.MAX_UPLOAD_NUMBER || Bimp.drr.contains(path)) {
						// For example, with 2 paths in Bimp.drr and selectTotal 1, a tap gets here
						// while 3 is below MAX_UPLOAD_NUMBER.
						item.isSelected = !item.isSelected;
						if (item.isSelected && !Bimp.drr.contains(path)) {
							holder.selectedImage.setImageResource(R.drawable.icon_data_select);
								selectTotal++;
								map.put(path, path);
								if (textcallback!= null) {
									textcallback.onListen(Bimp.drr.size()+map.size());
								}
						} else if (item.isSelected && Bimp.drr.contains(path)){
							holder.selectedImage.setImageResource(-1);
							holder.text.setBackgroundColor(0x00000000);
							dataList.get(position).isSelected = false;
							// The index is found before remove(path) shifts the list, so the same
							// position can be removed from Bimp.bmp and the two lists stay
							// aligned.
							int remoe = 0;
							for (int i = 0; i < Bimp.drr.size(); i++) {
								if (path.equals(Bimp.drr.get(i))) {
									remoe = i;
								}
							}
							Bimp.drr.remove(path);
							Bimp.bmp.remove(remoe);
							Bimp.max -= 1;
							if (textcallback != null && Bimp.drr.size()+map.size() ==0) {
								textcallback.setButtonDisplay(false);
							}
							if (textcallback != null) {
								textcallback.onListen(Bimp.drr.size()+map.size());
							}
						}else if (!item.isSelected) {
							holder.selectedImage.setImageResource(-1);
							holder.text.setBackgroundColor(0x00000000);
							selectTotal--;
							map.remove(path);
							if (textcallback!= null) {
								textcallback.onListen(Bimp.drr.size()+map.size());
							}
						}
					}else if (Bimp.drr.size()+selectTotal >= Constant.MAX_UPLOAD_NUMBER) {
							// At the limit, a tap on a selected item still deselects it, so the
							// user can free a slot.
							if (item.isSelected) {
								item.isSelected = !item.isSelected ? true : false;
								holder.selectedImage.setImageResource(-1);
								selectTotal--;
								map.remove(path);
								if (textcallback != null && Bimp.drr.size()+map.size() ==0) {
									textcallback.setButtonDisplay(false);
								}
								if (textcallback != null) {
									textcallback.onListen(Bimp.drr.size()+map.size());
								}
							}else {
								// The message has what = 0 and goes to mHandler.
								Message message = Message.obtain(mHandler, 0);
								message.sendToTarget();
							}
					} 
			}
		});
		
		return convertView;
	}
}
