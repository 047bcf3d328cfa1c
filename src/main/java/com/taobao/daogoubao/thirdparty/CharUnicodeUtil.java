/*
 * escape and unescape convert between plain text and %xx / %uxxxx escapes, one char at a time.
 */
package com.taobao.daogoubao.thirdparty;

/**
 * 字符串与%xx、%uxxxx转义形式互转（十六进制为小写）
 */
public final class CharUnicodeUtil {

	public static String escape(String src) {
		StringBuilder sb = new StringBuilder(src.length() * 6);
		for (int i = 0; i < src.length(); i++) {
			char c = src.charAt(i);
			// Letters and digits below 256 stay as they are. Other chars below 256 become %xx and
			// the rest become %uxxxx; for example a space becomes %20 and U+4E2D becomes %u4e2d.
			if (Character.isLetterOrDigit(c) && c < 256) {
				sb.append(c);
			} else if (c < 256) {
				sb.append('%').append(String.format("%02x", (int) c));
			} else {
				sb.append("%u").append(String.format("%04x", (int) c));
			}
		}
		return sb.toString();
	}

	public static String unescape(String src) {
		StringBuilder sb = new StringBuilder(src.length());
		int i = 0;
		while (i < src.length()) {
			char c = src.charAt(i);
			// i + 5 < length guarantees the six chars %uxxxx are present. Bad hex throws
			// NumberFormatException.
			if (c == '%' && i + 5 < src.length() && src.charAt(i + 1) == 'u') {
				sb.append((char) Integer.parseInt(src.substring(i + 2, i + 6), 16));
				i += 6;
			} else if (c == '%' && i + 2 < src.length()) {
				sb.append((char) Integer.parseInt(src.substring(i + 1, i + 3), 16));
				i += 3;
			} else {
				sb.append(c);
				i++;
			}
		}
		return sb.toString();
	}
}
