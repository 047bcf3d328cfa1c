/*
 * Turns a response with four totals objects (users, orders, price, items) into five Performance
 * rows. parseData reads the same period key from each of the four objects into one Performance.
 * The dayValue keys go to type 1, weekValue to 2, monthValue to 3, quarterValue to 4 and yearValue
 * to 5. The rows are appended in that order.
 */
package com.taobao.daogoubao.net.result;

import com.taobao.daogoubao.bean.Performance;

import java.util.ArrayList;

import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONObject;

public class MyPerformanceResult extends BaseResult {
	/**
	 * Starts empty, and each parseData call adds five entries.
	 */
	ArrayList<Performance> performances = new ArrayList<Performance>();

	public MyPerformanceResult(MtopResponse response) {
		this.setFlag(response.getRetCode());
		this.setPrompt(response.getRetMsg());
	}

	@Override
	public void jsonToChildAttribute(JSONObject rootObject) {
	}

	public ArrayList<Performance> getPerformances() {
		return performances;
	}

	public void setPerformances(ArrayList<Performance> performances) {
		this.performances = performances;
	}

	/**
	 * All four totals objects must be present. optInt returns 0 for any missing period key.
	 */
	public void parseData(JSONObject rootObject) {
		JSONObject totalUserJSON = rootObject.optJSONObject("totalUser");
		JSONObject totalOrderJSON = rootObject.optJSONObject("totalOrder");
		JSONObject totalPriceJSON = rootObject.optJSONObject("totalPrice");
		JSONObject totalItemJSON = rootObject.optJSONObject("totalItem");

		Performance day = new Performance();
		day.setType(1);
		day.setDealClient(totalUserJSON.optInt("dayValue"));
		// Price totals are read with optInt, so a fractional amount is truncated toward zero; for
		// example, 12.9 becomes 12.
		day.setDealAmount(totalPriceJSON.optInt("dayValue"));
		day.setDealNumber(totalOrderJSON.optInt("dayValue"));
		day.setDealItemNumber(totalItemJSON.optInt("dayValue"));

		Performance week = new Performance();
		week.setType(2);
		week.setDealClient(totalUserJSON.optInt("weekValue"));
		week.setDealAmount(totalPriceJSON.optInt("weekValue"));
		week.setDealNumber(totalOrderJSON.optInt("weekValue"));
		week.setDealItemNumber(totalItemJSON.optInt("weekValue"));

		Performance month = new Performance();
		month.setType(3);
		month.setDealClient(totalUserJSON.optInt("monthValue"));
		month.setDealAmount(totalPriceJSON.optInt("monthValue"));
		month.setDealNumber(totalOrderJSON.optInt("monthValue"));
		month.setDealItemNumber(totalItemJSON.optInt("monthValue"));
		
		Performance quarter = new Performance();
		quarter.setType(4);
		quarter.setDealClient(totalUserJSON.optInt("quarterValue"));
		quarter.setDealAmount(totalPriceJSON.optInt("quarterValue"));
		quarter.setDealNumber(totalOrderJSON.optInt("quarterValue"));
		quarter.setDealItemNumber(totalItemJSON.optInt("quarterValue"));

		Performance year = new Performance();
		year.setType(5);
		year.setDealClient(totalUserJSON.optInt("yearValue"));
		year.setDealAmount(totalPriceJSON.optInt("yearValue"));
		year.setDealNumber(totalOrderJSON.optInt("yearValue"));
		year.setDealItemNumber(totalItemJSON.optInt("yearValue"));
		
		// Rows are appended rather than replacing the list, so a second parseData call leaves ten
		// rows.
		performances.add(day);
		performances.add(week);
		performances.add(month);
		performances.add(quarter);
		performances.add(year);
	}
}
