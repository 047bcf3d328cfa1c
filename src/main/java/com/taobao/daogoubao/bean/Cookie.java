/*
 * Public-field cookie record whose toString renders a Set-Cookie-style line with domain, GMT
 * expiry and path.
 */
package com.taobao.daogoubao.bean;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public class Cookie {
	public String name;
	public String value;
	public String domain;
	public long expires;
	public String path;
	public boolean secure;

	@Override
	public String toString() { 
		String key = name; 
		String value = this.value; 
		String url = this.domain; 

		final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("EEE, dd-MMM-yyyy HH:mm:ss 'GMT'", Locale.ENGLISH); 
		DATE_FORMAT.setTimeZone(TimeZone.getTimeZone("GMT")); 
		// expires is taken as epoch milliseconds and formatted in GMT; for example, 0 gives Thu,
		// 01-Jan-1970 00:00:00 GMT.
		String expires = DATE_FORMAT.format(this.expires); 

		// The secure flag is not written into this string.
		return key + "=" + value + "; Domain=" + url + "; Expires=" + expires + "; Path=" + path; 
	}
}
