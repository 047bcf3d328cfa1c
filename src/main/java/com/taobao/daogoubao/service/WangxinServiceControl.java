/*
 * Runs the IM channel for the signed-in user as a lazily created singleton. prepare picks the SDK
 * environment from GlobalVar.mode, and init starts a thread whose run binds the IM service; bind
 * success reaches mHandler and sets serviceBounded. login builds an EgoAccount and either starts a
 * rebind or signs in with a password or a stored token, saving token and nick on success. A forced
 * disconnect clears the saved login and, through mHandler, sends a local kickoff broadcast chosen
 * by the top activity.
 */
package com.taobao.daogoubao.service;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.mobileim.channel.EgoAccount;
import com.alibaba.mobileim.channel.IMChannel;
import com.alibaba.mobileim.channel.LoginParam;
import com.alibaba.mobileim.channel.MessageDispatcher;
import com.alibaba.mobileim.channel.constant.WXType;
import com.alibaba.mobileim.channel.event.ILoginCallback;
import com.alibaba.mobileim.channel.event.IServiceConnectListener;
import com.alibaba.mobileim.channel.util.AccountUtils;
import com.taobao.daogoubao.CommonApplication;
import com.taobao.daogoubao.activity.MainActivity;
import com.taobao.daogoubao.bean.WxLoginInput;
import com.taobao.daogoubao.etc.GlobalVar;
import com.taobao.daogoubao.net.result.LoginResult;
import com.taobao.daogoubao.storage.SpUser;
import com.taobao.daogoubao.thirdparty.NetworkUtil;

import java.util.List;

/**
 * Implements Runnable so that init and rebindService can run the service bind on a new thread.
 */
public class WangxinServiceControl implements Runnable {

    /**
     * Local broadcast actions sent by notifyKickoff: the MAIN action when MainActivity.TAG matches
     * the top activity, the BASE action otherwise.
     */
    public static final String BASE_ACTION_KICKOFF = "com.taobao.daogoubao.base.kickoff";
    public static final String MAIN_ACTION_KICKOFF = "com.taobao.daogoubao.main.kickoff";
    private static final String TAG = "WangxinServiceControl";

    /**
     * volatile together with the synchronized getInstance yields one shared instance; mHandler is
     * created with it.
     */
    private static volatile WangxinServiceControl instance = null;
    private EgoAccount mWxContext;
    private WxServiceConnectListener serviceConnectListener;
    private boolean isInit = false;
    private boolean hasPrepare = false;
    /**
     * Turns false for good once IMChannel.prepare throws. After that, prepare and init do nothing
     * and getSdkEnableStatus returns -1.
     */
    private boolean canPrepare = true;
    /**
     * Set true only by the bind-success message on mHandler, and cleared by destroy.
     */
    private boolean serviceBounded = false;

    public static synchronized WangxinServiceControl getInstance() {
        if (instance == null) {
            instance = new WangxinServiceControl();
        }
        return instance;
    }

    private static final String WXTOKEN = "wxtoken";
    private static final String WXNICK = "nick";

    /**
     * The environment is chosen from the mode: "prod" gives online, "dev" gives pre, and any other
     * mode gives daily. For example, mode "test" takes the daily environment.
     */
    public void prepare() {
        if (!hasPrepare && canPrepare) {
            try {
                IMChannel.prepare(
                        CommonApplication.context,
                        GlobalVar.mode.equalsIgnoreCase("prod") ? WXType.WXEnvType.online : GlobalVar.mode.equalsIgnoreCase(
                                "dev") ? WXType.WXEnvType.pre : WXType.WXEnvType.daily, WXType.WXAppClientType.android_dgb);
                hasPrepare = true;
            } catch (Throwable ex) {
                hasPrepare = false;
                canPrepare = false;
                Log.e(TAG, "WxPrepare Exception e" + ex.getMessage());
                ex.printStackTrace();
            }
        }
    }

    /**
     * Binding runs on a new thread through run(); no thread starts when preparation has failed.
     */
    public void init() {
        if (!hasPrepare && canPrepare) {
            prepare();
        }
        if (canPrepare) {
            Thread loginTh = new Thread(this);
            loginTh.start();
        }
    }

    /**
     * Logs out only when the SDK status is not 2 and the service is bound; any exception is
     * printed and ignored.
     */
    public void Wxlogout() {
        try {
            if (getSdkEnableStatus() != 2 && IMChannel.isBoundSuccess()) {
                IMChannel.getSocketApi().logoutCurrentAccount();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns -1 once preparation has failed. Otherwise it may call prepare first, and then asks
     * IMChannel even if that prepare call has just failed.
     */
    int getSdkEnableStatus() {
        int resultCode;
        if (!canPrepare) {
            resultCode = -1;
        } else {
            if (!hasPrepare) {
                prepare();
            }
            resultCode = IMChannel.getSdkEnableStatus();
        }
        return resultCode;
    }

    /**
     * Resets hasPrepare so a later init prepares again; canPrepare is left unchanged. mHandler
     * drops its pending messages and stays, as a later init or login posts to it.
     */
    public void destroy() {
        IMChannel.removeServiceConnectListener(serviceConnectListener);
        if (IMChannel.isBoundSuccess()) {
            IMChannel.getInstance().unbindInetService();
        }
        serviceBounded = false;
        hasPrepare = false;
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Holds the saved login read on the auto-login path; only its username is used here.
     */
    LoginResult loginResult;

    /**
     * Auto login takes the username from the saved login and returns silently when there is none.
     * A manual login takes the username and password from the input.
     */
    public void login(WxLoginInput loginInput) {
        if (loginInput.isAutoLogin()) {
            loginResult = UserService.getLoginResult();
            if (loginResult == null) {
                return;
            }
            userId = loginResult.getUsername();
        } else {
            userId = loginInput.getUsername();
            passWord = loginInput.getPassword();
        }
        mWxContext = IMChannel.createEgoAccount(AccountUtils.addCnTaobaoPrefix(userId));
        // When there is no account or the service is not bound, this call logs out and starts a
        // rebind instead of signing in. serviceBounded turns true once binding reports back.
        if (needRebind(mWxContext)) {
            IMChannel.getSocketApi().logoutCurrentAccount();
            getInstance().rebindService(mHandler);
        } else {
            LoginParam loginParam = mWxContext.getLoginParam();
            if (loginInput.isAutoLogin()) {
                // The stored token is reused only when the stored nick equals this userId. For
                // example, stored nick "alice" with userId "bob" clears the whole preference file
                // instead. passWord then keeps whatever value it already held.
                String wxToken = getSharepreferences(WXTOKEN);
                String wxTokenNick = getSharepreferences(WXNICK);
                if (!TextUtils.isEmpty(wxToken) && userId.equals(wxTokenNick)) {
                    passWord = wxToken;
                } else {
                    clearSharepreferences();
                }
            }
            // Auto login signs in by token, a manual login by password; the same passWord field
            // feeds either setter below.
            loginParam.setPwdType(loginInput.isAutoLogin() ? WXType.WXPwdType.token : WXType.WXPwdType.password);
            // An empty passWord skips the sign-in entirely, so no callback and no login request
            // occur.
            if (!TextUtils.isEmpty(passWord)) {
                mWxContext.setID(AccountUtils.addCnTaobaoPrefix(userId));
                if (loginInput.isAutoLogin()) {
                    loginParam.setToken(passWord);
                } else {
                    loginParam.setPassword(passWord);
                }
                MessageDispatcher msgDispatcher = new MessageDispatcher(mWxContext, CommonApplication.context);
                msgDispatcher.addLoginNotify(new ILoginCallback() {

                    @Override
                    public void onServerAddressNotify(String arg0) {

                    }

                    @Override
                    public void onFail(int errCode) {
                        // A failed auto login wipes the stored token and nick, so the next auto
                        // login does not reuse them.
                        if (loginInput.isAutoLogin()) {
                            clearSharepreferences();
                        }
                        Log.e("WangxinServiceControl", "WangxinServiceControl login fail code = " + errCode);
                    }

                    @Override
                    public void onLoginSuccess(String arg0, String arg1) {
                        Log.d("appdebug", "wangxin login success");
                        // onLoginSuccess and onReLoginSuccess share this flag, so doLoginSuccess
                        // runs at most once a sign-in. The flag is cleared as each sign-in starts.
                        if (!isLoginResultDealed) {
                            doLoginSuccess();
                            isLoginResultDealed = true;
                        }
                    }

                    @Override
                    public void onVersionNotify(String arg0, String arg1) {

                    }

                    // Drops the account, clears the saved app login and logs out of IM. It then
                    // posts WANGXIN_KICKOFF so that notifyKickoff runs on mHandler's thread.
                    @Override
                    public void onForceDisconnect(byte sourceType, String version, String updateUrl) {
                        Log.e(TAG, "Wangxin onForceDisconnect!");
                        mWxContext = null;
                        SpUser.clearLogin();
                        Wxlogout();

                        if (mHandler != null) {
                            Message msg = mHandler.obtainMessage(WANGXIN_KICKOFF, null);
                            mHandler.sendMessage(msg);
                        }
                    }

                    @Override
                    public void onOtherPlatformLoginStateChange(int arg0, int arg1, int arg2) {

                    }

                    @Override
                    public void onLogining() {

                    }

                    @Override
                    public void onReLoginSuccess() {
                        Log.d("appdebug", "wangxin relogin success");
                        if (!isLoginResultDealed) {
                            doLoginSuccess();
                            isLoginResultDealed = true;
                        }
                    }

                    @Override
                    public void onLogout() {

                    }
                });
                try {
                    // Signs in only while the network is connected. Any current account is logged
                    // out and the success flag is reset before the new login starts.
                    if (NetworkUtil.isNetworkConnected()) {
                        IMChannel.getSocketApi().logoutCurrentAccount();
                        isLoginResultDealed = false;
                        IMChannel.getSocketApi().login(mWxContext, msgDispatcher, "");
                    }
                } catch (Exception e) {
                    Log.e(TAG, "login failed:" + e.getMessage());
                }

            }
        }
    }

    /**
     * Saves the nick and the account's current token for the next auto login; a null token removes
     * the stored token key. The success message it posts is not acted on by mHandler.
     */
    private void doLoginSuccess() {
        Log.e(TAG, "Wangxin login Success");
        addSharepreferences(WXNICK, userId);
        addSharepreferences(WXTOKEN, mWxContext.getToken());
        Message msg = mHandler.obtainMessage(ALIWANGXIN_LOGIN_SUCCESS);
        mHandler.sendMessage(msg);
    }

    /**
     * True when the account is null or when neither bound check on IMChannel succeeds.
     */
    private boolean needRebind(EgoAccount mWxContext) {
        return mWxContext == null || (!IMChannel.isBoundSuccess() && !IMChannel.isBoundWXService());
    }

    @Override
    public void run() {
        // When the service is not yet bound, a listener is registered before binding so its
        // onServiceConnected can post the success message. When it is already bound, the message
        // is posted at once.
        if (!IMChannel.isBoundSuccess()) {
            serviceConnectListener = new WxServiceConnectListener();
            IMChannel.addServiceConnectListener(serviceConnectListener);
            IMChannel.getInstance().bindLocalInetService();
        } else {
            Message msg = mHandler.obtainMessage(WANGXIN_BIND_SERVICE_SUCCESS);
            mHandler.sendMessage(msg);
        }
    }

    class WxServiceConnectListener implements IServiceConnectListener {
        @Override
        public void onServiceConnected() {
            Message msg = mHandler.obtainMessage(WangxinServiceControl.WANGXIN_BIND_SERVICE_SUCCESS);
            mHandler.sendMessage(msg);
        }

        @Override
        public void onServiceDisConnected(int arg0) {
        }

    }

    /**
     * The uiHandler argument is not read; binding always reports through mHandler.
     */
    void rebindService(Handler uiHandler) {
        if (!isInit) {
            init();
        } else {
            Thread loginTh = new Thread(this);
            loginTh.start();
        }
    }

    /**
     * These codes only need to differ from one another, since they are the msg.what values
     * mHandler switches on.
     */
    private static final int WANGXIN_BIND_SERVICE_SUCCESS = 11225;
    private static final int ALIWANGXIN_LOGIN_SUCCESS = 22232;
    private static final int WANGXIN_KICKOFF = 22224;

    /**
     * Only WANGXIN_BIND_SERVICE_SUCCESS and WANGXIN_KICKOFF have cases; ALIWANGXIN_LOGIN_SUCCESS
     * falls to default. The Handler binds to the Looper of the thread that first calls getInstance.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            if (msg != null) {
                switch (msg.what) {
                    case WANGXIN_BIND_SERVICE_SUCCESS:
                        serviceBounded = true;
                        break;
                    case WANGXIN_KICKOFF:
                        notifyKickoff();
                        break;
                    default:
                        break;
                }
            }
            // Returning false lets Handler's own handleMessage run after this callback.
            return false;
        }
    });

    /**
     * Shared by onLoginSuccess and onReLoginSuccess, and reset just before each login request.
     */
    boolean isLoginResultDealed = false;

    /**
     * Both keys live in one preference file named by the WXTOKEN constant. A null value removes
     * the key, and commit writes synchronously.
     */
    private static void addSharepreferences(String key, String value) {
        if (key != null) {
            SharedPreferences settings = CommonApplication.context.getSharedPreferences(WXTOKEN, 0);
            SharedPreferences.Editor editor = settings.edit();
            if (value == null) {
                editor.remove(key);
            } else {
                editor.putString(key, value);
            }
            editor.commit();
        }
    }

    /**
     * Clears the whole file, which removes both the stored token and the stored nick.
     */
    private static void clearSharepreferences() {
        SharedPreferences settings = CommonApplication.context.getSharedPreferences(WXTOKEN, 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.clear();
        editor.commit();
    }

    private static String getSharepreferences(String key) {
        SharedPreferences settings = CommonApplication.context.getSharedPreferences(WXTOKEN, 0);
        String value = settings.getString(key, null);
        return value;
    }

    /**
     * Both fields persist across login calls; passWord is only overwritten by a manual login or a
     * matching stored token.
     */
    String userId = "";
    String passWord = "";

    /**
     * Reads the top activity of the foremost task and sends nothing if it cannot be read. The
     * broadcast goes through IMChannel's application context, so only local receivers get it.
     */
    public static void notifyKickoff() {
        ComponentName task = null;
        ActivityManager manager = (ActivityManager) CommonApplication.context
                .getSystemService(Context.ACTIVITY_SERVICE);
        try {
            List<ActivityManager.RunningTaskInfo> metaInfoList = manager.getRunningTasks(1);
            if (metaInfoList != null && metaInfoList.size() > 0) {
                task = metaInfoList.get(0).topActivity;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (task != null) {
            Context context = IMChannel.getApplication();
            Intent intent;
            if (task.getClassName().equals(MainActivity.TAG)) {
                intent = new Intent(MAIN_ACTION_KICKOFF);
            } else {
                intent = new Intent(BASE_ACTION_KICKOFF);
            }
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

    public EgoAccount getWxContext() {
        return mWxContext;
    }

    public boolean isServiceBounded() {
        return serviceBounded;
    }
}
