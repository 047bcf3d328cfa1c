/*
 * Keeps one shared scratch record for every caller of getInstance: bitmaps, path lists, price,
 * date, contract number and photo list. List setters copy elements into the bean's own lists
 * instead of swapping references.
 */
package com.taobao.daogoubao.bean;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class TempMsgBean {

	private int max = 0;

	private static TempMsgBean tempMsgBean = null;

	private List<Bitmap> bmp = new ArrayList<Bitmap>();

	private List<String> drr = new ArrayList<String>();

	private String totalPrice;

	private String createDate;

	private String contractNumber;

	private ArrayList<String> photoList = new ArrayList<String>();

	/**
	 * Creates the single instance on first use. Synchronization stops two first calls on different
	 * threads from each creating one.
	 */
	public static synchronized TempMsgBean getInstance() {
		if (tempMsgBean == null) {
			tempMsgBean = new TempMsgBean();
		}

		return tempMsgBean;
	}

	public List<Bitmap> getBmp() {
		return bmp;
	}

	public void setBmp(List<Bitmap> bmp) {
		// Appends rather than replaces: two calls with two bitmaps each leave four. setDrr behaves
		// the same way.
		for (Bitmap bitmap : bmp) {
			this.bmp.add(bitmap);
		}
	}

	public List<String> getDrr() {
		return drr;
	}

	public void setDrr(List<String> drr) {
		for (String path : drr) {
			this.drr.add(path);
		}

	}

	public String getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getContractNumber() {
		return contractNumber;
	}

	public void setContractNumber(String contractNumber) {
		this.contractNumber = contractNumber;
	}

	public int getMax() {
		return max;
	}

	public void setMax(int max) {
		this.max = max;
	}

	public ArrayList<String> getPhotoList() {
		return photoList;
	}

	public void setPhotoList(ArrayList<String> photoList) {
		// Unlike setBmp and setDrr, this clears the list first, so the photo list ends up equal to
		// the argument.
		this.photoList.clear();
		for (String httpPath : photoList) {
			this.photoList.add(httpPath);
		}
	}

}
