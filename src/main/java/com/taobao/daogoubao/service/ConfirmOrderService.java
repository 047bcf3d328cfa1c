/*
 * Hands a caller-built ConfirmParam to ConfirmRequest.confirmOrder as is, adding no session or
 * store fields, and returns the result.
 */
package com.taobao.daogoubao.service;

import com.taobao.daogoubao.net.param.ConfirmParam;
import com.taobao.daogoubao.net.request.ConfirmRequest;
import com.taobao.daogoubao.net.result.ConfirmResult;

public class ConfirmOrderService {
	public static ConfirmResult confirmOrder(ConfirmParam conParam) {
		return ConfirmRequest.confirmOrder(conParam);
	}
}
