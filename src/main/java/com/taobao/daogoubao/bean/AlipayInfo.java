/*
 * Holds an account string and a name taken from a JSON response, either in the constructor or
 * later through parseData.
 */
package com.taobao.daogoubao.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付宝相关类
 */
public class AlipayInfo {

    /**
     * 支付宝账号
     */
    private String alipayAccount;
    /**
     * 支付宝用户名
     */
    private String name;

    /**
     * Reads both fields from the nested data.data object; a JSONException is only printed, so any
     * field not yet read stays null.
     */
    public AlipayInfo(JSONObject obj) {
        try {
            JSONObject data = obj.getJSONObject("data").getJSONObject("data");
            alipayAccount = data.getString("alipayAccount");
            name = data.getString("name");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public AlipayInfo() {
    }

    /**
     * Same as the JSON constructor but one level shallower, reading straight from obj.data.
     */
    public void parseData(JSONObject obj) {
        try {
            JSONObject data = obj.getJSONObject("data");
            alipayAccount = data.getString("alipayAccount");
            name = data.getString("name");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getAlipayAccount() {
        return alipayAccount;
    }

    public void setAlipayAccount(String alipayAccount) {
        this.alipayAccount = alipayAccount;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
