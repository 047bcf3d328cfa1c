/*
 * A LinearLayout row that shows one Catalog's name and picture. onFinishInflate looks up both
 * child views by id, so setData needs an instance inflated from a layout that contains
 * catalog_name and catalog_pic; until then the fields stay null.
 */
package com.taobao.daogoubao.xUI.item;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.taobao.daogoubao.R;
import com.taobao.daogoubao.bean.Catalog;
import com.taobao.daogoubao.thirdparty.CommonUtil;

public class CatalogListItem extends LinearLayout {

	private TextView tvName;
	private ImageView ivPic;

	public CatalogListItem(Context context) {
		super(context);
	}

	public CatalogListItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setData(Catalog catalog, BitmapUtils bitmapUtils) {
		// String.valueOf turns a null name into the text "null" instead of throwing.
		getTvName().setText(String.valueOf(catalog.getName()));
		// When pic is empty or missing, the bundled placeholder is set, which also overwrites any
		// image left from an earlier setData call.
		if (CommonUtil.isNotEmpty(catalog.getPic())) {
			bitmapUtils.display(ivPic, catalog.getPic());
		} else {
			ivPic.setImageResource(R.drawable.default_160x160_nopic);
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		setTvName((TextView) findViewById(R.id.catalog_name));
		setIvPic((ImageView) findViewById(R.id.catalog_pic));
	}

	public ImageView getIvPic() {
		return ivPic;
	}

	public void setIvPic(ImageView ivPic) {
		this.ivPic = ivPic;
	}

	public TextView getTvName() {
		return tvName;
	}

	public void setTvName(TextView tvName) {
		this.tvName = tvName;
	}
}
