// Stand-in for the IM SDK's interface of packets carried as binary data.
package com.alibaba.mobileim.channel.itf;

public interface ItfPacker {
	byte[] packData();

	/**
	 * @return 0 when the data was read, non-zero otherwise
	 */
	int unpackData(byte[] data);
}
