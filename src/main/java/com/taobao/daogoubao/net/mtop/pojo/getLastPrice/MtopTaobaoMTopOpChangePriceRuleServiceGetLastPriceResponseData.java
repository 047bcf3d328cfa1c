package com.taobao.daogoubao.net.mtop.pojo.getLastPrice;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Data of getLastPrice: status "0" means the price may not be changed, price is the lowest total
 * allowed, in yuan.
 */
public class MtopTaobaoMTopOpChangePriceRuleServiceGetLastPriceResponseData implements
        IMTOPDataObject {

    private String status;
    private String price;

    public String getStatus() {
        return status;
    }

    public String getPrice() {
        return price;
    }
}
