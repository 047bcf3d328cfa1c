// Stand-in for the xUtils library: splits the query of a URL into name/value pairs (values left URL-encoded, as the caller decodes them).
package com.lidroid.xutils.http.client.util;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

public class URLEncodedUtils {

    public static List<NameValuePair> parse(String url) {
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        if (url == null) {
            return pairs;
        }
        int start = url.indexOf('?');
        String query = start < 0 ? url : url.substring(start + 1);
        int hash = query.indexOf('#');
        if (hash >= 0) {
            query = query.substring(0, hash);
        }
        for (String part : query.split("&")) {
            if (part.length() == 0) {
                continue;
            }
            int eq = part.indexOf('=');
            if (eq < 0) {
                pairs.add(new BasicNameValuePair(part, ""));
            } else {
                pairs.add(new BasicNameValuePair(part.substring(0, eq), part.substring(eq + 1)));
            }
        }
        return pairs;
    }
}
