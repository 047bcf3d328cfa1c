/*
 * RSA encryption with one static public key. generateRSAPublicKey builds a key from Base64 X.509
 * bytes, and the caller must store it in pubKey before calling encrypt.
 */
package com.taobao.daogoubao.thirdparty;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * 登录密码的RSA加密，公钥由getAppToken返回
 */
public final class RSAUtil {

	public static PublicKey pubKey;

	// 由Base64编码的X.509公钥生成PublicKey
	public static PublicKey generateRSAPublicKey(String base64Key) throws Exception {
		byte[] keyBytes = Base64.decode(base64Key, Base64.NO_WRAP);
		return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
	}

	// 用pubKey加密，返回Base64密文
	public static String encrypt(String text) throws Exception {
		// PKCS1 padding caps the plaintext size, for example 117 bytes for a 1024-bit key; longer
		// input throws. With pubKey still null, init throws.
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.ENCRYPT_MODE, pubKey);
		return Base64.encodeToString(cipher.doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
	}
}
