/*
 * Carries the dealer group id, cart id and related cart ids needed to delete a cart line;
 * Item.toItemDelete fills all three from one Item.
 */
package com.taobao.daogoubao.bean;

/**
 * 进货车中的待删除商品.
 */
public class ItemDelete {
	long groupId; // 经销商标识
	long cartId;
	String relatedCartIds;

	public long getGroupId() {
		return groupId;
	}

	public void setGroupId(long groupId) {
		this.groupId = groupId;
	}

	public long getCartId() {
		return cartId;
	}

	public void setCartId(long cartId) {
		this.cartId = cartId;
	}

	public String getRelatedCartIds() {
		return relatedCartIds;
	}

	public void setRelatedCartIds(String relatedCartIds) {
		this.relatedCartIds = relatedCartIds;
	}

}
