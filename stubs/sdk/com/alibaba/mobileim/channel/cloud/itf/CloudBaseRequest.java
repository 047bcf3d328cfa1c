// Stand-in for the IM SDK's base of a cloud request: the parameters it sends.
package com.alibaba.mobileim.channel.cloud.itf;

import java.util.HashMap;
import java.util.Map;

public class CloudBaseRequest {
	protected Map<String, String> params = new HashMap<String, String>();
}
