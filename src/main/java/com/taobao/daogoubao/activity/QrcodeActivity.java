/*
 * Shows a freshly generated QR code order with a summary of the selected items, their total
 * quantity and the new total price, all read from the launching Intent. onCreate runs initData
 * first, which registers a close-broadcast receiver and builds the shared image loader, then
 * initActivity, which reads the extras, fills the views and wires the top bar buttons. The last
 * step of initActivity posts a message so the handler loads the item picture with that loader.
 * Another screen can close this one with the close broadcast, and onDestroy unregisters the
 * receiver.
 */
package com.taobao.daogoubao.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.taobao.daogoubao.R;
import com.taobao.daogoubao.bean.Item;
import com.taobao.daogoubao.thirdparty.CommonUtil;
import com.taobao.daogoubao.thirdparty.ViewUtil;
import com.taobao.daogoubao.xUI.common.TopBar;
import com.taobao.daogoubao.zxing.etc.QRUtil;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class QrcodeActivity extends BaseActivity {
	/**
	 * Any broadcast with this action finishes a live instance through MyBroadcastReceiver.
	 */
	public static final String CLOSE_ACTIVITY_BROADCAST_ACTION = "com.taobao.daogoubao.ACTION_CLOSE_ACTIVITY";

	/**
	 * Replaced by the "select_car_list" extra in initActivity; findItemToDisplay reads element 0
	 * when no item has promotion data, so the list is expected to hold at least one item.
	 */
	private ArrayList<Item> mSelectItem = new ArrayList<Item>();
	private ImageView mShowImage = null;
	private TextView mTextMsg, mTextToal, mTvJhsTag;
	private TextView mTotalPriceMsg = null;
	private String mTotalPrice = "";
	private String oldPrice;

	/**
	 * Static, so all instances share it and each initData replaces it with a loader bound to the
	 * newest activity; the handler reads it when showing the item picture.
	 */
	public static BitmapUtils bitmapUtils;
	private String mPrimeTotalPrice = "";

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Defaults only; initActivity overwrites both with getStringExtra, which yields null when
		// an extra is absent.
		mTotalPrice = "0";
		mPrimeTotalPrice = "0";
		setContentView(R.layout.activity_qrcode);
		// initData must come first, because it creates bitmapUtils, which the message posted at
		// the end of initActivity uses.
		initData();
		initActivity();
		// Keeps the screen on while this activity is shown, so the QR code is not hidden by the
		// screen timeout.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

	}

	private MyBroadcastReceiver myBroadcastReceiver;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registerReceiver call in initData.
		if (myBroadcastReceiver != null) {
			unregisterReceiver(myBroadcastReceiver);
		}
	}

	class MyBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The intent content is ignored; any matching broadcast closes the screen.
			QrcodeActivity.this.finish();
		}

	}

	private static final int UPDATE_SHOW_IMAGE = 12001;
	/**
	 * Created without a looper argument while the activity is constructed on the main thread, so
	 * its messages run on the UI thread where ImageView may be touched.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int state = msg.what;
			switch (state) {
			case UPDATE_SHOW_IMAGE:
				// A size suffix is appended to the picture URL, e.g. ".../a.jpg" is requested as
				// ".../a.jpg_120x120.jpg"; an empty URL shows the no-picture drawable instead.
				String picUrl = findItemToDisplay(mSelectItem).getPicUrl();
				if (CommonUtil.isNotEmpty(picUrl)) {
					bitmapUtils.display(mShowImage, picUrl + "_120x120.jpg");
				} else {
					mShowImage.setImageResource(R.drawable.default_160x160_nopic);
				}
				break;
			default:
				break;
			}
		}
	};

	private void initActivity() {
		DecimalFormat df = new DecimalFormat("0.00");

		ImageView ivQrcode = (ImageView) findViewById(R.id.order_qrcode_info);
		final String qrcode = getIntent().getExtras().getString("qrcode");
		mSelectItem = (ArrayList<Item>) getIntent().getSerializableExtra(
				"select_car_list");
		final boolean isOffline = getIntent().getExtras().getBoolean(
				"is_off_line_selected");
		mTotalPrice = getIntent().getStringExtra("new_total_price");
		mPrimeTotalPrice = getIntent().getStringExtra("prime_total_price");

		mTextMsg = (TextView) findViewById(R.id.t_message_txt);
		mTextToal = (TextView) findViewById(R.id.t_total_pcs);
		mTvJhsTag = (TextView) findViewById(R.id.jhs_tag);
		mTotalPriceMsg = (TextView) findViewById(R.id.t_total_price_msg);
		// The QR bitmap and the centered toast appear only when the "qrcode" extra is non-empty.
		if (CommonUtil.isNotEmpty(qrcode)) {
			ivQrcode.setImageBitmap(QRUtil.createQRImage(qrcode));
			ViewUtil.showToast("恭喜,二维码订单已生成!", Gravity.CENTER, 0, 150);
		}

		String mTitleMsg = "";
		mShowImage = (ImageView) findViewById(R.id.i_show_car_img);

		// The title comes from the same item whose picture the handler shows, so text and image
		// match.
		mTitleMsg = findItemToDisplay(mSelectItem).getItemTitle();

		mTvJhsTag.setVisibility(hasJhsItem(mSelectItem) ? View.VISIBLE
				: View.GONE);
		// With several items the title is cut to its first 30 characters and a resource suffix is
		// appended; a single item shows its full title.
		if (mSelectItem.size() > 1) {
			if (mTitleMsg.length() > 30) {
				mTitleMsg = mTitleMsg.substring(0, 30);
			}
			mTextMsg.setText(mTitleMsg
					+ getResources().getString(R.string.t_show_sount_msg));
		} else {
			mTextMsg.setText(mTitleMsg);
		}

		// Sums quantities, not entries: items with quantities 2 and 3 show 5.
		int mItemToal = getItemTotal(mSelectItem);
		mTextToal.setText(getResources().getString(R.string.t_start_msg)
				+ mItemToal
				+ getResources().getString(R.string.t_end_msg));
		// A null or empty price shows 0.00; otherwise two decimals, e.g. "12.5" shows ￥12.50. Text
		// that is not a number makes Double.valueOf throw NumberFormatException.
		if (mTotalPrice != null && !"".equals(mTotalPrice)) {
			mTotalPriceMsg.setText("￥"
					+ df.format(Double.valueOf(mTotalPrice)));
		} else {
			mTotalPriceMsg.setText("￥" + df.format(0));
		}

		final TopBar topBar = (TopBar) findViewById(R.id.qrcode_top_bar);
		topBar.setTitle(getString(R.string.title_order_qrcode));
		topBar.setButtonVisible(true, true, false, false);
		topBar.setTextContext();
		topBar.setLeftLabel("返回");
		// 设值把值放入topbar便于更换价格时创建者能够拿到数据
		topBar.setChangePriceData(mSelectItem, isOffline, mTotalPrice + "",
				mPrimeTotalPrice + "");
		topBar.getBtnLeft().setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				QrcodeActivity.this.finish();
			}

		});

		// Opens HuoyanActivity with MainActivity passed as the source class, then logs an
		// analytics event.
		topBar.getBtnRight().setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putSerializable("SourceActivity", MainActivity.class);

				Intent mHuoyanIntent = new Intent();
				mHuoyanIntent.putExtras(bundle);
				mHuoyanIntent.setClass(QrcodeActivity.this, HuoyanActivity.class);
				startActivity(mHuoyanIntent);
				MobclickAgent.onEvent(QrcodeActivity.this, "qrcodeScanFromQrcode");
			}
		});
		// Rewrites the QR URL into the custom scheme from getTaobaoUrl and starts it only if some
		// installed activity resolves it; otherwise a toast prompts for the install.
		topBar.getPayAnotherBtn().setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				topBar.getPopupPriceWindow().dismiss();
				String paymentUrl = getTaobaoUrl(qrcode);
				if (paymentUrl == null)
					return;
				Uri uri = Uri.parse(paymentUrl);
				final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				if (hasIntentHandler(intent)) {
					startActivity(intent);
				} else {
					ViewUtil.showToast(getString(R.string.t_install_taobao_prompt));
				}
			}
		});

		// A price change is allowed only for an offline order with no promotion item; each other
		// case shows its own refusal toast.
		topBar.getmChangePriceBtn().setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				topBar.getPopupPriceWindow().dismiss();
				if (isOffline) {
					if (!hasJhsItem(mSelectItem)) {
						Intent mChangePriceIntent = new Intent(
								QrcodeActivity.this, ChangePriceActivity.class);
						mChangePriceIntent.putExtra("is_off_line_selected",
								isOffline);
						mChangePriceIntent.putExtra("select_car_list",
								mSelectItem);
						mChangePriceIntent.putExtra("total_price", mTotalPrice);
						mChangePriceIntent.putExtra("prime_total_price",
								mPrimeTotalPrice);
						mChangePriceIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(mChangePriceIntent);
					} else {
						ViewUtil.showToast(v.getResources().getString(R.string.t_not_change_price_jhs));
					}
				} else {
					ViewUtil.showToast(v.getResources().getString(R.string.t_not_change_price_online));
				}

			}
		});

		// Posting defers the picture load until initActivity has returned and the main loop
		// handles the message.
		Message msg = new Message();
		msg.what = UPDATE_SHOW_IMAGE;
		mHandler.sendMessage(msg);
	}

	/**
	 * Returns the first item carrying promotion data, otherwise element 0 of mSelectItem.
	 */
	private Item findItemToDisplay(ArrayList<Item> selectItems) {
		for (Item item : selectItems) {
			if (item.getJuPromotionDataModelVo() != null) {
				return item;
			}
		}
		return mSelectItem.get(0);
	}

	/**
	 * True when any item carries promotion data; drives the tag visibility and blocks price
	 * changes.
	 */
	private boolean hasJhsItem(ArrayList<Item> selectItems) {
		for (Item item : selectItems) {
			if (item.getJuPromotionDataModelVo() != null)
				return true;
		}
		return false;
	}

	private String getTaobaoUrl(String orgUrl) {
		String url = orgUrl;
		if (TextUtils.isEmpty(url) || url.indexOf("taobao://") >= 0)
			return url;
		if (url.indexOf("http://") == 0) {
			url = url.replaceFirst("http://", "taobao://");
		} else if (url.indexOf("https://") == 0) {
			url = url.replaceFirst("https://", "taobao://");
		} else {
			url = null;
		}
		return url;
	}

	/**
	 * True when at least one installed activity resolves the intent, so startActivity has a
	 * target.
	 */
	private boolean hasIntentHandler(Intent intent) {
		boolean flag = false;
		PackageManager pm = getPackageManager();
		List<ResolveInfo> apps = pm.queryIntentActivities(intent, 0);
		if (apps.size() > 0) {
			flag = true;
		}
		return flag;
	}

	private int getItemTotal(ArrayList<Item> seletedItems) {
		int totals = 0;
		for (Item i : seletedItems) {
			totals += i.getQuantity();
		}
		return totals;
	}

	/**
	 * Registered on the context, not locally, so broadcasts sent with sendBroadcast reach it.
	 */
	private void initData() {
		myBroadcastReceiver = new MyBroadcastReceiver();
		IntentFilter mIntentFilter = new IntentFilter();
		mIntentFilter.addAction(CLOSE_ACTIVITY_BROADCAST_ACTION);
		registerReceiver(myBroadcastReceiver, mIntentFilter);

		bitmapUtils = new BitmapUtils(this);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.default_160x160_nopic);
		// RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888, halving decoded bitmap
		// memory; failed loads show the no-picture drawable.
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);

	}
}
