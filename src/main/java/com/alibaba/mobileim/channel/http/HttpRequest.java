/*
 * Base for HTTP requests run as Runnables. run reports progress 0 to the callback, if any, then
 * calls the subclass's execute. prepareHttpRequest stores the user agent and app type in static
 * fields shared by every instance. createHttpClient returns a DefaultHttpClient with 30-second
 * connect and read timeouts.
 */
package com.alibaba.mobileim.channel.http;

import com.alibaba.mobileim.channel.event.IWxCallback;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpParams;

public abstract class HttpRequest implements Runnable {
    /**
     * Milliseconds, used for both the connection timeout and the socket read timeout.
     */
    protected static final int TIMEOUT = 30000;

    protected static String sUserAgent;

    protected static byte sAppType;

    protected IWxCallback jsonInterpret;

    protected String url;

    protected HttpRequest() {
    }

    protected HttpRequest(IWxCallback jsonInterpret, String url) {
        this.jsonInterpret = jsonInterpret;
        this.url = url;
    }

    public static void prepareHttpRequest(String userAgent, byte appType) {
        sUserAgent = userAgent;
        sAppType = appType;
    }

    @Override
    public void run() {
        if (jsonInterpret != null) {
            jsonInterpret.onProgress(0);
        }
        execute();
    }

    protected HttpClient createHttpClient() {
        DefaultHttpClient httpClient = null;
        try {
            httpClient = new DefaultHttpClient();
            HttpParams params = httpClient.getParams();
            params.setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, TIMEOUT);
            params.setParameter(CoreConnectionPNames.SO_TIMEOUT, TIMEOUT);
        } catch (Exception e) {
            httpClient = null;
        }
        // Null when creating or configuring the client throws, so callers must check for it.
        return httpClient;
    }

    protected abstract byte[] execute();

}
