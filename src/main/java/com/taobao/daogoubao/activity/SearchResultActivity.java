/*
 * Shows a paged list of search results for a query passed in intent extras. initData reads the
 * extras into the static mSearch and sets up the shared BitmapUtils, then initActivity wires the
 * list and top bar and starts a SearchListAsyncTask for page 1. Every task reports back through
 * handler, which merges or replaces items, notifies ItemAdapter, and caches the list and page
 * number under the current catalog id. Pull-down refresh and load-more go to the network, or
 * reload the whole list from ItemListDbAsyncTask when the catalog id is "my_collect". initData
 * must run before initActivity because the first request uses the values it stores.
 */
package com.taobao.daogoubao.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.exception.DbException;
import com.taobao.daogoubao.R;
import com.taobao.daogoubao.asynctask.IsItemExistAsyncTask;
import com.taobao.daogoubao.asynctask.ItemListDbAsyncTask;
import com.taobao.daogoubao.asynctask.SearchListAsyncTask;
import com.taobao.daogoubao.bean.Catalog;
import com.taobao.daogoubao.bean.Item;
import com.taobao.daogoubao.bean.Search;
import com.taobao.daogoubao.etc.Constant;
import com.taobao.daogoubao.net.result.ItemListResult;
import com.taobao.daogoubao.storage.DbItem;
import com.taobao.daogoubao.thirdparty.LogUtil;
import com.taobao.daogoubao.thirdparty.ViewUtil;
import com.taobao.daogoubao.xUI.common.SimpleListView;
import com.taobao.daogoubao.xUI.common.SimpleView;
import com.taobao.daogoubao.xUI.common.TopBar;
import com.taobao.daogoubao.xUI.interfaces.OnPullDownListener;
import com.taobao.daogoubao.xUI.interfaces.SwipeDismissTouchListener;
import com.taobao.daogoubao.xUI.item.ItemListItem;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

public class SearchResultActivity extends BaseActivity implements OnPullDownListener,AbsListView.OnScrollListener{	
	/**
	 * Static, so the static setIsShowIcon can change it without an instance. The value 1 makes the
	 * handler show the query as the title with a cancel button; any other value hides that button.
	 */
	private static int mShowIconState = 0;
	/**
	 * isRefresh and isOnMore tell the handler how to merge the next successful result. onRefresh
	 * and onMore set them, and the handler clears them.
	 */
	private boolean isRefresh = false;
	private boolean isOnMore = false;
        private ItemListDbAsyncTask itemListDbAsyncTask;
	private IsItemExistAsyncTask isItemExistAsyncTask;	
	private SearchListAsyncTask mSearchListAsyncTask = null;
	/**
	 * Created in initData and passed to every row's setData, so all rows load images with one
	 * configuration.
	 */
	public static BitmapUtils bitmapUtils;
	/**
	 * Static, so the query, online type, category id and page survive across instances of this
	 * screen; each request sends this same object.
	 */
	private static Search mSearch = new Search();
	private ArrayList<Item> items = new ArrayList<Item>();
	/**
	 * Page of the most recent network request; onRefresh resets it to 1 and onMore increments it.
	 */
	private int pageNo = 1;	
	private Catalog currentCatalog = new Catalog();
	/**
	 * The cacheItems and cachePageNo maps are keyed by catalog id; each successful load stores the
	 * current list reference and page number.
	 */
	private HashMap<String, ArrayList<Item>> cacheItems = new HashMap<String, ArrayList<Item>>();
	private HashMap<String, Integer> cachePageNo = new HashMap<String, Integer>();
	private ItemAdapter itemAdapter;
	private SimpleListView itemList;
	private SimpleView itemView;
	TopBar topBar;
	
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_list);
		
		initData();
		
		initActivity();
	} 
	
	public void initActivity(){
		itemView = (SimpleView) findViewById(R.id.item_list);
		itemView.setOnPullDownListener(this);
		itemView.setShowHeader();
		itemList = (SimpleListView) itemView.getListView();
		itemList.setDivider(new ColorDrawable(getResources().getColor(R.color.Divider)));
		itemList.setDividerHeight(1);
		itemAdapter = new ItemAdapter(this);
		itemList.setAdapter(itemAdapter);	
		itemView.setShowFooter();
		
		// The first request uses page 1 together with the query, online type and category id "0"
		// that initData stored.
		mSearch.setCurrentPage(String.valueOf(pageNo));
		mSearchListAsyncTask = new SearchListAsyncTask(handler);
		mSearchListAsyncTask.execute(mSearch);
		// The catalog is set to id "0" here, the same id setIsShowCancelIcon gives mSearch. Later
		// refresh and load-more calls therefore send the same category, and because the id is not
		// "my_collect" they take the network path.
		currentCatalog = new Catalog("全部", "0");
		
		topBar = (TopBar)findViewById(R.id.search_list_top_bar);
		topBar.setTopBarClickListener();	
		topBar.hideDeliverySelIcon();
		topBar.setTitle(getString(R.string.title_item_list));
		topBar.setButtonVisible(true, true, true, true);
		topBar.setLeftLabel("返回");
                
		topBar.getBtnLeft().setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				SearchResultActivity.this.finish();
				overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
			}
		});
                
        	// Opens HuoyanActivity with MainActivity's class as the "SourceActivity" extra and
        	// records an analytics event.
        	topBar.getBtnRight().setOnClickListener(new View.OnClickListener() {  
           		public void onClick(View v) {  
	               	Bundle extras = new Bundle();
	               	extras.putSerializable("SourceActivity", MainActivity.class);	
	               	Intent intent = new Intent();
	               	intent.putExtras(extras);
	               	intent.setClass(getApplicationContext(),HuoyanActivity.class);
	               	startActivity(intent);
	               	MobclickAgent.onEvent(getApplicationContext(), "qrcodeScanFromItemList");
           		}  
        	});	
        	
		// Posted 150 ms later; the SET_UPDATE_ICON_STATE branch of the handler then chooses the
		// title and the cancel button from mShowIconState.
		Message msg = new Message();
		msg.what = Constant.SET_UPDATE_ICON_STATE;
		handler.sendMessageDelayed(msg, 150);
	}
		
	/**
	 * Stores the intent values into the shared mSearch and always resets the category to "0",
	 * whatever category a previous search used.
	 */
	public void setIsShowCancelIcon(int mShowIcon,int mOnlineType,String query){
		mSearch.setCatId("0");
		mSearch.setmOnlineType(mOnlineType);
		mSearch.setQuery(query);
		mShowIconState = mShowIcon;				
	}

	public static void setIsShowIcon(int mShowIcon){
		mShowIconState = mShowIcon;	
	}
	
	@Override
	public void onDestroy() {
		if(handler != null){
			handler = null;
		}
		
		if(itemListDbAsyncTask != null){
			if(itemListDbAsyncTask.isCancelled()==false){itemListDbAsyncTask.cancel(true);};
			itemListDbAsyncTask = null;
		}
		
		if(isItemExistAsyncTask != null){
			if(isItemExistAsyncTask.isCancelled()==false){isItemExistAsyncTask.cancel(true);};
			isItemExistAsyncTask = null;
		}		
		
		ViewUtil.closeProgressDialog();
		super.onDestroy();
	}
	
	/**
	 * The progress dialog is closed for every message. Only cases that break reach RefreshComplete
	 * and notifyDidMore at the end; an unknown code returns before them.
	 */
	Handler handler = new Handler(){
		public void handleMessage(Message msg){
			ViewUtil.closeProgressDialog();
			if (msg != null){
				switch (msg.what) {
					case Constant.GET_ITEM_LIST_SUCCESS:
						ItemListResult itemListResult = (ItemListResult)msg.obj;
						ArrayList<Item> itemTemp = itemListResult.getItems();	
						// With a non-empty list and no refresh pending, a result is appended only
						// during load-more, and items the list already contains (by equals) are
						// skipped. For example, 20 items plus a page of 20 with 2 repeats gives
						// 38. A refresh or an empty list replaces the whole list. If the list is
						// non-empty and neither flag is set, the result leaves the list unchanged.
						if(!isRefresh && (items != null&&items.size()!=0)){
							if(isOnMore){
								isOnMore=false;
								for (Item item : itemTemp) {
									if (!items.contains(item)) {
										items.add(item);
									}
								}
							}
						} else{
								items = itemTemp;	
								isRefresh=false;
						}
						itemAdapter.notifyDataSetChanged();
						// Stores the same list object, so later appends to items also show up in
						// the cache.
						cacheItems.put(currentCatalog.getCatId(), items); 
						cachePageNo.put(currentCatalog.getCatId(), pageNo);
						break;
					case Constant.GET_ITEM_LIST_FAILED:
						itemListResult = (ItemListResult)msg.obj;
						ViewUtil.showToast(itemListResult.getPrompt());
						break;	
					// The literal codes 1 and 0 show the network-unavailable and system-error
					// toasts.
					case 1:
						ViewUtil.showToast(getString(R.string.toast_network_unavailable));
						break;
					case 0:
						ViewUtil.showToast(getString(R.string.toast_system_error));	
						break;
					case Constant.GET_ITEM_LIST_DB_SUCCESS:
						// A database load replaces the list outright and leaves pageNo as it was.
						items = (ArrayList<Item>) msg.obj;
						itemAdapter.notifyDataSetChanged();
						cacheItems.put(currentCatalog.getCatId(), items); 
						cachePageNo.put(currentCatalog.getCatId(), pageNo);					
					        break;	
					case Constant.GET_TITLE_TEXT_CHANGE:
                                                String mTxt = (String)msg.obj;
                                                // Titles longer than 6 characters keep their first 5
                                                // plus "..". "abcdefgh" becomes "abcde..", while a
                                                // 6-character title is shown whole.
                                                if (mTxt.length()>6) {
                                                        mTxt = mTxt.substring(0, 5);
                                                        mTxt = mTxt + "..";
                                                }
						topBar.setTitle(mTxt);					
						break;
					case Constant.SET_UPDATE_ICON_STATE:
						if(mShowIconState == 1){
							String mSearchStr = mSearch.getQuery();
							if (mSearchStr.length()>6) {
								mSearchStr = mSearchStr.substring(0, 5);
								mSearchStr = mSearchStr + "..";
							}
							
							topBar.setTitle(mSearchStr);
							topBar.setCancelResultListener();
						}else {
							topBar.setGoneCancelBtn();
						}
						break;
					default:
						return;
				}
				itemView.RefreshComplete();	
				itemView.notifyDidMore();
			}
		}
	};
	
	@Override
	public void onRefresh() {
		// The collection reloads its full list from the database, so neither refresh nor load-more
		// pages it. A still-running database task is cancelled before a new one starts.
		if(currentCatalog.getCatId().equals("my_collect")){
			if(itemListDbAsyncTask != null && itemListDbAsyncTask.isCancelled()==false){itemListDbAsyncTask.cancel(true);};
			itemListDbAsyncTask = new ItemListDbAsyncTask(handler);
			itemListDbAsyncTask.execute(this);	
		}else{
			// isRefresh makes the handler replace the list with page 1 instead of merging it.
			pageNo = 1;
			isRefresh=true;
			mSearch.setCurrentPage(""+pageNo);
			mSearch.setCatId(currentCatalog.getCatId());			
			mSearchListAsyncTask = new SearchListAsyncTask(handler);
			mSearchListAsyncTask.execute(mSearch);	
		}	
	}
	
	@Override
	public void onMore() {
		if(currentCatalog.getCatId().equals("my_collect")){
			if(itemListDbAsyncTask != null && itemListDbAsyncTask.isCancelled()==false){itemListDbAsyncTask.cancel(true);};
			itemListDbAsyncTask = new ItemListDbAsyncTask(handler);
			itemListDbAsyncTask.execute(this);	
		}else{
			// The page is advanced before the request; isOnMore makes the handler append the
			// returned items.
			pageNo ++;
			isOnMore=true;
			mSearch.setCurrentPage(""+pageNo);
			mSearch.setCatId(currentCatalog.getCatId());
			mSearchListAsyncTask = new SearchListAsyncTask(handler);
			mSearchListAsyncTask.execute(mSearch);	
		}
	}
	
	/**
	 * Reads the activity's items field on every call, so when the handler assigns a new list,
	 * notifyDataSetChanged is enough to show it.
	 */
	public class ItemAdapter extends BaseAdapter{
		private LayoutInflater mInflater;
		public ItemAdapter(Context context) {
			mInflater = LayoutInflater.from(context);	
		}
		public int getCount() {
 			return items!=null ? items.size():0;
		}
		public Object getItem(int position) {
			return null;
		}
		public long getItemId(int position) {
			return 0;
		}
		@SuppressWarnings("deprecation")
		public View getView(int position, View convertView, ViewGroup parent) {
			View rowView;			
			// A new row is inflated on every call and convertView is not reused. The layout's root
			// must be an ItemListItem for the cast below to work.
			rowView = mInflater.inflate(R.layout.listitem_item,null);
			ItemListItem itemListItem = (ItemListItem) rowView;	
			Item item = items.get(position);
			if(itemListItem != null){
				// Items whose online type is 2 get the image flag shown.
				if(items.get(position).getmOnlineType() == 2){
					itemListItem.setShowImgFlag(true);
				}else {
					itemListItem.setShowImgFlag(false);
				}				
				itemListItem.setData(item, bitmapUtils);			            
				// Tapping a row opens CommodityDetailActivity with the item id as the string extra
				// "o2oUrl" and its e-ticket flag.
				itemListItem.setOnClickListener(new View.OnClickListener() {
					public void onClick(View view) {	
						Bundle extras = new Bundle();
						extras.putString("o2oUrl",""+item.getItemId());	
						extras.putInt("extra_is_eticket", item.getIsEticket());
						Intent intent = new Intent();
						intent.putExtras(extras);
						intent.setClass(SearchResultActivity.this, CommodityDetailActivity.class);
						startActivity(intent);
						overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);	
					}	
				});
				
				// Swipe-to-dismiss is attached only to collection rows. The item is deleted from
				// the database first and removed from the list only if that succeeds; on
				// DbException the message is logged and the row stays.
				if(currentCatalog.getCatId().equals("my_collect")){
						itemListItem.setOnTouchListener(new SwipeDismissTouchListener(
								itemListItem, null,
								new SwipeDismissTouchListener.DismissCallbacks() {
									public boolean canDismiss(Object token) {
										return true;
									}
									public void onDismiss(View view, Object token) {
										try {
											DbItem.deleteItem(getApplicationContext(), item);
											items.remove(item);
											itemAdapter.notifyDataSetChanged();	
										} catch (DbException e) {
											LogUtil.logV(e.getMessage());
											return;
										}	
									}
								}));
				}				
			}
			return rowView;
		}
		
	}

    private void initData() {
    		
	   	// RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888. Failed loads show the
	   	// default no-picture drawable.
	   	bitmapUtils = new BitmapUtils(getApplicationContext());
       	bitmapUtils.configDefaultLoadFailedImage(R.drawable.default_160x160_nopic);
	   	bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
	   	
	   	Intent mIntent = getIntent();
              
	        Bundle mBundle = mIntent.getExtras();
	        // Without extras, mSearch keeps the values from whatever search used it last, because
	        // the object is static.
	        if (mBundle != null) {
	           setIsShowCancelIcon(mBundle.getInt("show_cancel"),mBundle.getInt("online_type"),mBundle.getString("query_str"));
	        }
    }

    /**
     * Both scroll callbacks are empty, so the OnScrollListener interface adds no behaviour.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState){
        
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount){
	
    }
	
}
