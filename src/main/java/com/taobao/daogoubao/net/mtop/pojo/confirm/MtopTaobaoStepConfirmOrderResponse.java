/*
 * Wraps the confirm-order reply: it extends BaseOutDo and narrows getData to return the typed data
 * bean, which stays null until setData runs.
 */
package com.taobao.daogoubao.net.mtop.pojo.confirm;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopTaobaoStepConfirmOrderResponse extends BaseOutDo {

    private MtopTaobaoStepConfirmOrderResponseData data;

    @Override
    public MtopTaobaoStepConfirmOrderResponseData getData() {
        return data;
    }

    public void setData(MtopTaobaoStepConfirmOrderResponseData data) {
        this.data = data;
    }
}
