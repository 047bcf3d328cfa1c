/*
 * Serializable record of one order's data: buyer and seller details, pay, refund and logistics
 * status codes, money amounts, contract fields, and three lists of bought items, statements and
 * photo URLs. Every field is set and read through plain accessors, and nothing here parses,
 * validates or derives values, so setting one field never updates another. The public status
 * constants give the numeric payStatus codes. The three lists start empty, and their getters
 * return the stored list itself, so changes made through a returned list change the order.
 */
package com.taobao.daogoubao.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Serializing an order also writes boughtItems and statements, which throws
 * NotSerializableException unless Item and ItemStatement are Serializable; with no
 * serialVersionUID declared, the JVM computes one from the class shape.
 */
public class ClassifiedOrder implements Serializable{
    /**
     * Pay status codes for payStatus; both 1 and 7 carry the unpaid comment, so an unpaid test has
     * to accept either value.
     */
    public static int PAY_STATUS_UNPAY1= 1;// 未付款
    public static int PAY_STUTUS_UNPAY2 = 7;// 未付款
    public static int PAY_STATUS_HASPAY_UNCONSUMED = 2;//已付未消费
    public static int PAY_STATUS_HASPAY_CONSUMED = 6;// 已付已消费
    public static int PAY_STATUS_TIMEOUT = 8;// 已超时

    /**
     * Refund is code 4, outside the 1, 2, 6, 7, 8 set above, and no constant here names 3 or 5.
     */
    public static int PAY_STATUS_REFUND = 4;// 退款

    long deliveryId;//物流信息id
    String sellerNick;//卖家昵称
    /**
     * Kept separately from boughtQuantity, which has the same comment; each has its own setter and
     * neither copies into the other.
     */
    int quantity;//购买数量
    int payStatus;
    long orderId;
    /**
     * These three counts are stored as strings, unlike the int quantities, so any arithmetic on
     * them must parse them first, and null or non-numeric text is possible.
     */
    private String verifiedNum;
    private String availableNum;//可用数量
    private String buyNum;
    String phoneNumber;
    String payTime;//付款时间
    int refundStatus;
    int isPayRefund;
    /**
     * Money is kept as double here, while actualPaid and totalFee below are strings, so the same
     * order can carry amounts in both forms.
     */
    double refundFee;
    double totalPrice;
    double O2ORefundFree;

    String statusDesc;
    String orderStatusCode;
    String orderStatus;
    int boughtQuantity;//购买数量
    String actualPaid;//实付款
    String createTime;//订单创建时间
    String buyerNick;//买家nick
    long buyerId;//买家id
    int logisticsStatus;//物流状态
    /**
     * Holds a snapshot as given to the setter; nothing in this class counts it down.
     */
    int remainSeconds;//剩余时间
    int currentStepNo;//分期当前期数
    int contractFee;
    private String ContractId;
    private String ContractSignDate;
    String logisticsStatusDesc;//物流描述
    /**
     * setBoughtItems and setStatements store the caller's list reference rather than a copy, so
     * later changes to that list show up in this order, and passing null makes the getter return
     * null.
     */
    private List<Item> boughtItems = new ArrayList<Item>();//购买物品
    private List<ItemStatement> statements = new ArrayList<ItemStatement>();
    /**
     * photoUrls has no setter, so the only way to fill it is to add to the list returned by
     * getPhotoUrls.
     */
    private List<String> photoUrls=new ArrayList<String>();
    int delivery;
    int anychannel = 0;
    int O2ORefund = 0;
    int o2oSetPay;
    /**
     * Starts true, so a new order counts as selected until setSelected(false) is called.
     */
    boolean isSelected = true;
   

    String sellerMemo;
    String totalFee;
    private String showDes;
    
    
    public int getIsPayRefund() {
		return isPayRefund;
	}


	public void setIsPayRefund(int isPayRefund) {
		this.isPayRefund = isPayRefund;
	}


	public String getShowDes() {
		return showDes;
	}


	public void setShowDes(String showDes) {
		this.showDes = showDes;
	}


	public String getBuyNum() {
		return buyNum;
	}


	public void setBuyNum(String buyNum) {
		this.buyNum = buyNum;
	}


	public String getVerifiedNum() {
		return verifiedNum;
	}


	public void setVerifiedNum(String verifiedNum) {
		this.verifiedNum = verifiedNum;
	}


	public String getAvailableNum() {
		return availableNum;
	}


	public void setAvailableNum(String availableNum) {
		this.availableNum = availableNum;
	}


	public int getO2oSetPay() {
        return o2oSetPay;
    }

    public void setO2oSetPay(int o2oSetPay) {
        this.o2oSetPay = o2oSetPay;
    }

    public int getContractFee() {
        return contractFee;
    }

    public void setContractFee(int contractFee) {
        this.contractFee = contractFee;
    }

    public int getRemainSeconds() {
        return remainSeconds;
    }

    public void setRemainSeconds(int remainSeconds) {
        this.remainSeconds = remainSeconds;
    }

    public int getCurrentStepNo() {
        return currentStepNo;
    }

    public void setCurrentStepNo(int currentStepNo) {
        this.currentStepNo = currentStepNo;
    }

    public String getSellerMemo() {
        return sellerMemo;
    }

    public void setSellerMemo(String sellerMemo) {
        this.sellerMemo = sellerMemo;
    }

    public String getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(String totalFee) {
        this.totalFee = totalFee;
    }

    public String getActualPaid() {
        return actualPaid;
    }

    public void setActualPaid(String actualPaid) {
        this.actualPaid = actualPaid;
    }

    public void setStatements(List<ItemStatement> statements) {
        this.statements = statements;
    }




    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    /**
     * Returns deliveryId, not orderId; for example, an order with orderId 100 and deliveryId 7
     * gives getId() == 7.
     */
    public long getId() {
        return deliveryId;
    }

    public void setDeliveryId(long deliveryId) {
        this.deliveryId = deliveryId;
    }

    public long getDeliveryId() {
        return deliveryId;
    }

    public String getSellerNick() {
        return sellerNick;
    }

    public void setSellerNick(String sellerNick) {
        this.sellerNick = sellerNick;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getCreateTime() {
		return createTime;
	}


	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}


	public String getBuyerNick() {
		return buyerNick;
	}


	public void setBuyerNick(String buyerNick) {
		this.buyerNick = buyerNick;
	}


	public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public List<Item> getBoughtItems() {
        return boughtItems;
    }

    public void setBoughtItems(List<Item> boughtItems) {
        this.boughtItems = boughtItems;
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

    /**
     * The parameter differs from the field only in letter case, so this bare assignment writes the
     * field O2ORefund.
     */
    public void setO2ORefund(int o2ORefund) {
        O2ORefund = o2ORefund;
    }

    public int getDelivery() {
        return delivery;
    }

    public void setDelivery(int delivery) {
        this.delivery = delivery;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public double getO2ORefundFree() {
        return O2ORefundFree;
    }

    public void setO2ORefundFree(double o2ORefundFree) {
        O2ORefundFree = o2ORefundFree;
    }
    
    /**
     * Times are stored as strings with no parsing, so their format is whatever the setter was
     * given.
     */
    public String getPayTime() {
 		return payTime;
 	}


 	public void setPayTime(String payTime) {
 		this.payTime = payTime;
 	}

    public String getPhoneNumber() {
 		return phoneNumber;
 	}


 	public void setPhoneNumber(String phoneNumber) {
 		this.phoneNumber = phoneNumber;
 	}


    public String getStatusDesc() {
		return statusDesc;
	}


	public void setStatusDesc(String statusDesc) {
		this.statusDesc = statusDesc;
	}


	public long getBuyerId() {
		return buyerId;
	}


	public void setBuyerId(long buyerId) {
		this.buyerId = buyerId;
	}


	public int getLogisticsStatus() {
 		return logisticsStatus;
 	}


 	public void setLogisticsStatus(int logisticsStatus) {
 		this.logisticsStatus = logisticsStatus;
 	}
 	
 	public String getLogisticsStatusDesc() {
		return logisticsStatusDesc;
	}


	public void setLogisticsStatusDesc(String logisticsStatusDesc) {
		this.logisticsStatusDesc = logisticsStatusDesc;
	}


	public String getOrderStatusCode() {
 		return orderStatusCode;
 	}


 	public void setOrderStatusCode(String orderStatusCode) {
 		this.orderStatusCode = orderStatusCode;
 	}


	public int getBoughtQuantity() {
		return boughtQuantity;
	}


	public void setBoughtQuantity(int boughtQuantity) {
		this.boughtQuantity = boughtQuantity;
	}


	public int getRefundStatus() {
 		return refundStatus;
 	}


 	public void setRefundStatus(int refundStatus) {
 		this.refundStatus = refundStatus;
 	}


 	public double getRefundFee() {
 		return refundFee;
 	}


 	public void setRefundFee(double refundFee) {
 		this.refundFee = refundFee;
 	}


	public List<ItemStatement> getStatements() {
		return statements;
	}



	public String getContractSignDate() {
		return ContractSignDate;
	}


	public void setContractSignDate(String contractSignDate) {
		ContractSignDate = contractSignDate;
	}


	public String getContractId() {
		return ContractId;
	}


	public void setContractId(String contractId) {
		ContractId = contractId;
	}


	public List<String> getPhotoUrls() {
		return photoUrls;
	}

	
	
}
