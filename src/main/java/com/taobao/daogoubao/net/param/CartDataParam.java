/*
 * Shared holder that records whether cart data has been set and which item was added to it last.
 * It is reached through a lazily created static instance.
 */
package com.taobao.daogoubao.net.param;

import java.io.Serializable;
import java.util.Map;

public class CartDataParam implements Serializable {
	
	private boolean isSetCartData; //标识是否设置过dataCart
	private Map<String, Object> newlyAddItem; //标识dataCart中最新添加的item
	/**
	 * Created on the first getInstance call and reused after that; because it is static, it is not
	 * part of the serialized form.
	 */
	private static CartDataParam mCartDataParam = null;
	
	public boolean isSetCartData() {
		return isSetCartData;
	}
	public void setSetCartData(boolean isSetCartData) {
		this.isSetCartData = isSetCartData;
	}
	public Map<String, Object> getNewlyAddItem() {
		return newlyAddItem;
	}
	public void setNewlyAddItem(Map<String, Object> newlyAddItem) {
		this.newlyAddItem = newlyAddItem;
	}
	
	public static CartDataParam getInstance(){
		if(mCartDataParam == null){
			mCartDataParam = new CartDataParam();
		}
		return mCartDataParam;
	}
	
	/**
	 * Updates both fields in one call, the item first and then the flag.
	 */
	public void setCartData(Map<String, Object> newlyAddItem, boolean isSetCartData){
		setNewlyAddItem(newlyAddItem);
		setSetCartData(isSetCartData);
	}
}
