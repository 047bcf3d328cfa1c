/*
 * Keeps process-wide session and device state in public static fields that any code may read or
 * overwrite. Most strings start as empty rather than null, so calling equals on them does not
 * throw before they are set. ecode and config start null. Constant.isTest and
 * NetConstant.getErrorToast both read mode.
 */
package com.taobao.daogoubao.etc;

import java.util.ArrayList;
import java.util.Properties;

/**
 * 该类用于定义全局变量
 */
public final class GlobalVar {
	private static final String TAG = GlobalVar.class.getSimpleName();
	public static boolean logged = false; // 当前程序是否处于登录状态
	public static String sid = "";
	public static String userId = "";
	public static String nickname = "";
	public static String log = "";
	public static String mode = ""; // 代购线上环境使用模式：test ，dev
										// ，prod，发布版本必须用prod
	public static String imei = ""; // 本机的IMEI
	public static String imsi = ""; // 本机的IMSI
	public static String deviceId = ""; // 本机串号
	public static ArrayList<String> cookies = new ArrayList<String>(); // 保存cookie
	public static String phone = ""; // 当前登录人的手机号
	public static int offsetTime = 0; // 本机的时间和服务器的时间的差值
	public static Properties config;
	public final static int SEX_MALE = 1;
	public final static int SEX_FEMALE = 2;
	/**
	 * Defaults to SEX_MALE, so it reads 1 until something assigns it.
	 */
	public static int sex = SEX_MALE;
	public static String qrCodeUrl = "";
	public static long mainUserId = 0;
	public static long storeId = 0;
	public static String storeName = "";
	public static String realName = "";
	public static boolean isNewVersionAvailable = false;
	public static String ecode; // 反扫唯一标识码
	public static boolean showSteppay = false; //在代付款中是否显示未认证导购拆单流程的信息
}
