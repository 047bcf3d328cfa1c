/*
 * Holds the lookup of a consumption code before it is consumed: code, buyer, remaining count, item
 * and order details. The constructor takes the return code and message from an MtopResponse and
 * reads bizType and orderId from its data object. The other fields arrive through setters. Its
 * JSON child parser is empty, so nothing is parsed through the BaseResult path.
 */
package com.taobao.daogoubao.net.result;

import java.io.Serializable;

import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONObject;

/**
 * 消费前查询消费码的结果
 */
public class BeforeConsumeResult extends BaseResult implements Serializable {

    private static final long serialVersionUID = 1L;

    private String code;// 消费码
    private String mobile;// 买家手机号
    private String buyerNick;// 买家昵称
    private String codeLeftNum;// 剩余可消费数量
    private String itemTitle;// 商品标题
    private String sellerNick;// 卖家昵称
    private String itemPicUrl;// 商品图片
    private String orderId;// 订单号
    private int bizType;// 业务类型 1:预售 2:分期 3:通用电子凭证
    private double auctionPrice;// 价格
    private int buyNum;// 数量
    private String sku;// 规格

    /**
     * 记下返回码和提示；失败时返回的数据里的业务类型和订单号（如消费码已被消费）也记下来
     */
    public BeforeConsumeResult(MtopResponse response) {
        // success is never set here, so isSuccess stays false unless a caller sets it.
        this.setFlag(response.getRetCode());
        this.setPrompt(response.getRetMsg());
        JSONObject data = response.getDataJsonObject();
        if (data != null) {
            // optInt gives 0 when bizType is absent or not numeric, which is outside the values 1
            // to 3 listed on the field.
            this.bizType = data.optInt("bizType");
            // orderId is only set when the key exists. The value is read with optLong, which falls
            // back to 0 when it cannot be read as a number, and is then turned into decimal text;
            // for example 123456789012 becomes "123456789012".
            if (data.has("orderId")) {
                this.orderId = "" + data.optLong("orderId");
            }
        }
    }

    @Override
    public void jsonToChildAttribute(JSONObject jsonObject) {
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMobile() {
        return mobile;
    }

    public void setBuyerNick(String buyerNick) {
        this.buyerNick = buyerNick;
    }

    public String getCodeLeftNum() {
        return codeLeftNum;
    }

    public void setCodeLeftNum(String codeLeftNum) {
        this.codeLeftNum = codeLeftNum;
    }

    public String getItemTitle() {
        return itemTitle;
    }

    public void setItemTitle(String itemTitle) {
        this.itemTitle = itemTitle;
    }

    public void setSellerNick(String sellerNick) {
        this.sellerNick = sellerNick;
    }

    public String getItemPicUrl() {
        return itemPicUrl;
    }

    public void setItemPicUrl(String itemPicUrl) {
        this.itemPicUrl = itemPicUrl;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getBizType() {
        return bizType;
    }

    public void setBizType(int bizType) {
        this.bizType = bizType;
    }

    public double getAuctionPrice() {
        return auctionPrice;
    }

    public void setAuctionPrice(double auctionPrice) {
        this.auctionPrice = auctionPrice;
    }

    public int getBuyNum() {
        return buyNum;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }
}
