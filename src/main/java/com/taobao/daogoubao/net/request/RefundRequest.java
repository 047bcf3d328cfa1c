/*
 * Submits a refund for one order through the Mtop gateway and wraps the reply in a RefundResult.
 */
package com.taobao.daogoubao.net.request;

import com.taobao.daogoubao.CommonApplication;
import com.taobao.daogoubao.net.mtop.pojo.order.MtopTaobaoMtopOpRefundServiceRefundRequest;
import com.taobao.daogoubao.net.param.RefundParam;
import com.taobao.daogoubao.net.result.RefundResult;

import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;

/*
 * 类名 RefundRequest
 */
public class RefundRequest extends BaseRequest {
    /**
     * Buyer id, order id, refund fee and store id are copied from the param without any check, so
     * amounts and ids reach the gateway exactly as the caller set them.
     */
    public static RefundResult requestRefund(RefundParam refundParam) {
        MtopTaobaoMtopOpRefundServiceRefundRequest mtopTaobaoMtopOpRefundServiceRefundRequest = new MtopTaobaoMtopOpRefundServiceRefundRequest();
        mtopTaobaoMtopOpRefundServiceRefundRequest.setBuyerId(refundParam.getBuyerId());
        mtopTaobaoMtopOpRefundServiceRefundRequest.setBizOrderId(refundParam.getBizOrderId());
        mtopTaobaoMtopOpRefundServiceRefundRequest.setRefundFee(refundParam.getRefundFee());
        mtopTaobaoMtopOpRefundServiceRefundRequest.setStoreId(refundParam.getStoreId());
        MtopResponse response = Mtop.instance(CommonApplication.context).build(mtopTaobaoMtopOpRefundServiceRefundRequest, "700342@daogoubao_android4.2_1.0.0").syncRequest();
        RefundResult apiResult = new RefundResult(response);
        // Only a successful API call marks the result successful and parses its data; otherwise
        // the result keeps its constructor state around the raw response.
        if (response.isApiSuccess()) {
            apiResult.setSuccess(true);
            apiResult.parseData(response.getDataJsonObject());
        }
        return apiResult;
    }

}
