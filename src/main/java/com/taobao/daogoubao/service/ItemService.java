/*
 * Wraps item search and catalog listing. Search builds a Search bean from the query, the filters
 * and the current store; the catalog call takes no arguments.
 */
package com.taobao.daogoubao.service;

import com.taobao.daogoubao.bean.Search;
import com.taobao.daogoubao.etc.GlobalVar;
import com.taobao.daogoubao.net.request.CatalogListRequest;
import com.taobao.daogoubao.net.request.ItemListRequest;
import com.taobao.daogoubao.net.result.CatalogListResult;
import com.taobao.daogoubao.net.result.ItemListResult;

public class ItemService {
	public static ItemListResult getSearchItemList(String query, int mOnlineType, int pageNo, int catId){
		// currentPage carries a row offset, not a page number, at ten rows per page: page 1 gives
		// 0, page 3 gives 20, and page 0 would give -10.
		int total = (pageNo - 1) * 10;
		Search mSearch =new Search();
		mSearch.setCatId(String.valueOf(catId));
		mSearch.setCurrentPage(String.valueOf(total));
		mSearch.setPageSize("10");
		mSearch.setShopId(String.valueOf(GlobalVar.storeId));
		// uid is the main user id, not the operator's userId.
		mSearch.setUid(String.valueOf(GlobalVar.mainUserId));
		mSearch.setQuery(query);
		mSearch.setmOnlineType(mOnlineType);
        return ItemListRequest.searchRequest(mSearch);
    }
	
	public static CatalogListResult getCatalogList(){
        return CatalogListRequest.request();
    }
}
