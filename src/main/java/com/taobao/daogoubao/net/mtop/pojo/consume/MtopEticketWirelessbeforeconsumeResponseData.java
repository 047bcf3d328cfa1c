/*
 * Read-only data of the check made before an e-ticket code is consumed: the order, the item to
 * show, both nicks and how many uses the code has left.
 */
package com.taobao.daogoubao.net.mtop.pojo.consume;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * mtop.eticket.wirelessbeforeconsume 返回的数据
 */
public class MtopEticketWirelessbeforeconsumeResponseData implements IMTOPDataObject {

    private String buyerNick;// 买家昵称
    private long codeLeftNum;// 剩余可消费数量
    private String itemTitle;// 商品标题
    private String sellerNick;// 卖家昵称
    private String itemPicUrl;// 商品图片
    private long orderId;// 订单号

    /**
     * No setters exist, so values come only from the converted response.
     */
    public String getBuyerNick() {
        return buyerNick;
    }

    public long getCodeLeftNum() {
        return codeLeftNum;
    }

    public String getItemTitle() {
        return itemTitle;
    }

    public String getSellerNick() {
        return sellerNick;
    }

    public String getItemPicUrl() {
        return itemPicUrl;
    }

    public long getOrderId() {
        return orderId;
    }
}
