/*
 * Identifies one cart entry to delete by item, sku, group and cart id, on top of the BaseParam
 * session fields; the long ids are 0 until set.
 */
package com.taobao.daogoubao.net.param;

/**
 * 删除购物车条目的参数
 */
public class CartDeleteParam extends BaseParam {

	private long itemId;
	private long skuId;
	private long groupId;
	private long cartId;
	/**
	 * relatedCartIds is one String, not a list, so several ids must arrive already joined.
	 */
	private String relatedCartIds;

	public long getItemId() {
		return itemId;
	}

	public void setItemId(long itemId) {
		this.itemId = itemId;
	}

	public long getSkuId() {
		return skuId;
	}

	public void setSkuId(long skuId) {
		this.skuId = skuId;
	}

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
