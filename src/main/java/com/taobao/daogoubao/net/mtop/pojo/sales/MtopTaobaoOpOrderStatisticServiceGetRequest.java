/*
 * Describes the request for the order statistics call: API name, version and two flags that start
 * true, plus logisticsType and status as long query values. Every field has a getter and a setter,
 * and a caller sets the two query values on an instance before use.
 */
package com.taobao.daogoubao.net.mtop.pojo.sales;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopTaobaoOpOrderStatisticServiceGetRequest implements IMTOPDataObject{
    private String API_NAME = "mtop.taobao.OpOrderStatisticService.get" ;
    private String VERSION = "1.0" ;
    private boolean NEED_ECODE = true ;
    private boolean NEED_SESSION = true ;
    /**
     * logisticsType and status start at 0 and stay so unless their setters are called.
     */
    private long logisticsType = 0 ;
    private long status = 0 ;

	public String getAPI_NAME() {
		return API_NAME;
	}
	
	public void setAPI_NAME(String API_NAME) {
		this.API_NAME = API_NAME;
	}
	
	public String getVERSION() {
		return VERSION;
	}
	
	public void setVERSION(String VERSION) {
		this.VERSION = VERSION;
	}
	
	public boolean isNEED_ECODE() {
		return NEED_ECODE;
	}
	
	public void setNEED_ECODE(boolean NEED_ECODE) {
		this.NEED_ECODE = NEED_ECODE;
	}
	
	public boolean isNEED_SESSION() {
		return NEED_SESSION;
	}
	
	public void setNEED_SESSION(boolean NEED_SESSION) {
		this.NEED_SESSION = NEED_SESSION;
	}
	
		public long getLogisticsType() {
		return this.logisticsType;
	}
	
	public void setLogisticsType(long logisticsType) {
		this.logisticsType = logisticsType;
	}
	
		public long getStatus() {
		return this.status;
	}
	
	public void setStatus(long status) {
		this.status = status;
	}
	
}
