/*
 * Shows the store name and real name held in GlobalVar and loads a QR code image from
 * GlobalVar.qrCodeUrl. onCreate inflates the layout, wires the top bar whose back button closes
 * the screen with a slide animation, then fills the views and keeps the screen on while it is
 * open.
 */
package com.taobao.daogoubao.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.taobao.daogoubao.R;
import com.taobao.daogoubao.etc.GlobalVar;
import com.taobao.daogoubao.xUI.common.TopBar;

public class MyInfoActivity extends BaseActivity {

	private TextView tvStoreName;
	private TextView tvRealName;
	private ImageView qrCode;
	/**
	 * Static and replaced by each initData call, so it holds the loader of the most recent
	 * instance.
	 */
	private static BitmapUtils bitmapUtils;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_info);
		// initActivity must run first because initData writes into the views it looks up.
		initActivity();
		initData();
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}
	
	public void initActivity() {
		tvStoreName = (TextView) findViewById(R.id.tv_store_name);
		tvRealName = (TextView) findViewById(R.id.tv_real_name);
		qrCode = (ImageView) findViewById(R.id.my_qrcode_info);
		
		TopBar topBar = (TopBar) findViewById(R.id.my_info_top_bar);
		topBar.setTitle(getString(R.string.title_my_info));
		topBar.setButtonVisible(true,true,false,false);
		topBar.setLeftLabel("返回");
		topBar.getBtnLeft().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			}
		});
	}
	
	/** 
	 * 数据初始化
	 */
	private void initData() {
		bitmapUtils=new BitmapUtils(this);
		// A failed load shows the default placeholder, and RGB_565 decoding uses two bytes per
		// pixel instead of four.
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.default_160x160_nopic);
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		tvStoreName.setText(GlobalVar.storeName);
		tvRealName.setText(GlobalVar.realName);
		bitmapUtils.display(qrCode, GlobalVar.qrCodeUrl);
	}

}
