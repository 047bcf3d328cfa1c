/*
 * Describes the request for the search by conditions call: API name, version and two flags, which
 * start false here, unlike the order and sales requests. The query values s, onlineType, q,
 * sellerId, n and scatId are public fields without accessors, so callers assign them directly.
 */
package com.taobao.daogoubao.net.mtop.pojo.searchByConditions;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopTaobaoDaogoubaoSearchSearchByConditionsRequest implements IMTOPDataObject{
    private String API_NAME = "mtop.taobao.daogoubao.search.searchByConditions" ;
    private String VERSION = "1.0" ;
    private boolean NEED_ECODE = false ;
    private boolean NEED_SESSION = false ;

    /**
     * These start at 0, and q at null, until assigned.
     */
    public long s = 0;
    public long onlineType = 0 ;
    public String q = null ;
    public long sellerId = 0 ;
    public long n = 0 ;
    public long scatId = 0;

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
	

}
