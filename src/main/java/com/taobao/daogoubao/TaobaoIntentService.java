/*
 * Handles push callbacks from the base service: a message carrying an order becomes a system
 * notification that opens WebViewActivity on that order's detail URL. onMessage parses the JSON in
 * the "body" extra, reads title and orderId from its nested "body" object, and returns silently on
 * any parse error or empty field. Registration changes are passed on as broadcasts limited to this
 * package with a "command" extra, and a new registration ID is also handed to Mtop. The four
 * receiver hooks return null.
 */
package com.taobao.daogoubao;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.util.Log;

import com.taobao.daogoubao.activity.WebViewActivity;
import com.taobao.daogoubao.etc.ApiEnvEnum;
import com.taobao.daogoubao.thirdparty.CommonUtil;
import com.taobao.daogoubao.thirdparty.LogUtil;

import java.util.Random;

import mtopsdk.mtop.intf.Mtop;

import org.android.agoo.client.BaseIntentService;
import org.json.JSONObject;

public class TaobaoIntentService extends BaseIntentService {
	private static final String TAG = "AgooIntentService";
	private static final String ACTION = "com.taobao.daogoubao";

    /**
     * 获取当前通知实例
     *
     * @param title
     */
    private Notification getNotification(String title) {
        // Builds the notification with sound, lights and auto-cancel; the contents and tap action
        // are set by the caller.
        Notification notify = new Notification(R.drawable.ic_launcher, title, System.currentTimeMillis());
        // 用户点击后该消息会消失
        notify.flags = Notification.FLAG_AUTO_CANCEL;
        notify.defaults = Notification.DEFAULT_LIGHTS;
        notify.ledARGB = 0xff00ff00; // green
        notify.ledOnMS = 3000;

        // Or-ed in after the plain assignment above, which would otherwise have cleared this flag.
        notify.flags |= Notification.FLAG_SHOW_LIGHTS;

        // 播放默认的自带提示音
        notify.sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        return notify;
    }

    /**
     * 通知显示
     *
     * @param context
     */
    private void notify(Context context, String title, String orderId) {
        final NotificationManager notify = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Random rand = new Random();
        // One random number serves as both the PendingIntent request code and the notification ID,
        // so each message gets its own notification, and FLAG_UPDATE_CURRENT does not overwrite an
        // earlier one's extras unless two numbers collide.
        int randNum = rand.nextInt();
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle mBundle = new Bundle();
        // The detail URL is the configured prefix with orderId appended directly, with no
        // separator added.
        mBundle.putString("o2oUrl", CommonUtil.getEnvValue(ApiEnvEnum.URL_ORDER_DETAIL, null) + orderId);
        mBundle.putString("title", title);
        intent.putExtras(mBundle);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, randNum, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification = getNotification(title);
        // The title is used as both heading and text.
        notification.setLatestEventInfo(context, title, title, pendingIntent);
        notify.notify(randNum, notification);
    }

	@Override
	protected void onMessage(Context context, Intent intent) {
		String messageString = intent.getStringExtra("body");
		LogUtil.logV(messageString);

        JSONObject json = null;
        String title = null, orderId = null;
        try {
            json = new JSONObject(messageString);
            // Expects an outer object whose "body" field is itself an object, e.g.
            // {"body":{"title":"t","orderId":"123"}}; a missing inner object gives null, and the
            // NullPointerException from the next line is caught.
            JSONObject bodyJson = json.optJSONObject("body");
            title = bodyJson.getString("title");
            orderId = bodyJson.getString("orderId");
            Log.e(TAG, "  ~~~title~~~  " + title + "  ~~~~orderId~~~  " + orderId);
            // A missing key already throws in getString, so these checks drop empty values; any
            // failure returns without a notification.
            if (title == null || "".equals(title) || orderId == null) {
                return;
            }
            if ("".equals(orderId)) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        notify(context, title, orderId);
	}

	@Override
	protected void onError(Context context, String errorString) {
	}

	@Override
	protected void onRegistered(Context context, String registrationId) {
		LogUtil.logV(TAG, "onRegistered()[" + registrationId + "]");

		// Hands the new registration ID to the default Mtop instance before announcing the
		// registration.
		Mtop.instance(context).registerDeviceId(registrationId);

		Intent intent = new Intent(ACTION);
		intent.putExtra("command", "registered");
		// Limiting the broadcast to this package keeps the registration event inside the app.
		intent.setPackage(context.getPackageName());
		context.sendBroadcast(intent);
	}

	@Override
	protected void onUnregistered(Context context, String registrationId) {
		LogUtil.logV(TAG, "onUnregistered()[" + registrationId + "]");

		Intent intent = new Intent(ACTION);
		intent.putExtra("command", "unregistered");
		intent.setPackage(context.getPackageName());
		context.sendBroadcast(intent);
	}

	@Override
	public Class<?> callAgooElectionReceiver() {
		return null;
	}

	@Override
	public Class<?> callAgooSystemReceiver() {
		return null;
	}

	@Override
	public Class<?> callAgooRegistrationReceiver() {
		return null;
	}

	@Override
	public Class<?> callAgooMessageReceiver() {
		return null;
	}
}
