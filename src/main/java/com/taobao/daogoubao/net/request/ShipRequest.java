/*
 * Marks an order as shipped via the Mtop send-goods call and copies the reply into a ShipResult.
 */
package com.taobao.daogoubao.net.request;

import com.taobao.daogoubao.CommonApplication;
import com.taobao.daogoubao.net.mtop.pojo.contract.MtopDaogoubaoStepSendgoodsRequest;
import com.taobao.daogoubao.net.mtop.pojo.contract.MtopDaogoubaoStepSendgoodsResponse;
import com.taobao.daogoubao.net.mtop.pojo.contract.MtopDaogoubaoStepSendgoodsResponseData;
import com.taobao.daogoubao.net.result.ShipResult;

import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.util.MtopConvert;

/**
 * 发货请求
 */
public class ShipRequest {

	/**
	 * Takes buyer id first and order id second, the opposite of the order in which they are set on
	 * the request; callers must pass them in the declared order.
	 */
	public static ShipResult shipMsg(long buyerId, long bizOrderId) {
		MtopDaogoubaoStepSendgoodsRequest mtopDaogoubaoStepSendgoodsRequest = new MtopDaogoubaoStepSendgoodsRequest();
		mtopDaogoubaoStepSendgoodsRequest.setBizOrderId(bizOrderId);
		mtopDaogoubaoStepSendgoodsRequest.setBuyerId(buyerId);
		MtopResponse response = Mtop.instance(CommonApplication.context)
				.build(mtopDaogoubaoStepSendgoodsRequest,
						"700342@daogoubao_android4.2_1.0.0").syncRequest();
		ShipResult shipResult = new ShipResult();
		if (response.isApiSuccess()) {
			MtopDaogoubaoStepSendgoodsResponse responseToOutputDO = (MtopDaogoubaoStepSendgoodsResponse) MtopConvert
					.mtopResponseToOutputDO(response,
							MtopDaogoubaoStepSendgoodsResponse.class);
			MtopDaogoubaoStepSendgoodsResponseData data = responseToOutputDO
					.getData();
			shipResult.setSuccess(true);
			shipResult.setRetCode(response.getRetCode());
			// Success here only means the gateway call went through. The business error code and
			// message from the reply data are copied alongside it, so the caller must inspect them
			// too, and the server time from the reply is kept as well.
			shipResult.setErrorMessage(data.getErrorMessage());
			shipResult.setErrorCode(data.getErrorCode());
			shipResult.setGmtCurrentTime(data.getGmtCurrentTime());
		} else {
			shipResult.setSuccess(false);
			shipResult.setRetCode(response.getRetCode());
		}
		return shipResult;
	}

}
