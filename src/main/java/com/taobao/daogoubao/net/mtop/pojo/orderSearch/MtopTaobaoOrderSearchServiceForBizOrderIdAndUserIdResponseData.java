/*
 * Data payload type for that order search reply; it declares no fields and only an empty
 * no-argument constructor.
 */
package com.taobao.daogoubao.net.mtop.pojo.orderSearch;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopTaobaoOrderSearchServiceForBizOrderIdAndUserIdResponseData implements IMTOPDataObject {
	
	public MtopTaobaoOrderSearchServiceForBizOrderIdAndUserIdResponseData(){
		
	}
	
}
