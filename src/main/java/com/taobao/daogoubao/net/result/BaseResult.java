/*
 * Abstract base for API results: it holds a success flag, a return code (flag) and a prompt.
 * jsonToParentAttribute parses these from the first entry of a JSON "ret" array, and each subclass
 * reads its own fields in jsonToChildAttribute.
 */
package com.taobao.daogoubao.net.result;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 接口返回结果的基类：flag为返回码，prompt为提示信息
 */
public abstract class BaseResult implements Serializable {

	private static final long serialVersionUID = 1L;

	private boolean success = false;
	private String flag;
	private String prompt;

	/**
	 * 解析返回的公共部分，ret形如["SUCCESS::调用成功"]
	 */
	public void jsonToParentAttribute(JSONObject jsonObject) {
		if (jsonObject == null) {
			return;
		}
		JSONArray ret = jsonObject.optJSONArray("ret");
		// When "ret" is missing or empty, nothing is set, so flag, prompt and success keep their
		// earlier values.
		if (ret != null && ret.length() > 0) {
			// The limit of 2 splits only at the first "::", so "SUCCESS::a::b" gives code
			// "SUCCESS" and prompt "a::b". With no "::" the prompt becomes null.
			String[] codeAndMsg = ret.optString(0).split("::", 2);
			setFlag(codeAndMsg[0]);
			setPrompt(codeAndMsg.length > 1 ? codeAndMsg[1] : null);
			setSuccess("SUCCESS".equals(codeAndMsg[0]));
		}
	}

	public abstract void jsonToChildAttribute(JSONObject jsonObject);

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getPrompt() {
		return prompt;
	}

	public void setPrompt(String prompt) {
		this.prompt = prompt;
	}
}
