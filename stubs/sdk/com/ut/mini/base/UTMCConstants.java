// Stand-in for the UT SDK's constants: the key that encrypts uploads and the default upload address.
package com.ut.mini.base;

public class UTMCConstants {
	private static final String RC4_PRIVATE_KEY = "YOUR_UT_RC4_KEY";
	private static final String TRANSFER_URL = "http://localhost/ut/upload";

	public static String getRC4PrivateKey() {
		return RC4_PRIVATE_KEY;
	}

	public static String getTransferUrl() {
		return TRANSFER_URL;
	}
}
