/*
 * Holds the paging and filter values for an order search as a serializable object built on
 * BaseParam. The constructor fixes the page number and page size. Every filter field starts at 0
 * and the search key starts at null until a setter changes it. Callers choose how the search runs
 * by storing one of the QUERY_TYPE_ codes in queryType.
 */
package com.taobao.daogoubao.net.param;

import java.io.Serializable;

public class OrderSearchParam extends BaseParam implements Serializable{
    /**
     * Page size callers can pass to the constructor; the class itself does not apply it, so a size
     * must still be given explicitly.
     */
    public static final int DEFAULT_PAGESIZE    = 20;
    
    /**
     * Codes stored in queryType to choose the search mode; they run from 0 to 7 with no gaps, one
     * value per constant.
     */
    public static final int QUERY_TYPE_SEARCH_BY_NICKNAME      = 0;
    public static final int QUERY_TYPE_SEARCH_BY_ORDERID        = 1;
    public static final int QUERY_TYPE_BUYINSHOP                = 2;
    public static final int QUERY_TYPE_REFUND                   = 3;
    public static final int QUERY_TYPE_CONSUME                  = 4;
    public static final int QUERY_TYPE_INSTALLMENT              = 5;
    public static final int QUERY_TYPE_ORDER_ID_SEARCH          = 6;
    public static final int QUERY_TYPE_WANGXIN_ID_SEARCH        = 7;
    
    //分页相关
    int pageNo;
    int pageSize;

    // 筛选参数
    long orderId = 0;
    long storeId = 0;
    long sellerId = 0;
    int payStatus = 0;
    int consumeStatus = 0;
    int tradeStatus = 0;
    
    /*
     * 查询方式：
     * 0-NICKNAME / 1-ORDERID / 2-BUYERINSHOP
     */
    int queryType = 0;
    
    /**
     * Free-text search key; null until setSearchKey is called.
     */
    String searchKey;
    
    /**
     * Both paging values are required at construction and are stored without a range check, so 0
     * or negative values pass through unchanged.
     */
    public OrderSearchParam(int pageNo,int pageSize) {
        this.pageNo = pageNo;
        this.pageSize = pageSize;
    }

    public int getPageNo() {
        return pageNo;
    }
    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }
    public int getPageSize() {
        return pageSize;
    }
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
    public long getOrderId() {
        return orderId;
    }
    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public int getPayStatus() {
        return payStatus;
    }
    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }
    public String getSearchKey() {
        return searchKey;
    }
    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }
	
    /**
     * 获取店铺id
     */
    public long getStoreId() {
        return storeId;
    }

    /**
     * 设置店铺id
     */
    public void setStoreId(long storeId) {
        this.storeId = storeId;
    }

    /**
     * 获取查询方式
     * 0-NICKNAME / 1-ORDERID / 2-BUYERINSHOP
     */
	public int getQueryType() {
		return queryType;
	}

    /**
     * 设置查询方式
     * 0-NICKNAME / 1-ORDERID / 2-BUYERINSHOP
     */
	public void setQueryType(int queryType) {
		this.queryType = queryType;
	}

    /**
     * 获取seller id
     */
	public long getSellerId() {
		return sellerId;
	}
    
    /**
     * 设置seller id
     */
	public void setSellerId(long sellerId) {
		this.sellerId = sellerId;
	}

    public int getConsumeStatus() {
        return consumeStatus;
    }

    public void setConsumeStatus(int consumeStatus) {
        this.consumeStatus = consumeStatus;
    }

    public int getTradeStatus() {
        return tradeStatus;
    }

    public void setTradeStatus(int tradeStatus) {
        this.tradeStatus = tradeStatus;
    }
}
