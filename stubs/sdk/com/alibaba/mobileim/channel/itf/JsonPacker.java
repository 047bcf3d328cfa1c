// Stand-in for the IM SDK's interface of packets carried as JSON text.
package com.alibaba.mobileim.channel.itf;

public interface JsonPacker {
	String packData();

	/**
	 * @return 0 when the data was read, non-zero otherwise
	 */
	int unpackData(String data);
}
