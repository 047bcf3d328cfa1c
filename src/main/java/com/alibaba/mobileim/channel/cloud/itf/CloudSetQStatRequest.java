/*
 * Request that puts the given value into the inherited params map under the key stat.
 */
package com.alibaba.mobileim.channel.cloud.itf;

public class CloudSetQStatRequest extends CloudBaseRequest {

	public void addStat(String stat) {
		params.put("stat", stat);
	}
}
