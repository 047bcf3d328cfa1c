/*
 * Serializable parameter object that adds only an e-ticket token to BaseParam.
 */
package com.taobao.daogoubao.net.param;

import java.io.Serializable;

public class ConsumeParam extends BaseParam implements Serializable{

    /**
     * The explicit serialVersionUID keeps the serialized version fixed across recompiles for as
     * long as this value is left unchanged.
     */
    private static final long serialVersionUID = 8622120265125404786L;
     private String eticketToken;

    public String getEticketToken() {
        return eticketToken;
    }

    public void setEticketToken(String eticketToken) {
        this.eticketToken = eticketToken;
    }
}
