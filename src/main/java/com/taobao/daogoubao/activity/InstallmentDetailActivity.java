/*
 * Shows one installment order with its status, the stages counted as installments, the contract
 * and the bought items, and lets the seller act on each stage. onCreate binds the views and calls
 * loadOrder. The search result feeds showOrder, which rebuilds stageList, paidCount and
 * lastConfirmed, and only after that is the contract requested. Each stage row offers one action
 * chosen by its pay status: change the price while unpaid, confirm once paid, or ship or finish on
 * the last confirmed stage of an unshipped order. A successful confirm or ship reloads the whole
 * order, a price change patches the stage in place, and a saved memo copies the submitted text
 * into the remarks view.
 */
package com.taobao.daogoubao.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.taobao.daogoubao.R;
import com.taobao.daogoubao.asynctask.ConfirmOrderAsyncTask;
import com.taobao.daogoubao.asynctask.ContractDetailAsyncTask;
import com.taobao.daogoubao.asynctask.DownloadImageAsyncTask;
import com.taobao.daogoubao.asynctask.InstallmentUpdatePriceAsyncTask;
import com.taobao.daogoubao.asynctask.OrderSearchAsyncTask;
import com.taobao.daogoubao.bean.ClassifiedOrder;
import com.taobao.daogoubao.bean.Item;
import com.taobao.daogoubao.bean.ItemStatement;
import com.taobao.daogoubao.bean.SellerMomoandBean;
import com.taobao.daogoubao.etc.Constant;
import com.taobao.daogoubao.etc.GlobalVar;
import com.taobao.daogoubao.net.param.ConfirmParam;
import com.taobao.daogoubao.net.param.InstallmentUpdatePriceParam;
import com.taobao.daogoubao.net.param.OrderSearchParam;
import com.taobao.daogoubao.net.result.ClassifiedOrderListResult;
import com.taobao.daogoubao.net.result.ConfirmResult;
import com.taobao.daogoubao.net.result.ContractDetailResult;
import com.taobao.daogoubao.net.result.SellerMomoandResult;
import com.taobao.daogoubao.net.result.ShipResult;
import com.taobao.daogoubao.service.SellerMomoandService;
import com.taobao.daogoubao.service.ShipService;
import com.taobao.daogoubao.thirdparty.CommonUtil;
import com.taobao.daogoubao.thirdparty.NetworkUtil;
import com.taobao.daogoubao.thirdparty.ViewUtil;
import com.taobao.daogoubao.xUI.common.BorderImageView;
import com.taobao.daogoubao.xUI.common.TopBar;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 分期订单详情：订单、合同和各期款项。
 * 未付款的一期可以改价，已付款的一期可以确认收款，确认后可以发货(到店的为完工)，并可修改卖家备注。
 */
public class InstallmentDetailActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Intent key for the order id; read once in onCreate with 0 as the default.
	 */
	public static final String EXTRA_ORDER_ID = "extra_order_id";

	private TopBar topBar;
	private TextView statusText;
	private TextView statusDetailText;
	private LinearLayout remainLayout;
	private TextView dayText;
	private TextView hourText;
	private TextView contractAmountText;
	private TextView totalPaidText;
	private ListView stageListView;
	private TextView remarksText;
	private TextView orderNoText;
	private TextView buyerText;
	private TextView buyTimeText;
	private TextView payTimeText;
	private TextView phoneText;
	private TextView pickTypeText;
	private ListView itemListView;
	private TextView contractIdText;
	private TextView contractSignDateText;
	private TextView contractPhotoTitle;
	private ImageView contractPhoto;

	private long orderId;
	private ClassifiedOrder classifiedOrder;
	/**
	 * Set only by CONTRACT_DETAIL_SUCCESS; the photo views whose taps read its big picture list
	 * are made visible only by showContract.
	 */
	private ContractDetailResult contractDetailResult;
	/** 分期的各期(不含定金抵扣那一项) */
	private List<ItemStatement> stageList = new ArrayList<ItemStatement>();
	/**
	 * Reads stageList from this activity, so the notifyDataSetChanged after showOrder refills that
	 * list is what redraws the rows.
	 */
	private StageAdapter stageAdapter;
	/** 已付款(含已确认)的期数 */
	private int paidCount;
	/** 最后一个已确认的期，订单未发货时在这一期上发货 */
	private ItemStatement lastConfirmed;

	/** 正在改价的一期和新价格(元) */
	private ItemStatement changingStage;
	/**
	 * The raw text typed by the user, kept so a successful update can put the same value on
	 * changingStage; each new submit overwrites both fields, so only the latest request is
	 * tracked.
	 */
	private String changingPrice;

	/**
	 * Created in onCreate and used by ItemAdapter to load item pictures.
	 */
	private static BitmapUtils bitmapUtils;

	/**
	 * Every message first closes the progress dialog, even ones for which no dialog was opened,
	 * such as the contract results.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			ViewUtil.closeProgressDialog();
			switch (msg.what) {
			// ShipAsyncTask and MemoAsyncTask post 0 when online with no result and 1 when
			// offline.
			case 0:
				ViewUtil.showToast(getString(R.string.toast_system_error));
				break;
			case 1:
				ViewUtil.showToast(getString(R.string.toast_network_unavailable));
				break;
			case Constant.GET_ORDER_SEARCH_LIST_SUCCESS:
				// Takes the first order of the result; the contract lookup starts only here, so it
				// always follows a drawn order, and every reload after a confirm or a ship fetches
				// the contract again.
				classifiedOrder = ((ClassifiedOrderListResult) msg.obj).getClassifiedOrderList().get(0);
				showOrder();
				// 订单显示后再取合同
				ContractDetailAsyncTask contractDetailAsyncTask = new ContractDetailAsyncTask(handler);
				contractDetailAsyncTask.execute(orderId, GlobalVar.mainUserId);
				break;
			case Constant.GET_ORDER_SEARCH_LIST_FAILED:
				ViewUtil.showToast(getString(R.string.toast_network_not_well));
				break;
			case Constant.GET_ORDER_SEARCH_LIST_NO_MORE:
				ViewUtil.showToast(getString(R.string.get_order_detail_failed));
				break;
			case Constant.CONTRACT_DETAIL_SUCCESS:
				contractDetailResult = (ContractDetailResult) msg.obj;
				// A successful reply with an empty contract number is shown the same way as having
				// no contract.
				if (TextUtils.isEmpty(contractDetailResult.getContractNumber())) {
					showNoContract();
				} else {
					showContract();
				}
				break;
			case Constant.CONTRACT_DETAIL_NOT_DATE:
			case Constant.CONTRACT_DETAIL_ERROR:
				// 没有合同时接口返回失败
				showNoContract();
				break;
			case Constant.CHANGE_INSTALLMENT_PRICE_SUCCESS:
				// Parses the stored text again; it already parsed before the request was sent, so
				// this does not throw, and the row is redrawn without reloading the order.
				changingStage.setMoney(Double.valueOf(changingPrice));
				stageAdapter.notifyDataSetChanged();
				break;
			case Constant.CHANGE_INSTALLMENT_PRICE_ERROR:
				ViewUtil.showToast(getString(R.string.statement_update_price_failed));
				break;
			// A confirm can change which stages count as paid and confirmed, so the order is
			// fetched again rather than patched.
			case Constant.CHANGE_CONFIRM_ORDER_SUCCESS:
				loadOrder();
				break;
			case Constant.CHANGE_CONFIRM_ORDER_ERROR:
				ViewUtil.showToast(getString(R.string.statement_confirm_order_failed));
				break;
			case Constant.SHIP_DETAIL_SUCCESS:
				loadOrder();
				break;
			case Constant.SHIP_DETAIL_NOT_DATE:
				ViewUtil.showToast(((ShipResult) msg.obj).getErrorMessage());
				break;
			case Constant.SHIP_DETAIL_ERROR:
				ViewUtil.showToast(getString(R.string.get_ship_detail_failed));
				break;
			case Constant.SHIP_SELLER_MOMOAND_SUCCESS:
				remarksText.setText((String) msg.obj);
				break;
			case Constant.SHIP_SELLER_MOMOAND_ERROR:
				ViewUtil.showToast(getString(R.string.toast_fail));
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_installment_detail);
		orderId = getIntent().getLongExtra(EXTRA_ORDER_ID, 0);
		bitmapUtils = new BitmapUtils(this);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.default_160x160_nopic);
		// RGB_565 takes two bytes per pixel instead of four and has no alpha, which lowers the
		// memory item pictures use.
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		initView();
		// initView must run first because the result of loadOrder is drawn into the bound views.
		loadOrder();
	}

	private void initView() {
		topBar = (TopBar) findViewById(R.id.top_bar);
		topBar.setTitle(getString(R.string.hint_statement_detail));
		topBar.setButtonVisible(true, true, false, false);
		topBar.setLeftLabel(getString(R.string.back));
		topBar.getBtnLeft().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			}
		});
		statusText = (TextView) findViewById(R.id.statement_status);
		statusDetailText = (TextView) findViewById(R.id.statement_status_detail);
		remainLayout = (LinearLayout) findViewById(R.id.remainLayout);
		dayText = (TextView) findViewById(R.id.day);
		hourText = (TextView) findViewById(R.id.hour);
		contractAmountText = (TextView) findViewById(R.id.quantity_contract_amount);
		totalPaidText = (TextView) findViewById(R.id.total_paid_monty);
		stageListView = (ListView) findViewById(R.id.statement_detail_list);
		remarksText = (TextView) findViewById(R.id.remarks);
		orderNoText = (TextView) findViewById(R.id.order_no);
		buyerText = (TextView) findViewById(R.id.order_buyer);
		buyTimeText = (TextView) findViewById(R.id.order_buytime);
		payTimeText = (TextView) findViewById(R.id.order_paytime);
		phoneText = (TextView) findViewById(R.id.order_phone);
		pickTypeText = (TextView) findViewById(R.id.order_picktype);
		itemListView = (ListView) findViewById(R.id.order_items_list);
		contractIdText = (TextView) findViewById(R.id.contract_id);
		contractSignDateText = (TextView) findViewById(R.id.contract_sign_date);
		contractPhotoTitle = (TextView) findViewById(R.id.contract_photo_title);
		contractPhoto = (ImageView) findViewById(R.id.contract_photo);

		stageAdapter = new StageAdapter(this);
		stageListView.setAdapter(stageAdapter);
		remarksText.setOnClickListener(this);
		contractPhotoTitle.setOnClickListener(this);
		contractPhoto.setOnClickListener(this);
	}

	/**
	 * 按订单号查询订单
	 */
	private void loadOrder() {
		// Closed by the first handler message, which is the search result.
		ViewUtil.showProgressDialog(this, getString(R.string.is_loading));
		OrderSearchParam orderSearchParam = new OrderSearchParam(1, 1);
		orderSearchParam.setQueryType(OrderSearchParam.QUERY_TYPE_SEARCH_BY_ORDERID);
		orderSearchParam.setSearchKey("" + orderId);
		new OrderSearchAsyncTask(handler).execute(orderSearchParam);
	}

	private void showOrder() {
		statusText.setText(classifiedOrder.getStatusDesc());
		stageList.clear();
		// Statements whose electronicState is not 1 stay out of stageList, so they are neither
		// listed nor counted as paid.
		for (ItemStatement statement : classifiedOrder.getStatements()) {
			if (statement.getElectronicState() == 1) {
				stageList.add(statement);
			}
		}
		statusDetailText.setText(String.format(getString(R.string.statement_current_step_no_txt),
				stageList.size(), classifiedOrder.getCurrentStepNo()));
		// 当前一期的剩余付款时间
		int remainSeconds = classifiedOrder.getRemainSeconds();
		// E.g. 200000 seconds gives 200000 / 86400 = 2 days and 200000 % 86400 = 27200, / 3600 = 7
		// hours; minutes are dropped, and zero or less hides the countdown.
		if (remainSeconds > 0) {
			remainLayout.setVisibility(View.VISIBLE);
			dayText.setText(remainSeconds / 86400 + getString(R.string.day));
			hourText.setText(remainSeconds % 86400 / 3600 + getString(R.string.hour));
		} else {
			remainLayout.setVisibility(View.GONE);
		}
		// The total goes through BigDecimal built from each amount's decimal string, so 0.1 and
		// 0.2 add to 0.3 rather than the double sum 0.30000000000000004; the counters reset
		// because showOrder runs again after every reload.
		BigDecimal paid = new BigDecimal(0);
		paidCount = 0;
		lastConfirmed = null;
		for (ItemStatement stage : stageList) {
			if (isPaid(stage) || isConfirmed(stage)) {
				paid = paid.add(new BigDecimal(String.valueOf(stage.getMoney())));
				paidCount++;
			}
			// Overwritten on every confirmed stage, so the last one in list order stays: statuses
			// 6, 6, 2, 1 give lastConfirmed as the second stage and paidCount 3.
			if (isConfirmed(stage)) {
				lastConfirmed = stage;
			}
		}
		totalPaidText.setText(String.format(getString(R.string.statement_total_money_show_txt), paid.toPlainString()));
		stageAdapter.notifyDataSetChanged();

		remarksText.setText(classifiedOrder.getSellerMemo());
		orderNoText.setText(getString(R.string.consume_verify_orderno) + classifiedOrder.getOrderId());
		buyerText.setText(getString(R.string.consume_verify_buyer) + classifiedOrder.getBuyerNick());
		buyTimeText.setText(getString(R.string.consume_verify_buytime) + classifiedOrder.getCreateTime());
		payTimeText.setText(getString(R.string.consume_verify_paytime) + classifiedOrder.getPayTime());
		phoneText.setText(classifiedOrder.getPhoneNumber());
		// Delivery 1 takes the online label and any other value the offline label, followed by the
		// logistics description.
		pickTypeText.setText((classifiedOrder.getDelivery() == 1 ? Item.LABEL_ONLINE : Item.LABEL_OFFLINE)
				+ " " + classifiedOrder.getLogisticsStatusDesc());
		// A new adapter on each draw, built after stageList and paidCount are set because its rows
		// print both.
		itemListView.setAdapter(new ItemAdapter(this, classifiedOrder.getBoughtItems()));
	}

	private void showContract() {
		contractIdText.setText(getString(R.string.statement_contract_id) + contractDetailResult.getContractNumber());
		contractSignDateText.setText(getString(R.string.statement_contract_sign_date) + contractDetailResult.getCreateDate());
		contractAmountText.setText(String.format(getString(R.string.statement_total_money_text), contractDetailResult.getTotalFee()));
		// Only the first small picture appears as the thumbnail; tapping it opens the full big
		// picture list.
		if (contractDetailResult.getSmallPicList().size() > 0) {
			contractPhotoTitle.setVisibility(View.VISIBLE);
			contractPhoto.setVisibility(View.VISIBLE);
			new DownloadImageAsyncTask(contractPhoto, 0, this).execute(contractDetailResult.getSmallPicList().get(0));
		} else {
			contractPhotoTitle.setVisibility(View.GONE);
			contractPhoto.setVisibility(View.GONE);
		}
	}

	private void showNoContract() {
		contractIdText.setText(getString(R.string.statement_contract_id) + getString(R.string.non_description));
		contractSignDateText.setText("");
		contractPhotoTitle.setVisibility(View.GONE);
		contractPhoto.setVisibility(View.GONE);
	}

	/** 未付款 */
	private static boolean isUnpaid(ItemStatement stage) {
		// Status codes are compared as strings: "1" and "7" count as unpaid, "2" as paid and "6"
		// as confirmed, so the three tests never hold at once and a stage gets at most one action.
		return "1".equals(stage.getNewPayStatusValue()) || "7".equals(stage.getNewPayStatusValue());
	}

	/** 已付款，待卖家确认 */
	private static boolean isPaid(ItemStatement stage) {
		return "2".equals(stage.getNewPayStatusValue());
	}

	/** 卖家已确认 */
	private static boolean isConfirmed(ItemStatement stage) {
		return "6".equals(stage.getNewPayStatusValue());
	}

	/** 订单还没发货(完工)时，最后一个已确认的期 */
	private boolean canShip(ItemStatement stage) {
		// An identity comparison that works because lastConfirmed is taken from the same stageList
		// objects the adapter hands to onStageAction.
		return stage == lastConfirmed && classifiedOrder.getLogisticsStatus() == 0;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.remarks:
			showMemoDialog();
			break;
		case R.id.contract_photo_title:
		case R.id.contract_photo:
			// These views are visible only after showContract ran, so contractDetailResult is set
			// by the time they can be tapped.
			showPhotoDialog(contractDetailResult.getBigPicList());
			break;
		default:
			break;
		}
	}

	/**
	 * 一期的操作：未付款改价，已付款确认收款，已确认的发货(不需物流的为完工)
	 */
	private void onStageAction(ItemStatement stage) {
		// Checked in the same order StageAdapter uses to pick the button label, so the label and
		// the action agree; a stage matching none does nothing.
		if (isUnpaid(stage)) {
			showChangePriceDialog(stage);
		} else if (isPaid(stage)) {
			showConfirmDialog(stage);
		} else if (canShip(stage)) {
			showShipDialog(stage);
		}
	}

	private Dialog createDialog(int layoutId) {
		Dialog dialog = new Dialog(this);
		// The no-title feature must be requested before setContentView, otherwise Android throws.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(layoutId);
		return dialog;
	}

	private void showChangePriceDialog(final ItemStatement stage) {
		final Dialog dialog = createDialog(R.layout.dialog_installment_changeprice);
		((TextView) dialog.findViewById(R.id.money_should_pay)).setText(
				String.format(getString(R.string.statement_step_shouldpay), "" + stage.getMoney()));
		final EditText priceEdit = (EditText) dialog.findViewById(R.id.changeprice);
		dialog.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.findViewById(R.id.btn_do_changeprice).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String price = priceEdit.getText().toString();
				double yuan;
				try {
					// Empty or non-numeric text throws NumberFormatException and becomes 0, so it,
					// zero and negatives all show the empty-price toast and leave the dialog open.
					yuan = Double.valueOf(price);
				} catch (NumberFormatException e) {
					yuan = 0;
				}
				if (yuan <= 0) {
					ViewUtil.showToast(getString(R.string.statement_update_price_empty_text));
					return;
				}
				dialog.dismiss();
				// Stored before the request so the success message knows which stage and which
				// value to apply.
				changingStage = stage;
				changingPrice = price;
				InstallmentUpdatePriceParam param = new InstallmentUpdatePriceParam();
				param.setOrderId(stage.getBizOrderId());
				param.setSubPayOrderId(stage.getSubPayOrderId());
				// Sent in fen: "12.5" becomes 1250.
				param.setPrice(Math.round(yuan * 100));
				ViewUtil.showProgressDialog(InstallmentDetailActivity.this, getString(R.string.is_loading));
				new InstallmentUpdatePriceAsyncTask(handler).execute(param);
			}
		});
		dialog.show();
	}

	private void showConfirmDialog(final ItemStatement stage) {
		// The negative button has no listener, so cancelling only closes the dialog and sends
		// nothing.
		new AlertDialog.Builder(this).setTitle(getString(R.string.statement_confirm_text))
				.setMessage(getString(R.string.statement_buyer_confirm_text))
				.setNegativeButton(getString(R.string.cancel), null)
				.setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						ConfirmParam param = new ConfirmParam();
						param.setBizOrderId(stage.getBizOrderId());
						param.setSubPayOrderId(stage.getSubPayOrderId());
						ViewUtil.showProgressDialog(InstallmentDetailActivity.this, getString(R.string.is_loading));
						new ConfirmOrderAsyncTask(handler).execute(param);
					}
				}).show();
	}

	/**
	 * 需要物流的订单确认发货，到店的确认完工，都是发货接口
	 */
	private void showShipDialog(final ItemStatement stage) {
		final Dialog dialog;
		View cancel;
		View finish;
		// needLogistics 1 uses the shipping layout and its button ids; any other value uses the
		// construction-done layout, whose buttons have different ids.
		if (stage.getNeedLogistics() == 1) {
			dialog = createDialog(R.layout.dialog_ship_done);
			((TextView) dialog.findViewById(R.id.title)).setText(getString(R.string.statement_ship_confirm_text));
			((TextView) dialog.findViewById(R.id.message)).setText(getString(R.string.statement_ship_config_msg));
			cancel = dialog.findViewById(R.id.btn_ship_cancel);
			finish = dialog.findViewById(R.id.btn_ship_do_finish);
		} else {
			dialog = createDialog(R.layout.dialog_construction_done);
			((TextView) dialog.findViewById(R.id.title)).setText(getString(R.string.statement_deal_finish));
			((TextView) dialog.findViewById(R.id.message)).setText(getString(R.string.statement_deal_finish_check));
			cancel = dialog.findViewById(R.id.btn_cancel);
			finish = dialog.findViewById(R.id.btn_do_finish);
		}
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		finish.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				ViewUtil.showProgressDialog(InstallmentDetailActivity.this, getString(R.string.is_loading));
				// Both layouts lead to the same ship call with the stage's order id.
				new ShipAsyncTask().execute(stage.getBizOrderId());
			}
		});
		dialog.show();
	}

	private void showMemoDialog() {
		final EditText memoEdit = new EditText(this);
		// Filled with the current remarks so the seller edits them rather than typing them again.
		memoEdit.setText(remarksText.getText());
		memoEdit.setHint(getString(R.string.hint_please_input_remarks));
		new AlertDialog.Builder(this).setTitle(getString(R.string.remarks)).setView(memoEdit)
				.setNegativeButton(getString(R.string.cancel), null)
				.setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						// Before the first order has loaded there is no buyer id to send, so the
						// save is dropped without a message.
						if (classifiedOrder == null) {
							return;
						}
						SellerMomoandBean bean = new SellerMomoandBean();
						bean.setBuyerId(classifiedOrder.getBuyerId());
						bean.setSellerId(GlobalVar.mainUserId);
						bean.setMemo(memoEdit.getText().toString());
						// The order id is sent as decimal text in the ids field.
						bean.setBizOrderIds("" + classifiedOrder.getOrderId());
						ViewUtil.showProgressDialog(InstallmentDetailActivity.this, getString(R.string.is_loading));
						new MemoAsyncTask().execute(bean);
					}
				}).show();
	}

	/**
	 * 合同照片大图
	 */
	private void showPhotoDialog(final List<String> urls) {
		final Dialog dialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		dialog.setContentView(R.layout.activity_contract_photo_display);
		final TextView indexText = (TextView) dialog.findViewById(R.id.index);
		ViewPager viewPager = (ViewPager) dialog.findViewById(R.id.viewpager);
		viewPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return urls.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// Each page is inflated when the pager asks for it and removed in destroyItem, and
				// every instantiation starts a new download of its picture.
				View page = LayoutInflater.from(InstallmentDetailActivity.this).inflate(
						R.layout.contract_photo_item, container, false);
				ImageView image = (ImageView) page.findViewById(R.id.image);
				new DownloadImageAsyncTask(image, 1, InstallmentDetailActivity.this).execute(urls.get(position));
				page.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				container.addView(page);
				return page;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Pager positions start at 0, so the second of three photos reads "2/3".
				indexText.setText((position + 1) + "/" + urls.size());
			}
		});
		// The listener only reacts to page changes, so the label for the starting page is set
		// here.
		indexText.setText("1/" + urls.size());
		dialog.show();
	}

	/**
	 * 发货
	 */
	class ShipAsyncTask extends AsyncTask<Long, Void, ShipResult> {
		@Override
		protected ShipResult doInBackground(Long... params) {
			// Runs off the main thread; the buyer id comes from the order that had to be loaded
			// before this dialog could be opened.
			return ShipService.shipMsg(classifiedOrder.getBuyerId(), params[0]);
		}

		@Override
		protected void onPostExecute(ShipResult result) {
			// Stays 0 when the device is online but no result came back, which the handler shows
			// as a system error; 1 means offline.
			int what = 0;
			if (NetworkUtil.isNetworkConnected()) {
				if (result != null) {
					// A failed call wins over an error code; a successful call that carries an
					// error code is sent with its result so the handler can show that result's
					// error message.
					if (!result.isSuccess()) {
						what = Constant.SHIP_DETAIL_ERROR;
					} else if (CommonUtil.isNotEmpty(result.getErrorCode())) {
						// 接口成功但有业务错误
						what = Constant.SHIP_DETAIL_NOT_DATE;
					} else {
						what = Constant.SHIP_DETAIL_SUCCESS;
					}
				}
			} else {
				what = 1;
			}
			handler.sendMessage(handler.obtainMessage(what, result));
		}
	}

	/**
	 * 保存卖家备注
	 */
	class MemoAsyncTask extends AsyncTask<SellerMomoandBean, Void, SellerMomoandResult> {
		private String memo;

		@Override
		protected SellerMomoandResult doInBackground(SellerMomoandBean... params) {
			// Kept from the request because the handler writes msg.obj into the remarks view, so
			// the view shows exactly what was submitted.
			memo = params[0].getMemo();
			return SellerMomoandService.saveUpdateSellerMemoMsg(params[0]);
		}

		@Override
		protected void onPostExecute(SellerMomoandResult result) {
			int what = 0;
			if (NetworkUtil.isNetworkConnected()) {
				if (result != null) {
					what = result.isSuccess() ? Constant.SHIP_SELLER_MOMOAND_SUCCESS : Constant.SHIP_SELLER_MOMOAND_ERROR;
				}
			} else {
				what = 1;
			}
			// The memo string, not the result, is the message object; on failure the handler
			// ignores it.
			handler.sendMessage(handler.obtainMessage(what, memo));
		}
	}

	/**
	 * 各期款项：期数、金额、状态和可做的操作
	 */
	class StageAdapter extends BaseAdapter {
		private LayoutInflater mInflater;

		StageAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return stageList.size();
		}

		@Override
		public Object getItem(int position) {
			return stageList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// Rows are recycled, so every field below is written again for each position.
				convertView = mInflater.inflate(R.layout.installment_item, parent, false);
			}
			final ItemStatement stage = stageList.get(position);
			((TextView) convertView.findViewById(R.id.no)).setText(
					getString(R.string.di) + stage.getNo() + getString(R.string.qi));
			((TextView) convertView.findViewById(R.id.money)).setText("￥" + stage.getMoney());
			((TextView) convertView.findViewById(R.id.status1)).setText(stage.getNewPayStatusName());
			TextView deal = (TextView) convertView.findViewById(R.id.deal);
			if (isUnpaid(stage)) {
				deal.setText(getString(R.string.statement_step_changeprice));
			} else if (isPaid(stage)) {
				deal.setText(getString(R.string.statement_confirm_text));
			} else if (canShip(stage)) {
				deal.setText(getString(stage.getNeedLogistics() == 1 ? R.string.statement_ship_config_txt
						: R.string.statement_order_finish));
			}
			// The label is set only in a matching branch, so a recycled row with no action can
			// still hold an old label; hiding the view keeps that label from showing.
			deal.setVisibility(isUnpaid(stage) || isPaid(stage) || canShip(stage) ? View.VISIBLE : View.GONE);
			// Set on every row, hidden ones too, because onStageAction ignores stages with no
			// action.
			deal.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onStageAction(stage);
				}
			});
			return convertView;
		}
	}

	/**
	 * 订单中的宝贝
	 */
	class ItemAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private List<Item> items;

		ItemAdapter(Context context, List<Item> items) {
			mInflater = LayoutInflater.from(context);
			this.items = items;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.installment_detail_item, parent, false);
			}
			// Each item row also prints the order-wide stage count and paidCount, so the rows
			// match the stage list as it stood when showOrder built this adapter.
			Item item = items.get(position);
			((TextView) convertView.findViewById(R.id.item_title)).setText(item.getItemTitle());
			((TextView) convertView.findViewById(R.id.skuinfo)).setText(item.getSkuInfo());
			((TextView) convertView.findViewById(R.id.t_order_msg_price_txt)).setText("￥" + item.getPrice());
			((TextView) convertView.findViewById(R.id.t_number_show_txt)).setText("x" + item.getQuantity());
			((TextView) convertView.findViewById(R.id.stage_quantity)).setText(
					getString(R.string.gong) + stageList.size() + getString(R.string.qi));
			((TextView) convertView.findViewById(R.id.paid_stage_quantity)).setText(
					getString(R.string.statement_paid) + paidCount + getString(R.string.qi));
			BorderImageView pic = (BorderImageView) convertView.findViewById(R.id.item_image);
			if (CommonUtil.isNotEmpty(item.getPicUrl())) {
				bitmapUtils.display(pic, item.getPicUrl());
			} else {
				pic.setImageResource(R.drawable.default_160x160_nopic);
			}
			return convertView;
		}
	}
}
