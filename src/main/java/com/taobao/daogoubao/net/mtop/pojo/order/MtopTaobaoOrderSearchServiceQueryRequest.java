/*
 * Builds a filter string for an order search and stores it in searchKey, together with the page
 * number and page size. Each generate method starts a fresh StringBuilder from an
 * OrderSearchParam, sometimes adds GlobalVar.userId, and appends conditions such as
 * "EQL_store_id=…" joined by "&_r=AND" or "&_r=OR" connectors. It then overwrites searchKey. Every
 * method except generatorSearchKeyForSeller URL-encodes the result as UTF-8. Because each call
 * replaces the key, only the last generate call made before the object is used takes effect.
 */
package com.taobao.daogoubao.net.mtop.pojo.order;

import com.taobao.daogoubao.etc.GlobalVar;
import com.taobao.daogoubao.net.param.OrderSearchParam;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import mtopsdk.mtop.domain.IMTOPDataObject;

//订单搜索需要发送的接口的请求的类对象
public class MtopTaobaoOrderSearchServiceQueryRequest implements IMTOPDataObject {

	private String API_NAME = "mtop.taobao.orderSearchService.query"; 
	private String VERSION = "1.0"; 
	private boolean NEED_ECODE=true;
	private boolean NEED_SESSION=true;
	
	private long pageNo = 0;//当前页
	private String searchKey = null;
	private long pageSize=0;
	
	public String getAPI_NAME() {
		return API_NAME;
	}

	public void setAPI_NAME(String aPI_NAME) {
		API_NAME = aPI_NAME;
	}

	public String getVERSION() {
		return VERSION;
	}

	public void setVERSION(String vERSION) {
		VERSION = vERSION;
	}

	public boolean isNEED_ECODE() {
		return NEED_ECODE;
	}

	public void setNEED_ECODE(boolean nEED_ECODE) {
		NEED_ECODE = nEED_ECODE;
	}

	public boolean isNEED_SESSION() {
		return NEED_SESSION;
	}

	public void setNEED_SESSION(boolean nEED_SESSION) {
		NEED_SESSION = nEED_SESSION;
	}

	
	public long getPageNo() {
		return pageNo;
	}

	public void setPageNo(long pageNo) {
		this.pageNo = pageNo;
	}

	public String getSearchKey() {
		return searchKey;
	}

	public void setSearchKey(String searchKey) {
		this.searchKey = searchKey;
	}

	public long getPageSize() {
		return pageSize;
	}

	public void setPageSize(long pageSize) {
		this.pageSize = pageSize;
	}

	
	//按买家昵称生成searchKey
	public void generateSearchKeyForBuyerNick(OrderSearchParam orderSearchParam)
	{
		StringBuilder stringBuilder=new StringBuilder();
		// With a null param the builder stays empty, and searchKey is set to that encoded empty
		// text.
		if(orderSearchParam!=null)
		{
			// Example: searchKey "abc" and storeId 12 produce
			// "LIKES_buyer_nick=abc&_r=AND&EQI_is_main=1&_r=AND&EQL_store_id=12". URLEncoder then
			// turns each '=' into %3D and each '&' into %26.
			stringBuilder.append("LIKES_buyer_nick=").append(orderSearchParam.getSearchKey())
			.append("&_r=AND&EQI_is_main=1")
			.append("&_r=AND&EQL_store_id=").append(orderSearchParam.getStoreId());
			
		}
		try
		{
			// UTF-8 is a charset every Java platform must support, so the catch is not reached in
			// practice. If it were, searchKey would keep its earlier value.
			setSearchKey(URLEncoder.encode(stringBuilder.toString(),"utf-8"));
			
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	
	}

	public void generateSearchKeyForBizOrder(OrderSearchParam orderSearchParam)
	{
		StringBuilder stringBuilder=new StringBuilder();
		if(orderSearchParam!=null)
		{
			// The order id comes from getSearchKey here. The user filter reads the static
			// GlobalVar.userId at call time, so its value then decides which user's orders match.
			stringBuilder.append("EQL_biz_order_id=").append(orderSearchParam.getSearchKey())
			.append("&_r=AND&EQI_is_main=1")
			.append("&_r=AND&EQL_store_id=").append(orderSearchParam.getStoreId())
			.append("&_r=AND&EQL_user_id=").append(GlobalVar.userId);
			
		}
		try
		{
			setSearchKey(URLEncoder.encode(stringBuilder.toString(),"utf-8"));
			
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
	
	}
	
	public void generateSearchKeyForRefund(OrderSearchParam orderSearchParam)
	{
		StringBuilder stringBuilder=new StringBuilder();
		if(orderSearchParam!=null)
		{
			// Unlike the other methods, this one ends with an OR connector for the o2o refund flag
			// after the refund_status condition.
			stringBuilder.append("EQL_store_id=").append(orderSearchParam.getStoreId())
			.append("&_r=AND&EQI_is_main=1")
			.append("&_r=AND&EQI_refund_status=5").append("&_r=OR&EQL_is_o2o_refund=1");
			
		}
		try
		{
			setSearchKey(URLEncoder.encode(stringBuilder.toString(),"utf-8"));
			
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
	
	}

	
	
	//进店
	public void generatorSearchKeyForBuyInshop(OrderSearchParam orderSearchParam){
		StringBuilder stringBuilder = new StringBuilder();
		if(orderSearchParam!=null)
		{
			stringBuilder.append("EQI_is_anychannel=")
			.append(0);
			// A payStatus of 0 adds the alternatives pay_status 1 or 7. Any other payStatus adds
			// no pay-status condition at all.
			if(orderSearchParam.getPayStatus()==0)
			{
				stringBuilder.append("&_r=and&EQI_pay_status=").append(1)
				             .append("&_r=or&EQI_pay_status=").append(7);
			}
			stringBuilder.append("&_r=and&EQL_store_id=").append(orderSearchParam.getStoreId())
			             .append("&_r=AND&EQI_is_main=1");
		}
		try {
			setSearchKey(URLEncoder.encode(stringBuilder.toString(),"utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
	
	
	//此方法的searchKey不做URL编码
	public void generatorSearchKeyForSeller(OrderSearchParam orderSearchParam){
		StringBuilder stringBuilder = new StringBuilder();
		if(orderSearchParam!=null){
			stringBuilder.append("EQL_sales_id=")
			.append(orderSearchParam.getSellerId())
			.append("&_r=and&EQL_store_id=").append(orderSearchParam.getStoreId());
			
			// The if and else have no braces. Each branch is one chained statement, so the else
			// pairs with this if. payStatus 0 gives pay_status 1, 7, 8 or 9, and any other value
			// gives 2 or 6.
			if(orderSearchParam.getPayStatus()==0)
			  stringBuilder.append("&_r=and&EQI_pay_status=").append(1)
			               .append("&_r=or&EQI_pay_status=").append(7)
			               .append("&_r=or&EQI_pay_status=").append(8)
			               .append("&_r=or&EQI_pay_status=").append(9);
			               
			else
				stringBuilder.append("&_r=and&EQI_pay_status=").append(2)
				             .append("&_r=or&EQI_pay_status=").append(6);
			stringBuilder.append("&_r=and&EQI_is_main=1");
			
		}
		// The key is stored without URL encoding, so '=' and '&' stay as raw characters.
		setSearchKey(stringBuilder.toString());
	}
	
	
	//按核销状态生成searchKey，查询类型4时限定当前用户
		public void generatorSearchKeyForConsume(OrderSearchParam orderSearchParam)
		{
			StringBuilder stringBuilder=new StringBuilder();
			if(orderSearchParam!=null)
			{
				// queryType 4 with consumeStatus 1 restricts by store, main flag and current user.
				// queryType 4 with consumeStatus 0 also adds pay_status 2. Every other case,
				// including queryType 4 with another consumeStatus, drops the user filter.
				if(orderSearchParam.getQueryType()== 4 && orderSearchParam.getConsumeStatus()==1)
				{
					stringBuilder.append("EQI_is_anychannel=").append(1);
					stringBuilder.append("&_r=and&EQL_store_id=").append(orderSearchParam.getStoreId())
					             .append("&_r=AND&EQI_is_main=1")
		                         .append("&_r=AND&EQL_user_id=").append(GlobalVar.userId);
				}
				else if(orderSearchParam.getQueryType()== 4 && orderSearchParam.getConsumeStatus()==0)
				{
					stringBuilder.append("EQI_is_anychannel=").append(1)
					                 .append("&_r=and&EQI_pay_status=").append(2);
					stringBuilder.append("&_r=and&EQL_store_id=").append(orderSearchParam.getStoreId())
					.append("&_r=AND&EQI_is_main=1")
                   .append("&_r=AND&EQL_user_id=").append(GlobalVar.userId);
				}
				else
				{
					stringBuilder.append("EQI_is_anychannel=").append(1);
					
					stringBuilder.append("&_r=and&EQL_store_id=").append(orderSearchParam.getStoreId());
					// Example for queryType 3 with consumeStatus 1 and store 9:
					// "EQI_is_anychannel=1&_r=and&EQL_store_id=9&_r=and&EQI_pay_status=2&_r=or&EQI_pay_status=6&_r=and&EQI_is_main=1".
					if(orderSearchParam.getConsumeStatus()==0)
					{stringBuilder.append("&_r=and&EQI_pay_status=").append(2);}
					else
					{stringBuilder.append("&_r=and&EQI_pay_status=").append(2)
			               .append("&_r=or&EQI_pay_status=").append(6);}
					
					stringBuilder.append("&_r=and&EQI_is_main=1");
				}
				
			}
			try
			{
				setSearchKey(URLEncoder.encode(stringBuilder.toString(),"utf-8"));
				
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		
		}
		
		
		//按分期付款订单生成searchKey
		public void generatorSearchKeyForInstallment(OrderSearchParam orderSearchParam)
		{
			StringBuilder stringBuilder=new StringBuilder();
			if(orderSearchParam!=null)
			{
				// Both queryType 5 branches lead with store_id and have no anychannel condition.
				// tradeStatus 0 adds pay_status 1 or 2, and tradeStatus 1 adds no pay-status
				// condition.
				if(orderSearchParam.getQueryType()== 5 && orderSearchParam.getTradeStatus()==1)
				{
					stringBuilder.append("EQL_store_id=").append(orderSearchParam.getStoreId());
					stringBuilder.append("&_r=and&EQL_is_o2o_step_pay=").append(1)
					             .append("&_r=and&EQI_is_main=1");
				}
				else if(orderSearchParam.getQueryType()== 5 && orderSearchParam.getTradeStatus()==0)
				{
					stringBuilder.append("EQL_store_id=").append(orderSearchParam.getStoreId());
					stringBuilder.append("&_r=and&EQL_is_o2o_step_pay=").append(1)
					.append("&_r=and&EQI_is_main=1")
                  .append("&_r=and&EQI_pay_status=").append(1)
					.append("&_r=or&EQI_pay_status=").append(2)
					.append(" ");
				}
				else
				{
					// The else block is reached either for a queryType other than 5, which gets
					// the anychannel prefix, or for queryType 5 with a tradeStatus other than 0 or
					// 1.
					if(orderSearchParam.getQueryType()!=5)
					{
					  stringBuilder.append("EQI_is_anychannel=").append(1);
					  stringBuilder.append("&_r=and&EQL_store_id=").append(orderSearchParam.getStoreId());
					}
					else
					{
					  stringBuilder.append("EQL_store_id=").append(orderSearchParam.getStoreId());
					}
					// In this fallback, tradeStatus 0 narrows the search to pay_status 2 only. Any
					// other tradeStatus leaves pay status unfiltered.
					if(orderSearchParam.getTradeStatus()==0)
					{stringBuilder.append("&_r=and&EQI_pay_status=").append(2);}
					stringBuilder.append("&_r=and&EQL_is_o2o_step_pay=").append(1);
					stringBuilder.append("&_r=and&EQI_is_main=1");
				}
				
			}
			try
			{
				setSearchKey(URLEncoder.encode(stringBuilder.toString(),"utf-8"));
				
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace(); 
			}
		
		}
		
		//按订单号、门店和当前用户生成searchKey
		public void generalElectronicSearchKey(OrderSearchParam orderSearchParam)
		{
			StringBuilder stringBuilder = new StringBuilder();
			if(orderSearchParam != null)
			{
				// The order id comes from getOrderId, unlike generateSearchKeyForBizOrder, which
				// takes it from getSearchKey. Otherwise the two methods build the same conditions
				// in the same order.
				stringBuilder.append("EQL_biz_order_id=").append(orderSearchParam.getOrderId());
				stringBuilder.append("&_r=AND&EQI_is_main=1");
				stringBuilder.append("&_r=AND&EQL_store_id=").append(orderSearchParam.getStoreId());
				stringBuilder.append("&_r=AND&EQL_user_id=").append(GlobalVar.userId);
			}
			
			try
			{
				setSearchKey(URLEncoder.encode(stringBuilder.toString(),"utf-8"));
				
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace(); 
			}
		}

}
