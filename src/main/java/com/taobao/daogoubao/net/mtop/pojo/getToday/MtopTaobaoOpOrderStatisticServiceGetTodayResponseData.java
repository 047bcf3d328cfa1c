/*
 * Payload of a getToday reply holding nine statistics: paid, unpaid, today's and total reward,
 * today's and total order count, today's and total price, and yesterday's rank. Every field is a
 * String that starts as null, so a value that was never set reads as null, not zero. Callers
 * needing numbers must parse these strings themselves and handle null or non-numeric text.
 */
package com.taobao.daogoubao.net.mtop.pojo.getToday;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopTaobaoOpOrderStatisticServiceGetTodayResponseData implements
        IMTOPDataObject {

    /**
     * None of these values is parsed or checked here. For example, todayOrder set to "12" comes
     * back from getTodayOrder as the same text "12", and so does any other string.
     */
    private String paidReward = null;
    private String totalReward = null;
    private String unPaidReward = null;
    private String yesterdayRank = null;
    private String todayOrder = null;
    private String todayReward = null;
    private String totalOrder = null;
    /**
     * Both price totals are kept as text, so their format, including any decimal places, is
     * exactly what the setter received.
     */
    private String todayTotalPrice = null;
    private String totalPrice = null;

    public String getPaidReward() {
        return paidReward;
    }

    public void setPaidReward(String paidReward) {
        this.paidReward = paidReward;
    }

    public String getTotalReward() {
        return totalReward;
    }

    public void setTotalReward(String totalReward) {
        this.totalReward = totalReward;
    }

    public String getUnPaidReward() {
        return unPaidReward;
    }

    public void setUnPaidReward(String unPaidReward) {
        this.unPaidReward = unPaidReward;
    }

    public String getYesterdayRank() {
        return yesterdayRank;
    }

    public void setYesterdayRank(String yesterdayRank) {
        this.yesterdayRank = yesterdayRank;
    }

    public String getTodayOrder() {
        return todayOrder;
    }

    public void setTodayOrder(String todayOrder) {
        this.todayOrder = todayOrder;
    }

    public String getTodayReward() {
        return todayReward;
    }

    public void setTodayReward(String todayReward) {
        this.todayReward = todayReward;
    }

    public String getTotalOrder() {
        return totalOrder;
    }

    public void setTotalOrder(String totalOrder) {
        this.totalOrder = totalOrder;
    }

    public String getTodayTotalPrice() {
        return todayTotalPrice;
    }

    public void setTodayTotalPrice(String todayTotalPrice) {
        this.todayTotalPrice = todayTotalPrice;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

}
