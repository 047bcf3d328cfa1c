/*
 * Caches a shop's product catalogs in the item_catalog SharedPreferences file under the shop id,
 * as a set of Catalog.toString strings. getItemCatalog turns these back with Catalog.toCatalog.
 * Both methods catch exceptions and fall back to false or an empty list.
 */
package com.taobao.daogoubao.storage;

import android.content.SharedPreferences;

import com.taobao.daogoubao.bean.Catalog;
import com.taobao.daogoubao.thirdparty.CommonUtil;
import com.taobao.daogoubao.thirdparty.StorageUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class SpItem {

	public static boolean saveItemCatalog(String shopId,
			ArrayList<Catalog> catalogs) {
		boolean result = false;
		if (CommonUtil.isNotEmpty(shopId) && CommonUtil.isNotEmpty(catalogs)) {
			try {
				SharedPreferences sharedPreferences = StorageUtil
						.getSharedPreferences("item_catalog");
				if (sharedPreferences != null) {
					// Catalogs with identical strings collapse into one entry, and a set keeps no
					// order, so reads return catalogs in set iteration order.
					Set<String> catalogsStr = new HashSet<String>();
					for (Catalog catalog : catalogs) {
						catalogsStr.add(catalog.toString());
					}
					SharedPreferences.Editor editor = sharedPreferences.edit();
					// Clearing first means only one shop is cached at a time: saving shop B erases
					// shop A's catalogs.
					editor.clear();
					editor.putStringSet(shopId, catalogsStr);
					// commit writes synchronously and reports whether the write succeeded.
					result = editor.commit();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	public static ArrayList<Catalog> getItemCatalog(String shopId) {
		ArrayList<Catalog> catalogs = new ArrayList<Catalog>();
		if (CommonUtil.isNotEmpty(shopId)) {
			try {
				SharedPreferences sharedPreferences = StorageUtil
						.getSharedPreferences("item_catalog");
				if (sharedPreferences != null) {
					Set<String> catalogsStr = sharedPreferences.getStringSet(
							shopId, null);
					if (catalogsStr != null && catalogsStr.size() > 0) {
						for (String temp : catalogsStr) {
							Catalog catalog = Catalog.toCatalog(temp);
							// Strings that toCatalog turns into null are skipped.
							if (catalog != null)
								catalogs.add(catalog);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return catalogs;
	}

}
