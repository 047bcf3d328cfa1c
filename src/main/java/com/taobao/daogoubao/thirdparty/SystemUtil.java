/*
 * Reads device identifiers through PhoneInfo and TelephonyManager and caches them in GlobalVar
 * fields. A lookup runs only while the cached value is empty and CommonApplication.context has
 * been set. exit kills the current process.
 */
package com.taobao.daogoubao.thirdparty;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.taobao.daogoubao.CommonApplication;
import com.taobao.daogoubao.etc.GlobalVar;

public final class SystemUtil {

	//退出应用
	public static void exit(){
		
		int pid = android.os.Process.myPid();
		android.os.Process.killProcess(pid);
	}
	
	//获取IMSI,获取后GlobalVar.imsi赋值
	public static String getImsi() {
		// With a null context, the cached value is returned unchanged, even if it is still null or
		// empty.
		if(!CommonUtil.isNotEmpty(GlobalVar.imsi)&&CommonApplication.context!=null){
			GlobalVar.imsi = PhoneInfo.getImsi(CommonApplication.context);
		}
		return GlobalVar.imsi;
	}
	
	//获取IMEI,获取后GlobalVar.imei赋值
	public static String getImei(){
		if(!CommonUtil.isNotEmpty(GlobalVar.imei)&&CommonApplication.context!=null){
			GlobalVar.imei = PhoneInfo.getImei(CommonApplication.context);
		}
		return GlobalVar.imei;
	}
	
	//获取DeviceId,获取后GlobalVar.deviceId赋值
	public static String getDeviceId(){
		if(!CommonUtil.isNotEmpty(GlobalVar.deviceId)&&CommonApplication.context!=null){
			TelephonyManager tm = (TelephonyManager)CommonApplication.context.getSystemService(Context.TELEPHONY_SERVICE);
			GlobalVar.deviceId = tm.getDeviceId();
		}
		return GlobalVar.deviceId;
	}
	
	//获取唯一标识
	public static String getUniId(){
		// The Android ID is preferred and is read on every call without caching. The cached device
		// ID is used only when the Android ID is empty.
		String uniId = PhoneInfo.getAndroidId(CommonApplication.context);
		if(!CommonUtil.isNotEmpty(uniId)){
			uniId = SystemUtil.getDeviceId();
		}
		return uniId;
	}
}
