/*
 * Types the beforeconsume reply: it extends BaseOutDo and overrides getData with a covariant
 * return type, so callers get the data bean without a cast; the bean is null until setData runs.
 */
package com.taobao.daogoubao.net.mtop.pojo.consume;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopEticketWirelessbeforeconsumeResponse extends BaseOutDo {

    private MtopEticketWirelessbeforeconsumeResponseData data;

    @Override
    public MtopEticketWirelessbeforeconsumeResponseData getData() {
        return data;
    }

    public void setData(MtopEticketWirelessbeforeconsumeResponseData data) {
        this.data = data;
    }
}
