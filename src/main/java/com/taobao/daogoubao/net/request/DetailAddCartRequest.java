/*
 * Adds an item from the detail page to the shopping bag. The add-bag request is built from
 * AddCartBean, with defaults filled in for missing fields, and sent as a blocking call; the method
 * reports only success and the ret code.
 */
package com.taobao.daogoubao.net.request;

import com.taobao.daogoubao.CommonApplication;
import com.taobao.daogoubao.bean.AddCartBean;
import com.taobao.daogoubao.net.mtop.pojo.detail.MtopTradeAddBagRequest;
import com.taobao.daogoubao.net.mtop.pojo.detail.MtopTradeAddBagResponse;
import com.taobao.daogoubao.net.result.DetailAddCartResult;

import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.util.MtopConvert;

/**
 * 详情页添加购物车
 * 
 */
public class DetailAddCartRequest extends BaseRequest {
	public static DetailAddCartResult addCart(AddCartBean addCartBean) {
		DetailAddCartResult detailAddCartResult = new DetailAddCartResult();
		MtopTradeAddBagRequest addBagRequest = new MtopTradeAddBagRequest();
		addBagRequest.setItemNumId(addCartBean.getItemNumId());
		// The sku id is sent only when it is neither null nor empty, so items without variants
		// leave it unset.
		if (addCartBean.getSkuId() != null && !"".equals(addCartBean.getSkuId())) {
			addBagRequest.setSkuId(addCartBean.getSkuId());
		}
		addBagRequest.setQuantity(addCartBean.getQuantity());
		if (addCartBean.getDivisionId() != null && !"".equals(addCartBean.getDivisionId())) {
			addBagRequest.setDivisionId(addCartBean.getDivisionId());
		}
		else {
			// A null or empty division id is sent as "0".
			addBagRequest.setDivisionId("0");
		}
		addBagRequest.setDelIfDuplicate(true);
		// Any attributes value other than "online" counts as in-shop delivery, which also sets the
		// flag that skips the item check. A null attributes value throws NullPointerException
		// here.
		if (addCartBean.getAttributes().equals("online")) {
			addBagRequest.setAttributes("o2oDelivery:online");
		}
		else {
			addBagRequest.setAttributes("o2oDelivery:inshop");
			addBagRequest.setNotNeedCheckItem(true);
		}
		Mtop mtopInstance = Mtop.instance(CommonApplication.context);
		MtopResponse response = mtopInstance.build(addBagRequest,
				"700342@daogoubao_android4.2_1.0.0")
				.syncRequest();
		// The ret code is recorded before the branch, so it is present in both outcomes.
		detailAddCartResult.setRetCode(response.getRetCode());
		if (response.isApiSuccess()) {
			detailAddCartResult.setSuccess(true);
			MtopTradeAddBagResponse mtopResponse = (MtopTradeAddBagResponse) MtopConvert.mtopResponseToOutputDO(
					response, MtopTradeAddBagResponse.class);
			mtopResponse.getData();
		}
		else {
			detailAddCartResult.setSuccess(false);
		}
		return detailAddCartResult;
	}
}
