// Stand-in for the fastjson library: a JSON object as a Map<String, Object>.
package com.alibaba.fastjson;

import java.util.LinkedHashMap;

/**
 * Keys keep their insertion order here, while fastjson's default JSONObject holds a HashMap and
 * does not keep it.
 */
public class JSONObject extends LinkedHashMap<String, Object> {

    private static final long serialVersionUID = 1L;

    public static JSONObject parseObject(String text) {
        return JSON.parseObject(text);
    }

    public static JSONArray parseArray(String text) {
        return JSON.parseArray(text);
    }

    public static String toJSONString(Object object) {
        return JSON.toJSONString(object);
    }

    public String getString(String key) {
        Object value = get(key);
        return value == null ? null : value.toString();
    }

    public Long getLong(String key) {
        Object value = get(key);
        if (value == null) {
            return null;
        }
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        String text = value.toString().trim();
        return text.length() == 0 ? null : Long.valueOf(text);
    }

    public Double getDouble(String key) {
        Object value = get(key);
        if (value == null) {
            return null;
        }
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        String text = value.toString().trim();
        return text.length() == 0 ? null : Double.valueOf(text);
    }

    public JSONObject getJSONObject(String key) {
        Object value = get(key);
        if (value == null || value instanceof JSONObject) {
            return (JSONObject) value;
        }
        return parseObject(value instanceof String ? (String) value : toJSONString(value));
    }

    public JSONArray getJSONArray(String key) {
        Object value = get(key);
        if (value == null || value instanceof JSONArray) {
            return (JSONArray) value;
        }
        return parseArray(value instanceof String ? (String) value : toJSONString(value));
    }

    /** The object as JSON text. */
    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
