// Stand-in for the Agoo push SDK: registration and user binding kept in the SharedPreferences "agoo_standin"; registering hands the id to the app's BaseIntentService.
package com.taobao.agoo;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.util.Log;

import org.android.agoo.client.BaseIntentService;
import org.android.agoo.client.Mode;

import java.util.UUID;

public final class TaobaoRegister {

    public static final String PREFS_NAME = "agoo_standin";
    private static final String TAG = "TaobaoRegister";
    private static final String KEY_REGISTRATION_ID = "registration_id";
    private static final String KEY_SID = "sid";

    private TaobaoRegister() {
    }

    public static void setAgooMode(Context context, Mode mode) {
        prefs(context).edit().putString("mode", mode == null ? null : mode.name()).apply();
    }

    public static void setDebug(Context context, boolean debug, boolean logToFile) {
        prefs(context).edit().putBoolean("debug", debug).putBoolean("debug_file", logToFile).apply();
    }

    public static void setNotificationIcon(Context context, int iconResId) {
        prefs(context).edit().putInt("notification_icon", iconResId).apply();
    }

    public static void setNotificationSound(Context context, boolean sound) {
        prefs(context).edit().putBoolean("notification_sound", sound).apply();
    }

    public static void setNotificationVibrate(Context context, boolean vibrate) {
        prefs(context).edit().putBoolean("notification_vibrate", vibrate).apply();
    }

    /**
     * Keeps the device's registration id (made on the first call) and hands it to the app's push
     * service with the REGISTRATION action.
     */
    public static void register(Context context, String appKey, String appSecret, String ttid) {
        SharedPreferences prefs = prefs(context);
        String id = prefs.getString(KEY_REGISTRATION_ID, null);
        if (id == null) {
            // The real SDK gets this id from its push server; here it is a random UUID, made on
            // the device, with its dashes dropped.
            id = UUID.randomUUID().toString().replace("-", "");
        }
        prefs.edit().putString(KEY_REGISTRATION_ID, id).putString("app_key", appKey)
                .putString("ttid", ttid).commit();
        startPushService(context, BaseIntentService.ACTION_REGISTRATION, id);
    }

    public static boolean isRegistered(Context context) {
        return prefs(context).contains(KEY_REGISTRATION_ID);
    }

    /**
     * The registration id, or "" before register.
     */
    public static String getRegistrationId(Context context) {
        return prefs(context).getString(KEY_REGISTRATION_ID, "");
    }

    public static void bindUser(Context context, String sid, IBindUser callback) {
        prefs(context).edit().putString(KEY_SID, sid).commit();
        // Success is always reported without any network call, so onFailure never comes; the real
        // SDK binds the user on its server and can fail.
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public static void unBindUser(Context context) {
        prefs(context).edit().remove(KEY_SID).commit();
    }

    public static void unregister(Context context) {
        SharedPreferences prefs = prefs(context);
        String id = prefs.getString(KEY_REGISTRATION_ID, null);
        prefs.edit().remove(KEY_REGISTRATION_ID).commit();
        if (id != null) {
            startPushService(context, BaseIntentService.ACTION_UNREGISTER, id);
        }
    }

    /**
     * Starts the first service of the app's manifest that extends BaseIntentService, if there is
     * one.
     */
    private static void startPushService(Context context, String action, String registrationId) {
        ServiceInfo service = findPushService(context);
        if (service == null) {
            Log.d(TAG, "no push service declared; " + action + " not delivered");
            return;
        }
        Intent intent = new Intent(action);
        intent.setClassName(service.packageName, service.name);
        intent.putExtra(BaseIntentService.EXTRA_REGISTRATION_ID, registrationId);
        try {
            context.startService(intent);
        } catch (RuntimeException e) {
            Log.w(TAG, "cannot start " + service.name + ": " + e);
        }
    }

    private static ServiceInfo findPushService(Context context) {
        PackageInfo info;
        try {
            info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SERVICES);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        if (info.services == null) {
            return null;
        }
        for (ServiceInfo service : info.services) {
            try {
                Class<?> type = Class.forName(service.name, false, context.getClassLoader());
                if (BaseIntentService.class.isAssignableFrom(type)) {
                    return service;
                }
            } catch (ClassNotFoundException ignored) {
            }
        }
        return null;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
