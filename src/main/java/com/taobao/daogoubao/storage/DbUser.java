package com.taobao.daogoubao.storage;

import android.content.Context;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.taobao.daogoubao.bean.User;

public class DbUser {
	/**
	 * <pre>
	 * 保存密码
	 * </pre>
	 * 
	 * @param context
	 * @param username
	 * @param password
	 * @throws DbException
	 */
	public static void savePassword(Context context, String username,
			String password) throws DbException {
		DbUtils db = DbUtils.create(context);
		User user = db.findById(User.class, username);
		if (user != null) {
			user.setPassword(password);
			db.update(user);
		} else {
			User newUser = new User();
			newUser.setPassword(password);
			newUser.setUsername(username);
			db.save(newUser);
		}
	}

	/**
	 * <pre>
	 * 移除密码
	 * </pre>
	 * 
	 * @param context
	 * @param username
	 * @throws DbException
	 */
	public static void removePassword(Context context, String username)
			throws DbException {
		DbUtils db = DbUtils.create(context);
		User user = db.findById(User.class, username);
		if (user != null)
			db.delete(user);
	}

	/**
	 * <pre>
	 * 找回密码
	 * </pre>
	 * 
	 * @param context
	 * @param username
	 * @return
	 * @throws DbException
	 */
	public static String findPassword(Context context, String username)
			throws DbException {
		DbUtils db = DbUtils.create(context);
		User user = db.findById(User.class, username);
		if (user != null) {
			return user.getPassword();
		}
		return null;
	}
}
