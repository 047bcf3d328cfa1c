/*
 * A LinearLayout row that holds one username text and a delete icon. onFinishInflate binds both by
 * id. setData writes the name to the text view and keeps a copy in the username field, which
 * callers read back through getUsername.
 */
package com.taobao.daogoubao.xUI.login;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.daogoubao.R;

public class AutoCompItem extends LinearLayout {

	TextView tvUsername;
	ImageView ivDelete;
	String username;

	public AutoCompItem(Context context) {
		super(context);
	}

	public AutoCompItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AutoCompItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Must run after inflation, since getTvUsername returns null before onFinishInflate has bound
	 * it.
	 */
	public void setData(String username) {
		getTvUsername().setText(username);
		this.username = username;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		setTvUsername((TextView) findViewById(R.id.actv_username));
		setIvDelete((ImageView) findViewById(R.id.iv_delete_username));
	}

	public String getUsername() {
		return username;
	}

	/**
	 * Changes only the stored field, not the displayed text.
	 */
	public void setUsername(String username) {
		this.username = username;
	}

	public ImageView getIvDelete() {
		return ivDelete;
	}

	public void setIvDelete(ImageView ivDelete) {
		this.ivDelete = ivDelete;
	}

	public TextView getTvUsername() {
		return tvUsername;
	}

	public void setTvUsername(TextView tvUsername) {
		this.tvUsername = tvUsername;
	}
}
