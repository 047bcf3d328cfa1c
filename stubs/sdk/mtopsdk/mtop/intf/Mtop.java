// Stand-in for mtopsdk's Mtop: the gateway client, pointed at the server of the app's setting.
package mtopsdk.mtop.intf;

import android.content.Context;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

import mtopsdk.mtop.domain.EnvModeEnum;
import mtopsdk.mtop.domain.IMTOPDataObject;

public class Mtop {
    /** The settings file in the app's assets and its key naming the server. */
    public static final String CONFIG_ASSET = "properties/config.properties";
    public static final String SERVER_KEY = "server";

    private static final Mtop INSTANCE = new Mtop();
    private static volatile String serverBase;
    private static volatile String sid;
    private static volatile String ecode;
    private static volatile String userId;
    private static volatile String deviceId = "";
    private static volatile String ttid = "";
    private static volatile EnvModeEnum envMode = EnvModeEnum.ONLINE;

    private Mtop() {
    }

    public static Mtop instance(Context context) {
        readSetting(context);
        return INSTANCE;
    }

    public static Mtop instance(Context context, String ttid) {
        readSetting(context);
        if (ttid != null) {
            Mtop.ttid = ttid;
        }
        return INSTANCE;
    }

    /**
     * Both indices are ignored in this stub, whereas mtopsdk keeps them to choose the app key its
     * requests use.
     */
    public static void setAppKeyIndex(int onlineIndex, int testIndex) {
    }

    public Mtop switchEnvMode(EnvModeEnum mode) {
        if (mode != null) {
            envMode = mode;
        }
        return this;
    }

    public EnvModeEnum getEnvMode() {
        return envMode;
    }

    public void unInit() {
    }

    public Mtop registerDeviceId(String id) {
        deviceId = id == null ? "" : id;
        return this;
    }

    public Mtop registerSessionInfo(String sid, String ecode, String userId) {
        Mtop.sid = sid;
        Mtop.ecode = ecode;
        Mtop.userId = userId;
        return this;
    }

    public MtopBuilder build(IMTOPDataObject request, String ttid) {
        return new MtopBuilder(request, ttid);
    }

    public static void clearSession() {
        sid = null;
        ecode = null;
        userId = null;
    }

    static String getSid() {
        return sid;
    }

    static String getEcode() {
        return ecode;
    }

    public static String getUserId() {
        return userId;
    }

    static String getDeviceId() {
        return deviceId;
    }

    /**
     * The server's base URL: the system property "server" when set, else the key "server" of the
     * app's settings file, read once.
     */
    public static String getServerBase() {
        String prop = System.getProperty(SERVER_KEY);
        if (prop != null && prop.length() > 0) {
            return trimSlash(prop);
        }
        return serverBase == null ? "" : serverBase;
    }

    private static synchronized void readSetting(Context context) {
        if (serverBase != null || context == null) {
            return;
        }
        try {
            InputStream in = context.getAssets().open(CONFIG_ASSET);
            try {
                Properties p = new Properties();
                p.load(new InputStreamReader(in, "UTF-8"));
                String value = p.getProperty(SERVER_KEY);
                if (value != null) {
                    serverBase = trimSlash(value.trim());
                }
            } finally {
                in.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static String trimSlash(String s) {
        return s.endsWith("/") ? s.substring(0, s.length() - 1) : s;
    }
}
