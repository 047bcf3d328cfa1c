// Stand-in for the Agoo push SDK: the app's push service base; hands each intent to the callback its action names.
package org.android.agoo.client;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

/**
 * On IntentService's worker thread, routes each intent by action: registration, unregistration and
 * error pass one string extra to their callbacks, a receive action or any body extra goes to
 * onMessage, and others are dropped.
 */
public abstract class BaseIntentService extends IntentService {

    public static final String ACTION_RECEIVE = "org.agoo.android.intent.action.RECEIVE";
    public static final String ACTION_REGISTRATION = "org.agoo.android.intent.action.REGISTRATION";
    public static final String ACTION_UNREGISTER = "org.agoo.android.intent.action.UNREGISTER";
    public static final String ACTION_ERROR = "org.agoo.android.intent.action.ERROR";
    public static final String EXTRA_BODY = "body";
    public static final String EXTRA_REGISTRATION_ID = "registration_id";
    public static final String EXTRA_ERROR = "error";

    public BaseIntentService() {
        super("AgooIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if (ACTION_REGISTRATION.equals(action)) {
            onRegistered(this, intent.getStringExtra(EXTRA_REGISTRATION_ID));
        } else if (ACTION_UNREGISTER.equals(action)) {
            onUnregistered(this, intent.getStringExtra(EXTRA_REGISTRATION_ID));
        } else if (ACTION_ERROR.equals(action)) {
            onError(this, intent.getStringExtra(EXTRA_ERROR));
        } else if (ACTION_RECEIVE.equals(action) || intent.hasExtra(EXTRA_BODY)) {
            onMessage(this, intent);
        }
    }

    protected abstract void onMessage(Context context, Intent intent);

    protected abstract void onError(Context context, String errorId);

    protected abstract void onRegistered(Context context, String registrationId);

    protected abstract void onUnregistered(Context context, String registrationId);

    public abstract Class<?> callAgooElectionReceiver();

    public abstract Class<?> callAgooSystemReceiver();

    public abstract Class<?> callAgooRegistrationReceiver();

    public abstract Class<?> callAgooMessageReceiver();
}
