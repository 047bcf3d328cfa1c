/*
 * Holds one contract's details (total fee, code, dates, buyer name and two lists of picture
 * strings) and fills them from a JSON response in parseData, alongside plain getters and setters.
 * The success flag and return code are only set through their setters.
 */
package com.taobao.daogoubao.net.result;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ContractDetailResult implements Serializable {

	private String totalFee;

	private String contractNumber;

	private String createDate;

	private boolean isSuccess;

	private String retCode;

	private String buyerName;

	private String createTime;

	/**
	 * Both picture lists start empty and parseData appends to them, so parsing twice repeats the
	 * entries.
	 */
	private ArrayList<String> smallPicList = new ArrayList<String>();

	private ArrayList<String> bigPicList = new ArrayList<String>();

	/** 合同总金额 */
	public String getTotalFee() {
		return totalFee;
	}

	public void setTotalFee(String totalFee) {
		this.totalFee = totalFee;
	}

	/** 合同创建时间 */
	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	/** 小图List */
	public ArrayList<String> getSmallPicList() {
		return smallPicList;
	}

	public void setSmallPicList(ArrayList<String> smallPicList) {
		this.smallPicList = smallPicList;
	}

	/** 大图List * */
	public ArrayList<String> getBigPicList() {
		return bigPicList;
	}

	public void setBigPicList(ArrayList<String> bigPicList) {
		this.bigPicList = bigPicList;
	}

	/** 合同编号 */
	public String getContractNumber() {
		return contractNumber;
	}

	public void setContractNumber(String contractNumber) {
		this.contractNumber = contractNumber;
	}

	/** 接口是否请求成功 */
	public boolean isSuccess() {
		return isSuccess;
	}

	public void setSuccess(boolean isSuccess) {
		this.isSuccess = isSuccess;
	}

	/** 获取后台接口返回的错误码 */
	public String getRetCode() {
		return retCode;
	}

	public void setRetCode(String retCode) {
		this.retCode = retCode;
	}

	/** 买家名称 */
	public String getBuyerName() {
		return buyerName;
	}

	public void setBuyerName(String buyerName) {
		this.buyerName = buyerName;
	}
	/** 卖家签章时间对应的合同创建时间 */
	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	
	/**解析合同详情*/
	public void parseData(JSONObject jsonObject) {
		JSONObject object = jsonObject.optJSONObject("object");
		this.totalFee = object.optString("totalFee");
		
		JSONArray bigStrList = object.optJSONArray("contractList");
		JSONArray smallStrList = object.optJSONArray("smallContractList");
		
		// Only the two list loops are guarded: a failure in one stops the rest of the lists, but
		// the fields after the try are still set.
		try {
			if(bigStrList!=null){
				for (int i = 0; i < bigStrList.length(); i++) {
					Object strObj=bigStrList.get(i);
					// Each array element is stored as its toString text, so non-string entries are
					// kept as text too.
					bigPicList.add(strObj.toString());
				}
			}
			
			if(smallStrList!=null){
				for (int k = 0; k < smallStrList.length(); k++) {
					Object smObj=smallStrList.get(k);
					smallPicList.add(smObj.toString());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		this.contractNumber = object.optString("contractCode");
		// createTime and createDate come from different keys: "createTime" and "signDate".
		this.createTime = object.optString("createTime");
		this.createDate = object.optString("signDate");
		this.buyerName = object.optString("buyerName");
	}

}
