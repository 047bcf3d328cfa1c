/*
 * Process-wide singleton that holds one contract's data: photo path strings, price and date
 * strings, instalment price lists from before and after modification, and a ContractSteppayResult.
 * Code reaches it through getInstance, fills it with setters, tests it with checkPhotos and
 * empties it with clearData. The single instance lives as long as the class, so one contract's
 * values stay visible to later callers until clearData runs.
 */
package com.taobao.daogoubao.bean;

import com.taobao.daogoubao.net.result.ContractSteppayResult;

import java.io.Serializable;
import java.util.ArrayList;

public class ContractMsgBean implements Serializable {
    private static final long serialVersionUID = -5419195152210241576L;
    /**
     * This is the value of isUploadContract that checkPhotos treats as upload hidden.
     */
    public static int HIDE_UPLOAD = 0;//0：隐藏 1：显示

    private ArrayList<String> photoList = new ArrayList<String>();
    private String totalPrice;
    private String createDate;
    private String contractNumber;
    private String modifyPriceList;//修改之前分期列表
    private String morePreceStr;

    private ArrayList<String> stagePriceList = new ArrayList<String>();//修改之后分期列表集合
    private ContractSteppayResult contractSteppayResult = null;

    private static ContractMsgBean contractMsgBean = null;

    /**
     * Creates the shared instance on first call; the class lock stops two threads calling at once
     * from each building one.
     */
    public static synchronized ContractMsgBean getInstance() {
        if (contractMsgBean == null) {
            contractMsgBean = new ContractMsgBean();
        }
        return contractMsgBean;
    }

    /**
     * Resets strings to empty rather than null and clears the lists in place, so lists already
     * fetched from the getters become empty too; isUploadContract keeps its value.
     */
    public void clearData() {
        photoList.clear();
        totalPrice = "";
        createDate = "";
        contractNumber = "";
        modifyPriceList = "";
        morePreceStr = "";
        stagePriceList.clear();
        contractSteppayResult = null;
    }

    /**
     * Passes when upload is hidden or at least one photo is stored; for example, isUploadContract
     * 1 with an empty photoList returns false.
     */
    public boolean checkPhotos() {
        if (isUploadContract == HIDE_UPLOAD) {
            return true;
        } else if (photoList != null && photoList.size() > 0) {
            return true;
        }
        return false;
    }


    /**
     * Starts at 0, equal to HIDE_UPLOAD, so by default checkPhotos passes even with no photos.
     */
    private int isUploadContract;


    public String getMorePreceStr() {
        return morePreceStr;
    }

    public void setMorePreceStr(String morePreceStr) {
        this.morePreceStr = morePreceStr;
    }

    public ArrayList<String> getStagePriceList() {
        return stagePriceList;
    }

    /**
     * Copies elements into the existing list, keeping the same list object, and setPhotoList works
     * the same way; a null argument throws NullPointerException after the list has already been
     * cleared.
     */
    public void setStagePriceList(ArrayList<String> stagePriceList) {
        this.stagePriceList.clear();
        for (String price : stagePriceList) {
            this.stagePriceList.add(price);
        }
    }

    public ContractSteppayResult getContractSteppayResult() {
        return contractSteppayResult;
    }

    public void setContractSteppayResult(ContractSteppayResult contractSteppayResult) {
        this.contractSteppayResult = contractSteppayResult;
    }


    public String getModifyPriceList() {
        return modifyPriceList;
    }

    public void setModifyPriceList(String modifyPriceList) {
        this.modifyPriceList = modifyPriceList;
    }

    public ArrayList<String> getPhotoList() {
        return photoList;
    }

    public void setPhotoList(ArrayList<String> photoList) {
        this.photoList.clear();
        for (String httpPath : photoList) {
            this.photoList.add(httpPath);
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

    public int getIsUploadContract() {
        return isUploadContract;
    }

    public void setIsUploadContract(int isUploadContract) {
        this.isUploadContract = isUploadContract;
    }
}
