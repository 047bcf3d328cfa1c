/*
 * Encrypts a string with triple DES and returns the ciphertext as Base64 bytes.
 */
package com.taobao.daogoubao.thirdparty;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 3DES加密(DESede/ECB/PKCS5Padding)，密钥取key的UTF-8字节补零或截为24字节，返回Base64字节
 */
public final class DESede {

	public static byte[] encrypt(String data, String key) {
		try {
			byte[] keyBytes = new byte[24];
			byte[] raw = key.getBytes("UTF-8");
			// For example, an 8-byte key fills bytes 0 to 7 and leaves 16 zero bytes.
			System.arraycopy(raw, 0, keyBytes, 0, Math.min(raw.length, keyBytes.length));
			Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, "DESede"));
			return Base64.encode(cipher.doFinal(data.getBytes("UTF-8")), Base64.NO_WRAP);
		} catch (Exception e) {
			// Checked failures are rethrown unchecked, so callers need no throws clause.
			throw new IllegalStateException(e);
		}
	}
}
