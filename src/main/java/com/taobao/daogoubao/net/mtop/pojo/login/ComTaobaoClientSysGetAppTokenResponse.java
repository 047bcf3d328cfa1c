package com.taobao.daogoubao.net.mtop.pojo.login;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * Typed wrapper for the getAppToken reply. getData narrows BaseOutDo's getData to the getAppToken
 * data type and returns whatever setData stored, or null.
 */
public class ComTaobaoClientSysGetAppTokenResponse extends BaseOutDo {

    @Override
    public ComTaobaoClientSysGetAppTokenResponseData getData() {
        return data;
    }

    public void setData(ComTaobaoClientSysGetAppTokenResponseData data) {
        this.data = data;
    }

    private ComTaobaoClientSysGetAppTokenResponseData data;
}
