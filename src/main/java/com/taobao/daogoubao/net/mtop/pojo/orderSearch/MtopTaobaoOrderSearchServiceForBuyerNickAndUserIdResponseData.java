/*
 * Data payload type for the buyer nick order search reply; it has no fields and only an empty
 * constructor.
 */
package com.taobao.daogoubao.net.mtop.pojo.orderSearch;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopTaobaoOrderSearchServiceForBuyerNickAndUserIdResponseData implements IMTOPDataObject {
	
	public MtopTaobaoOrderSearchServiceForBuyerNickAndUserIdResponseData(){
		
	}
}
