/*
 * Shared helpers: blank checks for strings and collections, property lookup with defaults,
 * environment-specific values chosen by GlobalVar.mode, a timestamp and a day key, and Java
 * serialization of objects to and from Base64 bytes.
 */
package com.taobao.daogoubao.thirdparty;

import android.util.Base64;

import com.taobao.daogoubao.etc.ApiEnvEnum;
import com.taobao.daogoubao.etc.GlobalVar;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Properties;

public final class CommonUtil {

	public static boolean isNotEmpty(String str) {
		// Whitespace counts as empty, so " " returns false.
		return str != null && str.trim().length() > 0;
	}

	public static boolean isNotEmpty(Collection<?> collection) {
		return collection != null && !collection.isEmpty();
	}

	public static String getPropertyValue(Properties properties, String key, String defaultValue) {
		if (properties == null) {
			return defaultValue;
		}
		String value = properties.getProperty(key);
		// The value returned is trimmed, and a missing or blank value gives the default.
		return isNotEmpty(value) ? value.trim() : defaultValue;
	}

	/**
	 * 按GlobalVar.mode取环境常量：dev取devValue，test取testValue，其余取prodValue；
	 * 其中的{server}换成config.properties中server的值
	 */
	public static String getEnvValue(ApiEnvEnum envEnum, String defaultValue) {
		String value;
		// The mode is compared ignoring case, so "DEV" also selects devValue. Any other mode,
		// including null, falls to prodValue.
		if ("dev".equalsIgnoreCase(GlobalVar.mode)) {
			value = envEnum.devValue();
		} else if ("test".equalsIgnoreCase(GlobalVar.mode)) {
			value = envEnum.testValue();
		} else {
			value = envEnum.prodValue();
		}
		// A blank environment value returns the default, and no {server} substitution happens.
		if (!isNotEmpty(value)) {
			return defaultValue;
		}
		// When config has no usable server entry, or config is null, {server} is replaced by an
		// empty string.
		return value.replace("{server}", getPropertyValue(GlobalVar.config, "server", ""));
	}

	public static long getTimestamp() {
		return System.currentTimeMillis();
	}

	// 当天的日期，用作按天存储的key
	public static String getMorning() {
		// Formatted in the default time zone, so the key changes at local midnight.
		return new SimpleDateFormat("yyyyMMdd").format(new Date());
	}

	// 对象序列化后Base64编码
	public static byte[] getBase64OutputStream(Object object) throws Exception {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		ObjectOutputStream oos = new ObjectOutputStream(bos);
		oos.writeObject(object);
		// Closing the ObjectOutputStream flushes its buffered bytes before toByteArray reads them.
		oos.close();
		return Base64.encode(bos.toByteArray(), Base64.NO_WRAP);
	}

	// Base64解码后反序列化
	public static Object getBase64InputStream(byte[] base64Bytes) throws Exception {
		// The input must be Base64 bytes written by getBase64OutputStream. The caller casts the
		// returned Object.
		ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(base64Bytes,
				Base64.NO_WRAP)));
		try {
			return ois.readObject();
		} finally {
			ois.close();
		}
	}
}
