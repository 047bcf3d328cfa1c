// Stand-in for the WindVane JS bridge: window.WindVane.call(object, method, params, success, fail) in the page reaches the @WindVaneInterface method of the object given to addJsObject.
package android.taobao.windvane.jsbridge;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class WVJsBridge {

	/** Name under which the page's script reaches this bridge. */
	public static final String INTERFACE_NAME = "__windvane__";

	/**
	 * Defines window.WindVane: an object parameter goes to Java as JSON text, anything else as its
	 * string; the answer comes back through onSuccess / onFailure with the call's id.
	 */
	public static final String SCRIPT = "(function(){"
			+ "if(window.WindVane&&window.WindVane.onSuccess)return;"
			+ "var n=0,cbs={};"
			+ "window.WindVane={"
			+ "call:function(obj,method,params,success,fail){"
			+ "var id='wv'+(++n);cbs[id]={s:success,f:fail};"
			+ "var p=(params!==null&&typeof params=='object')?JSON.stringify(params):(params==null?'':String(params));"
			+ "window." + INTERFACE_NAME + ".call(String(obj),String(method),p,id);},"
			+ "onSuccess:function(id,r){var c=cbs[id];delete cbs[id];if(c&&typeof c.s=='function')c.s(r);},"
			+ "onFailure:function(id,r){var c=cbs[id];delete cbs[id];if(c&&typeof c.f=='function')c.f(r);}"
			+ "};})();";

	private final WebView webView;
	private final Map<String, Object> objects = new HashMap<String, Object>();

	public WVJsBridge(WebView webView) {
		this.webView = webView;
	}

	public void addJsObject(String name, Object obj) {
		synchronized (objects) {
			objects.put(name, obj);
		}
	}

	/** Called by the page's script; the method runs on the main thread. */
	@JavascriptInterface
	public void call(final String objectName, final String methodName, final String params, final String callbackId) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				dispatch(objectName, methodName, params, callbackId);
			}
		});
	}

	private void dispatch(String objectName, String methodName, String params, String callbackId) {
		WVCallBackContext context = new WVCallBackContext(webView, callbackId);
		Object target;
		synchronized (objects) {
			target = objects.get(objectName);
		}
		Method method = target == null ? null : findMethod(target.getClass(), methodName);
		if (method == null) {
			WVCallJs.callFailure(context, "{\"ret\":\"HY_NO_HANDLER\"}");
			return;
		}
		try {
			method.setAccessible(true);
			method.invoke(target, context, params);
		} catch (Exception e) {
			WVCallJs.callFailure(context, "{\"ret\":\"HY_FAILED\"}");
		}
	}

	private static Method findMethod(Class<?> cls, String name) {
		for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
			for (Method m : c.getDeclaredMethods()) {
				Class<?>[] types = m.getParameterTypes();
				if (m.getName().equals(name) && m.isAnnotationPresent(WindVaneInterface.class)
						&& types.length == 2 && types[0] == Object.class && types[1] == String.class) {
					return m;
				}
			}
		}
		return null;
	}
}
