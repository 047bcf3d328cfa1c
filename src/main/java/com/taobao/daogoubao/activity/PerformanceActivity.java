/*
 * Shows the user's sales figures for one period, chosen in a segmented radio group. onCreate binds
 * the views and then starts MyPerformanceAsyncTask with the handler. The handler closes the
 * progress dialog and turns each message code into a toast or, on success, stores the returned
 * list and calls refresh for the period last chosen. refresh copies the figures of the matching
 * entry into four text views. onDestroy cancels the task and drops the handler and dialog.
 */
package com.taobao.daogoubao.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.taobao.daogoubao.R;
import com.taobao.daogoubao.asynctask.MyPerformanceAsyncTask;
import com.taobao.daogoubao.bean.Performance;
import com.taobao.daogoubao.etc.Constant;
import com.taobao.daogoubao.net.result.MyPerformanceResult;
import com.taobao.daogoubao.storage.SpUser;
import com.taobao.daogoubao.thirdparty.ViewUtil;
import com.taobao.daogoubao.xUI.common.SegmentedRadioGroup;
import com.taobao.daogoubao.xUI.common.TopBar;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * 我的业绩
 * */
public class PerformanceActivity extends BaseActivity implements
		RadioGroup.OnCheckedChangeListener {

	private MyPerformanceAsyncTask myPerformanceAsyncTask;

	private TextView tvDealAmount;// 成交金额
	private TextView tvDealNumber;// 成交单数
	private TextView tvDealItemNumber;// 问清件数
	private TextView tvDealClient;// 成交客户
	/**
	 * Starts empty and is replaced by the list carried in the success message; refresh reads
	 * whatever list is here, so taps before the load finishes change nothing on screen.
	 */
	private ArrayList<Performance> performances = new ArrayList<Performance>();
	private SegmentedRadioGroup segmentText;
	/**
	 * Period code last chosen, in refresh's 1 to 5 scheme; it starts at 1 so the first successful
	 * load shows today's figures.
	 */
	int currentIndex = 1;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_performance);
		initActivity();
		initData();
	}

	@Override
	public void onDestroy() {
		if (handler != null) {
			handler = null;
		}

		// The handler normally closes the dialog, so this covers leaving the screen while the load
		// is still pending.
		ViewUtil.closeProgressDialog();

		if (myPerformanceAsyncTask != null) {
			if (!myPerformanceAsyncTask.isCancelled()) {
				// cancel(true) also asks for the running background work to be interrupted, not
				// just for the result to be skipped.
				myPerformanceAsyncTask.cancel(true);
			}
			myPerformanceAsyncTask = null;
		}

		super.onDestroy();
	}

	public void initActivity() {
		tvDealAmount = (TextView) findViewById(R.id.tv_deal_amount);
		tvDealNumber = (TextView) findViewById(R.id.tv_deal_number);
		tvDealItemNumber = (TextView) findViewById(R.id.tv_deal_item_number);
		tvDealClient = (TextView) findViewById(R.id.tv_deal_client);
		
		TopBar topBar = (TopBar) findViewById(R.id.performance_top_bar);
		topBar.setTitle(getString(R.string.title_my_performance));
		topBar.setButtonVisible(true, true, false, false);
		topBar.setLeftLabel("返回");
		topBar.getBtnLeft().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		
		segmentText = (SegmentedRadioGroup) findViewById(R.id.segment_text);
		segmentText.setOnCheckedChangeListener(this);
	}

	public void initData() {
		ViewUtil.showProgressDialog(this,
				getString(R.string.phrase_update_performance_ing));

		// The task is given the handler, and its outcome comes back as a message whose what code
		// picks a branch in handleMessage.
		myPerformanceAsyncTask = new MyPerformanceAsyncTask(handler);
		myPerformanceAsyncTask.execute();
	}

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// Closed before the switch, so the dialog goes away for every code, including ones
			// that fall to default.
			ViewUtil.closeProgressDialog();
			if (msg != null) {
				switch (msg.what) {
				case 0:
					ViewUtil.showToast(getString(R.string.toast_system_error));
					break;
				case 1:// 无返回
					ViewUtil
							.showToast(getString(R.string.kakalib_network_error));
					break;
				case Constant.GET_PERFORMANCE_SUCCESS:

					// For this code, msg.obj must be a MyPerformanceResult; the list it returns
					// may be null or empty.
					performances = ((MyPerformanceResult) msg.obj)
							.getPerformances();
					// Only a non-empty list is saved through SpUser. refresh still runs either
					// way: a null list returns at once and an empty one matches nothing, so the
					// views keep their old text.
					if (performances != null && performances.size() > 0) {
						SpUser.saveMyPerformance(performances);
					}else{
						ViewUtil.showToast(getString(R.string.toast_update_performance_failed));
					}
					refresh(currentIndex);
					break;
				case Constant.GET_PERFORMANCE_FAILED:// 连接失败
					ViewUtil.showToast(getString(R.string.toast_update_performance_failed));
					break;
				default:
					break;
				}
			}
		}
	};

	/**
	 * @param type 1：今日 2：周 3：月 4：季 5：年
	 */
	private void refresh(int type) {
		if (performances == null) {
			return;
		}
		// The pattern always shows two decimals: 1234.5 becomes "1234.50" and 3 becomes "3.00".
		DecimalFormat df=new DecimalFormat("0.00");  
		for (Performance performance : performances) {
			// Only the first entry whose type equals the code is shown, and the break below skips
			// any later duplicates; with no match the views stay unchanged.
			if(performance.getType()!=type){
				continue;
			}
			tvDealAmount.setText(df.format(performance.getDealAmount()));
			tvDealNumber.setText(String.valueOf(performance.getDealNumber()));
			tvDealItemNumber.setText(String.valueOf(performance
					.getDealItemNumber()));
			tvDealClient
					.setText(String.valueOf(performance.getDealClient()));
			break;
		}

	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Maps each radio id to codes 1 to 5 and records the code, so a later successful load
		// redraws the same period. An unknown id changes neither the display nor currentIndex.
		if (group == segmentText) {
			if (checkedId == R.id.rb_day) {
				refresh(1);
				currentIndex = 1;
			} else if (checkedId == R.id.rb_week) {
				refresh(2);
				currentIndex = 2;
			} else if (checkedId == R.id.rb_month) {
				refresh(3);
				currentIndex = 3;
			} else if (checkedId == R.id.rb_quarter) {
				refresh(4);
				currentIndex = 4;
			} else if (checkedId == R.id.rb_year) {
				refresh(5);
				currentIndex = 5;
			}
		}
		
	}

}
