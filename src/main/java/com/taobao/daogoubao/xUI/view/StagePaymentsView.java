/*
 * Compound LinearLayout that inflates l_stage_payments into itself, with a label for an
 * installment number and a CleanableEditText for its amount. Each constructor calls init, so both
 * children exist before setViewData or the getters run. Callers fill the label with setViewData
 * and read the entered amount through getCleanableEditText.
 */
package com.taobao.daogoubao.xUI.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.daogoubao.R;
import com.taobao.daogoubao.xUI.common.CleanableEditText;

/**
 *	分期支付编辑界面 
 */
@SuppressLint("NewApi")
public class StagePaymentsView extends LinearLayout {
	private TextView mLevelNumberView;
	private CleanableEditText cleanableEditText;

	public StagePaymentsView(Context context) {
		super(context);
		init();
	}

	public StagePaymentsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public StagePaymentsView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		LayoutInflater.from(getContext()).inflate(R.layout.l_stage_payments, this, true);
		mLevelNumberView = ((TextView) (this.findViewById(R.id.level_number_view)));
		cleanableEditText = ((CleanableEditText) (this.findViewById(R.id.price_view)));	
	}

	public void setViewData(int levenNumebr){
		// The tag keeps the number as a boxed Integer, so callers can read it back without parsing
		// the label.
		mLevelNumberView.setTag(levenNumebr);
		// The label wraps the number, so 3 is shown as "第3期".
		mLevelNumberView.setText("第"+levenNumebr+"期");
	}

	public CleanableEditText getCleanableEditText() {
		return cleanableEditText;
	}
	public TextView getLevelNumberView() {
		return mLevelNumberView;
	}
	
}
