// Stand-in for one gateway call as a handler sees it: the API, its data parameters and the caller.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class Call {
    public final String api;
    public final String v;
    public final JsonObject data;
    public final State st;
    /** The server's base URL, e.g. for links in answers. */
    public final String base;
    /** The signed-in guide of the request's sid, or null. */
    public final Model.Guide guide;
    public final String sid;

    Call(String api, String v, JsonObject data, State st, String base, Model.Guide guide, String sid) {
        this.api = api;
        this.v = v;
        this.data = data;
        this.st = st;
        this.base = base;
        this.guide = guide;
        this.sid = sid;
    }

    public boolean has(String key) {
        JsonElement e = data.get(key);
        return e != null && !e.isJsonNull() && !(e.isJsonPrimitive() && e.getAsString().isEmpty());
    }

    public String str(String key) {
        JsonElement e = data.get(key);
        if (e == null || e.isJsonNull()) {
            return "";
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** A whole number parameter; a missing one is 0, a malformed one fails the call. */
    public long lng(String key) {
        String s = str(key).trim();
        if (s.isEmpty() || "null".equals(s)) {
            return 0;
        }
        try {
            return s.contains(".") ? (long) Double.parseDouble(s) : Long.parseLong(s);
        } catch (NumberFormatException e) {
            throw new Fail("PARAM_ERROR", "参数" + key + "格式不正确");
        }
    }

    public int num(String key) {
        return (int) lng(key);
    }

    public boolean bool(String key) {
        String s = str(key);
        return "true".equalsIgnoreCase(s) || "1".equals(s);
    }

    /** The URL of a path on this server; full URLs stay as they are. */
    public String url(String path) {
        return Pages.url(base, path);
    }

    /** The signed-in guide; the gateway has checked the session of APIs that need one. */
    public Model.Guide me() {
        if (guide == null) {
            throw new Fail("ERR_SID_INVALID", "登录已失效，请重新登录");
        }
        return guide;
    }
}
