// Stand-in for the Umeng update SDK: the update check compares the app's versionCode with latest_version_code of the online settings.
package com.umeng.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.umeng.analytics.MobclickAgent;

public class UmengUpdateAgent {

    private static final int STATUS_YES = 0;
    private static final int STATUS_NO = 1;
    private static final int BUTTON_UPDATE = 5;
    private static final int BUTTON_NOT_NOW = 6;

    /**
     * Stored but never read, so the check runs on any network; in the real SDK this limits checks
     * to Wi-Fi, and only forceUpdate ignores it.
     */
    private static volatile boolean updateOnlyWifi = true;
    private static volatile boolean updateAutoPopup = true;
    private static volatile UmengUpdateListener updateListener;
    private static volatile UmengDialogButtonListener dialogListener;

    public static void setUpdateOnlyWifi(boolean onlyWifi) {
        updateOnlyWifi = onlyWifi;
    }

    public static void setUpdateAutoPopup(boolean autoPopup) {
        updateAutoPopup = autoPopup;
    }

    public static void setUpdateListener(UmengUpdateListener listener) {
        updateListener = listener;
    }

    public static void setDialogListener(UmengDialogButtonListener listener) {
        dialogListener = listener;
    }

    public static void update(Context context) {
        check(context);
    }

    public static void forceUpdate(Context context) {
        check(context);
    }

    /**
     * A plain dialog with two buttons; they report 5 (update) and 6 (not now) to the dialog
     * listener set at the time of the click.
     */
    public static void showUpdateDialog(Context context, UpdateResponse response) {
        String title = "发现新版本";
        if (response != null && response.version != null && response.version.length() > 0) {
            title += " " + response.version;
        }
        String log = response == null || response.updateLog == null ? "" : response.updateLog;
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(log)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the listener hears of the click; unlike the real SDK, nothing is
                        // downloaded or installed.
                        notifyDialogListener(BUTTON_UPDATE);
                    }
                })
                .setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        notifyDialogListener(BUTTON_NOT_NOW);
                    }
                })
                .show();
    }

    private static void notifyDialogListener(int status) {
        UmengDialogButtonListener listener = dialogListener;
        if (listener != null) {
            listener.onClick(status);
        }
    }

    /**
     * Answers on the main thread, after the caller's current work, like a check that went to the
     * network. The listener and the popup setting are read when the answer comes.
     */
    private static void check(final Context context) {
        // The real SDK asks Umeng's server; here the online settings answer, so the no-Wi-Fi and
        // timeout statuses never occur.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                UpdateResponse response = latestVersion(context);
                UmengUpdateListener listener = updateListener;
                if (response.hasUpdate) {
                    if (listener != null) {
                        listener.onUpdateReturned(STATUS_YES, response);
                    }
                    if (updateAutoPopup) {
                        showUpdateDialog(context, response);
                    }
                } else if (listener != null) {
                    listener.onUpdateReturned(STATUS_NO, null);
                }
            }
        });
    }

    private static UpdateResponse latestVersion(Context context) {
        int latest;
        try {
            latest = Integer.parseInt(MobclickAgent.getConfigParams(context, "latest_version_code").trim());
        } catch (NumberFormatException e) {
            latest = 0;
        }
        int current;
        try {
            current = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            current = 0;
        }
        return new UpdateResponse(latest > current, latest,
                MobclickAgent.getConfigParams(context, "latest_version_name"),
                MobclickAgent.getConfigParams(context, "update_log"));
    }
}
