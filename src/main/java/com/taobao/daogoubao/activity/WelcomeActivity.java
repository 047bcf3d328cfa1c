/*
 * Startup screen that sets up the database helper and starts WelcomeAsyncTask with a handler
 * backed by this activity. When the task posts its outcome, handleMessage routes to the next
 * screen. Codes 0, 1 and Constant.WELCOME_TO_LOGIN open LoginActivity, and code 1 first shows a
 * network-unavailable toast. Constant.WELCOME_TO_MAIN starts a WangxinLoginAsyncTask and opens
 * MainActivity. Every key press is swallowed while the screen shows.
 */
package com.taobao.daogoubao.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

import com.taobao.agoo.TaobaoRegister;
import com.taobao.daogoubao.R;
import com.taobao.daogoubao.asynctask.WangxinLoginAsyncTask;
import com.taobao.daogoubao.asynctask.WelcomeAsyncTask;
import com.taobao.daogoubao.bean.WxLoginInput;
import com.taobao.daogoubao.etc.ApiEnvEnum;
import com.taobao.daogoubao.etc.Constant;
import com.taobao.daogoubao.service.WangxinServiceControl;
import com.taobao.daogoubao.storage.DatabaseUtil;
import com.taobao.daogoubao.thirdparty.CommonUtil;
import com.taobao.daogoubao.thirdparty.LogUtil;
import com.taobao.daogoubao.thirdparty.ViewUtil;
import com.umeng.analytics.MobclickAgent;

import org.android.agoo.client.Mode;

/**
 * Description:
 * 启动页
 * 1. 启动异步线程, 登陆
 * 2. 登陆成功，跳转到主窗体；失败，跳转到登陆窗体
 */
public class WelcomeActivity extends BaseActivity implements Handler.Callback {

    /**
     * Uses this activity as its callback, so handleMessage receives the messages WelcomeAsyncTask
     * posts.
     */
    private Handler handler;
    private static final String SERVICE_ACTON = "com.taobao.daogoubao.service.PlayBroadcastService";

    private WelcomeAsyncTask welcomeAsyncTask;
    private WangxinLoginAsyncTask wangxinLoginAsyncTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The database helper is created before the layout and before the startup task is
        // launched.
        initDatabaseObject();
        setContentView(R.layout.activity_welcome);
        initActivity();
        initData();
    }

    @Override
    protected void onDestroy() {
        if (handler != null) {
            handler = null;
        }
        // The startup task is cancelled with interruption allowed, unless it is already cancelled,
        // and the reference is then dropped.
        if (welcomeAsyncTask != null) {
            if (!welcomeAsyncTask.isCancelled()) {
                welcomeAsyncTask.cancel(true);
            }
            welcomeAsyncTask = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Returning true consumes every key, back included, so key presses cannot leave the
        // startup flow.
        return true;
    }

    /**
     * 处理启动异步任务返回的结果
     */
    @Override
    public boolean handleMessage(Message msg) {
        // Returns true for the four known codes and false for any other code, which tells Handler
        // whether the message was handled.
        boolean result = false;
        LogUtil.logV("收到信息了Welcome_" + msg.what);
        if (msg == null) {
            return result;
        }
        result = true;
        switch (msg.what) {
            case 0:
                Bundle bundle = new Bundle();
                startActivity(LoginActivity.class, bundle, true);
                break;
            case 1:
                ViewUtil.showToast(getToastNetworkUnavailable());
                bundle = new Bundle();
                startActivity(LoginActivity.class, bundle, true);
                break;
            case Constant.WELCOME_TO_LOGIN:
                bundle = new Bundle();
                startActivity(LoginActivity.class, bundle, true);
                break;
            case Constant.WELCOME_TO_MAIN:
                // 登陆成功，登陆旺信
                if (wangxinLoginAsyncTask != null) {
                    if (!wangxinLoginAsyncTask.isCancelled()) {
                        wangxinLoginAsyncTask.cancel(true);
                    }
                    wangxinLoginAsyncTask = null;
                }
                wangxinLoginAsyncTask = new WangxinLoginAsyncTask();
                WxLoginInput wxLoginInput = new WxLoginInput(true, null, null);
                wangxinLoginAsyncTask.execute(wxLoginInput);
                bundle = new Bundle();
                startActivity(MainActivity.class, bundle, true);
                break;
            default:
                result = false;
                break;
        }
        return result;
    }

    /**
     * 初始化对象
     */
    private void initActivity() {
        // The handler must exist before the task is built, because the task is given it to post
        // its outcome.
        handler = new Handler(this);
        welcomeAsyncTask = new WelcomeAsyncTask(handler, this);
        welcomeAsyncTask.execute();

        WangxinServiceControl.getInstance().init();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Asks the analytics library to refresh its online configuration.
        MobclickAgent.updateOnlineConfig(this);
    }

    /**
     * 初始化数据库操作对象
     */
    public void initDatabaseObject() {
        DatabaseUtil.getInstance(this);
    }

    /**
     * AGOO初始化
     */
    private void initAgoo() {
        // The push mode follows the test flag: Mode.TEST in a test environment and Mode.TAOBAO
        // otherwise.
        if (Constant.isTest()) {
            TaobaoRegister.setAgooMode(this, Mode.TEST);
        } else {
            TaobaoRegister.setAgooMode(this, Mode.TAOBAO);
        }
        TaobaoRegister.setDebug(this, false, false);
        TaobaoRegister.setNotificationIcon(this, R.drawable.ic_launcher);
        TaobaoRegister.setNotificationSound(this, true);
        TaobaoRegister.setNotificationVibrate(this, true);
        // Registers with the app key and secret read from the environment settings; the
        // registration result is only logged.
        TaobaoRegister.register(this, CommonUtil.getEnvValue(ApiEnvEnum.APPKEY, null),
                CommonUtil.getEnvValue(ApiEnvEnum.APP_SECRET, null),
                "700342@daogoubao_android4.2_1.0.0");
        if (TaobaoRegister.isRegistered(this)) {
            LogUtil.logV("Register Success");
        } else {
            LogUtil.logV("Register Failed");
        }
    }
}
