// Stand-in for the security SDK's extra data of a signing call (looked up by reflection).
package com.taobao.securityjni.tools;

public class DataContext {
	public final Integer index;
	public final Object extData;

	public DataContext(Integer index, Object extData) {
		this.index = index;
		this.extData = extData;
	}
}
