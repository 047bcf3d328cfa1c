/*
 * Lets the user enter a new total for the selected cart items and create an order at that price.
 * onCreate reads the cart, the old total and the prime total from the launching intent. It sends
 * the old total, in cents, with the seller id to a price-info task, and the reply fills the lowest
 * allowed price and the can-change flag through the handler. Confirm checks the input against
 * these values and starts an order task. On success, that task's message broadcasts a close
 * request, opens the QR code screen with the order data and finishes this screen.
 */
package com.taobao.daogoubao.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.taobao.daogoubao.R;
import com.taobao.daogoubao.asynctask.ChangePricesAsyncTask;
import com.taobao.daogoubao.asynctask.CreateOrderAsyncTask;
import com.taobao.daogoubao.bean.Item;
import com.taobao.daogoubao.bean.UpdatePrice;
import com.taobao.daogoubao.etc.Constant;
import com.taobao.daogoubao.etc.GlobalVar;
import com.taobao.daogoubao.net.result.CartCreateOrderResult;
import com.taobao.daogoubao.net.result.UpdatePriceResult;
import com.taobao.daogoubao.thirdparty.CommonUtil;
import com.taobao.daogoubao.thirdparty.LogUtil;
import com.taobao.daogoubao.thirdparty.ViewUtil;
import com.taobao.daogoubao.xUI.common.CleanableEditText;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class ChangePriceActivity extends BaseActivity implements View.OnClickListener {

	private ImageView mCloseImgView = null;
	private LinearLayout mCloseLayout = null;

	private Button mConfirmBtn = null;

	private CleanableEditText mCleanableEditText = null;

	private ArrayList<Item> mSelectItemList = new ArrayList<Item>();

	private boolean isOffLine = true;

	private String totoalPrice = "";
	private String oldPrice = "";
	private String mPrimeTotalPrice = "";
	private String mDiscountPrice = ""; // 店内改价后的折扣价
	private String mStatus = ""; // 是否可以改价
	private CreateOrderAsyncTask createOrderAsyncTask;
	private ChangePricesAsyncTask mChangePriceAsyncTask;

	/**
	 * Both tasks report back through this handler, which is created with the activity. msg.obj
	 * must be the result type that matches msg.what.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int code = msg.what;
			switch (code) {

			case Constant.CREATE_ORDER_SUCCESS: // 下单成功
				// The close action goes out as a system-wide broadcast, not through the local
				// manager used for kick-off.
				Intent mIntent = new Intent("com.taobao.daogoubao.ACTION_CLOSE_ACTIVITY");
				sendBroadcast(mIntent);

				CartCreateOrderResult result = (CartCreateOrderResult) msg.obj;
				showQrcode(result.getQrcode());
				MobclickAgent.onEvent(ChangePriceActivity.this, "createOrderSuccess");
				finish();
				break;
			case 11201: // 获取改价信息成功
				UpdatePriceResult mPriceResult = (UpdatePriceResult) msg.obj;
				mDiscountPrice = mPriceResult.getPrices();
				// A status of "0" later blocks price changes in onClick.
				mStatus = mPriceResult.getmStatus();
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.l_change_price_layout);

		initView();
		initData();
	}

	private void initView() {
		// Resets the fields before initData fills them from the intent.
		mSelectItemList.clear();
		isOffLine = true;
		totoalPrice = "";

		mCloseImgView = (ImageView) findViewById(R.id.b_close_change_btn);
		mCloseLayout = (LinearLayout) findViewById(R.id.l_close_layout);
		mConfirmBtn = (Button) findViewById(R.id.b_confirm_price_btn);
		mCloseImgView.setOnClickListener(mCloseDialogListener);
		mCloseLayout.setOnClickListener(mCloseDialogListener);
		mConfirmBtn.setOnClickListener(this);

		mCleanableEditText = (CleanableEditText) findViewById(R.id.e_input_price_nuber);
		mCleanableEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// 小数点后最多保留两位
				String mText = s.toString();
				// Trims one digit past the second decimal on each call. Deleting from s fires this
				// watcher again, so longer overflow is removed one character at a time. Example:
				// "12.345" has its dot at 2 and three digits after it, so the character at 5 is
				// deleted, giving "12.34". A dot as the first character is not checked.
				int posDot = mText.indexOf(".");
				if ((posDot > 0) && (mText.length() - posDot - 1 > 2)) {
					s.delete(posDot + 3, posDot + 4);
				}
			}
		});

	}

	private void initData() {
		Intent mIntent = getIntent();
		isOffLine = mIntent.getBooleanExtra("is_off_line_selected", true);
		oldPrice = mIntent.getStringExtra("total_price");
		mPrimeTotalPrice = mIntent.getStringExtra("prime_total_price");
		mSelectItemList = (ArrayList<Item>) mIntent.getSerializableExtra("select_car_list");

		UpdatePrice mUpdatePrice = new UpdatePrice();
		mUpdatePrice.setSellerId(GlobalVar.mainUserId);
		// Without an old total, no price is set on the request.
		if ((oldPrice != null) && !"".equals(oldPrice)) {
			double mDoubleTotalPrice = Double.valueOf(oldPrice);
			// Converts to cents, rounding to the nearest cent. For example, "12.5" becomes
			// 1250.
			long mLongTotalPrice = Math.round(100.0 * mDoubleTotalPrice);
			mUpdatePrice.setPrices(mLongTotalPrice);
		}
		// On a fresh screen this field is still empty, so the price-info request is sent here, and
		// its answer fills the field through message 11201.
		if ((mDiscountPrice == null) || "".equals(mDiscountPrice)) {
			mChangePriceAsyncTask = new ChangePricesAsyncTask(handler);
			mChangePriceAsyncTask.execute(mUpdatePrice);
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.b_confirm_price_btn:
			totoalPrice = mCleanableEditText.getText().toString();
			// A lone dot is rejected here because Double.valueOf cannot parse it.
			if (totoalPrice != null && !"".equals(totoalPrice) && !".".equals(totoalPrice)) {

				double mChangePrice = Double.valueOf(totoalPrice);
				double mTotalPrice = Double.valueOf(mPrimeTotalPrice);

				// The checks run in order: above the prime total, then the can-change flag, then
				// the discount floor. Until the price-info reply arrives, mStatus and
				// mDiscountPrice are empty, so only the first check applies.
				if (mChangePrice > mTotalPrice) {
					ViewUtil.showToast(getResources().getString(R.string.t_cannot_change_price_above));
				} else if (mStatus.equals("0")) {
					ViewUtil.showToast(getResources().getString(R.string.t_not_change_price)); // 不支持改价
				} else {
					if ((mDiscountPrice != null) && !"".equals(mDiscountPrice)) { // 改价打折后最低价
						double lowestPrice = Double.valueOf(mDiscountPrice);
						double changePrice = Double.valueOf(totoalPrice);
						if (changePrice < lowestPrice) {
							ViewUtil.showToast(getResources().getString(R.string.t_lowset_price));
							return;
						}
					}

					// Joins each selected item's buy string with commas, then drops the trailing
					// comma: two selected items a and b give "a,b," and then "a,b". With nothing
					// selected the string stays empty, and a toast is shown instead.
					StringBuilder cartInfo = new StringBuilder();
					for (Item item : mSelectItemList) {
						if (item.isSelected()) {
							cartInfo.append(item.toItemBuy());
							cartInfo.append(",");
						}
					}
					String cartInfoStr = cartInfo.toString();
					LogUtil.logV("结算单:" + cartInfoStr);
					if (CommonUtil.isNotEmpty(cartInfoStr)) {
						cartInfoStr = cartInfoStr.substring(0, cartInfoStr.length() - 1);
						// Cancels any earlier order task before the new one starts.
						if ((createOrderAsyncTask != null) && !createOrderAsyncTask.isCancelled()) {
							createOrderAsyncTask.cancel(true);
						}
						createOrderAsyncTask = new CreateOrderAsyncTask(handler);
						// Passes the cart string, the offline flag as "true" or "false", the typed
						// price and the prime total, in that order.
						createOrderAsyncTask.execute(cartInfoStr, String.valueOf(isOffLine), totoalPrice, mPrimeTotalPrice);
					} else {
						ViewUtil.showToast("请勾选你想要下单的宝贝");
					}
				}
			} else {
				ViewUtil.showToast(getResources().getString(R.string.t_change_empty));
			}
			break;
		default:
			break;
		}
	}

	View.OnClickListener mCloseDialogListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Hides the keyboard through the price field's window token before leaving.
			closeBoard(ChangePriceActivity.this);
			finish();
		}
	};

	public void closeBoard(Context mContext) {
		InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(mCleanableEditText.getWindowToken(), 0);
	}

	/**
	 * Sends the typed price as the new total, along with the same cart, offline flag and prime
	 * total this screen received.
	 */
	private void showQrcode(String qrcode) {
		Intent intent = new Intent(this, QrcodeActivity.class);
		intent.putExtra("is_off_line_selected", isOffLine);
		intent.putExtra("select_car_list", mSelectItemList);
		intent.putExtra("new_total_price", totoalPrice);
		intent.putExtra("prime_total_price", mPrimeTotalPrice);
		intent.putExtra("qrcode", qrcode);
		startActivity(intent);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

}
