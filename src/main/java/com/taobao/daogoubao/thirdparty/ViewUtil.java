/*
 * Shows centred white-text toasts built by getTextView, and one modal progress dialog, all held in
 * static state. The synchronized showToast overloads reuse one shared Toast and swap in a new view
 * each time, so a new message replaces the previous one and closeToast can cancel it. showNewToast
 * builds an independent toast that closeToast cannot reach. showProgressDialog dismisses its
 * earlier dialog first, so at most one is tracked.
 */
package com.taobao.daogoubao.thirdparty;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.taobao.daogoubao.CommonApplication;
import com.taobao.daogoubao.R;

public final class ViewUtil{

	private static Toast toast;
	private static ProgressDialog progressDialog;
	
	//展示
	public synchronized static void showToast(String s)
	{
		// The application context must be set and the message non-empty, or nothing is shown.
		if(CommonApplication.context!=null && CommonUtil.isNotEmpty(s))
		{
			if(toast==null)			//无Toast对象
			{
				toast = new Toast(CommonApplication.context);	//创建一个Toast对象
				toast.setView(getTextView(s));
				toast.setGravity(Gravity.CENTER, 0, 0);	//设置Toast的显示位置
				toast.setDuration(Toast.LENGTH_SHORT);	//设置持续时间
			}
			else					//已有Toast对象，修改内容
			{
				toast.setView(getTextView(s));
				toast.setGravity(Gravity.CENTER, 0, 0);
			}
			toast.show();			//显示Toast
		}
	}
	
	//展示
		public synchronized static void showToast(String s,int dp1,int dp2,int dp3)
		{
			if(CommonApplication.context!=null && CommonUtil.isNotEmpty(s))
			{
				if(toast==null)			//无Toast对象
				{
					toast = new Toast(CommonApplication.context);	//创建一个Toast对象
					toast.setView(getTextView(s));
					toast.setGravity(Gravity.CENTER, 0, 0);	//设置Toast的显示位置
					// Duration is set only when the toast is created, so whichever overload
					// creates the shared toast first fixes its length for later calls of both.
					toast.setDuration(Toast.LENGTH_LONG);	//设置持续时间
				}
				else					//已有Toast对象，修改内容
				{
					toast.setView(getTextView(s));
					toast.setGravity(Gravity.CENTER, 0, 0);
				}
				toast.show();			//显示Toast
			}
		}
		
		//新建Toast对象展示
		public static void showNewToast(String text)
		{
			if(CommonApplication.context!=null && CommonUtil.isNotEmpty(text))
			{
				Toast t = new Toast(CommonApplication.context);	//创建一个Toast对象
				t.setView(getTextView(text));
				t.setGravity(Gravity.CENTER, 0, 0);	//设置Toast的显示位置
		        t.setDuration(Toast.LENGTH_LONG);	//设置持续时间
		        t.show();
			}
		}
	
	private static TextView getTextView(String s)
	{
		TextView tv = new TextView(CommonApplication.context);		//创建一个TextView
		tv.setTextSize(19);											//设置TextView中的字号
		tv.setText(s);												//设置TextView中的显示文字
		tv.setTextColor(Color.WHITE);								//设置文字颜色
		tv.setBackgroundResource(R.drawable.toast_background);		//设置背景图片
		tv.setPadding(100, 40, 100, 40);							//设置文字边距(左、上、右、下)
		return tv;
	}
	
	//关闭展示
	public static void closeToast()
	{
		if(toast!=null)
		{
			toast.cancel();
		}
	}
	
	//展示等待条
	public static void showProgressDialog(Context context,String text){
		
		if(progressDialog!=null){
			progressDialog.dismiss();
			progressDialog = null;
		}
		
		// The dialog is indeterminate and cannot be cancelled by the user. It stays until
		// closeProgressDialog or the next showProgressDialog dismisses it.
		progressDialog = ProgressDialog.show(context,"", text,true,false);
	}
	
	//关闭等待条
	public static void closeProgressDialog(){
		
		if(progressDialog!=null){
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
	
}
