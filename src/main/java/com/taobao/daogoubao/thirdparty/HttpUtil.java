/*
 * HTTP helpers on HttpURLConnection. postParam form-encodes a map and httpPostRequest sends an
 * empty body, both through post; getNetWorkBitmap downloads and decodes an image. Each method
 * catches its own exceptions and returns null.
 */
package com.taobao.daogoubao.thirdparty;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 普通HTTP请求：表单POST、无参POST、下载图片。失败时返回null
 */
public final class HttpUtil {

	/**
	 * Used for both the connect and the read timeout: 15000 ms, which is 15 seconds.
	 */
	private static final int TIMEOUT = 15000;

	public static String postParam(String url, Map<String, Object> params) {
		StringBuilder body = new StringBuilder();
		try {
			for (Map.Entry<String, Object> entry : params.entrySet()) {
				// Null values are dropped, so {a=1, b=null} gives the body a=1.
				if (entry.getValue() == null) {
					continue;
				}
				// An ampersand goes before every written pair except the first.
				if (body.length() > 0) {
					body.append('&');
				}
				body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(entry.getValue().toString(), "UTF-8"));
			}
			return post(url, body.toString());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static String httpPostRequest(String url) {
		try {
			return post(url, "");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static Bitmap getNetWorkBitmap(String url) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			try {
				conn.setConnectTimeout(TIMEOUT);
				conn.setReadTimeout(TIMEOUT);
				InputStream in = conn.getInputStream();
				try {
					// decodeStream returns null when the bytes are not an image, so the caller
					// sees the same null as on failure.
					return BitmapFactory.decodeStream(in);
				} finally {
					in.close();
				}
			} finally {
				conn.disconnect();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static String post(String url, String body) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setRequestMethod("POST");
			// setDoOutput must be set before getOutputStream, and the body must be written before
			// getResponseCode sends the request.
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(body.getBytes("UTF-8"));
			out.close();
			// Any status other than 200 returns null, including other 2xx codes such as 201.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				bos.write(buffer, 0, n);
			}
			in.close();
			// The body is decoded as UTF-8 whatever charset the server declares.
			return new String(bos.toByteArray(), "UTF-8");
		} finally {
			conn.disconnect();
		}
	}
}
