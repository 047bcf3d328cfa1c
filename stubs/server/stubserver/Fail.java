// Stand-in for the gateway's business errors: a ret code, its Chinese message and optional data.
package stubserver;

import com.google.gson.JsonObject;

public class Fail extends RuntimeException {
    public final String code;
    public final JsonObject data;

    public Fail(String code, String message) {
        this(code, message, null);
    }

    public Fail(String code, String message, JsonObject data) {
        super(message);
        this.code = code;
        this.data = data;
    }
}
