/*
 * Wraps the shared DBHelper in a lazily created singleton and runs the search-history queries:
 * saving a search, clearing all of them, and reading the ten newest. Each query goes through
 * getDatabase, which reopens the writable database when it is missing or closed. Write failures
 * are swallowed and show up only as a false return.
 */
package com.taobao.daogoubao.storage;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.util.ArrayList;
import java.util.List;

public class DatabaseUtil {

	private DBHelper mDbHelper;
	private SQLiteDatabase mSqlDatabase = null;
	private static Context mContext;
	public static DatabaseUtil mDatabaseUtils;

	/**
	 * 构造器
	 * 
	 */
	private DatabaseUtil(Context context) {
		this.mContext = context;
		this.mDbHelper = DBHelper.getInstance(context);
		try {
			// If the open fails, mSqlDatabase stays null, and getDatabase retries on the next
			// query.
			if (mSqlDatabase == null || !mSqlDatabase.isOpen()) {
				mSqlDatabase = mDbHelper.getWritableDatabase();
			}
		} catch (SQLiteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns null when reopening fails, so callers must either check for null or catch the
	 * resulting exception.
	 */
	private SQLiteDatabase getDatabase() {
		if (mSqlDatabase == null || !mSqlDatabase.isOpen()) {
			try {
				mSqlDatabase = mDbHelper.getWritableDatabase();
			} catch (SQLiteException e) {
				e.printStackTrace();
			}
		}
		return mSqlDatabase;
	}

	/**
	 * 线程安全的单例
	 * 
	 */
	public static synchronized DatabaseUtil getInstance(final Context context) {
		if (mDatabaseUtils == null) {
			mDatabaseUtils = new DatabaseUtil(context);
		}
		return mDatabaseUtils;
	}

	/**
	 * 保存搜索记录
	 * 
	 * @param mSearchTxt
	 * @return
	 */
	public boolean addSearchText(String mSearchTxt) {
		// Inserts three columns: null first, the search text bound through the ? argument, and the
		// constant 'msg' third. Binding the text as an argument means quotes in it need no
		// escaping.
		String sql = "INSERT INTO search_history values(null,?,'msg');";
		boolean isSucces = false;
		try {
			// If getDatabase returned null, the NullPointerException is caught here and the method
			// returns false.
			getDatabase().execSQL(sql, new Object[] { mSearchTxt });
			isSucces = true;
		} catch (Exception e) {
		}
		return isSucces;
	}

	/**
	 * 清空搜索记录
	 * 
	 * @return
	 */
	public boolean delSearchText() {
		String sql = "DELETE FROM search_history";
		boolean isSucces = false;
		try {
			getDatabase().execSQL(sql);
			isSucces = true;
		} catch (Exception e) {
		}
		return isSucces;
	}

	/**
	 * 查询历史记录
	 * 
	 */
	public List<String> selectSearchText() {
		List<String> mAllSearchTxt = new ArrayList<String>();
		// Newest rows come first, capped at ten. For example, with ids 1 to 15 stored, ids 15 down
		// to 6 are returned.
		String sql = "SELECT * FROM search_history ORDER BY id DESC LIMIT 10";
		SQLiteDatabase db = getDatabase();
		// A null database yields an empty list instead of an exception.
		Cursor mCursor = db == null ? null : db.rawQuery(sql, null);
		while (mCursor != null && mCursor.moveToNext()) {
			mAllSearchTxt.add(mCursor.getString(mCursor
					.getColumnIndexOrThrow("search_context")));
		}
		if (mCursor != null) {
			mCursor.close();
		}
		return mAllSearchTxt;
	}

}
