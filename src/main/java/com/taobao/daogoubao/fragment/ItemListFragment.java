/*
 * Shows a product list for the current store with a slide-out catalog sidebar. Pages come from
 * SearchListAsyncTask, or from ItemListDbAsyncTask for the "my_collect" catalog. Setup waits until
 * the fragment is visible: initActivity wires the views and starts the catalog and first search
 * tasks. Every task reports back through the single handler, which merges results into items and
 * redraws the adapters. The static mSearch and mShowIconState are filled by the static setters
 * before setup and shared by all instances, while per-catalog lists and page numbers are cached so
 * a catalog switch shows its last loaded list at once.
 */
package com.taobao.daogoubao.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.exception.DbException;
import com.taobao.daogoubao.R;
import com.taobao.daogoubao.activity.CommodityDetailActivity;
import com.taobao.daogoubao.activity.HuoyanActivity;
import com.taobao.daogoubao.activity.MainActivity;
import com.taobao.daogoubao.asynctask.CatalogListAsyncTask;
import com.taobao.daogoubao.asynctask.IsItemExistAsyncTask;
import com.taobao.daogoubao.asynctask.ItemListDbAsyncTask;
import com.taobao.daogoubao.asynctask.SearchListAsyncTask;
import com.taobao.daogoubao.bean.Catalog;
import com.taobao.daogoubao.bean.Item;
import com.taobao.daogoubao.bean.Search;
import com.taobao.daogoubao.etc.Constant;
import com.taobao.daogoubao.etc.GlobalVar;
import com.taobao.daogoubao.net.result.CatalogListResult;
import com.taobao.daogoubao.net.result.ItemListResult;
import com.taobao.daogoubao.storage.DbItem;
import com.taobao.daogoubao.storage.SpItem;
import com.taobao.daogoubao.thirdparty.LogUtil;
import com.taobao.daogoubao.thirdparty.ViewUtil;
import com.taobao.daogoubao.xUI.common.SimpleListView;
import com.taobao.daogoubao.xUI.common.SimpleView;
import com.taobao.daogoubao.xUI.common.SlideHolder;
import com.taobao.daogoubao.xUI.common.TopBar;
import com.taobao.daogoubao.xUI.interfaces.OnPullDownListener;
import com.taobao.daogoubao.xUI.interfaces.SwipeDismissTouchListener;
import com.taobao.daogoubao.xUI.item.CatalogListItem;
import com.taobao.daogoubao.xUI.item.ItemListItem;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

public class ItemListFragment extends Fragment implements
		OnPullDownListener, AbsListView.OnScrollListener {
	/**
	 * Static, so a value set through setIsShowCancelIcon or setIsShowIcon before this fragment
	 * exists is read later by the SET_UPDATE_ICON_STATE case; 1 shows the search query as title
	 * with the cancel button, any other value hides the button.
	 */
	private static int mShowIconState = 0;
	/**
	 * Set by onRefresh and cleared by the handler, so the next successful page replaces items
	 * instead of merging into it.
	 */
	private boolean isRefresh = false;
	/**
	 * Set by onMore; when the handler sees it on a non-empty list it appends the new page,
	 * skipping items already present.
	 */
	private boolean isOnMore = false;

	private SimpleView itemView;
	private TopBar topBar;
	private SimpleListView itemList;
	private ItemAdapter itemAdapter;
	private ListView catalogList;
	private CatalogAdapter catalogAdapter;
	private ArrayList<Catalog> catalogs = new ArrayList<Catalog>();
	private ArrayList<Item> items = new ArrayList<Item>();

	/**
	 * Page last requested for the current catalog; reset to 1 on refresh, incremented on more, and
	 * restored from cachePageNo on a catalog switch.
	 */
	private int pageNo = 1;
	private SlideHolder mSlideHolder;
	// 当前选择的分类
	private Catalog currentCatalog = new Catalog();
	// 当前选中的分类位置
	private int currentCatalogPosition;
	// 分类缓存
	private HashMap<String, ArrayList<Item>> cacheItems = new HashMap<String, ArrayList<Item>>();
	// 分页缓存
	private HashMap<String, Integer> cachePageNo = new HashMap<String, Integer>();

	/**
	 * Guards initActivity so view wiring and the first requests run once per instance.
	 */
	private boolean mHasLoadedOnce = false;
	private CatalogListAsyncTask catalogListAsyncTask;
	private ItemListDbAsyncTask itemListDbAsyncTask;
	private IsItemExistAsyncTask isItemExistAsyncTask;
	private SearchListAsyncTask mSearchListAsyncTask; 
	/**
	 * Search parameters (query, catalog id, online type, page) reused by every SearchListAsyncTask
	 * this class starts; static so the setters can fill them before an instance is shown.
	 */
	private static Search mSearch = new Search();

	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		// Runs before any view exists because both adapters read bitmapUtils when they build rows.
		initData();
	
	}
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_item_list, container,
				false);
		view.setTag("item_list");
		return view;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// Setup only runs when isVisible() reports the fragment shown, and only on the first such
		// call; later calls just pass the hint on to super.
		if (this.isVisible()) {
			// lazy load
			if (isVisibleToUser && !mHasLoadedOnce) {
				initActivity();
				mHasLoadedOnce = true;
			}
		}
		super.setUserVisibleHint(isVisibleToUser);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// Forces the visibility check once the activity exists, so setup can happen even without
		// an outside call to setUserVisibleHint.
		setUserVisibleHint(true);
		super.onActivityCreated(savedInstanceState);
	}

	private void initActivity() {
		// *********************************************************具体逻辑初始化
		//ItemList界面侧边栏左边Layout对象
		mSlideHolder = (SlideHolder) getActivity().findViewById(
				R.id.slideHolder);
		mSlideHolder.setAllowInterceptTouch(false);
		mSlideHolder.setSpeed(2.0f);
		// 分类List初始化代码
		catalogList = (ListView) getActivity().findViewById(R.id.catalog_list);
		catalogAdapter = new CatalogAdapter(getActivity());
		catalogList.setAdapter(catalogAdapter);
		// Catalogs stored under the store id give the sidebar content before the network task
		// answers; the success case overwrites and saves them again.
		catalogs = SpItem.getItemCatalog(String.valueOf(GlobalVar.storeId));

		// 开始执行异步任务，获取分类列表
		catalogListAsyncTask = new CatalogListAsyncTask(handler);
		catalogListAsyncTask.execute();

		// 商品列表初始化代码
		itemView = (SimpleView) getActivity().findViewById(R.id.item_list);
		itemView.setOnPullDownListener(this);
		itemView.setShowHeader();
		itemList = (SimpleListView) itemView.getListView();
		itemList.setDivider(new ColorDrawable(getResources().getColor(
				R.color.Divider)));
		itemList.setDividerHeight(1);
		itemAdapter = new ItemAdapter(getActivity());
		itemList.setAdapter(itemAdapter);
		itemView.setShowFooter();

		// 开始执行异步任务，获取商品列表
		mSearch.setCurrentPage(String.valueOf(pageNo));
		mSearchListAsyncTask = new SearchListAsyncTask(handler);
		mSearchListAsyncTask.execute(mSearch);
		// 设置当前显示的Catalog
		currentCatalog = new Catalog("全部", "0");
		currentCatalogPosition = 0;
		// 设置顶部栏
		// 设置左上角Icon的事件
		topBar = (TopBar) getView().findViewById(R.id.item_list_top_bar);
		topBar.setTopBarClickListener();
		topBar.hideDeliverySelIcon();
		// Item List 标题
		topBar.setTitle(getString(R.string.title_item_list));
		topBar.setButtonVisible(true, true, true, true);
		/**设置左上角Icons选择*/
		if(mSearch.getQuery() != null && !"".equals(mSearch.getQuery())){ //是否有Search关键字
			topBar.setLeftLabel(getString(R.string.back));
			topBar.getBtnLeft().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Bundle mBundle = new Bundle();
					mBundle.putInt("show_cancel", 0);
					// Send Intent to MainActivity and start MainActivity
					Intent mStartMainActivity = new Intent(getActivity(), MainActivity.class);
					mStartMainActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					mStartMainActivity.putExtras(mBundle);
					getActivity().startActivity(mStartMainActivity);
					getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
				}
			});			
		}else{
			topBar.setLeftLabel(getString(R.string.item_type));
			topBar.setIvLeftBackground(R.drawable.btn_style_item_type);
			topBar.getBtnLeft().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					mSlideHolder.toggle();
				}
			});							
		}		
		// The right button opens HuoyanActivity, naming MainActivity as the source, and records a
		// Umeng event for the scan button.
		topBar.getBtnRight().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				final Bundle extras = new Bundle();
				extras.putSerializable("SourceActivity",
						MainActivity.class);
				Intent intent = new Intent();
				intent.putExtras(extras);
				intent.setClass(getActivity(),
						HuoyanActivity.class);
				ItemListFragment.this.startActivity(intent);
				// 扫描二维码按钮
				MobclickAgent.onEvent(getActivity(), "qrcodeScanFromItemList");
			}
		});
		
		// 发送更新左上角Item的Handler
		Message msg = new Message();
		// The icon update is posted 150 ms later rather than applied now; the handler then reads
		// mShowIconState and the query to choose the title and cancel button.
		msg.what = Constant.SET_UPDATE_ICON_STATE;
		handler.sendMessageDelayed(msg, 150);
	}
	
	/**设置是否显示取消图标*/
	public static void setIsShowCancelIcon(int mShowIcon, int mOnlineType, String query){
		mSearch.setCatId("0");
		mSearch.setmOnlineType(mOnlineType);
		mSearch.setQuery(query);
		mShowIconState = mShowIcon;	
	}
	/**
	 * Changes only the cancel-icon state; mSearch is left as it was.
	 */
	public static void setIsShowIcon(int mShowIcon){
		mShowIconState = mShowIcon;	
	}
	

	@Override
	public void onDestroy() {
		// Drops the handler and cancels every task this fragment may have started; the null checks
		// cover tasks never created, e.g. itemListDbAsyncTask when the favourites catalog was
		// never opened.
		if (handler != null) {
			handler = null;
		}
		if (catalogListAsyncTask != null) {
			if (!catalogListAsyncTask.isCancelled()) {
				catalogListAsyncTask.cancel(true);
			}
			catalogListAsyncTask = null;
		}
		if (itemListDbAsyncTask != null) {
			if (!itemListDbAsyncTask.isCancelled()) {
				itemListDbAsyncTask.cancel(true);
			}
			itemListDbAsyncTask = null;
		}
		if (isItemExistAsyncTask != null) {
			if (!isItemExistAsyncTask.isCancelled()) {
				isItemExistAsyncTask.cancel(true);
			}
			isItemExistAsyncTask = null;
		}
		if (mSearchListAsyncTask != null) {
			if (!mSearchListAsyncTask.isCancelled()) {
				mSearchListAsyncTask.cancel(true);
			}
			mSearchListAsyncTask = null;
		}

		ViewUtil.closeProgressDialog();
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The favourites list is re-read from the database on every resume, cancelling any earlier
		// read first so two reads do not both set items.
		if (currentCatalog.getCatId().equals("my_collect")) {
			if (itemListDbAsyncTask != null && !itemListDbAsyncTask.isCancelled()) {
				itemListDbAsyncTask.cancel(true);
			}
			itemListDbAsyncTask = new ItemListDbAsyncTask(handler);
			itemListDbAsyncTask.execute(getActivity());
		}
	}

	@Override
	public void onRefresh() {
		// Favourites are not paged: refresh and more both reload the whole stored list.
		if (currentCatalog.getCatId().equals("my_collect")) {
			if (itemListDbAsyncTask != null && !itemListDbAsyncTask.isCancelled()) {
				itemListDbAsyncTask.cancel(true);
			}
			itemListDbAsyncTask = new ItemListDbAsyncTask(handler);
			itemListDbAsyncTask.execute(getActivity());
		} else {
			// Other catalogs restart at page 1; isRefresh tells the handler to replace items with
			// the response.
			pageNo = 1;
			isRefresh = true;
			mSearch.setCurrentPage("" + pageNo);
			mSearch.setCatId(currentCatalog.getCatId());
			mSearchListAsyncTask = new SearchListAsyncTask(handler);
			mSearchListAsyncTask.execute(mSearch);
		}
	}

	@Override
	public void onMore() {
		if (currentCatalog.getCatId().equals("my_collect")) {
			if (itemListDbAsyncTask != null && !itemListDbAsyncTask.isCancelled()) {
				itemListDbAsyncTask.cancel(true);
			}
			itemListDbAsyncTask = new ItemListDbAsyncTask(handler);
			itemListDbAsyncTask.execute(getActivity());
		} else {
			// pageNo advances before the request; e.g. after pages 1 and 2 it becomes 3, and
			// isOnMore makes the handler append page 3 to items.
			pageNo++;
			isOnMore = true;
			mSearch.setCurrentPage("" + pageNo);
			mSearch.setCatId(currentCatalog.getCatId());
			mSearchListAsyncTask = new SearchListAsyncTask(handler);
			mSearchListAsyncTask.execute(mSearch);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView arg0, int arg1) {
	}

	@Override
	public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Every message closes the progress dialog first, including codes ignored by the
			// default case.
			ViewUtil.closeProgressDialog();
			if (msg != null) {
				switch (msg.what) {
				// Codes 0 and 1 only show a toast; after the switch they, like every other handled
				// case, end the pull-to-refresh and load-more indicators.
				case 0:
					ViewUtil.showToast(getString(R.string.toast_system_error));
					break;

				case 1:
					ViewUtil.showToast(getString(R.string.toast_network_unavailable));
					break;

				case Constant.GET_CATALOG_LIST_SUCCESS:
					CatalogListResult catalogListResult = (CatalogListResult) msg.obj;
					// Replaces the list the catalog adapter reads and saves it under the store id
					// for the next start.
					catalogs = catalogListResult.getCatalogs();
					SpItem.saveItemCatalog(String.valueOf(GlobalVar.storeId), catalogs);
					catalogAdapter.notifyDataSetChanged();
					break;

				case Constant.GET_CATALOG_LIST_FAILED:
					break;

				case Constant.GET_ITEM_LIST_SUCCESS:
					ItemListResult itemListResult = (ItemListResult) msg.obj;
					ArrayList<Item> itemTemp = itemListResult.getItems();
					
					// Refresh results, or any result into an empty list, replace items; a
					// load-more page is merged by equals(), so an item returned on two pages
					// appears once. If neither flag is set and items is non-empty, the response is
					// dropped and the existing list kept, as when a catalog with a cached list is
					// reopened.
					if (isRefresh || items == null || items.size() == 0) {
						items = itemTemp;
						isRefresh = false;
					} else if (isOnMore) {
						isOnMore = false;
						for (Item item : itemTemp) {
							if (!items.contains(item)) {
								items.add(item);
							}
						}
						if (itemListResult.getTotalPages() > 0) {
							getActivity().findViewById(R.id.btn_left);
						}
					}
					itemAdapter.notifyDataSetChanged();
					// The cache holds the same ArrayList as items, so later appends and swipe
					// deletions also change the cached copy.
					cacheItems.put(currentCatalog.getCatId(), items);
					cachePageNo.put(currentCatalog.getCatId(), pageNo);
					// Closing the sidebar here means a catalog tap ends with its list shown once
					// results arrive.
					mSlideHolder.close();

					break;

				case Constant.GET_ITEM_LIST_FAILED:
					ItemListResult errorResult = (ItemListResult) msg.obj;
					ViewUtil.showToast(errorResult.getPrompt());
					break;

				case Constant.GET_ITEM_LIST_DB_SUCCESS:
					// The database result replaces the favourites list entirely, with no page
					// merging.
					items = (ArrayList<Item>) msg.obj;
					itemAdapter.notifyDataSetChanged();
					cacheItems.put(currentCatalog.getCatId(), items);
					cachePageNo.put(currentCatalog.getCatId(), pageNo);
					mSlideHolder.close();
					break;

				case Constant.GET_TITLE_TEXT_CHANGE :
					String mTxt = (String)msg.obj;
					// Titles longer than six characters are cut to five plus "..": a
					// seven-character name becomes five characters and two dots, while a
					// six-character one is shown unchanged.
					if(mTxt.length() > 6){
						mTxt = mTxt.substring(0, 5);	
						mTxt += "..";
					}
					topBar.setTitle(mTxt);
					break;					
				case Constant.SET_UPDATE_ICON_STATE : 
					// State 1 titles the bar with the search query, truncated like catalog names,
					// and enables the cancel button; any other state hides it. Both branches
					// break, so the indicators below are also reset.
					if(mShowIconState == 1){						
						String mSearchStr = mSearch.getQuery();			
						if(mSearchStr.length() > 6){
							mSearchStr = mSearchStr.substring(0, 5); 
							mSearchStr += ".."; 
						}							
						topBar.setTitle(mSearchStr);
						topBar.setCancelResultListener();
						break;
					}else{
						topBar.setGoneCancelBtn();
						break;
					}
				// Unknown codes return early and skip the indicator reset below.
				default:
					return;
				}
				itemView.RefreshComplete();
				itemView.notifyDidMore();
			}
		}
	};

	private void initData() {
		// Built from the application context; failed loads show the default no-picture image and
		// bitmaps decode as RGB_565, two bytes per pixel instead of four.
		bitmapUtils = new BitmapUtils(getActivity().getApplicationContext());
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.default_160x160_nopic);
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
	}

	/**
	 * Rows for products; it reads the outer items field directly, so replacing that field and
	 * calling notifyDataSetChanged is how the list changes.
	 */
	public class ItemAdapter extends BaseAdapter {
		private LayoutInflater mInflater;

		public ItemAdapter(Context context) {
			this.mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return (items != null) ? items.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			// Returns no item and id 0; getView reads items by position instead.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Each call inflates a fresh row, so no listener or flag carries over from a recycled
			// view.
			View view = mInflater.inflate(R.layout.listitem_item, null);
			ItemListItem itemListItem = (ItemListItem) view;

			final Item item = items.get(position);
			if (itemListItem != null) {
				// Online type 2 turns on the row's image flag; every other value turns it off.
				if(items.get(position).getmOnlineType() == 2){
					itemListItem.setShowImgFlag(true);
				}else{					
					itemListItem.setShowImgFlag(false);
				}
				itemListItem.setData(item, bitmapUtils);
				itemListItem
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								final Bundle extras = new Bundle();
								// The detail screen receives the item id as a string under
								// "o2oUrl" together with the e-ticket flag.
								extras.putString("o2oUrl", ""+item.getItemId());
								extras.putInt("extra_is_eticket", item.getIsEticket());
								Intent intent = new Intent();
								intent.putExtras(extras);
								intent.setClass(getActivity(), CommodityDetailActivity.class);
								ItemListFragment.this.startActivity(intent);		
								getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
							}
						});
				// Only favourites rows can be swiped away.
				if (currentCatalog.getCatId().equals("my_collect")) {
					itemListItem.setOnTouchListener(new SwipeDismissTouchListener(itemListItem,
							null, new SwipeDismissTouchListener.DismissCallbacks() {
								@Override
								public boolean canDismiss(Object token) {
									return true;
								}

								@Override
								public void onDismiss(View view, Object token) {
									try {
										// The database delete runs first; if it throws DbException
										// the item stays in items and only the message is logged.
										DbItem.deleteItem(getActivity(), item);
										items.remove(item);
										itemAdapter.notifyDataSetChanged();
									} catch (DbException e) {
										LogUtil.logV(e.getMessage());
									}
								}
							}));
				}
			}
			return view;
		}
	}

	/**
	 * Sidebar rows for catalogs; a tap switches the current catalog, restores its cached list and
	 * page, and requests data for it.
	 */
	public class CatalogAdapter extends BaseAdapter {
		private LayoutInflater mInflater;

		public CatalogAdapter(Context context) {
			this.mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return (catalogs != null) ? catalogs.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View view = mInflater.inflate(R.layout.listitem_catalog, null);
			final CatalogListItem catalogListItem = (CatalogListItem) view;
			// The row at currentCatalogPosition is drawn white with black text and all others
			// black with white text; the click handler calls notifyDataSetChanged so the old
			// highlight is repainted.
			if (currentCatalogPosition == position) {
				catalogListItem.setBackgroundColor(Color.WHITE);
				catalogListItem.getTvName().setTextColor(Color.BLACK);
			} else {
				catalogListItem.setBackgroundColor(Color.BLACK);
				catalogListItem.getTvName().setTextColor(Color.WHITE);
			}
			final Catalog catalog = catalogs.get(position);
			if (catalogListItem != null) {
				catalogListItem.setData(catalog, bitmapUtils);
				catalogListItem
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								/**设置ActionBar List Title*/								
								TextView mTitile = catalogListItem.getTvName();
								String mTitleName = mTitile.getText().toString();	
								// The new title goes through the handler, which truncates names
								// longer than six characters.
								Message msg = new Message();
								msg.obj = mTitleName;
								msg.what = Constant.GET_TITLE_TEXT_CHANGE;
								handler.sendMessage(msg);
								
								currentCatalogPosition = position;
								catalogListItem.setBackgroundColor(Color.WHITE);
								catalogListItem.getTvName().setTextColor(Color.BLACK);

								currentCatalog = catalog;
								notifyDataSetChanged();

								// Cache misses fall back to an empty list and page 1; a catalog
								// opened for the first time therefore has an empty list, and the
								// handler replaces it with the first response.
								items = cacheItems.get(currentCatalog.getCatId()) == null ? new ArrayList<Item>() : cacheItems.get(currentCatalog.getCatId());
								pageNo = cachePageNo.get(currentCatalog.getCatId()) == null ? 1 : cachePageNo.get(currentCatalog.getCatId());
								// The previous catalog's search is cancelled before the new
								// request, because the handler caches any result under whatever
								// catalog is current when it arrives.
								if (mSearchListAsyncTask != null && !mSearchListAsyncTask.isCancelled()) {
									mSearchListAsyncTask.cancel(true);
								}
								itemAdapter.notifyDataSetChanged();
								if (currentCatalog.getCatId().equals("my_collect")) {
									if (itemListDbAsyncTask != null && !itemListDbAsyncTask.isCancelled()) {
										itemListDbAsyncTask.cancel(true);
									}
									itemListDbAsyncTask = new ItemListDbAsyncTask(handler);
									itemListDbAsyncTask.execute(getActivity());
								} else {
									// Non-favourite catalogs request the cached page again; when
									// the cache already held a list, the handler keeps that list
									// as described in its success case.
									mSearch.setCurrentPage("" + pageNo);
									mSearch.setCatId(currentCatalog.getCatId());
									mSearchListAsyncTask = new SearchListAsyncTask(handler);
									mSearchListAsyncTask.execute(mSearch);
								}
							}
						});
			}
			return view;
		}
	}

	/**
	 * Static and created in onCreate; both adapters pass it to their rows to load images.
	 */
	public static BitmapUtils bitmapUtils;
}
