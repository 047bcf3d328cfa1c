/*
 * Backs the "my" settings page: once the view exists, it wires rows in the hosting activity's
 * layout to open orders, performance, profile, card and detail-settings screens, and it sets up
 * the top bar and starts a feedback sync. refreshToday fetches today's sales total off the UI
 * thread and writes it into a TextView. It runs from initActivity and again from every onResume,
 * so on first display two requests are sent. Most views are looked up through
 * getActivity().findViewById, so they must already be attached to the activity's hierarchy when
 * initActivity runs. topBar is assigned only in initActivity, and setUserVisibleHint depends on
 * it.
 */
package com.taobao.daogoubao.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.taobao.daogoubao.CommonApplication;
import com.taobao.daogoubao.R;
import com.taobao.daogoubao.activity.DetailSettingsActivity;
import com.taobao.daogoubao.activity.MyInfoActivity;
import com.taobao.daogoubao.activity.OrderListActivity;
import com.taobao.daogoubao.activity.WebViewActivity;
import com.taobao.daogoubao.etc.ApiEnvEnum;
import com.taobao.daogoubao.etc.GlobalVar;
import com.taobao.daogoubao.etc.OnlineConfig;
import com.taobao.daogoubao.net.mtop.pojo.getToday.MtopTaobaoOpOrderStatisticServiceGetTodayRequest;
import com.taobao.daogoubao.net.mtop.pojo.getToday.MtopTaobaoOpOrderStatisticServiceGetTodayResponse;
import com.taobao.daogoubao.net.mtop.pojo.getToday.MtopTaobaoOpOrderStatisticServiceGetTodayResponseData;
import com.taobao.daogoubao.thirdparty.CommonUtil;
import com.taobao.daogoubao.xUI.common.TopBar;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;

import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.util.MtopConvert;

public class SettingFragment extends Fragment {
	
	 public static class TabsAdapter extends FragmentPagerAdapter
     implements TabHost.OnTabChangeListener, ViewPager.OnPageChangeListener {

    private final Context mContext = null;
    private final TabHost mTabHost = null;
    private final ViewPager mViewPager = null;

    public TabsAdapter(FragmentManager fm) {
        super(fm);
       
    }

    @Override
    public Fragment getItem(int position) {
		return null;
       
    }

    @Override
    public int getCount() {
		return 0;
       
    }

    @Override
    public void onTabChanged(String tabId) {
       
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
      
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}

    TabHost mTabHost;
    TabsAdapter mTabsAdapter;
    ViewPager mViewPager;
	private TopBar topBar;
	
	/*------------------------The following field is for feedback------------------------*/
    private FeedbackAgent agent;
	/*----------------------End of the following field is for feedback----------------------*/

	@Override
  public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setHasOptionsMenu(true);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
          Bundle savedInstanceState) {
	  View v = inflater.inflate(R.layout.fragment_settings, container, false);
	  v.setTag("setting");
	  // The TabHost and pager come from the activity, not from the inflated view. setup() must run
	  // before any tabs are added to a TabHost that is not hosted by a TabActivity.
	  mTabHost = (TabHost) getActivity().findViewById(android.R.id.tabhost);
      mTabHost.setup();
      mViewPager = (ViewPager) getActivity().findViewById(R.id.pager);
      
      return v;
  }
  
  @Override
  public void onResume() {
	  super.onResume();
	  // Re-fetching on every resume updates the total when the user returns from any of the
	  // screens launched here.
	  refreshToday();
  }
  
  private void refreshToday() {
		// doInBackground runs on a worker thread because syncRequest blocks. onPostExecute then
		// runs on the UI thread, where the TextView may be touched.
		AsyncTask<Integer, Object, MtopTaobaoOpOrderStatisticServiceGetTodayResponseData> tTask 
		= new AsyncTask<Integer, Object, MtopTaobaoOpOrderStatisticServiceGetTodayResponseData>() {

					@Override
					protected MtopTaobaoOpOrderStatisticServiceGetTodayResponseData doInBackground(
							Integer... params) {
						
						MtopTaobaoOpOrderStatisticServiceGetTodayRequest getTodayRequest = new MtopTaobaoOpOrderStatisticServiceGetTodayRequest();
						getTodayRequest.setLogisticsType(Long.parseLong("0"));
						getTodayRequest.setStatus(Long.parseLong("2"));
						
						Mtop mtopInstance = Mtop.instance(CommonApplication.context);
						
						MtopResponse response = mtopInstance.
								build(getTodayRequest, "YOUR_TTID").
								syncRequest();
						MtopTaobaoOpOrderStatisticServiceGetTodayResponseData finalData = null;
						// When the API call fails, null is returned, and onPostExecute treats null
						// as "leave the displayed total unchanged".
						if(response.isApiSuccess()) {
							MtopTaobaoOpOrderStatisticServiceGetTodayResponse outputDO = 
									(MtopTaobaoOpOrderStatisticServiceGetTodayResponse) MtopConvert.mtopResponseToOutputDO(
											response, MtopTaobaoOpOrderStatisticServiceGetTodayResponse.class);
							finalData = outputDO.getData();
						} 
						return finalData;
					}
					
					@Override
					protected void onPostExecute(
							MtopTaobaoOpOrderStatisticServiceGetTodayResponseData data) {
						if(data == null) return;
						else {
							String totalPrice = data.getTodayTotalPrice();
							
							/* Update Today Sales on View Inflated from Resources */
							/* Getting the specified layout to obtain target of modification */
							Activity parentActivity = SettingFragment.this.getActivity();							
							// The request can finish after the fragment has detached, in which
							// case getActivity() returns null and the update is skipped.
							if(parentActivity != null) {
								TextView textView_totalPrice = (TextView) parentActivity.findViewById(R.id.tv_todaysales);
								textView_totalPrice.setText(totalPrice);
							}
						}
					}
					
				};
		// doInBackground never reads the argument 1.
		tTask.execute(1);
		
}
  
    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super.onViewCreated because initActivity reads getView() for the top bar, and
        // the view is only available once onCreateView has returned.
        initActivity();
        
        // Below is the Feedback Implementation
		agent = new FeedbackAgent(getActivity());
        agent.sync();
	}

	@Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		
		// The new-version badge is updated only when the page becomes visible. Hiding the page
		// leaves the badge as it was.
		if (isVisibleToUser) {

			if (GlobalVar.isNewVersionAvailable) {

				getTopBar().getmNewMsgView().setVisibility(View.VISIBLE);

			} else {

				getTopBar().getmNewMsgView().setVisibility(View.GONE);

			}
		}
	}
	
	
	/**
	 * Binds each row to its target screen, hides the performance row unless OnlineConfig enables
	 * it, styles the top bar and triggers a sales refresh. It must run after the fragment's view
	 * exists.
	 */
	public void initActivity() {
		
		/* My info part begins */
		TextView tvNickname = (TextView) getActivity().findViewById(R.id.tv_nickname);
		tvNickname.setText(GlobalVar.nickname);
		/* My info part ends */
		
    	/* My order part begins */
    	RelativeLayout layoutOrder = (RelativeLayout) getActivity().findViewById(R.id.layout_order);
    	layoutOrder.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), OrderListActivity.class);
				startActivity(intent);
				// Called right after startActivity so the slide-in/slide-out animation applies to
				// this transition.
				getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				// log
				MobclickAgent.onEvent(getActivity(), "myOrder");
			}
		});
    	/* My order part ends */
    	
    	/* My performance begins */
    	RelativeLayout layoutPerformance = (RelativeLayout) getActivity().findViewById(R.id.layout_performance);
    	// When the switch is off, the row is hidden and no click listener is attached.
    	if(OnlineConfig.performanceFuncSwitch){
    		layoutPerformance.setVisibility(View.VISIBLE);
    		layoutPerformance.setOnClickListener(new View.OnClickListener() {		
    			@Override
    			public void onClick(View v) {
    				Bundle bundle = new Bundle();
    				String url = CommonUtil.getEnvValue(ApiEnvEnum.URL_MY_PERFORMANCE, null);
    				// The user id goes in a targetId query parameter. For example, base "P" with
    				// id 42 gives "P?targetId=42".
    				String urlWithParam = url + "?targetId=" + GlobalVar.mainUserId;
    				bundle.putString("o2oUrl", urlWithParam);
    				Intent intent = new Intent();
    				intent.putExtras(bundle);
    				intent.setClass(getActivity(), WebViewActivity.class);
    				startActivity(intent);
    				getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    				// log
    				MobclickAgent.onEvent(getActivity(), "myPerformance");
    			}
    		});
    	}else{
    		layoutPerformance.setVisibility(View.GONE);
    	}
    	
    	/* My performance ends */
    	
    	/* My Info part begins  */
    	RelativeLayout layoutMyInfo = (RelativeLayout) getActivity().findViewById(R.id.layout_my_info);
    	layoutMyInfo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(), MyInfoActivity.class));
				getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				// log
				MobclickAgent.onEvent(getActivity(), "myInfo");
			}
		});
    	/* My Info part ends */
    	RelativeLayout layoutCreateCard = (RelativeLayout) getActivity().findViewById(R.id.layout_create_card);
    	layoutCreateCard.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				String url = CommonUtil.getEnvValue(ApiEnvEnum.URL_VIP_CARD, null);
				// Unlike the performance row, the id is appended directly with no separator. Base
				// "C" with id 42 gives "C42".
				String urlWithParam = url + GlobalVar.mainUserId;
				bundle.putString("o2oUrl", urlWithParam);
				Intent intent = new Intent();
				intent.putExtras(bundle);
				intent.setClass(getActivity(), WebViewActivity.class);
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				
			}
		});
    	
    	
    	
    	/*------------Top Bar------------*/
		topBar = (TopBar) getView().findViewById(R.id.setting_top_bar);
		
		topBar.setTitle(getString(R.string.title_setting));
		
		topBar.setButtonVisible(false,false,true,true);
		topBar.setTopBarNoBackGround();
		topBar.hideDeliverySelIcon();
		
		topBar.setIvLeftBackground(R.drawable.wangwang);
		topBar.setIvRightBackground(R.drawable.btn_style_set);
		topBar.setRightLabel(getString(R.string.b_setting_txt));


		topBar.getBtnRight().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(getActivity(), DetailSettingsActivity.class);
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

			}
		});
		
		/*-------------------------------*/
		refreshToday();
	}
	

	/**
	 * Returns null until initActivity has run.
	 */
	public TopBar getTopBar() {
		return topBar;
	}

}
