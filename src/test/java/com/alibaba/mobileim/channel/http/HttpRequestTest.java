/*
 * Runs an HttpRequest subclass against a local HTTP server and records every callback. GetRequest
 * performs the GET and sends the user agent set by prepareHttpRequest. The server echoes that
 * header and answers 200 only for /ok, so one request ends in onSuccess with the body and the
 * other ends in onError.
 */
package com.alibaba.mobileim.channel.http;

import static org.junit.Assert.assertEquals;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.channel.exception.WXInetException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class HttpRequestTest {
	private HttpServer server;
	private String base;
	private final List<String> events = new ArrayList<String>();

	/** A GET whose body goes to onSuccess; a status other than 200 is a WXInetException, reported to onError. */
	static class GetRequest extends HttpRequest {
		GetRequest(IWxCallback callback, String url) {
			super(callback, url);
		}

		@Override
		protected byte[] execute() {
			try {
				HttpGet get = new HttpGet(url);
				get.setHeader("User-Agent", sUserAgent);
				HttpResponse response = createHttpClient().execute(get);
				if (response.getStatusLine().getStatusCode() != 200) {
					// Turned into a WXInetException, so it reaches onError with code -1 and the
					// status in the text, as in "http 500".
					throw new WXInetException("http " + response.getStatusLine().getStatusCode());
				}
				byte[] body = EntityUtils.toByteArray(response.getEntity());
				jsonInterpret.onSuccess(new String(body, "UTF-8"));
				return body;
			} catch (WXInetException e) {
				jsonInterpret.onError(-1, e.getMessage());
			} catch (IOException e) {
				// Connection and read failures use code -2 instead.
				jsonInterpret.onError(-2, e.toString());
			}
			return null;
		}
	}

	@Before
	public void startServer() throws IOException {
		// Port 0 lets the system pick a free port; the real port is read back when base is built.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				boolean ok = exchange.getRequestURI().getPath().equals("/ok");
				byte[] body = ("{\"ua\":\"" + exchange.getRequestHeaders().getFirst("User-Agent") + "\"}").getBytes("UTF-8");
				// The length is sent up front and matches exactly the bytes written.
				exchange.sendResponseHeaders(ok ? 200 : 500, body.length);
				OutputStream out = exchange.getResponseBody();
				out.write(body);
				out.close();
			}
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	@Test
	public void runsRequestReportingProgressThenResultOrNetworkError() {
		IWxCallback callback = new IWxCallback() {
			@Override
			public void onSuccess(Object... result) {
				events.add("success " + result[0]);
			}

			@Override
			public void onError(int code, String info) {
				events.add("error " + code + " " + info);
			}

			@Override
			public void onProgress(int progress) {
				events.add("progress " + progress);
			}
		};
		// Sets the user agent that execute sends, which the server then echoes back in the body.
		HttpRequest.prepareHttpRequest("daogoubao-test", (byte) 1);
		// run executes on the test thread, so events are complete when it returns; each request
		// reports progress 0 before its outcome.
		new GetRequest(callback, base + "/ok").run();
		new GetRequest(callback, base + "/missing").run();
		assertEquals(Arrays.asList("progress 0", "success {\"ua\":\"daogoubao-test\"}", "progress 0", "error -1 http 500"),
				events);
	}
}
