// Stand-in for the API gateway: POST /gw/{api}/{v}/ with form fields, one handler per API name.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;

public final class Gateway {
    /** One API: computes the data object of a successful answer, or throws Fail. */
    public interface Api {
        JsonObject call(Call c);
    }

    private static final class Entry {
        final boolean session;
        final Api api;

        Entry(boolean session, Api api) {
            this.session = session;
            this.api = api;
        }
    }

    private final Map<String, Entry> apis = new HashMap<String, Entry>();

    /** Registers an API by name (any version); session says whether it needs a signed-in guide. */
    public void register(String api, boolean session, Api handler) {
        apis.put(api.toLowerCase(), new Entry(session, handler));
    }

    public TreeSet<String> names() {
        return new TreeSet<String>(apis.keySet());
    }

    /** The whole reply {api, v, ret, data} for a call with these form fields. */
    public JsonObject handle(String api, String v, Map<String, String> form, State st, String base) {
        JsonObject reply = new JsonObject();
        reply.addProperty("api", api);
        reply.addProperty("v", v);
        JsonObject data = new JsonObject();
        String code = "SUCCESS";
        String msg = "调用成功";
        try {
            Entry e = apis.get(api.toLowerCase());
            if (e == null) {
                throw new Fail("FAIL_SYS_API_NOT_FOUNDED", "接口不存在: " + api);
            }
            JsonObject params = parseData(form.get("data"));
            String sid = form.get("sid");
            Long userId = sid == null ? null : st.sessions.get(sid);
            Model.Guide guide = userId == null ? null : st.guide(userId);
            if (e.session && guide == null) {
                throw new Fail("ERR_SID_INVALID", sid == null || sid.isEmpty() ? "请先登录" : "登录已失效，请重新登录");
            }
            JsonObject out = e.api.call(new Call(api, v, params, st, base, guide, sid));
            if (out != null) {
                data = out;
            }
        } catch (Fail f) {
            code = f.code;
            msg = f.getMessage();
            if (f.data != null) {
                data = f.data;
            }
        } catch (RuntimeException ex) {
            ex.printStackTrace();
            code = "FAIL_SYS_SERVICE_INNER_FAULT";
            msg = "服务器内部错误: " + ex;
        }
        JsonArray ret = new JsonArray();
        ret.add(code + "::" + msg);
        reply.add("ret", ret);
        reply.add("data", data);
        return reply;
    }

    private static JsonObject parseData(String text) {
        if (text == null || text.trim().isEmpty()) {
            return new JsonObject();
        }
        try {
            JsonElement e = JsonParser.parseString(text);
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException ex) {
            throw new Fail("PARAM_ERROR", "请求参数data不是JSON对象");
        }
    }
}
