// Stand-in for the fastjson library: parsing and serialising handed on to Gson.
package com.alibaba.fastjson;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Map;

/**
 * Objects come back as JSONObject, arrays as JSONArray, whole numbers as Integer, Long or
 * BigInteger, other numbers as BigDecimal.
 */
public abstract class JSON {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    JSON() {
    }

    /** Null for null or blank text. */
    public static JSONObject parseObject(String text) {
        Object value = parse(text);
        if (value == null || value instanceof JSONObject) {
            return (JSONObject) value;
        }
        throw new IllegalArgumentException("not a JSON object: " + text);
    }

    /** Null for null or blank text. */
    public static JSONArray parseArray(String text) {
        Object value = parse(text);
        if (value == null || value instanceof JSONArray) {
            return (JSONArray) value;
        }
        throw new IllegalArgumentException("not a JSON array: " + text);
    }

    /** Beans are written field by field, leaving out null fields. */
    public static String toJSONString(Object object) {
        // Gson writes a bean's fields, private ones too, where fastjson writes its getters; a NaN
        // or infinite double throws here, where fastjson writes null.
        return GSON.toJson(object);
    }

    static Object parse(String text) {
        if (text == null || text.trim().length() == 0) {
            return null;
        }
        // Malformed text throws Gson's JsonSyntaxException here, where fastjson throws its own
        // JSONException.
        return toJava(JsonParser.parseString(text));
    }

    private static Object toJava(JsonElement element) {
        if (element == null || element.isJsonNull()) {
            return null;
        }
        if (element.isJsonObject()) {
            JSONObject object = new JSONObject();
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                object.put(entry.getKey(), toJava(entry.getValue()));
            }
            return object;
        }
        if (element.isJsonArray()) {
            JSONArray array = new JSONArray();
            for (JsonElement item : element.getAsJsonArray()) {
                array.add(toJava(item));
            }
            return array;
        }
        JsonPrimitive primitive = element.getAsJsonPrimitive();
        if (primitive.isBoolean()) {
            return primitive.getAsBoolean();
        }
        if (primitive.isString()) {
            return primitive.getAsString();
        }
        String number = primitive.getAsString();
        if (number.indexOf('.') >= 0 || number.indexOf('e') >= 0 || number.indexOf('E') >= 0) {
            return new BigDecimal(number);
        }
        BigInteger whole = new BigInteger(number);
        if (whole.bitLength() < 32) {
            return whole.intValue();
        }
        if (whole.bitLength() < 64) {
            return whole.longValue();
        }
        return whole;
    }
}
