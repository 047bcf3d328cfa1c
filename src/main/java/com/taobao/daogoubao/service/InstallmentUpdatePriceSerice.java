/*
 * Sends a caller-built InstallmentUpdatePriceParam to InstallmentUpdatePriceRequest to update an
 * installment price and returns the result unchanged. No session or store fields from GlobalVar
 * are added here.
 */
package com.taobao.daogoubao.service;

import com.taobao.daogoubao.net.param.InstallmentUpdatePriceParam;
import com.taobao.daogoubao.net.request.InstallmentUpdatePriceRequest;
import com.taobao.daogoubao.net.result.InstallmentUpdatePriceResult;

public class InstallmentUpdatePriceSerice {
	
	public static InstallmentUpdatePriceResult updateInstallmentPriceResult(InstallmentUpdatePriceParam installmentUpdatePriceParam){

		return InstallmentUpdatePriceRequest.updateInstallmentPriceResult(installmentUpdatePriceParam);
	}
}
