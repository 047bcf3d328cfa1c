/*
 * Forwards an order id and a seller id to ContractDetailRequest.getContraactDetailMsg and returns
 * the contract details it gives back.
 */
package com.taobao.daogoubao.service;

import com.taobao.daogoubao.net.request.ContractDetailRequest;
import com.taobao.daogoubao.net.result.ContractDetailResult;

public class ContractDetailService {

	/**返回合约详情信息
	 */
	public static ContractDetailResult getContractDetailMsg(long orderId, long sellerId){
		return ContractDetailRequest.getContraactDetailMsg(orderId, sellerId);
	}
}
