/*
 * Looks up the consume id for a trade by sending the trade id, as the order id, with the session
 * id from GlobalVar through QueryConsumeIdRequest.
 */
package com.taobao.daogoubao.service;

import com.taobao.daogoubao.etc.GlobalVar;
import com.taobao.daogoubao.net.param.QueryConsumeIdParam;
import com.taobao.daogoubao.net.request.QueryConsumeIdRequest;
import com.taobao.daogoubao.net.result.QueryConsumeIdResult;

public class QueryConsumeIdService {

	public static QueryConsumeIdResult getConsumeId(long tradeId) {
		QueryConsumeIdParam param = new QueryConsumeIdParam();
		param.setSid(GlobalVar.sid);
		param.setOrderId(tradeId);
		return QueryConsumeIdRequest.request(param);
	}
}
