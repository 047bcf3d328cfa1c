/*
 * A RelativeLayout tab item that binds its title, icon and new-message child views once inflation
 * finishes. init then fills in the title and the normal icon, while the selected and normal
 * drawables are kept in fields for callers and are not applied here.
 */
package com.taobao.daogoubao.xUI.common;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.daogoubao.R;

public class MainTabView extends RelativeLayout{
	
	//title
	private TextView iconTitle;
	//图标
	private ImageView icon;
	
	//选中和默认状态的图标
	private Drawable selectedIcon;
	private Drawable normalIcon;
	
	//新消息提示
	private View newMsgView;

	public MainTabView(Context context) {
		super(context);
	}

	public MainTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	//从XML生成View时调用，也就是说布局文件加载完成时会调用，常用与获取布局文件中的View控件
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		iconTitle = (TextView) findViewById(R.id.tv_icon_title);
		icon = (ImageView) findViewById(R.id.iv_icon);
		newMsgView = findViewById(R.id.new_msg);
	}
	
	//初始化布局中的控件
	public void init(String title, int normalId){
		iconTitle.setText(title);
		icon.setImageResource(normalId);
		// Only normalIcon is set here; selectedIcon stays null until one of its setters is called.
		normalIcon = getResources().getDrawable(normalId);
	}
	
	public TextView getIconTitle() {
		return iconTitle;
	}
	public void setIconTitle(TextView iconTitle) {
		this.iconTitle = iconTitle;
	}
	public ImageView getIcon() {
		return icon;
	}
	public void setIcon(ImageView icon) {
		this.icon = icon;
	}
	public Drawable getSelectedIcon() {
		return selectedIcon;
	}
	public void setSelectedIcon(Drawable selectedIcon) {
		this.selectedIcon = selectedIcon;
	}
	/**
	 * Takes a drawable resource id, despite the parameter name.
	 */
	public void setSelectedIcon(int index){
		this.selectedIcon = getResources().getDrawable(index);
	}
	public Drawable getNormalIcon() {
		return normalIcon;
	}
	public void setNormalIcon(Drawable normalIcon) {
		this.normalIcon = normalIcon;
	}

	public View getNewMsgView() {
		return newMsgView;
	}

	public void setNewMsgView(View newMsgView) {
		this.newMsgView = newMsgView;
	}
	
}
