/*
 * Builds a configurable title bar. Every constructor inflates the bar layout into itself and a
 * settings menu layout into a PopupWindow, then caches the child views that the getters hand out.
 * Setup methods change visibility, backgrounds and text. The same instance acts as the click
 * listener: setTopBarClickListener registers it on the search area, and the no-argument
 * setTextContext registers it on the settings button. onClick then toggles the popup under the
 * button or opens the shop search screen.
 */
package com.taobao.daogoubao.xUI.common;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.daogoubao.R;
import com.taobao.daogoubao.activity.SearchResultActivity;
import com.taobao.daogoubao.activity.SearchShopActivity;
import com.taobao.daogoubao.bean.Item;

import java.util.ArrayList;

public class TopBar extends RelativeLayout implements View.OnClickListener {
	/**
	 * topbar:view
	 */
	private View rootView;
	private LinearLayout mSearchLayout = null;
	private ImageView mSearchIcon = null;
	private LinearLayout mSettingCarLayout = null;

	/*
	 * 设置按钮，点击弹出改价菜单
	 */
	private Button mSetCarButton = null;

	private ImageView mDeliverySelIcon = null;

	private View mNewMsgView = null;

	private LinearLayout btnLeft;
	private ImageView ivLeft;
	private TextView tvLeft;

	private TextView tvTitle;

	private RelativeLayout btnRight;
	private ImageView ivRight;
	private TextView tvRight;

	private static final int FINISH_ACTIVITY_STATE = 12002;

	private static final int NO_BACKGROUND = 0;

	private Handler mHandler;
	
	private String mTotalPrice;
	
	private String mPrimeTotalPrice;
	/**
	 * 全局购物袋
	 */
	private ArrayList<Item> mSelectItemList = new ArrayList<Item>();
	private boolean isOfflineSelected = true;
	private View mChangePriceView = null;
	private Button mChangePriceBtn = null;
	private Button mPayAnotherBtn = null;
	/**
	 * Created once in init and shared; getPopupPriceWindow exposes it so callers can reach the
	 * menu buttons or dismiss it.
	 */
	private PopupWindow mPopupPriceWindow;
	

	/**
	 * @return the mChangePriceBtn
	 */
	public Button getmChangePriceBtn() {
		return mChangePriceBtn;
	}

	/**
	 * @return the mPopupPriceWindow
	 */
	public PopupWindow getPopupPriceWindow() {
		return mPopupPriceWindow;
	}

	public TopBar(Context context) {
		super(context);
		init();
	}

	public TopBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public TopBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/**
	 * 获取topbar各种控件
	 */
	private void init() {
		// The string is the system service name for LayoutInflater. rootView is inflated without a
		// parent and attached below with full-size params.
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService("layout_inflater");
		rootView = inflater.inflate(R.layout.egod_top_bar, null);
		mChangePriceView = inflater.inflate(R.layout.popup_setting_menu, null, true);
		// Focusable popup that fills the width; a non-null background together with
		// setOutsideTouchable lets a touch outside close it.
		mPopupPriceWindow = new PopupWindow(mChangePriceView, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, true);
		mPopupPriceWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopupPriceWindow.setOutsideTouchable(true);
		mChangePriceBtn = (Button)mChangePriceView.findViewById(R.id.btn_update_prices);
		mPayAnotherBtn = (Button)mChangePriceView.findViewById(R.id.pay_for_another);
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		addView(rootView, param);
		mSettingCarLayout = (LinearLayout) rootView.findViewById(R.id.l_setting_layout);
		// Looked up through this view rather than rootView, which works only because rootView was
		// added as a child on the line before.
		mSetCarButton = (Button)findViewById(R.id.b_setting_btn);		
		mSearchLayout = (LinearLayout) rootView.findViewById(R.id.l_search_into_layout);
		mSearchIcon = (ImageView) rootView.findViewById(R.id.iv_search_icon);
		mDeliverySelIcon = (ImageView) rootView.findViewById(R.id.iv_delivery_type);

		btnLeft = (LinearLayout) rootView.findViewById(R.id.btn_left);
		btnRight = (RelativeLayout) rootView.findViewById(R.id.btn_right);
		ivLeft = (ImageView) rootView.findViewById(R.id.iv_left);
		ivRight = (ImageView) rootView.findViewById(R.id.iv_right);
		tvLeft = (TextView) rootView.findViewById(R.id.tv_left);
		tvRight = (TextView) rootView.findViewById(R.id.tv_right);
		tvTitle = (TextView) rootView.findViewById(R.id.tv_top_title);

		mNewMsgView = rootView.findViewById(R.id.top_bar_new_msg);
	}

	/**
	 * Shows the search icon and makes the search area open the search screen through onClick.
	 */
	public void setTopBarClickListener() {

		mSearchIcon.setVisibility(View.VISIBLE);
		mSearchLayout.setBackgroundResource(R.drawable.bg_top_bar_color);
		/**
		 * 搜索的按钮响应事件
		 */

		mSearchLayout.setOnClickListener(this);
	}

	public void setCancelResultListener() {
	}

	public void setGoneCancelBtn() {
		
	}

	public void setTextContext() {
		btnRight.setVisibility(View.GONE);		
		mSettingCarLayout.setVisibility(View.VISIBLE);
		// Only this overload registers the click listener; the boolean version restyles the button
		// as plain bold white text and registers no listener.
		mSetCarButton.setOnClickListener(this);
	}

	public void setTextContext(boolean isListener) {
		btnRight.setVisibility(View.GONE);		
		mSettingCarLayout.setVisibility(View.VISIBLE);
		// Resource id 0 removes the button background.
		mSetCarButton.setBackgroundResource(NO_BACKGROUND);
		mSetCarButton.setTextColor(getResources().getColor(R.color.white));
		mSetCarButton.setTextSize(18.0f);
		mSetCarButton.getPaint().setFakeBoldText(true);
	}

	public Button getmSetCarButton() {
		return mSetCarButton;
	}

	public void setTopBarNoBackGround() {

		mSearchIcon.setVisibility(View.GONE);
		// Removes the background, and disabling the area stops it from firing the search click.
		mSearchLayout.setBackgroundResource(NO_BACKGROUND);
		mSearchLayout.setEnabled(false);
	}
	
	public void hideDeliverySelIcon() {
		mDeliverySelIcon.setVisibility(View.GONE);
	}
	
	public void showDeliverySelIcon() {
		tvTitle.setTextColor(getResources().getColor(R.color.popup_item_text));
		mDeliverySelIcon.setVisibility(View.VISIBLE);
	}

	public LinearLayout getBtnLeft() {
		return btnLeft;
	}

	public RelativeLayout getBtnRight() {
		return btnRight;
	}

	public ImageView getIvLeft() {
		return ivLeft;
	}

	public ImageView getIvRight() {
		return ivRight;
	}

	public TextView getTvLeft() {
		return tvLeft;
	}

	public TextView getTvRight() {
		return tvRight;
	}

	public TextView getTvTitle() {
		return tvTitle;
	}
	
	public ImageView getmDeliverySelIcon() {
		return mDeliverySelIcon;
	}

	public View getmNewMsgView() {
		return mNewMsgView;
	}

	/**
	 * 设置各个按钮的可见性
	 * 
	 * @param leftImageViewVisible
	 *            左图标按钮可见
	 * @param leftLabelVisible
	 *            左文字按钮可见
	 * @param rightImageViewVisible
	 *            右图标按钮可见
	 * @param rightLabelVisible
	 *            右文字按钮可见
	 */
	public void setButtonVisible(Boolean leftImageViewVisible,
			Boolean leftLabelVisible, Boolean rightImageViewVisible,
			Boolean rightLabelVisible) {
		// Each side is hidden as a whole when both of its parts are off; otherwise it is shown
		// with each part toggled, and INVISIBLE keeps the layout space. E.g. (false, false, true,
		// false) hides the left container and shows the right one with only its icon. A null
		// argument throws on unboxing.
		if (!leftImageViewVisible && !leftLabelVisible) {
			getBtnLeft().setVisibility(INVISIBLE);
		} else {
			getBtnLeft().setVisibility(VISIBLE);
			if (leftImageViewVisible) {
				getIvLeft().setVisibility(VISIBLE);
			} else {
				getIvLeft().setVisibility(INVISIBLE);
			}
			if (leftLabelVisible) {
				getTvLeft().setVisibility(VISIBLE);
			} else {
				getTvLeft().setVisibility(INVISIBLE);
			}
		}

		if (!rightImageViewVisible && !rightLabelVisible) {
			getBtnRight().setVisibility(INVISIBLE);
		} else {
			getBtnRight().setVisibility(VISIBLE);
			if (rightImageViewVisible) {
				getIvRight().setVisibility(VISIBLE);
			} else {
				getIvRight().setVisibility(INVISIBLE);
			}
			if (rightLabelVisible) {
				getTvRight().setVisibility(VISIBLE);
			} else {
				getTvRight().setVisibility(INVISIBLE);
			}
		}
	}

	/**
	 * 设置左边专区标题
	 * 
	 * @param text
	 */
	public void setLeftLabel(String text) {
		this.getTvLeft().setText(text);
	}

	/**
	 * 设置右边专区标题
	 * 
	 * @param text
	 */
	public void setRightLabel(String text) {
		this.getTvRight().setText(text);
	}

	/**
	 * 设置Topbar标题
	 * 
	 * @param text
	 */
	public void setTitle(String text) {
		this.getTvTitle().setText(text);
	}

	/**
	 * 设置左边按钮的背景
	 * 
	 * @param resId
	 *            drawable中的resource id
	 */
	public void setIvLeftBackground(int resId) {
		this.getIvLeft().setBackgroundResource(resId);
	}
	
	/**
	 * 
	 * 设置弹出菜单的价格数据
	 * @param mSelectItemList
	 * @param isOfflineSelected
	 * @param mTotalPrice
	 * @param mPrimeTotalPrice
	 */
	public void setChangePriceData(ArrayList<Item> mSelectItemList, boolean isOfflineSelected, String mTotalPrice, String mPrimeTotalPrice) {
		// Keeps the caller's list reference, so later changes to that list are seen through
		// mSelectItemList.
		this.mSelectItemList = mSelectItemList;
		this.isOfflineSelected = isOfflineSelected;
		this.mTotalPrice = mTotalPrice;
		this.mPrimeTotalPrice = mPrimeTotalPrice;
	}

	/**
	 * 设置右边按钮的背景
	 * 
	 * @param resId
	 *            drawable中的resource id
	 */
	public void setIvRightBackground(int resId) {
		this.getIvRight().setBackgroundResource(resId);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.b_setting_btn:

			// Works as a toggle: a second tap on the settings button closes the menu, otherwise
			// the menu drops down anchored below the tapped view.
			if (mPopupPriceWindow.isShowing()) {
				mPopupPriceWindow.dismiss();
			} else {
				mPopupPriceWindow.showAsDropDown(v);
			}
			break;
		case R.id.l_search_into_layout: {
			Intent mSearchIntent = new Intent(getContext(),
					SearchShopActivity.class);
			// FLAG_ACTIVITY_NEW_TASK lets the start succeed even when the context is not an
			// Activity.
			mSearchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			getContext().startActivity(mSearchIntent);
			// An exact class match, so only a SearchResultActivity itself, not a subclass or a
			// wrapper context, is finished after the new screen starts.
			if (getContext().getClass().equals(SearchResultActivity.class)) {
				((SearchResultActivity) getContext()).finish();
			}
		}
			break;
		default:
			break;
		}
	}

	public Button getPayAnotherBtn() {
		return this.mPayAnotherBtn;
	}
}
