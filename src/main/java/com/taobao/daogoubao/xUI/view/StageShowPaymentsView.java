/*
 * Read-only compound LinearLayout that inflates l_stage_input_payments into itself and shows one
 * installment number with its total price. Each constructor calls init, so both TextViews are
 * found before setViewData or the getters are used. setViewData fills both the label and the price
 * in one call.
 */
package com.taobao.daogoubao.xUI.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.daogoubao.R;

/**
 *	分期支付详情显示界面 
 */
@SuppressLint("NewApi")
public class StageShowPaymentsView extends LinearLayout {
	private TextView mLevelNumberView;
	private TextView totalPrceView;

	public StageShowPaymentsView(Context context) {
		super(context);
		init();
	}

	public StageShowPaymentsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public StageShowPaymentsView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		LayoutInflater.from(getContext()).inflate(R.layout.l_stage_input_payments, this, true);
		mLevelNumberView = ((TextView) (this.findViewById(R.id.t_input_level_number_view)));
		totalPrceView = ((TextView) (this.findViewById(R.id.t_input_price_view)));	
	}

	public void setViewData(int levenNumebr,String totoalPrice){
		// The tag keeps the number as a boxed Integer for callers that need it back without
		// parsing the label.
		mLevelNumberView.setTag(levenNumebr);
		mLevelNumberView.setText("第"+levenNumebr+"期");
		// The price is shown as given with a "￥" prefix, so "12.50" becomes "￥12.50".
		totalPrceView.setText("￥"+totoalPrice);
	}

	public TextView getTotalPrceView() {
		return totalPrceView;
	}
	public TextView getLevelNumberView() {
		return mLevelNumberView;
	}
	
}
