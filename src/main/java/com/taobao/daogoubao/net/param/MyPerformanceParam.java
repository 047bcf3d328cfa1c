/*
 * Parameter object with two optional Integer filters, a logistics type and a status. Because they
 * are boxed, each stays null until set, rather than defaulting to 0.
 */
package com.taobao.daogoubao.net.param;

public class MyPerformanceParam extends BaseParam{
		private Integer logisticsType;
		private Integer status;
	    public Integer getLogisticsType() {
	        return logisticsType;
	    }
	    public void setLogisticsType(Integer logisticsType) {
	        this.logisticsType = logisticsType;
	    }
	    public Integer getStatus() {
	        return status;
	    }
	    public void setStatus(Integer status) {
	        this.status = status;
	    }
	    
    
}
