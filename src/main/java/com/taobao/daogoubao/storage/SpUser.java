/*
 * Keeps login state and per-user data in several SharedPreferences files: the login result,
 * cookies, remembered usernames, the user's profile and a performance list. Objects are turned
 * into bytes by CommonUtil.getBase64OutputStream, stored as strings, and read back through
 * CommonUtil.getBase64InputStream with a cast. Every save clears its file before writing, so each
 * file holds a single key. The readers catch all exceptions and return null, an empty collection
 * or a fresh object instead.
 */
package com.taobao.daogoubao.storage;

import android.content.SharedPreferences;

import com.taobao.daogoubao.bean.MyInfo;
import com.taobao.daogoubao.bean.Performance;
import com.taobao.daogoubao.etc.GlobalVar;
import com.taobao.daogoubao.net.result.LoginResult;
import com.taobao.daogoubao.thirdparty.CommonUtil;
import com.taobao.daogoubao.thirdparty.StorageUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class SpUser {
	/**
	 * 清除登录
	 */
	public static void clearLogin() {
		// Only the login and login_cookies files are cleared; remembered usernames, my_info and
		// performance data stay.
		SharedPreferences loginPrefs = StorageUtil
				.getSharedPreferences("login");
		if (loginPrefs != null) {
			SharedPreferences.Editor editor = loginPrefs.edit();
			editor.clear();
			editor.commit();
		}
		SharedPreferences cookiesPrefs = StorageUtil
				.getSharedPreferences("login_cookies");
		if (cookiesPrefs != null) {
			SharedPreferences.Editor editor = cookiesPrefs.edit();
			editor.clear();
			editor.commit();
		}
	}

	/**
	 * 获取登陆信息
	 * 
	 * @return
	 */
	public static LoginResult getLogin() {
		LoginResult result = null;
		try {
			SharedPreferences sharedPreferences = StorageUtil
					.getSharedPreferences("login");
			if (sharedPreferences != null) {
				// A missing key gives null, and isNotEmpty then skips decoding, so the method
				// returns null.
				String login = sharedPreferences.getString("login", null);
				if (CommonUtil.isNotEmpty(login)) {
					// Both this and new String in saveLogin use the platform default charset, so
					// the bytes match on the same device.
					byte[] base64Bytes = login.getBytes();
					// If the stored object is not a LoginResult, the cast throws, the exception is
					// caught, and null is returned.
					result = (LoginResult) CommonUtil.getBase64InputStream(base64Bytes);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 保存登陆
	 * 
	 * @param loginV2Result
	 * @return
	 */
	public static boolean saveLogin(LoginResult loginV2Result) {
		boolean result = false;
		if (loginV2Result != null) {
			try {
				SharedPreferences sharedPreferences = StorageUtil
						.getSharedPreferences("login");
				if (sharedPreferences != null) {
					SharedPreferences.Editor editor = sharedPreferences.edit();
					// Clearing first leaves only the latest login in this file.
					editor.clear();
					byte[] base64Bytes = CommonUtil.getBase64OutputStream(loginV2Result);
					editor.putString("login",
							new String(base64Bytes));
					result = editor.commit();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * 保存用户名
	 * 
	 * @param username
	 * @return
	 */
	public static boolean saveUsername(String username) {
		boolean result = false;
		if (CommonUtil.isNotEmpty(username)) {
			try {
				SharedPreferences sharedPreferences = StorageUtil
						.getSharedPreferences("login_usernames");
				if (sharedPreferences != null) {
					// A missing key gives null, so a new set is started. Adding a name already
					// present leaves the set unchanged, but the set is still rewritten.
					Set<String> usernames = sharedPreferences.getStringSet(
							"login_usernames", null);
					if (usernames == null) {
						usernames = new HashSet<String>();
					}
					usernames.add(username);
					SharedPreferences.Editor editor = sharedPreferences.edit();
					editor.clear();
					editor.putStringSet("login_usernames", usernames);
					result = editor.commit();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * 移除某个用户名
	 * 
	 * @param username
	 * @return
	 */
	public static boolean removeUsername(String username) {
		boolean result = false;
		if (CommonUtil.isNotEmpty(username)) {
			try {
				SharedPreferences sharedPreferences = StorageUtil
						.getSharedPreferences("login_usernames");
				if (sharedPreferences != null) {
					Set<String> usernames = sharedPreferences.getStringSet(
							"login_usernames", null);
					// Having no stored names counts as a successful removal, and nothing is
					// written.
					if (usernames == null || usernames.isEmpty()) {
						result = true;
					} else {
						// A name that is not in the set still causes the same set to be committed
						// again, which returns the commit result.
						if (usernames.contains(username))
							usernames.remove(username);
						SharedPreferences.Editor editor = sharedPreferences
								.edit();
						editor.clear();
						editor.putStringSet("login_usernames", usernames);
						result = editor.commit();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * 获取用户名
	 * 
	 * @return
	 */
	public static Set<String> getUsernames() {
		Set<String> usernames = new HashSet<String>();
		try {
			SharedPreferences sharedPreferences = StorageUtil
					.getSharedPreferences("login_usernames");
			if (sharedPreferences != null) {
				// The default is the empty set created above, so a missing key or a null
				// preferences file gives an empty set, never null.
				usernames = sharedPreferences.getStringSet(
						"login_usernames", usernames);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return usernames;
	}

	/**
	 * 保存用户基本信息
	 * @param myInfo
	 * @return
	 */
	public static boolean saveMyInfo(MyInfo myInfo){
		boolean result = false;
		if (myInfo != null) {
			try {
				SharedPreferences sharedPreferences = StorageUtil
						.getSharedPreferences("my_info");
				if (sharedPreferences != null) {
					SharedPreferences.Editor editor = sharedPreferences.edit();
					editor.clear();
					byte[] base64Bytes = CommonUtil.getBase64OutputStream(myInfo);
					editor.putString("my_info",
							new String(base64Bytes));
					result = editor.commit();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
	/**
	 * 获取用户基本信息
	 * @return
	 */
	public static MyInfo getMyInfo(){
		// This fresh MyInfo is returned when nothing is stored or decoding fails. An exception
		// thrown in the call or the cast leaves the assignment unfinished.
		MyInfo myInfo = new MyInfo();
		try{
			SharedPreferences sharedPreferences = StorageUtil
					.getSharedPreferences("my_info");
			if(sharedPreferences != null){
				// The empty-string default makes a missing key fail isNotEmpty, so nothing is
				// decoded.
				String result = sharedPreferences.getString("my_info", "");
				if(CommonUtil.isNotEmpty(result)){
					byte[] base64Bytes = result.getBytes();
					myInfo = (MyInfo)CommonUtil.getBase64InputStream(base64Bytes);
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return myInfo;
	}
	
	/**
	 * 保存用户业绩
	 * @param performances
	 * @return
	 */
	public static boolean saveMyPerformance(ArrayList<Performance> performances){
		boolean result = false;
		// A null or empty list returns false and leaves the stored data untouched.
		if (performances != null && performances.size() > 0) {
			try {
				SharedPreferences sharedPreferences = StorageUtil
						.getSharedPreferences("my_performance");
				if (sharedPreferences != null) {
					SharedPreferences.Editor editor = sharedPreferences.edit();
					editor.clear();
					byte[] base64Bytes = CommonUtil.getBase64OutputStream(performances);
					// The key joins CommonUtil.getMorning() with GlobalVar.userId. Because clear
					// runs first, only the last saved key survives. getMyPerformance finds it only
					// when both parts are the same at read time.
					editor.putString(CommonUtil.getMorning()+GlobalVar.userId,
							new String(base64Bytes));
					result = editor.commit();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
	/**
	 * 获取用户业绩
	 * @return
	 */
	public static ArrayList<Performance> getMyPerformance(){
		ArrayList<Performance> performances = new ArrayList<Performance>();
		try{
			SharedPreferences sharedPreferences = StorageUtil
					.getSharedPreferences("my_performance");
			if(sharedPreferences != null){
				String result = sharedPreferences.getString(CommonUtil.getMorning()+GlobalVar.userId, "");
				if(CommonUtil.isNotEmpty(result)){
					byte[] base64Bytes = result.getBytes();
					// The cast checks only for ArrayList, and element types are not checked until
					// they are used. If decoding throws, the empty list created above is returned.
					performances = (ArrayList<Performance>)CommonUtil.getBase64InputStream(base64Bytes);
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return performances;
	}
	
}
