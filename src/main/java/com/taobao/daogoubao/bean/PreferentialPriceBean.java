/*
 * Holds one price tier shown to the buyer: the range it applies to, the price, caption texts, the
 * struck-out market price and the promotion name. Every field is a display string, so amounts such
 * as "¥300" stay formatted text and are never computed with here.
 */
package com.taobao.daogoubao.bean;

/**
 * Being serializable lets these tiers travel inside the lists of ItemDefaultBean and PolyCostBean,
 * which are serializable too.
 */
public class PreferentialPriceBean implements java.io.Serializable {

	private String rangePrice; // 价格阶梯

	private String displayPrice; // 价钱

	private String displayText; // "返到账面"

	private String oldDisplayName; // "市场价 ¥300"

	private String oldPrice; // 噱头价格（无线几件起拍）

	private String promotionName; // 获取优惠

	public String getRangePrice() {
		return rangePrice;
	}

	public void setRangePrice(String rangePrice) {
		this.rangePrice = rangePrice;
	}

	public String getDisplayPrice() {
		return displayPrice;
	}

	public void setDisplayPrice(String displayPrice) {
		this.displayPrice = displayPrice;
	}

	public String getDisplayText() {
		return displayText;
	}

	public void setDisplayText(String displayText) {
		this.displayText = displayText;
	}

	public String getOldDisplayName() {
		return oldDisplayName;
	}

	public void setOldDisplayName(String oldDisplayName) {
		this.oldDisplayName = oldDisplayName;
	}

	public String getOldPrice() {
		return oldPrice;
	}

	public void setOldPrice(String oldPrice) {
		this.oldPrice = oldPrice;
	}

	public String getPromotionName() {
		return promotionName;
	}

	public void setPromotionName(String promotionName) {
		this.promotionName = promotionName;
	}

}
