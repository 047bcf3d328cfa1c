package com.taobao.daogoubao.net.mtop.pojo.login;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * Typed wrapper for the login reply. getData narrows BaseOutDo's getData to the login data type
 * and returns the stored field, which is null until setData runs.
 */
public class ComTaobaoClientSysLoginResponse extends BaseOutDo {

    @Override
    public ComTaobaoClientSysLoginResponseData getData() {
        return data;
    }

    public void setData(ComTaobaoClientSysLoginResponseData data) {
        this.data = data;
    }

    private ComTaobaoClientSysLoginResponseData data;
}
