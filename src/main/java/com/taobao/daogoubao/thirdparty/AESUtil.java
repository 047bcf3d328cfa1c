/*
 * Symmetric string encryption. encrypt and decrypt both derive the same key from the seed and run
 * AES with PKCS5 padding, exchanging ciphertext as Base64 without line breaks.
 */
package com.taobao.daogoubao.thirdparty;

import android.util.Base64;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加解密，密钥由seed经SHA-256得出，密文为Base64
 */
public final class AESUtil {

	/**
	 * ECB uses no IV, so the same seed and text always produce the same ciphertext.
	 */
	private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

	public static String encrypt(String seed, String cleartext) throws Exception {
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(Cipher.ENCRYPT_MODE, getKey(seed));
		return Base64.encodeToString(cipher.doFinal(cleartext.getBytes("UTF-8")), Base64.NO_WRAP);
	}

	public static String decrypt(String seed, String encrypted) throws Exception {
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(Cipher.DECRYPT_MODE, getKey(seed));
		// Reverses encrypt: Base64 decode, AES decrypt, then UTF-8 decode. A wrong seed normally
		// ends in a padding exception.
		return new String(cipher.doFinal(Base64.decode(encrypted, Base64.NO_WRAP)), "UTF-8");
	}

	private static SecretKeySpec getKey(String seed) throws Exception {
		byte[] digest = MessageDigest.getInstance("SHA-256").digest(seed.getBytes("UTF-8"));
		// Only the first 16 of the 32 SHA-256 bytes are used, which gives an AES-128 key.
		return new SecretKeySpec(digest, 0, 16, "AES");
	}
}
