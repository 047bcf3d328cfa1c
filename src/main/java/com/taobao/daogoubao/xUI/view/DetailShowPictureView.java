/*
 * Full-screen pager over the image paths passed in the all_picture_path extra, with a page
 * counter. Each entry gets its own ImageView, which loads through BitmapUtils, shows a placeholder
 * when loading fails, and closes the activity when tapped. The page listener rewrites the counter
 * as the user swipes.
 */
package com.taobao.daogoubao.xUI.view;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.taobao.daogoubao.R;
import com.taobao.daogoubao.activity.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品大图：左右滑动查看全部图片，点击图片关闭。图片地址由extra all_picture_path传入
 */
public class DetailShowPictureView extends Activity implements ViewPager.OnPageChangeListener {
	private TextView totalPictureText;
	private List<String> allPicturePath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.commodity_image_detail);

		allPicturePath = getIntent().getStringArrayListExtra("all_picture_path");
		if (allPicturePath == null) {
			// A missing extra becomes an empty list, which gives an empty pager and leaves the
			// counter text as laid out.
			allPicturePath = new ArrayList<String>();
		}
		BitmapUtils bitmapUtils = new BitmapUtils(this);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.default_160x160_nopic);
		List<View> viewList = new ArrayList<View>();
		for (String path : allPicturePath) {
			ImageView imageView = new ImageView(this);
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			bitmapUtils.display(imageView, path);
			viewList.add(imageView);
		}
		ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
		viewPager.setAdapter(new ViewPagerAdapter(viewList));
		viewPager.setOnPageChangeListener(this);
		// Must be looked up before the onPageSelected call below, which writes to it.
		totalPictureText = (TextView) findViewById(R.id.t_total_picture_txt);
		// Fills in the counter for the first page, since no swipe has happened yet.
		onPageSelected(0);
	}

	@Override
	public void onPageSelected(int position) {
		// 显示 当前/总数
		if (allPicturePath.size() > 0) {
			// With three images, position 1 shows "2/3".
			totalPictureText.setText((position + 1) + "/" + allPicturePath.size());
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
