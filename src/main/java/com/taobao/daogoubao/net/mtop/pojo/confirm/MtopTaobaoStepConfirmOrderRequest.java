/*
 * Bundles the inputs for mtop.taobao.step.confirmOrder: an order id and a pay order id that pick
 * what to confirm, and an optional message with a picture path. It also holds the endpoint name,
 * version and two flags, both true by default. Fields are set through setters and read back
 * through getters with no checks. The matching reply type is MtopTaobaoStepConfirmOrderResponse,
 * whose data bean holds an error code, an error message and a server time string.
 */
package com.taobao.daogoubao.net.mtop.pojo.confirm;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopTaobaoStepConfirmOrderRequest implements IMTOPDataObject {

    private String API_NAME = "mtop.taobao.step.confirmOrder";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;
    /** 留言图片路径 */
    private String picPath = null;
    /** 留言内容 */
    private String message = null;
    /** 特定子订单号 */
    private long bizOrderId = 0l;
    /** 特定支付单号 */
    private long subPayOrderId = 0l;

    public String getAPI_NAME() {
        return API_NAME;
    }

    public void setAPI_NAME(String API_NAME) {
        this.API_NAME = API_NAME;
    }

    public String getVERSION() {
        return VERSION;
    }

    public void setVERSION(String VERSION) {
        this.VERSION = VERSION;
    }

    public boolean isNEED_ECODE() {
        return NEED_ECODE;
    }

    public void setNEED_ECODE(boolean NEED_ECODE) {
        this.NEED_ECODE = NEED_ECODE;
    }

    public boolean isNEED_SESSION() {
        return NEED_SESSION;
    }

    public void setNEED_SESSION(boolean NEED_SESSION) {
        this.NEED_SESSION = NEED_SESSION;
    }

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public long getBizOrderId() {
        return bizOrderId;
    }

    public void setBizOrderId(long bizOrderId) {
        this.bizOrderId = bizOrderId;
    }

    public long getSubPayOrderId() {
        return subPayOrderId;
    }

    public void setSubPayOrderId(long subPayOrderId) {
        this.subPayOrderId = subPayOrderId;
    }

}
