/*
 * Lets the user split a contract's price into step payments, one editable price field per stage,
 * then saves the split into the shared ContractMsgBean and opens VerificationCodeDetailActivity.
 * initData reads the bean and its ContractSteppayResult before initView wires the top bar and
 * posts a message whose handler builds the stage rows. While typing, each field's watcher checks
 * the running sum against the total. When a field loses focus, the listener may fill the remaining
 * amount into empty or last stages. The finish button accepts the split only when every stage is
 * filled and stages plus ticket equal the total. totalContractPrice holds the amount still to
 * assign and is set to 0 once stages are filled automatically, which switches the watcher to a
 * plain over-total check.
 */
package com.taobao.daogoubao.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.taobao.daogoubao.R;
import com.taobao.daogoubao.bean.ContractMsgBean;
import com.taobao.daogoubao.etc.Constant;
import com.taobao.daogoubao.net.result.ContractSteppayResult;
import com.taobao.daogoubao.thirdparty.ViewUtil;
import com.taobao.daogoubao.xUI.common.CleanableEditText;
import com.taobao.daogoubao.xUI.common.TopBar;
import com.taobao.daogoubao.xUI.view.StagePaymentsView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;

/** 分阶段结款金额设置页面 */
public class StageSettingActivity extends Activity {
	private static final String FINISH = "完 成";
	private TopBar topBar;

	// 分阶段结款箱体
	private LinearLayout stageLinearLayout;
	// 存放分阶段对象组
	private ArrayList<StagePaymentsView> stagePaymentsViewArrayList;
	
	// 总计
	private TextView totalTextView;
	
	// 未支付金额 (>=0)
	private TextView morePreceTextView;
	// 需要支付金额提示
	private TextView queryCodeTextView;

	/**
	 * Amount still to distribute. The handler sets it to the total minus the ticket, the focus
	 * listener reloads it from the unpaid label, and it is set to 0 after any automatic fill.
	 */
	double totalContractPrice = 0;
	/**
	 * Starts as the contract's step count, then is overwritten by isInputAll with the number of
	 * stages still empty or zero. A value of 1 triggers setEndInputNum, and setInitValue shows the
	 * unpaid amount only while it is above 1.
	 */
	int stepNumber = 0;
	private ContractSteppayResult contractSteppayResult;
	
	/**
	 * Shared singleton that carries the total price, the step-pay result and any previously saved
	 * stage prices and unpaid text between screens.
	 */
	private ContractMsgBean contractMsgBean;
	
	private boolean isEmpty = false;

	// 页面初始化Handler
	/**
	 * 22920(阶段初始化)
	 */
	private Handler handler = new Handler() {
		// Runs once for STAGE_ADD_VIEW, which initView posts after contractMsgBean and
		// contractSteppayResult have been set, and builds one row per stage.
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			int what = msg.what;
			switch (what) {
			case Constant.STAGE_ADD_VIEW:
				//初始化分阶段付款
				stagePaymentsViewArrayList = new ArrayList<StagePaymentsView>();
				// 创建 LayoutParams 箱体布局
				LinearLayout.LayoutParams hegithLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 18);
				// Each stage row's height comes from an integer resource. hegithLp gives the
				// 18-pixel spacer placed after every row.
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getResources()
						.getInteger(R.integer.commodity_integer_stage_height));
				stepNumber = contractSteppayResult.getStepCount();
				for (int i = 0; i < stepNumber; i++) {
					StagePaymentsView mStagePaymentsView = new StagePaymentsView(
							StageSettingActivity.this);
					mStagePaymentsView.setLayoutParams(lp);
					mStagePaymentsView.setViewData(i + 1);
					
					// Restores prices saved by an earlier finish. The list is read by stage index,
					// so it needs at least one entry per stage.
					if(contractMsgBean.getStagePriceList() !=null&&contractMsgBean.getStagePriceList().size()>0){
						mStagePaymentsView.getCleanableEditText().setText(contractMsgBean.getStagePriceList().get(i));
					}

					// The watcher is attached after setText, so restored prices do not trigger the
					// sum checks.
					mStagePaymentsView.getCleanableEditText().addTextChangedListener(
							new TextWatcher() {

								@Override
								public void onTextChanged(CharSequence s,
										int start, int before, int count) {															
								}

								@Override
								public void beforeTextChanged(
										CharSequence s, int start, int count,
										int after) {

								}

								@Override
								public void afterTextChanged(Editable s) {
									String mText = s.toString();									
									
									// A lone "." is removed before parsing because Double.valueOf
									// rejects it, while a value such as "12." parses.
									if (mText.length() == 1) {
										if (mText.equals(".")) {
											s.delete(s.length() - 1, s.length());
											return;
										}
									}
									if (!TextUtils.isEmpty(mText)) {
										Double mPrice = Double
												.valueOf(mText);										

										// totalContractPrice is 0 once the stages have been
										// filled automatically. In that case the only check is
										// that the sum does not exceed the total, and an excess
										// drops the last typed character.
										if (totalContractPrice ==0) {
											// 总价为0之后进入条件
												if (verificationInputPrice(0)) {
													// Removing the character changes the Editable, so
													// this watcher runs again and checks the shortened
													// text.
													s.delete(s.length() - 1,
															s.length());
												}
										} else {
											// Before any automatic fill, the unpaid label is
											// recomputed on each edit, and an over-total entry
											// loses its last character.
											setInitValue(s);
										}
									}
								}
							});

					// On focus loss, the listener trims a trailing dot and may distribute the
					// remaining amount.
					mStagePaymentsView.getCleanableEditText().setOnFocusChangeListener(new PriceFocusChangeListener());

					stageLinearLayout.addView(mStagePaymentsView);
					//防止视图粘连，添加子空间
					TextView txt = new TextView(StageSettingActivity.this);
					txt.setLayoutParams(hegithLp);
					stageLinearLayout.addView(txt);
					// The list keeps stage order, so inputView treats the final element as the
					// last stage.
					stagePaymentsViewArrayList.add(mStagePaymentsView);
				}
					  // The working total is the contract price minus the ticket. A missing
					  // ticket value counts as 0.
					  totalContractPrice=Double.valueOf(contractMsgBean.getTotalPrice());
					  // For example, total "100.5" and ticket "0.5" give 10050 − 50 = 10000 cents,
					  // so 100.0.
					  totalContractPrice= sub(totalContractPrice,Double.valueOf(getTicketValue()));
						// 总价
						totalTextView.setText( contractMsgBean.getTotalPrice());
						// 需要支付金额
						String priceStr=String.format(Constant.showPriceStr, contractSteppayResult.getPayFee(),contractSteppayResult.getTicket());
						queryCodeTextView.setText(priceStr);
						// 未支付金额
						if(TextUtils.isEmpty(contractMsgBean.getMorePreceStr())){
							morePreceTextView.setText(totalContractPrice+ "");
						}else{
							morePreceTextView.setText(contractMsgBean.getMorePreceStr());
						}					
				break;
			default:
				break;
			}
		}
	};

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_stage_setting);
		initData();		
		initView();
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
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 对单项金额进行验证
	 * @param type
	 * @return
	 */
	/*事件在列表数据刷新的时候调用  当结束支付事件时需传参传(1)其他的咱们这边默认传(0)*/
	public boolean verificationInputPrice(int type) {
		// Returns true when a problem was found and a toast was shown. With type 0, empty fields
		// are skipped and only a sum above the total is flagged. With type 1, every field must be
		// filled, and stages plus ticket must equal the total exactly. Example for type 1: total
		// 100, ticket 10, stages 50 and 30 give 90, so 10.0 is written to the unpaid label.
		boolean isShowMsg = false;
		double tmpTotalFree = 0;
		for (StagePaymentsView stagePaymentsView : stagePaymentsViewArrayList) {
			// 判断所有编辑框是否全部输入内容
			String strPrice = stagePaymentsView.getCleanableEditText()
					.getText().toString();
			if (TextUtils.isEmpty(strPrice)) {
				if (type == 0) {
					// 输入过程中只校验已填写金额之和
					continue;
				}
				isShowMsg = true;
				ViewUtil.showToast(getString(R.string.statement_stage_not_input_price_txt));
				return isShowMsg;
			} else {			
				// Sums through add on strings, which keeps decimal values such as 0.1 + 0.2 at
				// exactly 0.3.
				tmpTotalFree = add(""+tmpTotalFree, stagePaymentsView
						.getCleanableEditText().getText().toString());
			}
		}
		//当有优惠券时计算总金额需加上
		tmpTotalFree = add(""+tmpTotalFree, getTicketValue());		
		double inputTotalFree = Double.valueOf(contractMsgBean.getTotalPrice());
		if (type == 0) {
			if (tmpTotalFree > inputTotalFree) { //输入的值大于总金额
				isShowMsg = true;
				ViewUtil.showToast(getString(R.string.statement_max_number_txt));
			}
		} else if (type == 1) {
			if (tmpTotalFree < inputTotalFree) {
				double olnyPriceFree = sub(inputTotalFree,
						tmpTotalFree);
				isShowMsg = true;
				morePreceTextView.setText(olnyPriceFree + "");
				ViewUtil.showToast(getString(R.string.statement_stage_price_failed_txt));
			}else if (tmpTotalFree > inputTotalFree) {
				isShowMsg = true;
				ViewUtil.showToast(getString(R.string.statement_stage_price_failed_txt));
			} 
		}
		return isShowMsg;
	}

	/**
	 * 判断视图内容是否为空
	 * 
	 * @return
	 */
	public boolean isEmptyValue() {
		// Scans every field without stopping early and returns true if any one is empty. An empty
		// stage list gives false.
		boolean isTrue = false;
		for (StagePaymentsView allStagePaymentsView : stagePaymentsViewArrayList) {
			// 判断所有编辑框是否全部输入内容
			String strPrice = allStagePaymentsView.getCleanableEditText()
					.getText().toString();
			if (TextUtils.isEmpty(strPrice)) {
				isTrue = true;
			}
		}
		return isTrue;
	}

	/**
	 * 当赋值完至少两项时	
	 * @param editable
	 */
	public void setInitValue(Editable editable) {
		// Unpaid = total − filled stages − ticket. Example: total 100, ticket 0, stages "60" and
		// "50" give −10, so a toast appears and "50" becomes "5". A result of exactly 0 leaves the
		// label unchanged.
		double tmpTotalFree = 0;
		for (StagePaymentsView allStagePaymentsView : stagePaymentsViewArrayList) {
			// 判断所有编辑框是否全部输入内容
			String strPrice = allStagePaymentsView.getCleanableEditText()
					.getText().toString();
			if (!TextUtils.isEmpty(strPrice)) {
				tmpTotalFree = add(""+tmpTotalFree, allStagePaymentsView
						.getCleanableEditText().getText().toString());
			}
		}	
		//调整优惠券
		tmpTotalFree = add(""+tmpTotalFree, getTicketValue());
		double inputTotalFree = Double.valueOf(contractMsgBean.getTotalPrice());
		double resultFree = sub(inputTotalFree, tmpTotalFree);		
		// A positive remainder is shown only while more than one stage is still open.
		if (resultFree > 0 && stepNumber > 1) {
			morePreceTextView.setText(resultFree + "");
		} else if (resultFree < 0) {			
			ViewUtil.showToast(getString(R.string.statement_max_number_txt));
			editable.delete(editable.length() - 1, editable.length());
		}
	}

	/**
	 * 视图无金额赋值
	 * @param isEmpty：布尔值判断视图内容是否为空
	 */
	public void inputView(boolean isEmpty) {
		// isEmpty comes from isEmptyValue and selects between filling an empty field and topping
		// up the last stage.
		double tmpTotalFree = 0;
		for (StagePaymentsView allStagePaymentsView : stagePaymentsViewArrayList) {
			// 判断所有编辑框是否全部输入内容
			String strPrice = allStagePaymentsView.getCleanableEditText()
					.getText().toString();
			if (!TextUtils.isEmpty(strPrice)) {
				tmpTotalFree = add("" + tmpTotalFree,
						allStagePaymentsView.getCleanableEditText().getText()
								.toString());
			}
		}
		tmpTotalFree = add(""+tmpTotalFree, getTicketValue());
		double inputTotalFree = Double.valueOf(contractMsgBean.getTotalPrice());
		// Nothing happens once stages plus ticket reach or exceed the total. A shortfall is
		// written into the first empty field, or, if none are empty, added to the last stage. The
		// unpaid label is then reset to 0.
		if (tmpTotalFree < inputTotalFree) {
			// 未分配的金额
			double resultStr = sub(inputTotalFree,tmpTotalFree);
			if (isEmpty) {
				// 视图为空
				for (int i = 0; i < stagePaymentsViewArrayList.size(); i++) {
					StagePaymentsView stagePaymentsInputView = stagePaymentsViewArrayList
							.get(i);
					if (TextUtils.isEmpty(stagePaymentsInputView
							.getCleanableEditText().getText().toString())) {
						// setText runs that field's watcher before totalContractPrice is cleared
						// on the next line.
						stagePaymentsInputView.getCleanableEditText().setText(
								"" + resultStr);
						totalContractPrice = 0;
						morePreceTextView.setText("0");
						break;
					}
				}
			} else {
				// 视图有金额
				for (int i = 0; i < stagePaymentsViewArrayList.size(); i++) {
					// Only the final index is changed. Example: total 100, ticket 0, stages "40"
					// and "50" leave 10 short, so the last stage becomes 60.0.
					if (i == stagePaymentsViewArrayList.size() - 1) {
						// 重赋值
						StagePaymentsView stagePaymentsInputView = stagePaymentsViewArrayList
								.get(i);
						// 将未分配的价格分给最后一个阶段
						double newPree = add(stagePaymentsInputView
								.getCleanableEditText().getText().toString(),
								"" + resultStr);
						stagePaymentsInputView.getCleanableEditText().setText(
								"" + newPree);
						totalContractPrice = 0;
						morePreceTextView.setText("0");
					}
				}
			}
		}
	}

	/**
	 * 计算减法
	 * 
	 * @param sub1
	 * @param sub2
	 * @return
	 */
	public double sub(double sub1, double sub2) {
		// Rounds both operands to whole cents, subtracts them as longs, then divides by 100 to two
		// places. Example: 0.3 − 0.1 gives 30 − 10 = 20 cents, which becomes "0.20" and then 0.2.
		double resultStr = 0;
		// 按分取整，避免浮点误差
		long lonTotalPree = Math.round(sub1 * 100);
		long lonInputNum = Math.round(sub2 * 100);
		// 未分配的金额
		long lonResulPree = lonTotalPree - lonInputNum;// 未分配最后一阶价格
		BigDecimal bigDecimal1 = new BigDecimal(lonResulPree);
		BigDecimal bigDecimal2 = new BigDecimal(100);
		String resStr = bigDecimal1.divide(bigDecimal2, 2,
				RoundingMode.HALF_UP).toString();
		resultStr = Double.valueOf(resStr);
		return resultStr;
	}

	/**
	 * 当分阶梯的只有一阶时调用此方法
	 */
	public void setEndInputNum() {
		// Every empty field is filled. The first gets the remaining amount, and any later ones get
		// 0.0 because the amount is cleared inside the loop.
		for (int i = 0; i < stagePaymentsViewArrayList.size(); i++) {
			StagePaymentsView stagePaymentsView = stagePaymentsViewArrayList
					.get(i);
			if (TextUtils.isEmpty(stagePaymentsView.getCleanableEditText()
					.getText().toString())) {
				double lastPrice = totalContractPrice;
				stagePaymentsView.getCleanableEditText().setText(
						lastPrice + "");
				totalContractPrice = 0;
				morePreceTextView.setText("0");
			}
		}
	}
	
	/**
	 * 判断是否全部写入同时获取阶数
	 */
	public int isInputAll() {
		// Starts from the step count and subtracts one for each field holding something other than
		// "0" or "0.". For example, with 3 stages and fields "50", "" and "0", the result is 2.
		// Note that "0.0" counts as filled.
		int stepNum = contractSteppayResult.getStepCount();		
		for (StagePaymentsView allStagePaymentsView : stagePaymentsViewArrayList) {
			String strPrice = allStagePaymentsView.getCleanableEditText()
					.getText().toString();
			if (!TextUtils.isEmpty(strPrice)) {
				if(!strPrice.equals("0")&&!strPrice.equals("0.")){
					stepNum--;
				}
			}
		}
		return stepNum;
	}

	/**
	 * Both strings must be valid BigDecimal text, or the constructor throws NumberFormatException.
	 * The exact sum is converted back to double.
	 */
	public static double add(String dou1, String dou2) {
		double resultStr = 0;
		BigDecimal bigDecimal1 = new BigDecimal(dou1);
		BigDecimal bigDecimal2 = new BigDecimal(dou2);
		String resStr = bigDecimal1.add(bigDecimal2).toString();
		resultStr = Double.valueOf(resStr);
		return resultStr;
	}

	private String getTicketValue() {
		// A null or empty ticket becomes "0", so callers that parse it always get a number.
		String ticket = contractSteppayResult.getTicket();
		return TextUtils.isEmpty(ticket) ? "0" : ticket;
	}

	private void initData() {
		Bundle bundle = getIntent().getExtras();
		// Must run before initView, because the message posted there reads contractSteppayResult.
		contractMsgBean = ContractMsgBean.getInstance();
		contractSteppayResult=contractMsgBean.getContractSteppayResult();		
	}

	private void initView() {
		stageLinearLayout = (LinearLayout) findViewById(R.id.l_stage_layout);// 阶段付款布局
		topBar = (TopBar) findViewById(R.id.contract_stage_top_bar);
		topBar.setTitle(getString(R.string.statement_stage_price_setting_txt));
		topBar.setButtonVisible(true, true, false, false);
		topBar.setTextContext(true);
		// The right top-bar button becomes the finish action.
		topBar.getmSetCarButton().setText(FINISH);
		topBar.getmSetCarButton().setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 // The split is saved and the next screen opened only when the full check finds no
				 // problem.
				 if(!verificationInputPrice(1)){
	        		    ArrayList<String> stageList=new ArrayList<String>(); 
	        		    ArrayList<String> freeList=new ArrayList<String>(); 
	        		    double totalFree=0;
	        			  for (final StagePaymentsView stagePaymentsView : stagePaymentsViewArrayList) {
	        				  // Reads the stage's index from the level number view's tag, which
	        				  // must hold an Integer.
	        				  Integer indexStr=(Integer) stagePaymentsView.getLevelNumberView().getTag();
	        				  String priceStr=stagePaymentsView.getCleanableEditText().getText().toString();
	        				  double doubleStr=Double.valueOf(priceStr);
	        				 
	        				  freeList.add(priceStr);
	        				  totalFree+=doubleStr;
	        				  // Converts the stage to cents: with tag 1, "12.5" becomes 1250 and
	        				  // then "1:1250".
	        				  doubleStr=Double.valueOf(doubleStr)*100;
	        				  String stageStr=indexStr+":"+Math.round(doubleStr);
	        				  stageList.add(stageStr);
	        			 }
	        			 
	        			  // Saves three things: the unpaid text, the raw strings that restore the
	        			  // fields on the next visit, and the JSON list of index:cents entries.
	        			  contractMsgBean.setMorePreceStr(""+morePreceTextView.getText().toString());
	        				  contractMsgBean.setStagePriceList(freeList);
	        				  
	        				  String arrayList=JSONArray.toJSONString(stageList);
	        				  contractMsgBean.setModifyPriceList(arrayList);
	        				  Bundle bundle = new Bundle();
	        					bundle.putSerializable("msg_key ", contractMsgBean);
	        					Intent stageIntent =new Intent(StageSettingActivity.this,VerificationCodeDetailActivity.class);
	        					stageIntent.putExtras(bundle);
	        					// The activity finishes right after starting the next screen, so
	        					// the user does not return here with Back.
	        					stageIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								startActivity(stageIntent);
								StageSettingActivity.this.finish();
	        			  
	        		}
				
			}
		});
		topBar.setLeftLabel(getString(R.string.cancel));
		topBar.getBtnLeft().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				finish();
				// 实现点击的动画效果 返回
				overridePendingTransition(R.anim.push_right_in,
						R.anim.push_right_out);
			}
		});
		totalTextView = (TextView) findViewById(R.id.t_stage_contract_total_price);// 总计
		morePreceTextView = (TextView) findViewById(R.id.t_stage_contract_unpaid_price);// 未支付金额
		queryCodeTextView = (TextView) findViewById(R.id.t_query_code_text);// 查询码
		// The message is queued on the handler created with this activity, so the rows are built
		// after onCreate returns.
		Message msg = new Message();
		msg.what = Constant.STAGE_ADD_VIEW;
		handler.sendMessage(msg);
	
	}

	/**
	 * 输入编辑框失去焦点时的状态
	 */
	class PriceFocusChangeListener implements View.OnFocusChangeListener {

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			// The cast holds because this listener is attached only to the stage fields'
			// CleanableEditText.
			CleanableEditText editText = (CleanableEditText) v;
			// The unpaid text is read once, before any change this focus loss makes, and every
			// branch below uses that snapshot.
			String result = morePreceTextView.getText().toString();
			if (!hasFocus) {
				// 失去焦点
				String inputStr = editText.getText().toString();
				if (!TextUtils.isEmpty(inputStr)) {
					// A trailing dot is dropped, so "12." becomes "12". A lone "." becomes empty.
					if (inputStr.lastIndexOf(".") + 1 == inputStr.length()) {
						editText.setText(inputStr.substring(0,
								inputStr.lastIndexOf(".")));
					}
				}
				if (TextUtils.isEmpty(editText.getText().toString())) {
					isEmpty = true;
					ViewUtil.showToast(getString(R.string.statement_stage_number_txt));
				} else {
					// Nothing is redistributed while the unpaid label still equals the total text,
					// which means no stage has changed it yet.
					if (!TextUtils.isEmpty(result)
							&& !result.equals(totalTextView.getText()
									.toString())) {
						if (result.equals("0")) {							
							inputView(isEmptyValue());
						} else {
							// Takes the unpaid amount as the new remainder and counts the stages
							// still open, so a single open stage can be filled below.
							Double tempResultPrice = Double.valueOf(result);
							totalContractPrice = tempResultPrice;
							// 判断是否需要自动分配价格
							stepNumber = isInputAll();
						}
					}
				}
				// When only one stage is open and something remains unpaid, that remainder goes
				// into the empty field.
				if (stepNumber == 1 && !result.equals("0")) {
					//当只剩最后一阶的时候调用此方法（自动补齐）
					setEndInputNum();
				}
				// Runs on every focus loss where the snapshot was "0", even if the field was left
				// empty, so the remaining shortfall is placed automatically.
				if (result.equals("0")) {				
					inputView(isEmptyValue());
				}
			}

		}

	}

}
