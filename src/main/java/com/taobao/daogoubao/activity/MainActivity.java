/*
 * Hosts the app's main screen: four tabs in a TabHost kept in step with a ViewPager, each page a
 * fragment built by the nested TabsAdapter. onCreate builds the tab indicators and picks the start
 * tab from a saved tag, a tab number in the launch extras, or tab 0. It then registers a local
 * kick-off receiver and starts update checks. onResume rebuilds a screen-sized dialog and may post
 * it through the message handler. Shared state lives in statics (the indicator views, the list of
 * created fragments and the running instance), which onDestroy clears only while they still belong
 * to this instance.
 */
package com.taobao.daogoubao.activity;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TabWidget;

import com.taobao.daogoubao.CommonApplication;
import com.taobao.daogoubao.R;
import com.taobao.daogoubao.asynctask.IsItemExistAsyncTask;
import com.taobao.daogoubao.etc.GlobalVar;
import com.taobao.daogoubao.etc.OnlineConfig;
import com.taobao.daogoubao.fragment.CartFragment;
import com.taobao.daogoubao.fragment.ClassifiedOrderFragment;
import com.taobao.daogoubao.fragment.ItemListFragment;
import com.taobao.daogoubao.fragment.OrderListFragment;
import com.taobao.daogoubao.fragment.SettingFragment;
import com.taobao.daogoubao.net.param.CartDataParam;
import com.taobao.daogoubao.thirdparty.CommonUtil;
import com.taobao.daogoubao.thirdparty.KickOffReceiver;
import com.taobao.daogoubao.thirdparty.ViewUtil;
import com.taobao.daogoubao.xUI.common.MainDialog;
import com.taobao.daogoubao.xUI.common.MainTabView;
import com.umeng.update.UmengDialogButtonListener;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.intf.Mtop;

public class MainActivity extends FragmentActivity {
	public final static String TAG = MainActivity.class.getName();
	/**
	 * Indicator views in tab order. The array is static so the static TabsAdapter can recolor
	 * them; it is set in onCreate and cleared in onDestroy.
	 */
	private static MainTabView[] tabViews;
	private MainTabView mSettingView;
	
	/**
	 * Number of tabs that updateTabIcons recolors; it must match the four tabs added in onCreate
	 * and the length of tabViews.
	 */
	private static final int TAB_COUNT = 4;
	/**选购tab序号*/
	private static final int TAB_INDEX_ITEMLIST = 0;
	/**收藏夹tab序号*/
	private static final int TAB_INDEX_CARTLIST = 1;
	/**选品单tab序号*/
	private static final int TAB_INDEX_CLASSIFY_ORDER = 2;
	/**我的tab序号*/
	private static final int TAB_INDEX_MY = 3;
	/**订单tab序号*/
	private static final int TAB_INDEX_ORDERLIST = 4;
	
	/**
	 * Every fragment the adapter's getItem creates is appended here; onCreate clears it and other
	 * code reads it through getFragments.
	 */
	private static ArrayList<Fragment> fragments = new ArrayList<Fragment>();
	private String mQuery;
	private MainDialog mainDialog;
	private int isShowIcon=1;
	private int mOnlineType = 0;
	private Handler mHandler = new Handler();
	
	private IsItemExistAsyncTask isItemExistAsyncTask;
	
	/**
	 * Posted from onResume; it routes through handler so the dialog is shown as message 5 on the
	 * main thread.
	 */
	Runnable mRunnable = new Runnable() {
		@Override
		public void run() {
			Message msg = new Message();
			msg.what = 5;
			handler.sendMessage(msg);
		}
	};
	/**
	 * Every message first closes any progress dialog and then acts on its code. For code 4, obj
	 * must be an Integer tab index, e.g. obj 1 selects the cart tab.
	 */
	public Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			ViewUtil.closeProgressDialog();
			if(msg!=null){
				switch(msg.what){
				case 0: // system error
					ViewUtil.showToast(getString(R.string.toast_system_error));
					break;
				case 1: // network unavailable
					ViewUtil.showToast(getString(R.string.toast_network_unavailable));
					break;
				case 4: // switch to the tab given in msg.obj
					mTabHost.setCurrentTab((Integer) msg.obj);
					break;
				case 5: // show the guide dialog
					mainDialog.show();
					break;
				}
			}
		}
	};
	public final static String SHAREDPREFERENCES_NAME = "guide_display_pre";
	public final static String PRE_KEY_IS_FIRST_IN = "isFirstIn";
	/**
	 * Created with the activity, registered in onCreate for the main kick-off action and
	 * unregistered in onDestroy.
	 */
	private BroadcastReceiver mOffReceiver = new KickOffReceiver(MainActivity.this);
    @Override
    protected void onResume() {
    	super.onResume();
    	DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		int screenHeigh = dm.heightPixels;
		// The dialog is rebuilt on every resume with the current screen size in pixels, so a
		// dialog from an earlier resume is dismissed first.
		if (mainDialog != null) mainDialog.dismiss();
		mainDialog = new MainDialog(MainActivity.this,R.style.MainDialog,screenWidth,screenHeigh);
        //获取首选项设置对象  
		SharedPreferences preferences = getSharedPreferences(SHAREDPREFERENCES_NAME,
				MODE_PRIVATE);
		// The flag defaults to false when absent, so unless it has been stored as true the dialog
		// is posted on every resume.
		boolean isFirstIn = preferences.getBoolean(PRE_KEY_IS_FIRST_IN, false);
		if(!isFirstIn){
			// A zero delay still defers the show until the current resume pass has returned.
			mHandler.postDelayed(mRunnable, 0);
		}
    }
    
    /**
     * Set in onCreate so closeShareInstance can finish the running main screen from elsewhere;
     * onDestroy clears it only if it still points at that instance.
     */
    static MainActivity sharedInstance;
	public static void closeShareInstance() {
		if (sharedInstance != null) {
			sharedInstance.finish();
			sharedInstance = null;
		}
	}
	
	TabHost mTabHost;
	ViewPager  mViewPager;
	TabsAdapter mTabsAdapter;
	@Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedInstance = this;
        
        // A non-empty value here is a tab number in text form, used below to pick the start tab.
        String gotoCartOK=getIntent().getExtras().getString("GO_TO_CART_OK");
        
        //注册全局SID，后面无需设置
		Mtop.instance(CommonApplication.context).registerSessionInfo(GlobalVar.sid, GlobalVar.ecode, GlobalVar.userId);
        // The list is static, so fragments recorded by an earlier instance are dropped before this
        // instance's adapter adds its own.
        fragments.clear();
        
        setContentView(R.layout.activity_main);
        mTabHost = (TabHost)findViewById(android.R.id.tabhost);
        mTabHost.setup();

        mViewPager = (ViewPager)findViewById(R.id.pager);
        // The adapter's constructor makes itself the tab host's and the pager's listener, so tabs
        // are added to it only after setup().
        mTabsAdapter = new TabsAdapter(this, mTabHost, mViewPager);
        
		MainTabView itemDetailView = (MainTabView) getLayoutInflater().inflate(R.layout.tab_item_main, null, false);
		itemDetailView.init(getString(R.string.tab_item_item_detail),R.drawable.tab_icon_list);
		itemDetailView.setSelectedIcon(getResources().getDrawable(R.drawable.tab_icon_list_selected));
	
		MainTabView cartListView = (MainTabView) getLayoutInflater().inflate(R.layout.tab_item_main, null, false);
		cartListView.init(getString(R.string.tab_item_cart_list),R.drawable.tab_icon_collect);
		cartListView.setSelectedIcon(R.drawable.tab_icon_collect_selected);
		
		MainTabView classifyOrderView = (MainTabView) getLayoutInflater().inflate(R.layout.tab_item_main, null, false);
		classifyOrderView.init(getString(R.string.tab_item_classify_order), R.drawable.tab_icon_classify_order);
		classifyOrderView.setSelectedIcon(R.drawable.tab_icon_classify_order_selected);

		mSettingView=(MainTabView) getLayoutInflater().inflate(R.layout.tab_item_main, null, false);
		mSettingView.init(getString(R.string.tab_item_setting), R.drawable.tab_icon_my);
		mSettingView.setSelectedIcon(R.drawable.tab_icon_my_selected);
		
		tabViews = new MainTabView[] {itemDetailView, cartListView, classifyOrderView, mSettingView};
		
		// Four is at least the page count minus one, so every page stays attached and keeps its
		// state while off screen.
		mViewPager.setOffscreenPageLimit(4);
		mTabsAdapter.addTab(
				mTabHost.newTabSpec("itemDetail").setIndicator(itemDetailView), 
					ItemListFragment.class, null);
		mTabsAdapter.addTab(
				mTabHost.newTabSpec("cartList").setIndicator(
						cartListView), CartFragment.class, null);
		mTabsAdapter.addTab(
				mTabHost.newTabSpec(
						getString(R.string.tab_item_classify_order)).setIndicator(
						classifyOrderView), ClassifiedOrderFragment.class, null);
		mTabsAdapter.addTab(
				mTabHost.newTabSpec("setting").setIndicator(
						mSettingView),SettingFragment.class, null);

        // Start tab priority: first a tag restored from onSaveInstanceState, then the tab number
        // from the launch extras (e.g. "1" opens the cart tab and hands the new item to
        // CartDataParam), else the first tab with cart data reset.
        if (savedInstanceState != null) {//向某个tab跳转
            mTabHost.setCurrentTabByTag(savedInstanceState.getString("tab"));
        } else if(gotoCartOK!=null && !"".equals(gotoCartOK)) {
        	Map<String,Object> newlyAddItem=(Map<String, Object>) getIntent().getExtras().get("GO_TO_CART_OK_ITEM");
        	mTabHost.setCurrentTab(Integer.valueOf(gotoCartOK));
        	CartDataParam.getInstance().setCartData(newlyAddItem, true);
        } else{//直接跳转到选购
        	CartDataParam.getInstance().setCartData(null, false);
    		mTabHost.setCurrentTab(0);
        }

        // 为改变底部tab图标的颜色，增加此句
        updateTabIcons();
        initData();

        // Broadcasts on this action reach mOffReceiver only within this app's process, through the
        // local broadcast manager.
        IntentFilter filter = new IntentFilter();
		filter.addAction("com.taobao.daogoubao.main.kickoff");
		LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(mOffReceiver, filter);
    }

   /**
    * Gives the current tab its selected icon and red title and the others their normal icon and C5
    * title. It is called once after the start tab is chosen; the adapter's copy runs on each later
    * change.
    */
   private void updateTabIcons() {
    	int position = mTabHost.getCurrentTab();
    	for (int i = 0; i < TAB_COUNT; i++) {
        	tabViews[i].getIcon().setImageDrawable(i == position ? tabViews[i].getSelectedIcon() : tabViews[i].getNormalIcon());
        	tabViews[i].getIconTitle().setTextColor(i == position ? 
        			mTabHost.getResources().getColor(R.color.FontRed) : mTabHost.getResources().getColor(R.color.C5));	// TODO to determine color for selected tab
    		}
    	}
    
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The tag saved here is what onCreate passes to setCurrentTabByTag when the activity is
        // recreated.
        outState.putString("tab", mTabHost.getCurrentTabTag());
    }
    /**
     * Bridges TabHost and ViewPager: the tab host only shows indicators, while pages come from
     * fragments this adapter creates. Each side's change listener moves the other to the same
     * position.
     */
    public static class TabsAdapter extends FragmentPagerAdapter
            implements TabHost.OnTabChangeListener, ViewPager.OnPageChangeListener {
        private final Context mContext;
        private final TabHost mTabHost;
        private final ViewPager mViewPager;
        private ArrayList<TabInfo> mTabs = new ArrayList<TabInfo>();
        
        /**
         * Records how to build one page: the fragment class, its arguments, and the tag of the tab
         * it belongs to.
         */
        static final class TabInfo {
            private final String tag;
            private final Class<?> clss;
            private final Bundle args;

            TabInfo(String _tag, Class<?> _class, Bundle _args) {
                tag = _tag;
                clss = _class;
                args = _args;
            }
        }

        /**
         * TabHost needs content for every tab, so each tab gets an empty zero-size view while the
         * real page lives in the ViewPager.
         */
        static class DummyTabFactory implements TabHost.TabContentFactory {
            private final Context mContext;

            public DummyTabFactory(Context context) {
                mContext = context;
            }

            @Override
            public View createTabContent(String tag) {
                View v = new View(mContext);
                v.setMinimumWidth(0);
                v.setMinimumHeight(0);
                return v;
            }
        }

        public TabsAdapter(FragmentActivity activity, TabHost tabHost, ViewPager pager) {
            super(activity.getSupportFragmentManager());
            mContext = activity;
            mTabHost = tabHost;
            mViewPager = pager;
            mTabHost.setOnTabChangedListener(this);
            mViewPager.setAdapter(this);
            mViewPager.setOnPageChangeListener(this);
        }
        
        private void updateTabIcons() {
        	int position = mTabHost.getCurrentTab();
        	for (int i = 0; i < TAB_COUNT; i++) {
            	tabViews[i].getIcon().setImageDrawable(i == position ? tabViews[i].getSelectedIcon() : tabViews[i].getNormalIcon());
            	tabViews[i].getIconTitle().setTextColor(i == position ? 
            			mTabHost.getResources().getColor(R.color.FontRed) : mTabHost.getResources().getColor(R.color.C5));	// TODO to determine color for selected tab
        		}
        	}
        
        /**
         * Adds the tab to the tab host and a matching entry to mTabs, so tab index and page
         * position stay equal. notifyDataSetChanged makes the pager see the new page count.
         */
        public void addTab(TabHost.TabSpec tabSpec, Class<?> clss,  Bundle args) {
            tabSpec.setContent(new DummyTabFactory(mContext));
            String tag = tabSpec.getTag();

            TabInfo info = new TabInfo(tag, clss, args);
            mTabs.add(info);
            mTabHost.addTab(tabSpec);
            notifyDataSetChanged();
        }
        

        @Override
        public int getCount() {
            return mTabs.size();
        }

        @Override
        public Fragment getItem(int position) {
            TabInfo info = mTabs.get(position);
            Fragment f=Fragment.instantiate(mContext, info.clss.getName(), info.args);
            fragments.add(f);
            return f;
        }

        @Override
        public void onTabChanged(String tabId) {
            int position = mTabHost.getCurrentTab();
            mViewPager.setCurrentItem(position);
            ViewUtil.closeToast();
            if(position==TAB_INDEX_ORDERLIST){
            	OrderListFragment orderListFragment=(OrderListFragment) fragments.get(TAB_INDEX_ORDERLIST);
            	orderListFragment.onRefresh();
            }
            updateTabIcons();
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // When TabHost changes the current tab it also puts focus on
            // it when not in touch mode. Blocking descendant focus here
            // keeps it from pulling focus out of our ViewPager.
            TabWidget widget = mTabHost.getTabWidget();
            int oldFocusability = widget.getDescendantFocusability();
            widget.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            // Setting the tab here calls onTabChanged, which sets the pager back to this same
            // position.
            mTabHost.setCurrentTab(position);
            widget.setDescendantFocusability(oldFocusability);
            updateTabIcons();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    @Override
    public void onDestroy(){
    	// Removing the pending runnable and any queued message 5 keeps the dialog from showing
    	// after the activity is gone.
    	mHandler.removeCallbacks(mRunnable);
    	if(handler != null) handler.removeMessages(5);
    	if(handler != null) handler = null;
		if(isItemExistAsyncTask != null){
	    	if(!isItemExistAsyncTask.isCancelled()){
	    		// Passing true lets the running task be interrupted.
	    		isItemExistAsyncTask.cancel(true);
	    	}
	    	isItemExistAsyncTask = null;
    	}
		ViewUtil.closeProgressDialog();
		if (mainDialog != null) mainDialog.dismiss();
		if (sharedInstance == this) sharedInstance = null;
		// The statics may already belong to a newer MainActivity whose onCreate ran before this
		// one's onDestroy. Comparing the stored settings view with this instance's own clears them
		// only while they are still ours, together with the update listeners that refer to this
		// activity.
		if (tabViews != null && tabViews[TAB_INDEX_MY] == mSettingView) {
			tabViews = null;
			fragments.clear();
			UmengUpdateAgent.setUpdateListener(null);
			UmengUpdateAgent.setDialogListener(null);
		}
		LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(mOffReceiver);
		Log.e("devtrace", "MainActivity unregisterReceiver");
    	super.onDestroy();
    }
    
    @Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		String gotoCartOK = intent.getExtras().getString("GO_TO_CART_OK");
		if(CommonUtil.isNotEmpty(gotoCartOK)){
			// The activity already exists here, so the cart fragment is fetched from the adapter
			// and given the item directly instead of through CartDataParam.
			Map<String,Object> newlyAddItem = (Map<String, Object>) intent.getExtras().get("GO_TO_CART_OK_ITEM");
			// Looks up the page at the cart position from the adapter.
			mTabsAdapter.startUpdate(mViewPager);
			// Between startUpdate and finishUpdate, instantiateItem returns the fragment already
			// attached at the cart position or creates one through getItem; finishUpdate commits
			// any pending transaction.
			CartFragment cartFragment=(CartFragment) mTabsAdapter.instantiateItem(mViewPager, TAB_INDEX_CARTLIST);
			mTabsAdapter.finishUpdate(mViewPager);
			cartFragment.setNewlyAddItem(newlyAddItem);
        	// Integer.valueOf on the extra picks the tab, e.g. "1" selects the cart; the cart is
        	// then refreshed so it shows the item just set.
        	mTabHost.setCurrentTab(Integer.valueOf(gotoCartOK));
        	cartFragment.refreshCart(false);
		}
	}
    
    private void initData() {
    	
    	// forceUpdate below asks for a check at once. The result reaches the update listener,
    	// which shows or hides the new-version mark on the settings tab and stores the result in
    	// GlobalVar.
    	OnlineConfig.init(this);
    	UmengUpdateAgent.setUpdateOnlyWifi(false);
        
    	UmengUpdateAgent.setUpdateAutoPopup(true);
    	UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
    	    @Override
    	    public void onUpdateReturned(int updateStatus,UpdateResponse updateInfo) {
    	        switch (updateStatus) {
    	        case 0: // has update
    	        	mSettingView.getNewMsgView().setVisibility(View.VISIBLE);
    	        	GlobalVar.isNewVersionAvailable = true;
    	            break;
    	        case 1: // has no update
    	        	mSettingView.getNewMsgView().setVisibility(View.GONE);
    	        	GlobalVar.isNewVersionAvailable = false;
    	            break;
    	        }
    	    }
    	});
    	
		UmengUpdateAgent.forceUpdate(MainActivity.this); 
		// After either known button, auto popup is turned off so the prompt does not return. When
		// OnlineConfig.isForceUpdate is set, any button press ends the process.
		UmengUpdateAgent.setDialogListener(new UmengDialogButtonListener(){
			@Override
			public void onClick(int i) {
				if(i == 6){ 
				//点取消
					UmengUpdateAgent.setUpdateAutoPopup(false);
				}else if(i == 5){ 
				//点升级
					UmengUpdateAgent.forceUpdate(MainActivity.this); 
					UmengUpdateAgent.setUpdateAutoPopup(false);
				}
				if(OnlineConfig.isForceUpdate) System.exit(0);
			}
		});
    }
    
	public static ArrayList<Fragment> getFragments() {
		return fragments;
	}

	public static void setFragments(ArrayList<Fragment> fragments) {
		MainActivity.fragments = fragments;
	}
	
	/**
	 * Checks at most 30 running services reported by ActivityManager and returns true on the first
	 * whose class name equals className; an empty list gives false.
	 */
	public static boolean isServiceRunning(Context mContext,String className) {

	    boolean isRunning = false;
	    ActivityManager activityManager = (ActivityManager)
	              mContext.getSystemService(Context.ACTIVITY_SERVICE);
	     List<ActivityManager.RunningServiceInfo> serviceList 
	              = activityManager.getRunningServices(30);
	   if (!(serviceList.size()>0)) {
	        return false;
	    }
	    for (int i=0; i<serviceList.size(); i++) {
	        if (serviceList.get(i).service.getClassName().equals(className) == true) {
	            isRunning = true;
	             break;
	         }
	    }
	   return isRunning;
	}
	
		@Override
	  public boolean onKeyDown(int keyCode, KeyEvent event) {
	      // Only the first back-key event finishes the activity; repeats from a held key are
	      // ignored.
	      if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
	          finish();
	      }
	      return false;
	  }
}
