/*
 * Holds the search by conditions result: an exist flag and a list of items, each item carrying
 * price, discount, promotion, title, picture and type values. toItem copies one entry into a new
 * com.taobao.daogoubao.bean.Item, renaming some values on the way.
 */
package com.taobao.daogoubao.net.mtop.pojo.searchByConditions;

import com.taobao.daogoubao.bean.PromotionDataBean;

import java.util.ArrayList;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopTaobaoDaogoubaoSearchSearchByConditionsResponseData implements IMTOPDataObject {

	public MtopTaobaoDaogoubaoSearchSearchByConditionsResponseData() {

	}

	/**
	 * exist defaults to false and items to null until set; getItems returns the stored list
	 * itself, so edits by a caller change this payload.
	 */
	private boolean exist;
	private ArrayList<Item> items;

	public ArrayList<Item> getItems() {
		return this.items;
	}

	public void setItems(ArrayList<Item> items) {
		this.items = items;
	}

	public boolean isExist() {
		return exist;
	}

	public void setExist(boolean exist) {
		this.exist = exist;
	}

	/**
	 * Item is an inner, non-static class, so creating one in code needs an enclosing payload
	 * instance.
	 */
	public class Item {
		private double priceWithRate;
		private double mobileDiscount;
		private int isEticket;
		private PromotionDataBean juPromotionDataModelVo;
		private String juct;
		private String is_jhs;
		private String title;
		private double price;
		private long itemId;
		private int onlineType;
		private String mainPic;

		/**
		 * Builds a fresh bean on each call and copies every field: mainPic becomes picUrl, title
		 * becomes itemTitle and onlineType becomes mOnlineType, while the rest keep their names.
		 * priceWithRate and mobileDiscount go through their getters and the others are read
		 * straight from fields, which gives the same values here since those getters just return
		 * the fields.
		 */
		public com.taobao.daogoubao.bean.Item toItem() {
			com.taobao.daogoubao.bean.Item item = new com.taobao.daogoubao.bean.Item();
			item.setItemId(itemId);
			item.setPicUrl(mainPic);
			item.setPrice(price);
			item.setPriceWithRate(getPriceWithRate());
			item.setMobileDiscount(getMobileDiscount());

			item.setItemTitle(title);
			item.setmOnlineType(onlineType);
			item.setIs_jhs(is_jhs);
			item.setJuct(juct);
			item.setIsEticket(isEticket);
			item.setJuPromotionDataModelVo(juPromotionDataModelVo);
			return item;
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

		public int getIsEticket() {
			return isEticket;
		}

		public void setIsEticket(int isEticket) {
			this.isEticket = isEticket;
		}

		public PromotionDataBean getJuPromotionDataModelVo() {
			return juPromotionDataModelVo;
		}

		public void setJuPromotionDataModelVo(PromotionDataBean juPromotionDataModelVo) {
			this.juPromotionDataModelVo = juPromotionDataModelVo;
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

		public String getTitle() {
			return this.title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public double getPrice() {
			return this.price;
		}

		public void setPrice(double price) {
			this.price = price;
		}

		public long getItemId() {
			return this.itemId;
		}

		public void setItemId(long itemId) {
			this.itemId = itemId;
		}

		public int getOnlineType() {
			return this.onlineType;
		}

		public void setOnlineType(int onlineType) {
			this.onlineType = onlineType;
		}

		public String getMainPic() {
			return this.mainPic;
		}

		public void setMainPic(String mainPic) {
			this.mainPic = mainPic;
		}

	}

}
