/*
 * Keeps today's order and sales figures as two private strings.
 */
package com.taobao.daogoubao.bean;

public class Reward {
	
	private String todayOrder;  //今日拿货
	
	private String todaySales; //拿货销售

}
