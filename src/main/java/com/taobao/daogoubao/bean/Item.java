/*
 * Represents one product line in the purchase cart, identified by its item id and SKU id. equals,
 * hashCode and getKeyId all use that pair, so two entries with the same item and SKU count as one
 * in sets and maps, whatever their quantity or price. Quantity changes in place through the plus
 * and minus methods, and two of them clamp against maxQuantity. A line can be turned into a delete
 * request (toItemDelete) or an "item:sku:quantity" buy token (toItemBuy), and setPicUrl normalises
 * image addresses as they are stored.
 */
package com.taobao.daogoubao.bean;

import com.taobao.daogoubao.thirdparty.LogUtil;

import java.io.Serializable;

/**
 * 进货车中的商品.
 * 
 */

public class Item implements Serializable {

	/**
	 * Pickup-mode codes paired with the labels below: 0 is on-site pickup and 1 is courier
	 * delivery, matching the meaning noted on mOnlineType.
	 */
	public static final int TYPE_OFFLINE = 0;
	public static final int TYPE_ONLINE = 1;

	public static final String LABEL_OFFLINE = "现场拿货";
	public static final String LABEL_ONLINE = "快递上门";
	
	public static final String BIZ_TYPE_OFFLINE  = "2400";

	double price;
	int quantity;
	long skuId;
	long itemId;
	int id;
	String userId;
	private int type;
	boolean isSelected;
	long cartId;
	long groupId; // 经销商标识
	String shopName;
	String skuInfo;
	String itemTitle;
	String picUrl;
	double primePrice;
	long itemCode;
	int isEticket; // 1 是电子首|2 非电子首|4:电子二

	int mOnlineType; // 取货方式 1快递上门 0 现场拿货
	private boolean justAdded; // 刚添加的商品，查看是否今天添加的支持快递

	double priceWithRate;// 出货价

	double mobileDiscount;// 无线折扣价
	
	private String buyNum;
	
	private String availableNum;
	
	private String verifiedNum;
	
	String juct;
	
	String is_jhs;
	
	int maxQuantity;
	
	int anychannel = 0; //是1支持也支持到店支付，是0就是不支持

	String payTime; // 付款时间,用于判断非现场订单下单日期是否更改
	
	int O2ORefund = 0;
	
	int refundStatus = 0;
	
	int delivery = 0;
    double  o2oRefundFree;
    
    long buyerId;
    
    String subOrderId;
    
    double auctionPrice;
    PromotionDataBean juPromotionDataModelVo;
    
	public PromotionDataBean getJuPromotionDataModelVo() {
		return juPromotionDataModelVo;
	}

	public void setJuPromotionDataModelVo(PromotionDataBean juPromotionDataModelVo) {
		this.juPromotionDataModelVo = juPromotionDataModelVo;
	}

	public double getPriceWithRate() {
		return priceWithRate;
	}

	public void setPriceWithRate(double priceWithRate) {
		this.priceWithRate = priceWithRate;
	}

	public double getMobileDiscount() {
		return mobileDiscount;
	}

	public void setMobileDiscount(double mobileDiscount) {
		this.mobileDiscount = mobileDiscount;
	}

	public String getBuyNum() {
		return buyNum;
	}

	public void setBuyNum(String buyNum) {
		this.buyNum = buyNum;
	}

	public String getAvailableNum() {
		return availableNum;
	}

	public void setAvailableNum(String availableNum) {
		this.availableNum = availableNum;
	}

	public String getVerifiedNum() {
		return verifiedNum;
	}

	public void setVerifiedNum(String verifiedNum) {
		this.verifiedNum = verifiedNum;
	}

	public String getJuct() {
		return juct;
	}

	public void setJuct(String juct) {
		this.juct = juct;
	}

	public String getIs_jhs() {
		return is_jhs;
	}

	public void setIs_jhs(String is_jhs) {
		this.is_jhs = is_jhs;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	public long getCartId() {
		return cartId;
	}

	public void setCartId(long cartId) {
		this.cartId = cartId;
	}

	public long getGroupId() {
		return groupId;
	}

	public void setGroupId(long groupId) {
		this.groupId = groupId;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public String getSkuInfo() {
		return skuInfo;
	}

	public void setSkuInfo(String skuInfo) {
		this.skuInfo = skuInfo;
	}

	public long getSkuId() {
		return skuId;
	}

	public void setSkuId(long skuId) {
		this.skuId = skuId;
	}

	public long getItemId() {
		return itemId;
	}

	public void setItemId(long itemId) {
		this.itemId = itemId;
	}

	public String getItemTitle() {
		return itemTitle;
	}

	public void setItemTitle(String itemTitle) {
		this.itemTitle = itemTitle;
	}

	public String getPicUrl() {
		return picUrl;
	}

	// 去掉图片地址中扩展名后的尺寸后缀
	public void setPicUrl(String picUrl) {
		// Looks for a size suffix by trying ".jpg_", then ".gif_", then ".png_", and uses only the
		// first one found in that order. The argument must not be null, since indexOf is called on
		// it directly.
		int index = picUrl.indexOf(".jpg_");
		if (index < 0) {
			index = picUrl.indexOf(".gif_");
		}
		if (index < 0) {
			index = picUrl.indexOf(".png_");
		}

		// Cuts at the first underscore after the extension. For example, in "a/b.jpg_120x120.jpg"
		// the match is at 3, the underscore is at 7, and the result is "a/b.jpg". No match, or a
		// match at position 0, leaves the address unchanged.
		this.picUrl = index > 0 ? picUrl.substring(0, picUrl.indexOf("_", index)) : picUrl;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public long getItemCode() {
		return itemCode;
	}

	public void setItemCode(long itemCode) {
		this.itemCode = itemCode;
	}

	public int getQuantity() {
		return quantity;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	public double getPrimePrice() {
		return primePrice;
	}

	public void setPrimePrice(double primePrice) {
		this.primePrice = primePrice;
	}

	public int getIsEticket() {
		return isEticket;
	}

	public void setIsEticket(int isEticket) {
		this.isEticket = isEticket;
	}

	@Override
	public boolean equals(Object obj) {
		// Only skuId and itemId decide equality; quantity, price, cart id and selection are
		// ignored. This matches hashCode and getKeyId.
		boolean ret = false;
		if (obj != null) {
			Item tempObj = (Item) obj;
			if (this.getSkuId() == tempObj.getSkuId()
					&& this.getItemId() == tempObj.getItemId()) {
				ret = true;
			}
		}

		return ret;
	}

	@Override
	public int hashCode() {
		// Folds each 64-bit id into 32 bits by XOR of its high and low halves, then combines the
		// two with the usual 31 multiplier. Equal skuId/itemId pairs therefore always hash alike.
		int result = (int) (skuId ^ (skuId >>> 32));
		result = 31 * result + (int) (itemId ^ (itemId >>> 32));
		return result;
	}

	public ItemDelete toItemDelete() {
		ItemDelete d = new ItemDelete();
		LogUtil.logV("toItemDelete(" + this.getItemTitle() + ")----" + this.getCartId() + ":" + this.getGroupId() + ":" + this.getCartId());
		d.setCartId(this.getCartId());
		d.setGroupId(this.getGroupId());
		// The related-cart text holds only this line's own cart id as a decimal string; for
		// example, cart 987 gives "987".
		d.setRelatedCartIds(String.valueOf(this.getCartId()));
		return d;
	}

	public String toItemBuy() {
		StringBuilder sb = new StringBuilder();
		// Produces "itemId:skuId:quantity"; for example, item 12, SKU 34 and quantity 2 give
		// "12:34:2".
		sb.append(itemId).append(":").append(skuId).append(":")
				.append(quantity);
		return sb.toString();

	}

	public String getKeyId() {
		StringBuilder sb = new StringBuilder();
		// Builds the same itemId/skuId pair that equals compares, so it can serve as a map key for
		// cart lines.
		sb.append(itemId).append(":").append(skuId);
		return sb.toString();
	}

	public void plus() {
		// Has no upper bound; plusByQuantity is the capped variant.
		quantity++;
	}
	
	public void plusByQuantity(){
		// Clamps to maxQuantity: with a cap of 3, quantity 2 becomes 3 and quantity 5 drops to 3.
		// While maxQuantity is still at its default of 0, any quantity becomes 0.
		if(quantity >= maxQuantity){
			quantity = maxQuantity;
		}else{
			quantity++;
		}
	}

	public void minus() {
		// Never goes below 1; at 1 the call does nothing.
		if (quantity > 1) {
			quantity--;
		}
	}
	
	public void minusByQuantity(){
		// Does nothing unless maxQuantity is above 1. A quantity at or over the cap is set to one
		// below it, so a cap of 3 and quantity 5 give 2. Otherwise it steps down by one, but not
		// below 1.
		if(maxQuantity > 1){
			if(quantity >= maxQuantity){
				quantity = maxQuantity - 1;
			}else{
				if(quantity > 1){
					quantity--;
				}
			}
		}
	}

	public boolean isJustAdded() {
		return justAdded;
	}

	public void setJustAdded(boolean justAdded) {
		this.justAdded = justAdded;
	}

	public int getmOnlineType() {
		return mOnlineType;
	}

	public void setmOnlineType(int mOnlineType) {
		this.mOnlineType = mOnlineType;
	}

	public int getMaxQuantity() {
		return maxQuantity;
	}

	public void setMaxQuantity(int maxQuantity) {
		this.maxQuantity = maxQuantity;
	}

	public String getPayTime() {
		return payTime;
	}

	public void setPayTime(String payTime) {
		this.payTime = payTime;
	}

	public int getAnychannel() {
		return anychannel;
	}

	public void setAnychannel(int anychannel) {
		this.anychannel = anychannel;
	}

	public int getO2ORefund() {
		return O2ORefund;
	}

	public void setO2ORefund(int o2oRefund) {
		O2ORefund = o2oRefund;
	}

	public int getDelivery() {
		return delivery;
	}

	public void setDelivery(int delivery) {
		this.delivery = delivery;
	}

	public double getO2oRefundFree() {
		return o2oRefundFree;
	}

	public void setO2oRefundFree(double o2oRefundFree) {
		this.o2oRefundFree = o2oRefundFree;
	}

	public String getSubOrderId() {
		return subOrderId;
	}

	public void setSubOrderId(String subOrderId) {
		this.subOrderId = subOrderId;
	}

	public long getBuyerId() {
		return buyerId;
	}

	public void setBuyerId(long buyerId) {
		this.buyerId = buyerId;
	}

	public double getAuctionPrice() {
		return auctionPrice;
	}

	public void setAuctionPrice(double auctionPrice) {
		this.auctionPrice = auctionPrice;
	}

	public int getRefundStatus() {
		return refundStatus;
	}

	public void setRefundStatus(int refundStatus) {
		this.refundStatus = refundStatus;
	}

}
