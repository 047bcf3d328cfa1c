/*
 * Picks "Domain=value" entries out of semicolon-separated attribute strings into a map keyed
 * "Domain".
 */
package com.taobao.daogoubao.thirdparty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MapUtil {

	public static Map<String, String> toMap(ArrayList<String> sources){

		HashMap<String, String> resMap = new HashMap<String, String>();
		for(String s:sources){
			String[] sourceArray = s.split(";");
			for(String source:sourceArray){
				if(CommonUtil.isNotEmpty(source)){
					String[] sArray = source.split("=");
					// The key must match exactly, so " Domain=x" with a leading space is skipped.
					// For "a=1;Domain=x" and "Domain=y", a later entry overwrites an earlier one,
					// giving {Domain: "Domain=y"}.
					if(sArray.length==2&&sArray[0].equals("Domain")){
						resMap.put(sArray[0],source);
					}
				}
			}
		}
		return resMap;
	}
}
