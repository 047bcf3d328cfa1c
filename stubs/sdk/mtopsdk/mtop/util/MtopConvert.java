// Stand-in for mtopsdk's MtopConvert: maps a whole gateway reply onto a BaseOutDo class with Gson.
package mtopsdk.mtop.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class MtopConvert {
    private static final Gson GSON = new GsonBuilder()
            .registerTypeAdapter(String.class, new Lenient(String.class))
            .registerTypeAdapter(long.class, new Lenient(long.class))
            .registerTypeAdapter(Long.class, new Lenient(Long.class))
            .registerTypeAdapter(int.class, new Lenient(int.class))
            .registerTypeAdapter(Integer.class, new Lenient(Integer.class))
            .registerTypeAdapter(double.class, new Lenient(double.class))
            .registerTypeAdapter(Double.class, new Lenient(Double.class))
            .registerTypeAdapter(boolean.class, new Lenient(boolean.class))
            .registerTypeAdapter(Boolean.class, new Lenient(Boolean.class))
            .create();

    /** The reply's api, v, ret and data on a new outClass; null when the body cannot be mapped. */
    public static BaseOutDo mtopResponseToOutputDO(MtopResponse response, Class<?> outClass) {
        if (response == null || response.getBytedata() == null || outClass == null) {
            return null;
        }
        try {
            return (BaseOutDo) GSON.fromJson(new String(response.getBytedata(), "UTF-8"), outClass);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Reads a value into String, number or boolean fields whatever JSON type it comes as. */
    private static class Lenient implements JsonDeserializer<Object> {
        private final Class<?> type;

        Lenient(Class<?> type) {
            this.type = type;
        }

        @Override
        public Object deserialize(JsonElement json, Type t, JsonDeserializationContext ctx) {
            boolean primitive = type.isPrimitive();
            if (json == null || json.isJsonNull()) {
                return primitive ? zero() : null;
            }
            if (type == String.class) {
                return json.isJsonPrimitive() ? json.getAsString() : json.toString();
            }
            if (!json.isJsonPrimitive()) {
                return primitive ? zero() : null;
            }
            JsonPrimitive p = json.getAsJsonPrimitive();
            String s = p.getAsString().trim();
            if (type == boolean.class || type == Boolean.class) {
                if (p.isBoolean()) {
                    return p.getAsBoolean();
                }
                return "true".equalsIgnoreCase(s) || (p.isNumber() && p.getAsDouble() != 0) || "1".equals(s);
            }
            if (p.isBoolean()) {
                s = p.getAsBoolean() ? "1" : "0";
            }
            if (s.length() == 0) {
                return primitive ? zero() : null;
            }
            double d = Double.parseDouble(s);
            if (type == double.class || type == Double.class) {
                return d;
            }
            if (type == int.class || type == Integer.class) {
                return s.matches("-?\\d+") ? Integer.valueOf(s) : (int) d;
            }
            return s.matches("-?\\d+") ? Long.valueOf(s) : (long) d;
        }

        private Object zero() {
            if (type == boolean.class) {
                return false;
            }
            if (type == int.class) {
                return 0;
            }
            if (type == double.class) {
                return 0d;
            }
            return 0L;
        }
    }
}
