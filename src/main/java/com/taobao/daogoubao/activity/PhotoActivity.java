/*
 * Shows the bitmaps in the shared static Bimp lists as full-size ViewPager pages, starting at the
 * page whose index arrives in the "ID" intent extra (0 when absent). Both the exit and confirm
 * buttons just close the screen. Deleting changes the Bimp statics themselves, so other screens
 * that read them see the removal.
 */
package com.taobao.daogoubao.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.taobao.daogoubao.R;
import com.taobao.daogoubao.xUI.photo.Bimp;

/**
 * 已选合同图片的大图，可删除当前这张
 */
public class PhotoActivity extends Activity {

	private ViewPager pager;
	private PhotoAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo);

		pager = (ViewPager) findViewById(R.id.viewpager);
		adapter = new PhotoAdapter();
		pager.setAdapter(adapter);
		// ViewPager clamps an out-of-range index to a valid page.
		pager.setCurrentItem(getIntent().getIntExtra("ID", 0));

		findViewById(R.id.photo_bt_exit).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.photo_bt_enter).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.photo_bt_del).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// 删除当前图片及其路径，Bimp.max随之减一
				int index = pager.getCurrentItem();
				// Both lists are removed at the same index so each picture stays paired with its
				// path; e.g. deleting page 1 of 3 leaves 2 entries and the old page 2 moves to
				// index 1.
				Bimp.bmp.remove(index);
				Bimp.drr.remove(index);
				Bimp.max--;
				if (Bimp.bmp.size() == 0) {
					finish();
				} else {
					// Because getItemPosition returns POSITION_NONE, this makes the pager rebuild
					// every page from the shortened list.
					adapter.notifyDataSetChanged();
				}
			}
		});
	}

	/**
	 * Reads Bimp.bmp on every call instead of a copy, so its count always follows deletions.
	 */
	class PhotoAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return Bimp.bmp.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the ImageView itself as the page key, so identity comparison
			// is enough.
			return view == object;
		}

		@Override
		public int getItemPosition(Object object) {
			// 删除后重新生成所有页面
			return POSITION_NONE;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView image = new ImageView(PhotoActivity.this);
			image.setImageBitmap(Bimp.bmp.get(position));
			container.addView(image);
			return image;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
