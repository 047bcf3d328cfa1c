/*
 * Makes two synchronous Mtop calls about an e-ticket: one looks the ticket up before it is used,
 * and one fetches the next step of data. Both send only the ticket token from BeforeConsumeParam
 * and wrap the raw MtopResponse in a BeforeConsumeResult. On API success each converts the body
 * into its own response type and copies the fields into the result. The second call copies
 * everything the first does, plus business type, price, quantity and SKU. Both block the calling
 * thread until the reply arrives.
 */
package com.taobao.daogoubao.net.request;

import com.taobao.daogoubao.CommonApplication;
import com.taobao.daogoubao.net.mtop.pojo.consume.MtopEticketWirelessbeforeconsumeRequest;
import com.taobao.daogoubao.net.mtop.pojo.consume.MtopEticketWirelessbeforeconsumeResponse;
import com.taobao.daogoubao.net.mtop.pojo.consume.MtopEticketWirelessbeforeconsumeResponseData;
import com.taobao.daogoubao.net.mtop.pojo.consume.MtopEticketWirelessbeforeconsumeStepRequest;
import com.taobao.daogoubao.net.mtop.pojo.consume.MtopEticketWirelessbeforeconsumeStepResponse;
import com.taobao.daogoubao.net.mtop.pojo.consume.MtopEticketWirelessbeforeconsumeStepResponseData;
import com.taobao.daogoubao.net.param.BeforeConsumeParam;
import com.taobao.daogoubao.net.result.BeforeConsumeResult;

import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.util.MtopConvert;

public class BeforeConsumeRequest extends BaseRequest {
    /**
     * 获取商品验证码之前请求
     * 
     * @param apiParam 输入参数
     * @return BeforeConsumeResult
     */
    public static BeforeConsumeResult request(BeforeConsumeParam apiParam) {
        BeforeConsumeResult apiResult = null;
        // 构造请求数据
        MtopEticketWirelessbeforeconsumeRequest request = new MtopEticketWirelessbeforeconsumeRequest();
        request.setEticketToken(apiParam.getEticketToken());
        // syncRequest blocks until the server answers; the second argument is the same client tag
        // that BaseRequest sends as ttid.
        MtopResponse response = Mtop.instance(CommonApplication.context)
                .build(request, "700342@daogoubao_android4.2_1.0.0").syncRequest();
        // The result is built before the success check, so a failed call still returns a non-null
        // object that wraps the response, and success is never set to true.
        apiResult =  new BeforeConsumeResult(response);

        if (response.isApiSuccess()) {
            MtopEticketWirelessbeforeconsumeResponse responseToOutputDO = (MtopEticketWirelessbeforeconsumeResponse) MtopConvert
                    .mtopResponseToOutputDO(response, MtopEticketWirelessbeforeconsumeResponse.class);
            MtopEticketWirelessbeforeconsumeResponseData data = responseToOutputDO.getData();
            apiResult.setSuccess(true);
            apiResult.setBuyerNick(data.getBuyerNick());
            // The count and the order id are turned into text by string concatenation, whatever
            // their numeric type.
            apiResult.setCodeLeftNum("" + data.getCodeLeftNum());
            apiResult.setItemTitle(data.getItemTitle());
            apiResult.setSellerNick(data.getSellerNick());
            apiResult.setItemPicUrl(data.getItemPicUrl());
            apiResult.setOrderId("" + data.getOrderId());
        }

        return apiResult;
    }

    /**
     * 获取验证码请求
     * 
     * @param apiParam 输入参数
     * @return BeforeConsumeResult
     */
    public static BeforeConsumeResult getVerificationCode(BeforeConsumeParam apiParam) {
        BeforeConsumeResult apiResult = null;
        // 构造请求数据
        MtopEticketWirelessbeforeconsumeStepRequest request = new MtopEticketWirelessbeforeconsumeStepRequest();
        request.setEticketToken(apiParam.getEticketToken());
        MtopResponse response = Mtop.instance(CommonApplication.context)
                .build(request, "700342@daogoubao_android4.2_1.0.0").syncRequest();
        apiResult =  new BeforeConsumeResult(response);

        if (response.isApiSuccess()) {
            // Same conversion as in request, but into the step response type, which carries more
            // fields.
            MtopEticketWirelessbeforeconsumeStepResponse responseToOutputDO = (MtopEticketWirelessbeforeconsumeStepResponse) MtopConvert
                    .mtopResponseToOutputDO(response, MtopEticketWirelessbeforeconsumeStepResponse.class);
            MtopEticketWirelessbeforeconsumeStepResponseData data = responseToOutputDO.getData();
            apiResult.setSuccess(true);
            apiResult.setBuyerNick(data.getBuyerNick());
            apiResult.setCodeLeftNum("" + data.getCodeLeftNum());
            apiResult.setItemTitle(data.getItemTitle());
            apiResult.setSellerNick(data.getSellerNick());
            apiResult.setItemPicUrl(data.getItemPicUrl());
            apiResult.setOrderId("" + data.getOrderId());
            // These four fields are the ones request does not copy; they are passed through
            // unchanged.
            apiResult.setBizType(data.getBizType());
            apiResult.setAuctionPrice(data.getAuctionPrice());//价格
            apiResult.setBuyNum(data.getBuyNum());//数量
            apiResult.setSku(data.getSku());//规格
        }
        return apiResult;
    }


}
