/*
 * Shows the shopping cart as a list split into two pickup groups under sticky headers (item type 0
 * first, then type 1), and lets the user pick one group, select items, edit quantities, delete
 * items and create an order. onCreate prepares the image loader, header labels and the Handler,
 * onViewCreated wires the views, and the first load starts from setUserVisibleHint once the
 * fragment is visible. Every network call runs in an async task given the shared handler, and
 * handleMessage feeds results back through refresh or remove and then resetSettlementArea. The
 * inner adapter reads the shared itemList and flags on each redraw, and its listeners change them
 * and recompute totals.
 */
package com.taobao.daogoubao.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SectionIndexer;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.etao.kakalib.util.ToastUtil;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.PauseOnScrollListener;
import com.taobao.daogoubao.R;
import com.taobao.daogoubao.activity.HuoyanActivity;
import com.taobao.daogoubao.activity.MainActivity;
import com.taobao.daogoubao.activity.QrcodeActivity;
import com.taobao.daogoubao.asynctask.CartDeleteAsyncTask;
import com.taobao.daogoubao.asynctask.CartListAsyncTask;
import com.taobao.daogoubao.asynctask.CreateOrderAsyncTask;
import com.taobao.daogoubao.bean.Item;
import com.taobao.daogoubao.etc.Constant;
import com.taobao.daogoubao.etc.GlobalVar;
import com.taobao.daogoubao.net.param.CartDataParam;
import com.taobao.daogoubao.net.result.CartCreateOrderResult;
import com.taobao.daogoubao.net.result.CartDeleteResult;
import com.taobao.daogoubao.net.result.CartListResult;
import com.taobao.daogoubao.thirdparty.CommonUtil;
import com.taobao.daogoubao.thirdparty.LogUtil;
import com.taobao.daogoubao.thirdparty.ViewUtil;
import com.taobao.daogoubao.xUI.cart.CartListItem;
import com.taobao.daogoubao.xUI.cart.FullFuncListView;
import com.taobao.daogoubao.xUI.cart.FullFuncView;
import com.taobao.daogoubao.xUI.common.TopBar;
import com.taobao.daogoubao.xUI.interfaces.OnPullDownListener;
import com.taobao.daogoubao.xUI.interfaces.SpinnerListHeadersAdapter;
import com.taobao.daogoubao.xUI.interfaces.SwipeDismissTouchListener;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 购物车信息
 */
public class CartFragment extends Fragment implements AbsListView.OnScrollListener,
		AdapterView.OnItemClickListener, FullFuncListView.OnHeaderClickListener, OnPullDownListener {
	/**
	 * Static image loader, replaced each time initData runs; the scroll listener and every row's
	 * setData use it for item pictures.
	 */
	public static BitmapUtils bitmapUtils;
	private FullFuncListView cartListView;
	ItemListAdapter mAdapter;
	/**
	 * Backing list read by the adapter on every call; sortList keeps all type 0 items ahead of
	 * type 1, and refresh may replace this reference with a newly sorted list.
	 */
	private ArrayList<Item> itemList = new ArrayList<Item>();
	/**
	 * A header label's index equals the item type it names: getHeaderView calls headers.get(type),
	 * so type 0 shows the first label and type 1 the second.
	 */
	private ArrayList<String> headers;
	private TextView tvTotalPrice;
	Button btnCreateOrder;

	// 购物车查询异步线程
	private CartListAsyncTask cartListAsyncTask;

	// 删除购物车单个条目异步任务
	private CartDeleteAsyncTask cartDeleteAsyncTask;

	// 创建订单异步任务
	private CreateOrderAsyncTask createOrderAsyncTask;

	/**
	 * Passed to every async task and read in handleMessage; onDestroy nulls it and refreshCart
	 * builds a new one if it finds it null.
	 */
	private Handler handler;
	private View loadingView;
	private LinearLayout mCarLinearView = null;
	/**
	 * Which group is active: true lets type 0 rows be checked, false lets type 1 rows be checked;
	 * the order request and QrcodeActivity both receive it.
	 */
	private boolean isOfflineSelected = true;
	/**
	 * Set by a header radio tap to true when the tapped group differs from the active one, so
	 * reverseSelect selects that whole group instead of toggling it.
	 */
	private boolean isSwitchType = false;
	/**
	 * Edit mode for type 0 rows: when true those rows show the hidden part and the delete icon in
	 * place of the title.
	 */
	private boolean isOfflineToggleBtnClicked = false;
	private boolean isOnlineToggleBtnClicked = false;
	private FullFuncView mPullDownView;
	/**
	 * Marks an empty cart; resetSettlementArea shows the empty layout instead of the list when
	 * this is true and nothing is selected.
	 */
	private boolean isDeleteAll = false;
	/**
	 * Filled with the selected items when the order button is tapped, then handed to
	 * QrcodeActivity after the order succeeds.
	 */
	private ArrayList<Item> mSelectItemList = new ArrayList<Item>();
	// 购物车传递数据实例
	private CartDataParam mCartDataBean;
	// 用于标记新加入购物车的商品
	private Map<String, Object> newlyAddItem;
	// 当前选中商品的结算总价
	private String mOverTallPrice;
	private static boolean isGoToCar = false;
	/**
	 * Keeps setUserVisibleHint from starting a load more than once; later reloads go through
	 * refreshCart.
	 */
	private boolean mHasLoadedOnce = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initData();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// isVisible() is false until the fragment is added and shown, so a hint that arrives
		// earlier starts nothing, and the handler already exists because onCreate built it.
		if (isVisible() && isVisibleToUser && !mHasLoadedOnce) {
			cartListAsyncTask = new CartListAsyncTask(handler);
			cartListAsyncTask.execute(1);
			mHasLoadedOnce = true;
		}
		super.setUserVisibleHint(isVisibleToUser);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_cart_list, container,
				false);
		view.setTag("cart_list");
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initActivity();
	}

	@Override
	public void onDestroy() {
		if (handler != null) {
			handler = null;
		}
		// Each pending task is cancelled with interruption allowed and its reference dropped; the
		// progress dialog is closed so it does not outlive the fragment.
		if (cartListAsyncTask != null) {
			if (!cartListAsyncTask.isCancelled()) {
				cartListAsyncTask.cancel(true);
			}
			cartListAsyncTask = null;
		}
		if (cartDeleteAsyncTask != null) {
			if (!cartDeleteAsyncTask.isCancelled()) {
				cartDeleteAsyncTask.cancel(true);
			}
			cartDeleteAsyncTask = null;
		}
		if (createOrderAsyncTask != null) {
			if (!createOrderAsyncTask.isCancelled()) {
				createOrderAsyncTask.cancel(true);
			}
			createOrderAsyncTask = null;
		}
		ViewUtil.closeProgressDialog();
		super.onDestroy();
	}

	/**
	 * 界面及各组件初始化
	 */
	private void initActivity() {
		// The singleton carries the newly added product map when one was set; refresh uses it to
		// flag matching rows as just added.
		mCartDataBean = CartDataParam.getInstance();
		if (mCartDataBean.isSetCartData()) {
			newlyAddItem = mCartDataBean.getNewlyAddItem();
		}
		mAdapter = new ItemListAdapter(getActivity());

		mCarLinearView = (LinearLayout) getView().findViewById(
				R.id.l_no_data_car);
		mPullDownView = (FullFuncView) getView().findViewById(R.id.cart_list);

		// 设置有header的下拉刷新
		mPullDownView.setOnPullDownListener(this);
		// 设置没有footer的状态
		mPullDownView.setHideFooter();
		// Turns on the pull-down header, whose refresh gesture calls onRefresh.
		mPullDownView.setShowHeader();
		loadingView = LayoutInflater.from(getActivity()).inflate(
				R.layout.list_progress, null);
		cartListView = (FullFuncListView) mPullDownView.getListView();
		// The loading footer is added before setAdapter, which older ListView versions require; it
		// stays visible until handleMessage hides it.
		cartListView.addFooterView(loadingView);
		cartListView.setAdapter(mAdapter);
		cartListView.setDivider(new ColorDrawable(getResources().getColor(
				R.color.Divider)));
		cartListView.setDividerHeight(1);
		// Image loading pauses while the list flings but not during a normal scroll.
		cartListView.setOnScrollListener(new PauseOnScrollListener(bitmapUtils,
				false, true));
		cartListView.setOnItemClickListener(this);
		cartListView.setOnHeaderClickListener(this);
		cartListView.setDrawingListUnderStickyHeader(true);
		cartListView.setSelector(new ColorDrawable(getResources().getColor(
				R.color.transparent)));

		tvTotalPrice = (TextView) getView().findViewById(R.id.tv_total_price);
		loadingView.setVisibility(View.VISIBLE);

		TopBar topBar = (TopBar) getView().findViewById(R.id.cart_list_top_bar);
		topBar.setTopBarNoBackGround();
		topBar.hideDeliverySelIcon();
		topBar.setTitle(getString(R.string.title_cart_list));
		topBar.setButtonVisible(false, false, false, false);
		// The scan button opens HuoyanActivity and passes MainActivity's class under
		// "SourceActivity".
		topBar.getBtnRight().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle mBundle = new Bundle();
				mBundle.putSerializable("SourceActivity", MainActivity.class);
				Intent mIntent = new Intent();
				mIntent.putExtras(mBundle);
				mIntent.setClass(getActivity(), HuoyanActivity.class);
				startActivity(mIntent);
				MobclickAgent.onEvent(getActivity(), "qrcodeScanFromCartList");
			}
		});

		btnCreateOrder = (Button) getView().findViewById(R.id.btn_create_order);
		btnCreateOrder.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Builds the order string from the selected items only, comma-joined; e.g. two
				// selected items give "A,B," which the substring below trims to "A,B".
				StringBuilder cartInfo = new StringBuilder();
				mSelectItemList.clear();
				for (Item item : itemList) {
					if (item.isSelected()) {
						mSelectItemList.add(item);
						cartInfo.append(item.toItemBuy());
						cartInfo.append(",");
					}
				}
				String cartInfoStr = cartInfo.toString();
				LogUtil.logV("结算单:" + cartInfoStr);
				// With nothing selected the string is empty and the user gets a toast instead of a
				// request.
				if (CommonUtil.isNotEmpty(cartInfoStr)) {
					cartInfoStr = cartInfoStr.substring(0,
							cartInfoStr.length() - 1);
					// Any earlier order request is cancelled before a new one starts.
					if (createOrderAsyncTask != null
							&& !createOrderAsyncTask.isCancelled()) {
						createOrderAsyncTask.cancel(true);
					}
					ViewUtil.showProgressDialog(getActivity(),
							getString(R.string.phrase_qrinit_ing));
					// Arguments are the item string, the active group as "true" or "false", a
					// fixed "0", and the total last computed by resetSettlementArea.
					createOrderAsyncTask = new CreateOrderAsyncTask(handler);
					createOrderAsyncTask.execute(cartInfoStr,
							String.valueOf(isOfflineSelected), "0",
							mOverTallPrice);
				} else {
					ViewUtil.showToast("请勾选你想要下单的宝贝");
				}
			}
		});
	}

	/**
	 * 购物车列表数据初始化
	 */
	private void initData() {
		// Runs from onCreate, when the fragment is attached, so getActivity() returns the host
		// activity here.
		bitmapUtils = new BitmapUtils(getActivity().getApplicationContext());
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.default_160x160_nopic);
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);

		headers = new ArrayList<String>();
		headers.add("现场拿货");
		headers.add("快递上门");

		// The handler is created in onCreate so it exists before setUserVisibleHint or refreshCart
		// hands it to a task.
		initHandler();
	}

	/**
	 * 从购物车删除单个条目
	 */
	public void remove(String itemFinalId) {
		// Walks backward and removes the first match it meets, then stops, so one row goes per
		// call even if two rows share a key.
		for (int i = itemList.size() - 1; i >= 0; i--) {
			if (itemList.get(i).getKeyId().equals(itemFinalId)) {
				itemList.remove(i);
				break;
			}
		}
		// An emptied cart sets isDeleteAll so the resetSettlementArea call that follows in the
		// handler shows the empty layout.
		if (itemList.size() == 0) {
			isDeleteAll = true;
		}
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * 从购物车删除多个条目
	 */
	public void remove(ArrayList<String> itemFinalIds) {
		// Removes one row per id in the same way; unlike the single-id version it leaves
		// isDeleteAll unchanged.
		for (String itemFinalId : itemFinalIds) {
			for (int i = itemList.size() - 1; i >= 0; i--) {
				if (itemList.get(i).getKeyId().equals(itemFinalId)) {
					itemList.remove(i);
					break;
				}
			}
		}
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * 刷新购物车
	 */
	public void refresh(List<Item> items) {
		boolean isAllOnline = true;
		// First load: with an empty list every type 0 item is preselected and type 0 becomes
		// active; e.g. server [type1 X, type0 Y] sorts to [Y, X] with Y selected and X not.
		if (!CommonUtil.isNotEmpty(itemList)) {
			ArrayList<Item> sortedList = sortList(items);
			for (Item item : sortedList) {
				if (item.getType() == 0) {
					isAllOnline = false;
					isOfflineSelected = true;
					item.setSelected(true);
				}
				// Marks a row as just added when its item id matches "itemNumId" and either the
				// map has no "skuId" or the sku id matches; both sides are compared as strings.
				item.setJustAdded(newlyAddItem != null
						&& ("" + item.getItemId()).equals(newlyAddItem.get(
								"itemNumId").toString())
						&& (newlyAddItem.get("skuId") == null || ("" + item
								.getSkuId()).equals(newlyAddItem.get("skuId")
								.toString())));
			}
			// With no type 0 items, every item is selected and type 1 becomes active; an empty
			// result skips the loop and leaves the active group unchanged.
			if (isAllOnline) {
				for (Item item : sortedList) {
					item.setSelected(true);
					isOfflineSelected = false;
				}
			}
			itemList.addAll(sortedList);
		} else {
			// Merge path: going backward keeps indices of rows not yet visited valid while
			// removing; rows missing from the new data are dropped, and kept rows are replaced by
			// the server instance with the old selection carried over. Matching uses Item.equals.
			for (int i = itemList.size() - 1; i >= 0; i--) {
				if (!items.contains(itemList.get(i))) {
					itemList.remove(i);
				} else {
					Item item = itemList.get(i);
					int index = items.indexOf(item);
					itemList.remove(i);
					Item newItem = items.get(index);
					newItem.setSelected(item.isSelected());
					itemList.add(i, newItem);
				}
			}
			// Appends items the cart did not have yet and copies the server's cart id onto rows
			// that match.
			for (Item item : items) {
				if (!itemList.contains(item)) {
					itemList.add(item);
				} else {
					if (item.getCartId() != itemList
							.get(itemList.indexOf(item)).getCartId()) {
						itemList.get(itemList.indexOf(item))
								.setCartId(item.getCartId());
					}
				}
			}
			for (Item item : itemList) {
				item.setJustAdded(newlyAddItem != null
						&& ("" + item.getItemId()).equals(newlyAddItem.get(
								"itemNumId").toString())
						&& (newlyAddItem.get("skuId") == null || ("" + item
								.getSkuId()).equals(newlyAddItem.get("skuId")
								.toString())));
			}
			// sortList returns a new list; the adapter reads the field on each call, so
			// reassigning it here is seen by the next notifyDataSetChanged.
			itemList = sortList(itemList);
		}
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * 购物车列表按type字段升序排序
	 */
	public ArrayList<Item> sortList(List<Item> items) {
		// Stable split by type: type 0 items are inserted at a moving index, type 1 items
		// appended, any other type dropped; e.g. [1a, 0b, 1c, 0d] gives [0b, 0d, 1a, 1c].
		int index = 0;
		ArrayList<Item> target = new ArrayList<Item>();
		for (Item item : items) {
			if (item.getType() == 0) {
				target.add(index, item);
				index++;
			}
			if (item.getType() == 1) {
				target.add(item);
			}
		}
		return target;
	}

	/**
	 * 当前购物车下方结算区域数据更新
	 */
	public void resetSettlementArea() {
		// Sums unit price times quantity over selected rows and counts total quantity, not rows.
		double price = 0;
		int selectedNumber = 0;
		DecimalFormat df = new DecimalFormat("0.00");
		for (int i = 0; i < itemList.size(); i++) {
			if (itemList.get(i).isSelected()) {
				// A promotion activity price, parsed from its string, replaces the regular price
				// when present; e.g. 12.5 × 2 plus promotion "9.9" × 1 gives 34.9, shown as
				// "34.90元" with button "结算(3)".
				if (itemList.get(i).getJuPromotionDataModelVo() != null) {
					price += Double.valueOf(itemList.get(i)
							.getJuPromotionDataModelVo().getActivityPriceStr())
							* itemList.get(i).getQuantity();
				} else {
					price += itemList.get(i).getPrice()
							* itemList.get(i).getQuantity();
				}
				selectedNumber += itemList.get(i).getQuantity();
			}

		}

		// This formatted total is what the order request and QrcodeActivity receive.
		mOverTallPrice = df.format(price);
		tvTotalPrice.setText(df.format(price) + "元");
		// Any selected quantity keeps the list visible and enables the order button; with none,
		// the empty layout appears only when isDeleteAll is set.
		if (selectedNumber > 0) {
			mCarLinearView.setVisibility(View.GONE);
			mPullDownView.setVisibility(View.VISIBLE);
			btnCreateOrder.setText("结算(" + selectedNumber + ")");
			btnCreateOrder.setEnabled(true);
		} else {
			if (isDeleteAll) {
				mCarLinearView.setVisibility(View.VISIBLE);
				mPullDownView.setVisibility(View.GONE);
			} else {
				mCarLinearView.setVisibility(View.GONE);
				mPullDownView.setVisibility(View.VISIBLE);
			}
			btnCreateOrder.setText("结算");
			btnCreateOrder.setEnabled(false);
		}
	}

	/**
	 * 购物车选中反转
	 */
	public void reverseSelect(int type, boolean isSwitchType) {
		// Counts are taken before selectAll changes anything, so they describe the selection as it
		// stood.
		int currentTypeCount = getCurrentTypeItemCount(type);
		int selectedTypeCount = getCurrentTypeSelectedCount(type);
		// Switching groups selects all of the new group; otherwise none selected selects all, all
		// selected clears all, and a partial selection selects all. E.g. 3 type 0 rows with 2
		// selected become 3 selected.
		if (isSwitchType) {
			selectAll(type, true);
		} else {
			if (selectedTypeCount == 0) {
				selectAll(type, true);
			} else if (currentTypeCount == selectedTypeCount) {
				selectAll(type, false);
			} else {
				selectAll(type, true);
			}
		}
		resetSettlementArea();
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * 购物车中某种类型全选
	 */
	private void selectAll(int type, boolean isSelectAll) {
		// Rows of the other type are always cleared, so selection never spans both groups.
		for (Item item : itemList) {
			if (item.getType() == type) {
				item.setSelected(isSelectAll);
			} else {
				item.setSelected(false);
			}
		}
	}

	/**
	 * 购物车中当前类型条目个数
	 */
	private int getCurrentTypeItemCount(int type) {
		int count = 0;
		for (Item item : itemList) {
			if (item.getType() == type) {
				count++;
			}
		}
		return count;
	}

	/**
	 * 购物车中当前类型已选个数
	 */
	private int getCurrentTypeSelectedCount(int type) {
		int count = 0;
		for (Item item : itemList) {
			if (item.getType() == type && item.isSelected()) {
				count++;
			}
		}
		return count;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
	}

	@Override
	public void onHeaderClick(FullFuncListView l, View header,
			int itemPosition, long headerId, boolean currentlySticky) {
	}

	@Override
	public void onScrollStateChanged(AbsListView absListView, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView absListView, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	/**
	 * A pull-down reload keeps newlyAddItem, so the just-added mark survives.
	 */
	@Override
	public void onRefresh() {
		refreshCart(false);
	}

	/**
	 * Passing true clears the just-added marker before reloading; the running list request is
	 * cancelled first.
	 */
	public void refreshCart(boolean isClear) {
		if (isClear) {
			setNewlyAddItem(null);
		}
		if (cartListAsyncTask != null && !cartListAsyncTask.isCancelled()) {
			cartListAsyncTask.cancel(true);
		}
		// Rebuilds the handler when onDestroy has nulled it, so the new task gets a live one.
		if (handler == null) {
			initHandler();
		}
		cartListAsyncTask = new CartListAsyncTask(handler);
		cartListAsyncTask.execute(1);

	}

	@Override
	public void onMore() {
	}

	public class ItemListAdapter extends BaseAdapter implements
			SpinnerListHeadersAdapter, SectionIndexer {
		private final LayoutInflater mInflater;

		public ItemListAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public View getView(final int position, View view, ViewGroup parent) {
			// A fresh row is inflated on each call, so every listener below is attached for this
			// position only.
			view = mInflater.inflate(R.layout.listitem_cart, parent, false);
			final CartListItem cartListItem = (CartListItem) view;
			final Item item = itemList.get(position);
			if (cartListItem != null) {

				// A row's checkbox is enabled only when its type is the active group; edit mode
				// for the type swaps the title for the hidden part and delete icon.
				if (itemList.get(position).getType() == 0) {
					cartListItem.getCbIsSelected().setEnabled(isOfflineSelected);
					if (isOfflineToggleBtnClicked) {
						cartListItem.getHiddenPart().setVisibility(View.VISIBLE);
						cartListItem.getTvItemTitle().setVisibility(View.GONE);
						cartListItem.getIvDelete().setVisibility(
								View.VISIBLE);
					} else {
						cartListItem.getHiddenPart().setVisibility(View.GONE);
						cartListItem.getTvItemTitle().setVisibility(
								View.VISIBLE);
						cartListItem.getIvDelete().setVisibility(
								View.GONE);
					}
				}

				if (itemList.get(position).getType() == 1) {
					cartListItem.getCbIsSelected().setEnabled(
							!isOfflineSelected);
					if (isOnlineToggleBtnClicked) {
						cartListItem.getHiddenPart().setVisibility(View.VISIBLE);
						cartListItem.getTvItemTitle().setVisibility(View.GONE);
						cartListItem.getIvDelete().setVisibility(
								View.VISIBLE);
					} else {
						cartListItem.getHiddenPart().setVisibility(View.GONE);
						cartListItem.getTvItemTitle().setVisibility(
								View.VISIBLE);
						cartListItem.getIvDelete().setVisibility(
								View.GONE);
					}
				}

				cartListItem.setData(item, bitmapUtils);
				cartListItem.setClickable(true);

				// Type 1 rows change through minusByQuantity and plusByQuantity, type 0 rows
				// through minus and plus; the list is then redrawn and totals recomputed.
				cartListItem.getImgBtnMinus().setOnClickListener(
						new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								if (itemList.get(position).getType() == 1) {
									itemList.get(position)
											.minusByQuantity();
								} else {
									itemList.get(position).minus();
								}
								notifyDataSetChanged();
								resetSettlementArea();
							}
						});
				cartListItem.getImgBtnPlus().setOnClickListener(
						new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								if (itemList.get(position).getType() == 1) {
									itemList.get(position)
											.plusByQuantity();
								} else {
									itemList.get(position).plus();
								}
								notifyDataSetChanged();
								resetSettlementArea();
							}
						});

				// 购物车数量输入及最大值控制
				cartListItem.getEtQuantityHidden().addTextChangedListener(
						new TextWatcher() {

							@Override
							public void onTextChanged(CharSequence s,
									int start, int before, int count) {
							}

							@Override
							public void beforeTextChanged(CharSequence s,
									int start, int count, int after) {
							}

							@Override
							public void afterTextChanged(Editable s) {
								// A type 1 value above getMaxQuantity is clamped and written back
								// into the field; that fires this watcher again with the clamped
								// value, which takes the else branch and stops. E.g. max 5, input
								// 8 gives quantity 5. Type 0 has no upper bound here.
								try {
									int temp = Integer.parseInt(s.toString());
									// 最大值控制
									if (itemList.get(position).getType() == 1) {
										if (temp > itemList.get(position)
												.getMaxQuantity()) {
											itemList.get(position).setQuantity(
													itemList.get(position)
															.getMaxQuantity());
											cartListItem.getTvQuantity()
													.setText(
															""
																	+ itemList
																			.get(position)
																			.getMaxQuantity());
											cartListItem
													.getEtQuantityHidden()
													.setText(
															""
																	+ itemList
																			.get(position)
																			.getMaxQuantity());
										} else {
											itemList.get(position).setQuantity(
													temp);
											cartListItem.getTvQuantity()
													.setText(s.toString());
										}
									} else {
										itemList.get(position).setQuantity(temp);
										cartListItem.getTvQuantity().setText(
												s.toString());
									}
								} catch (Exception e) {
									// Empty or non-numeric text fails parseInt and resets quantity
									// and both text views to 1; writing "1" re-enters the watcher
									// with a valid number.
									ToastUtil.toastShortMsg(getActivity()
											.getBaseContext(), "请输入正确的数字");
									itemList.get(position).setQuantity(1);
									cartListItem.getTvQuantity().setText("1");
									cartListItem.getEtQuantityHidden().setText(
											"1");
								}

								resetSettlementArea();
							}
						});

				// Updates the selection flag and totals without redrawing, since the checkbox
				// already shows the new state.
				cartListItem.getCbIsSelected().setOnCheckedChangeListener(
						new CompoundButton.OnCheckedChangeListener() {
							@Override
							public void onCheckedChanged(
									CompoundButton buttonView, boolean isChecked) {
								if (isChecked) {
									itemList.get(position).setSelected(true);
								} else {
									itemList.get(position).setSelected(false);
								}
								resetSettlementArea();
							}
						});
				// Tapping the checkbox area toggles selection only while the checkbox is enabled,
				// meaning the row's type is the active group; otherwise a toast asks the user to
				// select that pickup type first.
				cartListItem.getCbArea().setOnClickListener(
						new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								if (cartListItem.getCbIsSelected()
										.isEnabled()) {
									if (cartListItem.getCbIsSelected().isChecked()) {
										itemList.get(position).setSelected(false);
									} else {
										itemList.get(position).setSelected(true);
									}
									resetSettlementArea();
									notifyDataSetChanged();
								} else {
									ViewUtil.showToast("请先选中该提货类型");
								}
							}
						});
				// Confirmation dialog titled with the item name; on confirm the previous delete is
				// cancelled and the item at this position is sent, and the handler's success case
				// removes it by key.
				cartListItem.getIvDelete().setOnClickListener(
						new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
								StringBuilder titleSb = new StringBuilder();
								titleSb.append(getString(R.string.title_delete_item));
								titleSb.append("-");
								titleSb.append(itemList.get(position).getItemTitle());
								titleSb.append("?");
								builder.setTitle(titleSb.toString());
								builder.setIcon(android.R.drawable.ic_dialog_info);
								builder.setPositiveButton(R.string.confirm,
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(
													DialogInterface dialog, int which) {
												if (cartDeleteAsyncTask != null
														&& !cartDeleteAsyncTask
														.isCancelled()) {
													cartDeleteAsyncTask.cancel(true);
												}
												ViewUtil.showProgressDialog(getActivity(),
														getString(R.string.phrase_delete_cart_item));
												cartDeleteAsyncTask = new CartDeleteAsyncTask(
														handler);
												cartDeleteAsyncTask.execute(mAdapter.getItem(position));
											}
										});
								builder.setNegativeButton(R.string.cancel, null);
								builder.create().show();
							}

						});

				// Swipe-to-dismiss on the row: canDismiss returns true, and onDismiss shows the
				// same confirmation but sends the item held by the row view rather than looking it
				// up by position.
				cartListItem.setOnTouchListener(new SwipeDismissTouchListener(
						cartListItem, null,
						new SwipeDismissTouchListener.DismissCallbacks() {
							@Override
							public boolean canDismiss(Object token) {
								return true;
							}

							@Override
							public void onDismiss(final View view, Object token) {
								//侧滑删除
								AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
								StringBuilder titleSb = new StringBuilder();
								titleSb.append(getString(R.string.title_delete_item));
								titleSb.append("-");
								titleSb.append(itemList.get(position).getItemTitle());
								titleSb.append("?");
								builder.setTitle(titleSb.toString());
								builder.setIcon(android.R.drawable.ic_dialog_info);
								builder.setPositiveButton(R.string.confirm,
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(
													DialogInterface dialog, int which) {
												if (cartDeleteAsyncTask != null
														&& !cartDeleteAsyncTask
														.isCancelled()) {
													cartDeleteAsyncTask.cancel(true);
												}
												ViewUtil.showProgressDialog(getActivity(),
														getString(R.string.phrase_delete_cart_item));
												cartDeleteAsyncTask = new CartDeleteAsyncTask(
														handler);
												cartDeleteAsyncTask.execute(((CartListItem) view).getItem());
											}
										});
								builder.setNegativeButton(R.string.cancel, null);
								builder.create().show();
							}
						}));
			}
			return view;
		}

		@Override
		public int getCount() {
			return itemList.size();
		}

		@Override
		public Item getItem(int position) {
			return itemList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public Object[] getSections() {
			return headers.toArray(new String[headers.size()]);
		}

		/**
		 * Every section maps to position 0.
		 */
		@Override
		public int getPositionForSection(int section) {
			return 0;
		}

		/**
		 * 拖动滚动条时headerview显示
		 */
		@Override
		public int getSectionForPosition(int position) {
			// Clamps the position into the list range, then uses the item type as the section
			// index into headers.
			if (position >= itemList.size()) {
				position = itemList.size() - 1;
			} else if (position < 0) {
				position = 0;
			}
			return itemList.get(position).getType();
		}

		@Override
		public View getHeaderView(final int position, View view, ViewGroup parent) {
			// Header views are inflated fresh per call; the radio label comes from headers by the
			// item's type.
			view = mInflater.inflate(R.layout.spinner_list_header, parent, false);
			final RadioButton radioButton = (RadioButton) view
					.findViewById(R.id.rb_type);
			final ToggleButton tbtnEdit = (ToggleButton) view.findViewById(R.id.tbtn_edit);
			final TextView tvEdit = (TextView) view.findViewById(R.id.tv_edit);
			radioButton.setText(headers.get(itemList.get(position).getType()));
			ImageView tmall = (ImageView) view.findViewById(R.id.rb_img);
			final TextView tmallName = (TextView) view
					.findViewById(R.id.rb_txt);
			
			//tbtnEdit开关
			if (itemList.get(position).getType() == 0) {
				// Type 0 header: edit toggle and label follow the type 0 edit flag, the store
				// image is hidden and the name blank, and edit controls and the radio show as
				// active only when type 0 is the active group.
				tbtnEdit.setChecked(isOfflineToggleBtnClicked);
				if (isOfflineToggleBtnClicked) {
					tvEdit.setText(R.string.cart_edit_done);
				} else {
					tvEdit.setText(R.string.cart_edit);
				}
				//店铺
				tmall.setVisibility(View.GONE);
				tmallName.setVisibility(View.VISIBLE);
				tmallName.setText("");
				
				//可选状态
				if (isOfflineSelected) {
					tbtnEdit.setVisibility(View.VISIBLE);
					tvEdit.setVisibility(View.VISIBLE);
					radioButton.setChecked(true);
				} else {
					tbtnEdit.setVisibility(View.GONE);
					tvEdit.setVisibility(View.GONE);
					radioButton.setChecked(false);
				}
			} else {
				// Type 1 header shows GlobalVar.nickname up to its first ":" as the store name,
				// e.g. "shop:user" gives "shop".
				String tmallStore = GlobalVar.nickname;
				tmallStore = tmallStore.substring(0, tmallStore.indexOf(":"));
				tmallName.setText(tmallStore);
				tmall.setVisibility(View.VISIBLE);
				tmallName.setVisibility(View.VISIBLE);
			}

			// Type 1 edit controls and radio mirror the type 0 logic with the active flag
			// inverted.
			if (itemList.get(position).getType() == 1) {
				tbtnEdit.setChecked(isOnlineToggleBtnClicked);
				if (isOnlineToggleBtnClicked) {
					tvEdit.setText(R.string.cart_edit_done);
				} else {
					tvEdit.setText(R.string.cart_edit);
				}

				if (isOfflineSelected) {
					tbtnEdit.setVisibility(View.GONE);
					tvEdit.setVisibility(View.GONE);
					radioButton.setChecked(false);
				} else {
					tbtnEdit.setVisibility(View.VISIBLE);
					tvEdit.setVisibility(View.VISIBLE);
					radioButton.setChecked(true);
				}
			}
			// Sets the edit flag for this header's type, recolours the label, and redraws so rows
			// show or hide the delete icon.
			tbtnEdit.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
					if (itemList.get(position).getType() == 0) {
						isOfflineToggleBtnClicked = b;
					}
					if (itemList.get(position).getType() == 1) {
						isOnlineToggleBtnClicked = b;
					}
					if (b) {
						tvEdit.setTextColor(getResources().getColor(R.color.editPanColor));
					} else {
						tvEdit.setTextColor(getResources().getColor(R.color.gray));
					}
					notifyDataSetChanged();
				}
			});

			// The label toggles edit mode too; its setChecked call also fires the toggle's change
			// listener, which sets the same flag value.
			tvEdit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (itemList.get(position).getType() == 0) {
						if (isOfflineToggleBtnClicked) {
							tbtnEdit.setChecked(false);
							tvEdit.setTextColor(getResources().getColor(R.color.gray));
							isOfflineToggleBtnClicked = false;
						} else {
							tbtnEdit.setChecked(true);
							tvEdit.setTextColor(getResources().getColor(R.color.editPanColor));
							isOfflineToggleBtnClicked = true;
						}
					}
					if (itemList.get(position).getType() == 1) {
						if (isOnlineToggleBtnClicked) {
							tbtnEdit.setChecked(false);
							tvEdit.setTextColor(getResources().getColor(R.color.gray));
							isOnlineToggleBtnClicked = false;
						} else {
							tbtnEdit.setChecked(true);
							tvEdit.setTextColor(getResources().getColor(R.color.editPanColor));
							isOnlineToggleBtnClicked = true;
						}
					}
					notifyDataSetChanged();
					resetSettlementArea();
				}
			});

			// Tapping the header of the inactive group sets isSwitchType; e.g. with type 0 active,
			// tapping type 1 makes type 1 active and reverseSelect(1, true) selects all type 1
			// rows and clears type 0.
			radioButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (itemList.get(position).getType() == 0) {
						isSwitchType = isOfflineSelected ? false : true;
						isOfflineSelected = true;
						reverseSelect(0, isSwitchType);
					} else {
						isSwitchType = isOfflineSelected ? true : false;
						isOfflineSelected = false;
						reverseSelect(1, isSwitchType);
					}
				}
			});
			
			//点击选中整行
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A tap anywhere on the header acts as a tap on its radio button.
					radioButton.performClick();
				}
			});
			
			tbtnEdit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
			return view;
		}

		/**
		 * Using the type as header id makes consecutive rows of one type share a header, which
		 * depends on sortList keeping types grouped.
		 */
		@Override
		public long getHeaderId(int position) {
			return (long) itemList.get(position).getType();
		}
	}

	/**
	 * 跳转结算清单
	 */
	private void showQrcode(String qrcode) {

		// Called after a successful order; sends the list built at the order tap, the active
		// group, the qrcode, and the same total under both price keys.
		Intent intent = new Intent(getActivity(), QrcodeActivity.class);
		intent.putExtra("select_car_list", mSelectItemList);
		intent.putExtra("is_off_line_selected", isOfflineSelected);
		intent.putExtra("new_total_price", mOverTallPrice);
		intent.putExtra("prime_total_price", mOverTallPrice);
		intent.putExtra("qrcode", qrcode);
		startActivity(intent);
		getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	public Map<String, Object> getNewlyAddItem() {
		return newlyAddItem;
	}

	public void setNewlyAddItem(Map<String, Object> mAddItem) {
		this.newlyAddItem = mAddItem;
	}

	/**
	 * A no-argument Handler binds to the looper of the creating thread, the main thread when
	 * called from onCreate or a click, so UI updates here run on it.
	 */
	public void initHandler() {
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Closes any progress dialog first, whichever task replied.
				ViewUtil.closeProgressDialog();
				if (msg != null) {
					// what 1 and 0 map to network and system error toasts; the other cases come
					// from the Constant codes the tasks send.
					switch (msg.what) {
					case 1:
						ViewUtil.showToast(getString(R.string.toast_network_unavailable));
						break;
					case 0:
						ViewUtil.showToast(getString(R.string.toast_system_error));
						break;
					case Constant.GET_CART_LIST_SUCCESS:
						CartListResult cartListResult = (CartListResult) msg.obj;
						List<Item> items = cartListResult.getItemList();
						// isDeleteAll is set from the server result before refresh, so an empty
						// cart shows the empty layout after resetSettlementArea.
						if (items.size() > 0) {
							isDeleteAll = false;
						} else {
							isDeleteAll = true;
						}
						refresh(items);
						resetSettlementArea();
						ViewUtil.closeToast();
						break;
					case Constant.GET_CART_LIST_FAILED:
						ViewUtil.showToast(getString(R.string.toast_network_not_well));
						break;
					case Constant.DELETE_CART_ITEM_SUCCESS:
						CartDeleteResult cartDeleteResult = ((CartDeleteResult) msg.obj);
						remove(cartDeleteResult.getItemFinalId());
						resetSettlementArea();
						MobclickAgent.onEvent(getActivity(), "deteleCartItem");
						break;
					case Constant.DELETE_CART_ITEM_FAILED:
						ViewUtil.showToast(getString(R.string.toast_delete_item_failed));
						break;
					case Constant.DELETE_CART_ITEM_ALL_SUCCESS:
						itemList.clear();
						mAdapter.notifyDataSetChanged();
						resetSettlementArea();
						MobclickAgent.onEvent(getActivity(), "clearCartList");
						break;
					case Constant.DELETE_CART_ITEM_ALL_FAILED:
						ViewUtil.showToast(getString(R.string.toast_delete_item_failed));
						break;
					case Constant.CREATE_ORDER_SUCCESS:
						CartCreateOrderResult cartCreateOrderResult = (CartCreateOrderResult) msg.obj;
						showQrcode(cartCreateOrderResult.getQrcode());
						MobclickAgent.onEvent(getActivity(), "createOrderSuccess");
						break;
					case Constant.CREATE_ORDER_FAILED:
						ViewUtil.showToast(getString(R.string.toast_create_order_failed));
						break;
					// Unknown codes return here, leaving the loading footer and pull-down state
					// untouched.
					default:
						return;
					}
					// Every handled code hides the loading footer and finishes the pull-down
					// refresh animation.
					loadingView.setVisibility(View.GONE);
					mPullDownView.RefreshComplete();
				}
			}
		};
	}
}
