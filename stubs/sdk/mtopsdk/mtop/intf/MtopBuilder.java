// Stand-in for mtopsdk's MtopBuilder: sends one request object to the gateway and waits for the reply.
package mtopsdk.mtop.intf;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.util.ErrorConstant;

public class MtopBuilder {
    private static final String[] CONTROL = { "API_NAME", "VERSION", "NEED_ECODE", "NEED_SESSION" };
    private final IMTOPDataObject request;
    private final String ttid;

    MtopBuilder(IMTOPDataObject request, String ttid) {
        this.request = request;
        this.ttid = ttid;
    }

    /** Blocks until the reply is there; never returns null. */
    public MtopResponse syncRequest() {
        String api = "";
        String v = "";
        try {
            api = String.valueOf(readField("API_NAME"));
            v = String.valueOf(readField("VERSION"));
            boolean needEcode = Boolean.TRUE.equals(readField("NEED_ECODE"));
            boolean needSession = Boolean.TRUE.equals(readField("NEED_SESSION"));
            Map<String, String> form = new LinkedHashMap<String, String>();
            form.put("data", new Gson().toJson(dataOf(request)));
            form.put("ttid", ttid == null ? "" : ttid);
            if (needSession && Mtop.getSid() != null) {
                form.put("sid", Mtop.getSid());
            }
            if (needEcode && Mtop.getEcode() != null) {
                form.put("ecode", Mtop.getEcode());
            }
            form.put("deviceId", Mtop.getDeviceId());
            // This stub always sends an empty app key and no signature, unlike mtopsdk, which
            // signs every gateway request with the app key.
            form.put("appKey", "");
            form.put("t", String.valueOf(System.currentTimeMillis() / 1000));
            byte[] body = post(Mtop.getServerBase() + "/gw/" + api + "/" + v + "/", form);
            return parse(api, v, body);
        } catch (Exception e) {
            return new MtopResponse(api, v, ErrorConstant.ERRCODE_NETWORK_ERROR, ErrorConstant.ERRMSG_NETWORK_ERROR);
        }
    }

    private Object readField(String name) throws Exception {
        for (Class<?> c = request.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(request);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        return null;
    }

    /** Every non-null instance field other than the four control fields, under its own name. */
    static JsonObject dataOf(Object request) throws IllegalAccessException {
        JsonObject data = new JsonObject();
        Gson gson = new Gson();
        for (Class<?> c = request.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) || f.isSynthetic() || isControl(f.getName())
                        || f.getName().startsWith("__") || data.has(f.getName())) {
                    continue;
                }
                f.setAccessible(true);
                Object value = f.get(request);
                if (value != null) {
                    data.add(f.getName(), gson.toJsonTree(value));
                }
            }
        }
        return data;
    }

    private static boolean isControl(String name) {
        for (String s : CONTROL) {
            if (s.equals(name)) {
                return true;
            }
        }
        return false;
    }

    private static byte[] post(String url, Map<String, String> form) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : form.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(e.getValue(), "UTF-8"));
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(20000);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(sb.toString().getBytes("UTF-8"));
            out.close();
            InputStream in = conn.getResponseCode() >= 400 ? conn.getErrorStream() : conn.getInputStream();
            return readAll(in);
        } finally {
            conn.disconnect();
        }
    }

    static byte[] readAll(InputStream in) throws Exception {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        if (in != null) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                bos.write(buf, 0, n);
            }
            in.close();
        }
        return bos.toByteArray();
    }

    private static MtopResponse parse(String api, String v, byte[] body) {
        try {
            JsonObject root = JsonParser.parseString(new String(body, "UTF-8")).getAsJsonObject();
            JsonArray retArray = root.has("ret") && root.get("ret").isJsonArray() ? root.getAsJsonArray("ret") : new JsonArray();
            String[] ret = new String[retArray.size()];
            for (int i = 0; i < ret.length; i++) {
                ret[i] = retArray.get(i).getAsString();
            }
            JsonElement data = root.get("data");
            String dataText = data != null && data.isJsonObject() ? data.toString() : null;
            return new MtopResponse(api, v, body, ret, dataText);
        } catch (Exception e) {
            return new MtopResponse(api, v, ErrorConstant.ERRCODE_JSONDATA_PARSE_ERROR,
                    ErrorConstant.ERRMSG_JSONDATA_PARSE_ERROR);
        }
    }
}
