// Stand-in for the UT SDK's RC4 cipher (the same call encrypts and decrypts).
package com.ut.mini.librarys;

import java.io.UnsupportedEncodingException;

public class UTMCRC4 {
	public static byte[] rc4(byte[] data, String key) throws UnsupportedEncodingException {
		byte[] k = key.getBytes("UTF-8");
		int[] s = new int[256];
		for (int i = 0; i < 256; i++) {
			s[i] = i;
		}
		for (int i = 0, j = 0; i < 256; i++) {
			j = (j + s[i] + (k[i % k.length] & 0xff)) & 0xff;
			int t = s[i];
			s[i] = s[j];
			s[j] = t;
		}
		byte[] out = new byte[data.length];
		for (int n = 0, i = 0, j = 0; n < data.length; n++) {
			i = (i + 1) & 0xff;
			j = (j + s[i]) & 0xff;
			int t = s[i];
			s[i] = s[j];
			s[j] = t;
			out[n] = (byte) (data[n] ^ s[(s[i] + s[j]) & 0xff]);
		}
		return out;
	}
}
