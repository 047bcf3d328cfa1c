/*
 * Wraps two electronic voucher operations as blocking Mtop calls that each fill a WriteOffResult:
 * consuming a voucher by its code, and reversing consumption on an order. Each method builds its
 * request and sends it. On API success it copies the paging-style fields from the converted
 * response data into the result: first, last, message, page number and size, row start and total
 * count. The consume path also copies the data list, and on failure it stores the server's ret
 * message as the error description. The reverse path sets only the success flag on failure.
 */
package com.taobao.daogoubao.net.request;

import com.taobao.daogoubao.CommonApplication;
import com.taobao.daogoubao.net.mtop.pojo.electronic.MtopTaobaoMTopOpVerificationServiceConsumeRequest;
import com.taobao.daogoubao.net.mtop.pojo.electronic.MtopTaobaoMTopOpVerificationServiceConsumeResponse;
import com.taobao.daogoubao.net.mtop.pojo.electronic.MtopTaobaoMTopOpVerificationServiceConsumeResponseData;
import com.taobao.daogoubao.net.mtop.pojo.electronic.MtopTaobaoMTopOpVerificationServiceReverseRequest;
import com.taobao.daogoubao.net.mtop.pojo.electronic.MtopTaobaoMTopOpVerificationServiceReverseResponse;
import com.taobao.daogoubao.net.mtop.pojo.electronic.MtopTaobaoMTopOpVerificationServiceReverseResponseData;
import com.taobao.daogoubao.net.result.WriteOffResult;

import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.util.MtopConvert;

/**
 * 电子凭证核销相关service接口
 * 
 * 
 */
public class ElectronicRequest {
	/**
	 * 核销电子凭证
	 * 
	 * @param code
	 * @param operatorId
	 * @param consumeNum
	 */
	public static WriteOffResult consumeElectroni(String code, String operatorId, int consumeNum) {
		WriteOffResult writeOffResult = new WriteOffResult();
		MtopTaobaoMTopOpVerificationServiceConsumeRequest consumeRequest = new MtopTaobaoMTopOpVerificationServiceConsumeRequest();
		consumeRequest.setCode(code);
		consumeRequest.setOperatorId(operatorId);
		// consumeNum is the number of uses to redeem in this call, and it is passed on as given
		// with no range check here.
		consumeRequest.setConsumeNum(consumeNum);

		Mtop mtopInstance = Mtop.instance(CommonApplication.context);
		MtopResponse response = mtopInstance.build(consumeRequest,
				"700342@daogoubao_android4.2_1.0.0")
				.syncRequest();
		if (response.isApiSuccess()) {
			MtopTaobaoMTopOpVerificationServiceConsumeResponse mResponse = (MtopTaobaoMTopOpVerificationServiceConsumeResponse) MtopConvert
					.mtopResponseToOutputDO(response, MtopTaobaoMTopOpVerificationServiceConsumeResponse.class);
			MtopTaobaoMTopOpVerificationServiceConsumeResponseData data = mResponse.getData();
			writeOffResult.setSuccess(true);
			writeOffResult.setData(data.getData());
			writeOffResult.setFirst(data.getFirst());
			writeOffResult.setLast(data.getLast());
			writeOffResult.setMessage(data.getMessage());
			writeOffResult.setPageNo(data.getPageNo());
			writeOffResult.setPageSize(data.getPageSize());
			writeOffResult.setRowStart(data.getRowStart());
			writeOffResult.setTotalCount(data.getTotalCount());
		}
		else {
			writeOffResult.setSuccess(false);
			// Only the consume path keeps the ret message for display; reverseElectroni leaves
			// errorDes unset.
			writeOffResult.setErrorDes(response.getRetMsg());
		}
		return writeOffResult;
	};

	/**
	 * 撤销核销
	 * 
	 * @param orderId
	 *            订单id
	 * @param operatorId
	 *            操作者id
	 * @param consumeNum
	 *            撤销的数量
	 * @param dedupeId
	 *            未使用
	 * 
	 * @return
	 */
	public static WriteOffResult reverseElectroni(String orderId, String operatorId, int consumeNum, String dedupeId) {
		WriteOffResult writeOffResult = new WriteOffResult();
		MtopTaobaoMTopOpVerificationServiceReverseRequest request = new MtopTaobaoMTopOpVerificationServiceReverseRequest();
		// Both ids arrive as strings and are parsed with Long.valueOf. A null or non-numeric value
		// throws NumberFormatException before any request is sent, while "12345", for example,
		// becomes 12345L.
		request.setOperatorId(Long.valueOf(operatorId));
		request.setOrderId(Long.valueOf(orderId));
		// The consumeNum argument is sent to the server as the reverse count.
		request.setReverseNum(consumeNum);
		Mtop mtopInstance = Mtop.instance(CommonApplication.context);
		MtopResponse response = mtopInstance.build(request,
				"700342@daogoubao_android4.2_1.0.0")
				.syncRequest();
		if (response.isApiSuccess()) {
			MtopTaobaoMTopOpVerificationServiceReverseResponse mResponse = (MtopTaobaoMTopOpVerificationServiceReverseResponse) MtopConvert
					.mtopResponseToOutputDO(response, MtopTaobaoMTopOpVerificationServiceReverseResponse.class);
			MtopTaobaoMTopOpVerificationServiceReverseResponseData data = mResponse.getData();
			writeOffResult.setSuccess(true);
			// Unlike the consume path, the data list is not copied on reversal.
			writeOffResult.setFirst(data.getFirst());
			writeOffResult.setLast(data.getLast());
			writeOffResult.setMessage(data.getMessage());
			writeOffResult.setPageNo(data.getPageNo());
			writeOffResult.setPageSize(data.getPageSize());
			writeOffResult.setRowStart(data.getRowStart());
			writeOffResult.setTotalCount(data.getTotalCount());
		}
		else {
			writeOffResult.setSuccess(false);
		}
		return writeOffResult;

	}
}
