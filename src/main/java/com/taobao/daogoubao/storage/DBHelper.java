/*
 * Creates and upgrades the local SQLite database by running a bundled raw SQL script, one
 * statement at a time, inside a single transaction. getInstance keeps one shared helper in a
 * static field, and DatabaseUtil opens its writable database through that helper.
 */
package com.taobao.daogoubao.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.taobao.daogoubao.R;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 本类不具有线程安全性，请使用DatabaseUtil
 */
public class DBHelper extends SQLiteOpenHelper {
	private static String TAG = "DBHelper";

	/** 数据库名 **/
	private static final String DATABASE_NAME = "daogoubao.db";
	/**
	 * Kept only so that onCreate can open the raw init script from the app resources.
	 */
	private Context mContext;

	// 单例实例
	public static DBHelper mDbHelper = null;

	/**
	 * 构造器
	 * 
	 * @param context
	 */
	public DBHelper(Context context) {
		// Version 1 is passed here; onUpgrade runs only when this number is raised above the
		// version stored in the database file.
		super(context, DATABASE_NAME, null, 1);
		this.mContext = context;
	}

	/**
	 * 获取单例模式的实例
	 * 
	 * @param context
	 * @return
	 */
	public static synchronized DBHelper getInstance(Context context) {
		// The first caller's context is kept in the shared helper, and later contexts are ignored.
		if (mDbHelper == null) {
			mDbHelper = new DBHelper(context);
		}
		return mDbHelper;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		InputStream is = mContext.getResources().openRawResource(
				R.raw.database_init);
		BufferedReader br = new BufferedReader(new InputStreamReader(is));
		StringBuilder sb = new StringBuilder();
		try {
			db.beginTransaction();
			String line = "";
			// 逐行读取初始化脚本，遇到以分号结尾的行时执行累积的语句
			while ((line = br.readLine()) != null) {
				line = line.trim();
				sb.append("\n").append(line);
				if (line.endsWith(";")) {
					db.execSQL(sb.toString());
					sb = new StringBuilder();
				}
			}
			// This is reached only if every statement ran. On an exception, endTransaction in
			// finally runs without this mark, so every statement from the script is rolled back.
			db.setTransactionSuccessful();
			br.close();
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Drops only the i_wit table and then reruns the whole init script.
		db.execSQL("DROP TABLE IF EXISTS i_wit");
		onCreate(db);
	}

}
