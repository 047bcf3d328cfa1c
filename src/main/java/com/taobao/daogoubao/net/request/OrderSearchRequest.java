/*
 * Builds order-search calls to the Mtop gateway from an OrderSearchParam and turns each reply into
 * a ClassifiedOrderListResult. Every method copies page number and page size onto a fresh request
 * object, then fills in the search criteria. The list methods do this through one of the
 * search-key generator methods of MtopTaobaoOrderSearchServiceQueryRequest, while the two search
 * methods set explicit fields on a dedicated request class. The request is built on the Mtop
 * instance for CommonApplication.context and sent with syncRequest, which waits for the reply, so
 * callers get a finished result back. Reply data is parsed only when the gateway reports API
 * success.
 */
package com.taobao.daogoubao.net.request;

import com.taobao.daogoubao.CommonApplication;
import com.taobao.daogoubao.etc.GlobalVar;
import com.taobao.daogoubao.net.mtop.pojo.order.MtopTaobaoOrderSearchServiceQueryRequest;
import com.taobao.daogoubao.net.mtop.pojo.orderSearch.MtopTaobaoOrderSearchServiceForBizOrderIdAndUserIdRequest;
import com.taobao.daogoubao.net.mtop.pojo.orderSearch.MtopTaobaoOrderSearchServiceForBuyerNickAndUserIdRequest;
import com.taobao.daogoubao.net.param.OrderSearchParam;
import com.taobao.daogoubao.net.result.ClassifiedOrderListResult;

import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;

/*
 * 类名 OrderSearchRequest
 */
public class OrderSearchRequest extends BaseRequest {

	/**
	 * 
	 * 方法名：requestForBuyerNick
	 * 功能描述：根据旺旺ID请求订单列表 
	 * 参数：@param orderSearchParam
	 * 参数：@return
	 * 返回：ClassifiedOrderListResult
	 */
    public static ClassifiedOrderListResult requestForBuyerNick(OrderSearchParam orderSearchParam) {
        // The query request type used here is the same one used by the order-id, refund, in-shop,
        // consuming, installment and voucher methods; they differ only in which search-key
        // generator is called after paging is set.
        MtopTaobaoOrderSearchServiceQueryRequest mtopTaobaoOrderSearchServiceQueryRequest = new MtopTaobaoOrderSearchServiceQueryRequest();
        mtopTaobaoOrderSearchServiceQueryRequest.setPageNo(orderSearchParam.getPageNo());
        mtopTaobaoOrderSearchServiceQueryRequest.setPageSize(orderSearchParam.getPageSize());
        mtopTaobaoOrderSearchServiceQueryRequest.generateSearchKeyForBuyerNick(orderSearchParam);
        MtopResponse response = Mtop.instance(CommonApplication.context).build(mtopTaobaoOrderSearchServiceQueryRequest, "700342@daogoubao_android4.2_1.0.0").syncRequest();
        // The result wraps the raw response even on failure. On a failed API call success is not
        // set here and parseData is skipped, so the result keeps its constructor state.
        ClassifiedOrderListResult apiResult = new ClassifiedOrderListResult(response);
        if (response.isApiSuccess()) {
            apiResult.setSuccess(true);
            // The data JSON object is handed to parseData only after isApiSuccess; the same
            // check-then-parse step closes every method in this class.
            apiResult.parseData(response.getDataJsonObject());
        }
        return apiResult;
    }

    /**
     * 
     * 方法名：requestForOrderId
     * 功能描述：根据订单号请求数据 
     * 参数：@param orderSearchParam
     * 参数：@return
     * 返回：ClassifiedOrderListResult
     */
    public static ClassifiedOrderListResult requestForOrderId(OrderSearchParam orderSearchParam) {
        MtopTaobaoOrderSearchServiceQueryRequest mtopTaobaoOrderSearchServiceQueryRequest = new MtopTaobaoOrderSearchServiceQueryRequest();
        mtopTaobaoOrderSearchServiceQueryRequest.setPageNo(orderSearchParam.getPageNo());
        mtopTaobaoOrderSearchServiceQueryRequest.setPageSize(orderSearchParam.getPageSize());
        // Differs from requestForBuyerNick only in the generator, generateSearchKeyForBizOrder,
        // which derives the order-number criteria from the whole param.
        mtopTaobaoOrderSearchServiceQueryRequest.generateSearchKeyForBizOrder(orderSearchParam);
        MtopResponse response = Mtop.instance(CommonApplication.context).build(mtopTaobaoOrderSearchServiceQueryRequest, "700342@daogoubao_android4.2_1.0.0").syncRequest();
        ClassifiedOrderListResult apiResult = new ClassifiedOrderListResult(response);
        if (response.isApiSuccess()) {
            apiResult.setSuccess(true);
            apiResult.parseData(response.getDataJsonObject());
        }
        return apiResult;
    }

	/** 得到已退款界面的数据 */
	public static ClassifiedOrderListResult requestRefund(
			OrderSearchParam orderSearchParam) {
		MtopTaobaoOrderSearchServiceQueryRequest mtopTaobaoOrderSearchServiceQueryRequest = new MtopTaobaoOrderSearchServiceQueryRequest();
		mtopTaobaoOrderSearchServiceQueryRequest.setPageNo(orderSearchParam
				.getPageNo());
		mtopTaobaoOrderSearchServiceQueryRequest.setPageSize(orderSearchParam
				.getPageSize());
		// Refund list criteria come from generateSearchKeyForRefund; paging is handled the same
		// way as in the other list requests.
		mtopTaobaoOrderSearchServiceQueryRequest
				.generateSearchKeyForRefund(orderSearchParam);
		MtopResponse response = Mtop
				.instance(CommonApplication.context)
				.build(mtopTaobaoOrderSearchServiceQueryRequest,
						"700342@daogoubao_android4.2_1.0.0").syncRequest();
		ClassifiedOrderListResult apiResult = new ClassifiedOrderListResult(
				response);
		if (response.isApiSuccess()) {
			apiResult.setSuccess(true);
			apiResult.parseData(response.getDataJsonObject());
		}
		return apiResult;
	}

	/** 店内购买的数据请求 */
	public static ClassifiedOrderListResult requestBuyInshop(
			OrderSearchParam orderSearchParam) {
		MtopTaobaoOrderSearchServiceQueryRequest orderSearchParam1 = new MtopTaobaoOrderSearchServiceQueryRequest();
		orderSearchParam1.setPageNo(orderSearchParam.getPageNo());
		orderSearchParam1.setPageSize(orderSearchParam.getPageSize());
		// In-shop purchase criteria come from generatorSearchKeyForBuyInshop; the local named
		// orderSearchParam1 is the Mtop request, not an OrderSearchParam.
		orderSearchParam1.generatorSearchKeyForBuyInshop(orderSearchParam);
		MtopResponse response = Mtop
				.instance(CommonApplication.context)
				.build(orderSearchParam1,
						"700342@daogoubao_android4.2_1.0.0").syncRequest();
		ClassifiedOrderListResult apiResult = new ClassifiedOrderListResult(
				response);
		if (response.isApiSuccess()) {
			apiResult.setSuccess(true);
			apiResult.parseData(response.getDataJsonObject());
		}
		return apiResult;
	}

	/** 消费中页面数据 */
	public static ClassifiedOrderListResult requestConsume(
			OrderSearchParam orderSearchParam) {
		MtopTaobaoOrderSearchServiceQueryRequest orderSearchParam2 = new MtopTaobaoOrderSearchServiceQueryRequest();
		orderSearchParam2.setPageNo(orderSearchParam.getPageNo());
		orderSearchParam2.setPageSize(orderSearchParam.getPageSize());
		// Consuming-state criteria come from generatorSearchKeyForConsume.
		orderSearchParam2.generatorSearchKeyForConsume(orderSearchParam);
		MtopResponse response = Mtop
				.instance(CommonApplication.context)
				.build(orderSearchParam2,
						"700342@daogoubao_android4.2_1.0.0").syncRequest();
		ClassifiedOrderListResult apiResult = new ClassifiedOrderListResult(
				response);
		if (response.isApiSuccess()) {
			apiResult.setSuccess(true);
			apiResult.parseData(response.getDataJsonObject());
		}
		return apiResult;
	}

	/** 得到分期数据 */
	public static ClassifiedOrderListResult requestInstallment(
			OrderSearchParam orderSearchParam) {
		MtopTaobaoOrderSearchServiceQueryRequest orderSearchParam3 = new MtopTaobaoOrderSearchServiceQueryRequest();
		orderSearchParam3.setPageNo(orderSearchParam.getPageNo());
		orderSearchParam3.setPageSize(orderSearchParam.getPageSize());
		// Installment criteria come from generatorSearchKeyForInstallment.
		orderSearchParam3.generatorSearchKeyForInstallment(orderSearchParam);
		MtopResponse response = Mtop
				.instance(CommonApplication.context)
				.build(orderSearchParam3,
						"700342@daogoubao_android4.2_1.0.0").syncRequest();
		ClassifiedOrderListResult apiResult = new ClassifiedOrderListResult(
				response);
		if (response.isApiSuccess()) {
			apiResult.setSuccess(true);
			apiResult.parseData(response.getDataJsonObject());
		}
		return apiResult;
	}

	/** 根据订单号查询订单 */
	public static ClassifiedOrderListResult getListForOrderIdSearch(
			OrderSearchParam orderSearchParam) {
		// Unlike the list methods above, this search uses a dedicated request class whose order
		// id, store id and user id are set field by field instead of through a generated search
		// key.
		MtopTaobaoOrderSearchServiceForBizOrderIdAndUserIdRequest orderSearchParam3 = new MtopTaobaoOrderSearchServiceForBizOrderIdAndUserIdRequest();
		orderSearchParam3.setPageNo(orderSearchParam.getPageNo());
		orderSearchParam3.setPageSize(orderSearchParam.getPageSize());
		// The search key is converted with Long.valueOf, so a text key must be a decimal number
		// such as "1234567"; a key like "abc" or an empty string throws NumberFormatException,
		// which this method does not catch.
		orderSearchParam3.setOrderId(Long.valueOf(orderSearchParam.getSearchKey()));
		orderSearchParam3.setStoreId(orderSearchParam.getStoreId());
		// The user id comes from the shared GlobalVar.userId rather than from the param, so the
		// search is scoped to whatever id is stored there when the call runs.
		orderSearchParam3.setUserId(Long.valueOf(GlobalVar.userId));
		MtopResponse response = Mtop
				.instance(CommonApplication.context)
				.build(orderSearchParam3,
						"700342@daogoubao_android4.2_1.0.0").syncRequest();
		ClassifiedOrderListResult apiResult = new ClassifiedOrderListResult(
				response);
		if (response.isApiSuccess()) {
			apiResult.setSuccess(true);
			apiResult.parseData(response.getDataJsonObject());
		}
		return apiResult;
	}

	/** 根据买家拍下的旺旺id搜索订单 */
	public static ClassifiedOrderListResult getListForWangXinIDSearch(
			OrderSearchParam orderSearchParam) {
		MtopTaobaoOrderSearchServiceForBuyerNickAndUserIdRequest orderSearchParam3 = new MtopTaobaoOrderSearchServiceForBuyerNickAndUserIdRequest();
		orderSearchParam3.setPageNo(orderSearchParam.getPageNo());
		orderSearchParam3.setPageSize(orderSearchParam.getPageSize());
		// Here the search key is passed through unchanged as the buyer nick; store id and the
		// global user id are set the same way as in the order-id search.
		orderSearchParam3.setBuyerNick(orderSearchParam.getSearchKey());
		orderSearchParam3.setStoreId(orderSearchParam.getStoreId());
		orderSearchParam3.setUserId(Long.valueOf(GlobalVar.userId));
		MtopResponse response = Mtop.instance(CommonApplication.context)
				.build(orderSearchParam3,
				"700342@daogoubao_android4.2_1.0.0").syncRequest();
		ClassifiedOrderListResult apiResult = new ClassifiedOrderListResult(
				response);
		if (response.isApiSuccess()) {
			apiResult.setSuccess(true);
			apiResult.parseData(response.getDataJsonObject());
		}
		return apiResult;
	}

	/** 通用电子凭证详情数据请求 */
	public static ClassifiedOrderListResult getGeneralElectronicVoucherDetailMsg(
			OrderSearchParam orderSearchParam) {
		MtopTaobaoOrderSearchServiceQueryRequest mtopTaobaoOrderSearchServiceQueryRequest = new MtopTaobaoOrderSearchServiceQueryRequest();
		mtopTaobaoOrderSearchServiceQueryRequest.setPageNo(orderSearchParam
				.getPageNo());
		mtopTaobaoOrderSearchServiceQueryRequest.setPageSize(orderSearchParam
				.getPageSize());
		// Voucher-detail criteria come from generalElectronicSearchKey, and the reply is parsed
		// into the same ClassifiedOrderListResult type as the order lists.
		mtopTaobaoOrderSearchServiceQueryRequest
				.generalElectronicSearchKey(orderSearchParam);
		MtopResponse response = Mtop.instance(CommonApplication.context).build(
				mtopTaobaoOrderSearchServiceQueryRequest,
				"700342@daogoubao_android4.2_1.0.0").syncRequest();
		ClassifiedOrderListResult apiResult = new ClassifiedOrderListResult(
				response);
		if (response.isApiSuccess()) {
			apiResult.setSuccess(true);
			apiResult.parseData(response.getDataJsonObject());
		}
		return apiResult;
	}

}
