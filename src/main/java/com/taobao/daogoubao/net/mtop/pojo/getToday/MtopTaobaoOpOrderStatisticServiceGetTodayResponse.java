package com.taobao.daogoubao.net.mtop.pojo.getToday;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * Typed wrapper for the getToday reply. getData narrows BaseOutDo's getData to the getToday data
 * type and returns the field that setData fills, or null before that.
 */
public class MtopTaobaoOpOrderStatisticServiceGetTodayResponse extends BaseOutDo {

    @Override
    public MtopTaobaoOpOrderStatisticServiceGetTodayResponseData getData() {
        return data;
    }

    public void setData(MtopTaobaoOpOrderStatisticServiceGetTodayResponseData data) {
        this.data = data;
    }

    private MtopTaobaoOpOrderStatisticServiceGetTodayResponseData data;

}
