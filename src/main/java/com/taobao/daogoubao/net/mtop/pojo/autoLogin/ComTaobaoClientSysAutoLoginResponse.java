/*
 * Holds the decoded auto-login reply. getData narrows the base type's return to the typed data
 * object, which stays null until setData is called.
 */
package com.taobao.daogoubao.net.mtop.pojo.autoLogin;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * 对象类 响应值 com.taobao.client.sys.autoLogin
 */
public class ComTaobaoClientSysAutoLoginResponse extends
        BaseOutDo {

    /**
     * 返回数据.
     */
    private ComTaobaoClientSysAutoLoginResponseData data;

    @Override
    public ComTaobaoClientSysAutoLoginResponseData getData() {
        return this.data;
    }

    public void setData(final ComTaobaoClientSysAutoLoginResponseData data) {
        this.data = data;
    }

}
