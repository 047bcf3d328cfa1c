/*
 * Bottom popup with two caller-defined buttons and a cancel button. The first two items of the
 * array become both the text and the tag of the two buttons, so the shared listener can tell them
 * apart by tag. Cancel only hides the popup.
 */
package com.taobao.daogoubao.xUI.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.taobao.daogoubao.R;

/**
 * 底部弹出菜单(拍照/从相册选择/取消)。菜单项的文字同时作为按钮的tag，由调用者的监听器区分
 */
public class PopupWindowController {
	private PopupWindow mPopupWindow;
	private View mParent;

	public PopupWindowController(Context context, View parent, String[] items,
			View.OnClickListener listener) {
		mParent = parent;
		View view = LayoutInflater.from(context).inflate(R.layout.l_item_popupwindows, null);
		Button camera = (Button) view.findViewById(R.id.item_popupwindows_camera);
		Button photo = (Button) view.findViewById(R.id.item_popupwindows_Photo);
		Button cancel = (Button) view.findViewById(R.id.item_popupwindows_cancel);
		// items needs at least two entries, or this indexing throws.
		camera.setText(items[0]);
		camera.setTag(items[0]);
		camera.setOnClickListener(listener);
		photo.setText(items[1]);
		photo.setTag(items[1]);
		photo.setOnClickListener(listener);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hide();
			}
		});
		// Full width and wrapped height; focusable, so the popup takes touch and key input while
		// shown.
		mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// A fully transparent background, set together with outside touch so that a tap outside
		// the popup dismisses it.
		mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
		mPopupWindow.setOutsideTouchable(true);
	}

	public void show() {
		mPopupWindow.showAtLocation(mParent, Gravity.BOTTOM, 0, 0);
	}

	public void hide() {
		if (mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
		}
	}
}
