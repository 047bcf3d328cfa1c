/*
 * Platform SearchView subclass that adds no behavior, with only the code and XML-inflation
 * constructors.
 */
package com.taobao.daogoubao.xUI.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SearchView;

public class TSearchView extends SearchView{

	public TSearchView(Context context) {
		super(context);
	}

	public TSearchView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
