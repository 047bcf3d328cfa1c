/*
 * Typed wrapper for the getLastPrice reply. getData overrides BaseOutDo's getData with the
 * specific data type, so callers read the payload without a cast. It returns null until setData
 * has run.
 */
package com.taobao.daogoubao.net.mtop.pojo.getLastPrice;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopTaobaoMTopOpChangePriceRuleServiceGetLastPriceResponse extends
        BaseOutDo {

    @Override
    public MtopTaobaoMTopOpChangePriceRuleServiceGetLastPriceResponseData getData() {
        return data;
    }

    public void setData(MtopTaobaoMTopOpChangePriceRuleServiceGetLastPriceResponseData data) {
        this.data = data;
    }

    private MtopTaobaoMTopOpChangePriceRuleServiceGetLastPriceResponseData data;
}
