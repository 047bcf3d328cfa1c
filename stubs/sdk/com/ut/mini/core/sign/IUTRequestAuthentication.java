// Stand-in for the UT SDK's interface of a signer of upload requests.
package com.ut.mini.core.sign;

import java.util.Map;

public interface IUTRequestAuthentication {
	String getAppkey();

	String getSign(Map<String, String> metadata);
}
