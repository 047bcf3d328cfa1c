// Stand-in for the WindVane bridge's answer: hands the JSON result to the success or fail function the page gave.
package android.taobao.windvane.jsbridge;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public class WVCallJs {

	public static void callSuccess(Object callContext, String json) {
		answer(callContext, "onSuccess", json);
	}

	public static void callFailure(Object callContext, String json) {
		answer(callContext, "onFailure", json);
	}

	private static void answer(Object callContext, String function, String json) {
		final WVCallBackContext context = (WVCallBackContext) callContext;
		final String script = "window.WindVane." + function + "(" + JSONObject.quote(context.callbackId)
				+ ",JSON.parse(" + JSONObject.quote(json == null || json.length() == 0 ? "{}" : json) + "));";
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				context.webView.evaluateJavascript(script, null);
			}
		});
	}
}
