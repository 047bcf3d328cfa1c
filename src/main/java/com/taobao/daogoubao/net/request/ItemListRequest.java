/*
 * Runs a store item search with a blocking mtop call and turns each returned entry into an app
 * Item. The Search bean holds numbers as strings, which are parsed into the request's long fields
 * before sending. The result always carries the ret code and message; items and the success flag
 * are set only when the API call succeeds.
 */
package com.taobao.daogoubao.net.request;

import com.taobao.daogoubao.CommonApplication;
import com.taobao.daogoubao.bean.Item;
import com.taobao.daogoubao.bean.Search;
import com.taobao.daogoubao.net.mtop.pojo.searchByConditions.MtopTaobaoDaogoubaoSearchSearchByConditionsRequest;
import com.taobao.daogoubao.net.mtop.pojo.searchByConditions.MtopTaobaoDaogoubaoSearchSearchByConditionsResponse;
import com.taobao.daogoubao.net.mtop.pojo.searchByConditions.MtopTaobaoDaogoubaoSearchSearchByConditionsResponseData;
import com.taobao.daogoubao.net.result.ItemListResult;

import java.util.ArrayList;

import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.util.MtopConvert;

/**
 * 按条件搜索店铺宝贝(searchByConditions)
 */
public class ItemListRequest extends BaseRequest {

	/**
	 * currentPage为起始记录数(ItemService已由页码换算)，pageSize为每页条数
	 */
	public static ItemListResult searchRequest(Search search) {
		MtopTaobaoDaogoubaoSearchSearchByConditionsRequest request = new MtopTaobaoDaogoubaoSearchSearchByConditionsRequest();
		request.q = search.getQuery();
		request.onlineType = search.getmOnlineType();
		// Long.parseLong throws NumberFormatException for null or non-numeric text, e.g. a catId
		// of "abc", and that exception escapes this method.
		request.scatId = Long.parseLong(search.getCatId());
		request.sellerId = Long.parseLong(search.getUid());
		// s is the start offset and n the page size, both taken as given from the Search bean.
		request.s = Long.parseLong(search.getCurrentPage());
		request.n = Long.parseLong(search.getPageSize());
		MtopResponse response = Mtop.instance(CommonApplication.context)
				.build(request, "700342@daogoubao_android4.2_1.0.0").syncRequest();

		ItemListResult apiResult = new ItemListResult();
		// Flag and prompt are set before the success check, so a failed call still reports the
		// server's ret code and message.
		apiResult.setFlag(response.getRetCode());
		apiResult.setPrompt(response.getRetMsg());
		if (response.isApiSuccess()) {
			MtopTaobaoDaogoubaoSearchSearchByConditionsResponse outputDO = (MtopTaobaoDaogoubaoSearchSearchByConditionsResponse) MtopConvert
					.mtopResponseToOutputDO(response, MtopTaobaoDaogoubaoSearchSearchByConditionsResponse.class);
			// On success the list is always set, possibly empty but never null, even when the data
			// or its items are missing.
			ArrayList<Item> items = new ArrayList<Item>();
			if (outputDO != null && outputDO.getData() != null && outputDO.getData().getItems() != null) {
				for (MtopTaobaoDaogoubaoSearchSearchByConditionsResponseData.Item item : outputDO.getData().getItems()) {
					// toItem converts each reply entry into the app's own Item type.
					items.add(item.toItem());
				}
			}
			apiResult.setItems(items);
			apiResult.setSuccess(true);
		}
		return apiResult;
	}
}
