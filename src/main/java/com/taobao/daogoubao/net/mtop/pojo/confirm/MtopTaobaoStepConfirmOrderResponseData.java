/*
 * Holds the body of a confirm-order reply as three strings: an error message, an error code and a
 * server time value. All three stay null until set. Nothing here parses gmtCurrentTime, so it
 * stays text.
 */
package com.taobao.daogoubao.net.mtop.pojo.confirm;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopTaobaoStepConfirmOrderResponseData implements IMTOPDataObject {

    private String errorMessage;
    private String gmtCurrentTime;
    // 错误代码
    private String errorCode;

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getGmtCurrentTime() {
        return gmtCurrentTime;
    }

    public void setGmtCurrentTime(String gmtCurrentTime) {
        this.gmtCurrentTime = gmtCurrentTime;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

}
