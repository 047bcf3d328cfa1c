/*
 * Saves, removes and looks up Item records through xUtils DbUtils. Every lookup is limited to the
 * user in GlobalVar.userId, except list, which takes the user id as a parameter. Each call creates
 * its own DbUtils handle from the given context. saveItem and deleteItem first look up the userId
 * and itemId pair, so they act only when that row is absent or present respectively. DbException
 * is passed on to the caller.
 */
package com.taobao.daogoubao.storage;

import android.content.Context;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.taobao.daogoubao.bean.Item;
import com.taobao.daogoubao.etc.GlobalVar;

import java.util.ArrayList;
import java.util.List;

public class DbItem {
	
	public static boolean saveItem(Context context, Item item) throws DbException{
		boolean result = false;
		DbUtils db = DbUtils.create(context);
		// If this user already has a row with the same itemId, nothing is saved and the method
		// returns false.
		Item dbItem = db.findFirst(Selector.from(Item.class).where("userId", "=", GlobalVar.userId).and(WhereBuilder.b("itemId", "=", item.getItemId())));
		if(dbItem == null){
			// This writes into the caller's Item object, so after a save that object carries the
			// current user id.
			item.setUserId(GlobalVar.userId);
			db.save(item);
			result = true;
		}
		return result;
	}
	
	public static boolean deleteItem(Context context, Item item) throws DbException{
		boolean result = false;
		DbUtils db = DbUtils.create(context);
		Item itemTemp = db.findFirst(Selector.from(Item.class).where("userId", "=", GlobalVar.userId).and(WhereBuilder.b("itemId", "=", item.getItemId())));
		if(itemTemp != null){
			// Deletes the stored record that was found, not the passed instance, so the argument
			// only needs a matching itemId.
			db.delete(itemTemp);
			result = true;
		}
		return result;
	}
	
	public static ArrayList<Item> list(Context context, String userId) throws DbException{
		DbUtils db = DbUtils.create(context);
		List<Item> items = db.findAll(Selector.from(Item.class).where("userId", "=", userId));
		   // A null result from findAll becomes an empty list, so callers can iterate without a
		   // null check.
		   if(items != null){
			   return new ArrayList<Item>(items);
		   }
		   return new ArrayList<Item>();
	}
	
	public static boolean isExist(Context context, long itemId) throws DbException{
		boolean result = false;
		DbUtils db = DbUtils.create(context);
		Item dbItem = db.findFirst(Selector.from(Item.class).where("userId", "=", GlobalVar.userId).and(WhereBuilder.b("itemId", "=", itemId)));
		if(dbItem != null) result = true;
		return result;
	}
	
	/**
	 * Returns null when the current user has no item with this id.
	 */
	public static Item get(Context context, long itemId) throws DbException{
		DbUtils db = DbUtils.create(context);
		return db.findFirst(Selector.from(Item.class).where("userId", "=", GlobalVar.userId).and(WhereBuilder.b("itemId", "=", itemId)));
	}
	
}
