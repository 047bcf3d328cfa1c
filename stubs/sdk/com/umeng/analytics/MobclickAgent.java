// Stand-in for the Umeng analytics SDK: events are only logged; online settings come from the asset umeng/online_config.properties.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

public class MobclickAgent {

    private static final String TAG = "MobclickAgent";
    private static final String CONFIG_ASSET = "umeng/online_config.properties";

    /**
     * Settings put here by a test win over the asset file. Only tests write to it, and they clear
     * it when done.
     */
    public static final Properties testOverrides = new Properties();

    public static void onResume(Context context) {
        Log.d(TAG, "onResume " + context.getClass().getName());
    }

    public static void onPause(Context context) {
        Log.d(TAG, "onPause " + context.getClass().getName());
    }

    public static void onEvent(Context context, String eventId) {
        Log.d(TAG, "onEvent " + eventId);
    }

    /**
     * Nothing to fetch: getConfigParams reads the settings file on each call.
     */
    public static void updateOnlineConfig(Context context) {
    }

    /**
     * The setting's value, or "" when it is absent. Never null.
     */
    public static String getConfigParams(Context context, String key) {
        String value = testOverrides.getProperty(key);
        if (value == null) {
            value = readConfig(context).getProperty(key);
        }
        return value == null ? "" : value;
    }

    private static Properties readConfig(Context context) {
        Properties config = new Properties();
        InputStream in = null;
        try {
            in = context.getAssets().open(CONFIG_ASSET);
            config.load(new InputStreamReader(in, "UTF-8"));
        } catch (IOException e) {
            Log.w(TAG, "no " + CONFIG_ASSET + ": " + e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
        return config;
    }
}
