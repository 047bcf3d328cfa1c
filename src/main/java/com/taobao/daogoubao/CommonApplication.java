/*
 * Sets up app-wide state and SDK components when the process starts and tears some of them down on
 * low memory or termination. onCreate runs init, which stores the Application in the static
 * context and installs the crash handler. It then fills GlobalVar from the assets config before
 * anything reads it: the device IDs feed WVAppParams and the mode selects the Mtop environment.
 * HybridPlugin setup runs on its own thread, while SecurityGuard and Mtop are set up on the
 * calling thread. destroyComponents uninitialises the same Mtop instance, destroys
 * WangxinServiceControl and calls TaobaoRegister unregister and unBindUser.
 */
package com.taobao.daogoubao;

import android.app.Application;
import android.taobao.windvane.HybridPlugin;
import android.taobao.windvane.WVAppParams;

import com.taobao.agoo.TaobaoRegister;
import com.taobao.daogoubao.etc.ApiEnvEnum;
import com.taobao.daogoubao.etc.GlobalVar;
import com.taobao.daogoubao.service.WangxinServiceControl;
import com.taobao.daogoubao.thirdparty.CommonUtil;
import com.taobao.daogoubao.thirdparty.CrashHandler;
import com.taobao.daogoubao.thirdparty.StorageUtil;
import com.taobao.daogoubao.thirdparty.SystemUtil;
import com.taobao.wireless.security.sdk.SecurityGuardManager;
import com.taobao.wireless.security.sdk.initialize.IInitializeComponent;

import mtopsdk.mtop.domain.EnvModeEnum;
import mtopsdk.mtop.intf.Mtop;

/**
 * 通用Application。包括初始化、终结apk依赖组件的对象
 */
public class CommonApplication extends Application {
	/**
	 * Static handle set in init; it is null until onCreate has run.
	 */
	public static Application context;

	@Override
	public void onCreate() {
		super.onCreate();
		init();
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		// The same teardown runs here as on termination.
		destroyComponents();
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		destroyComponents();
	}

	/**
	 * 初始化apk依赖组件对象
	 */
	private void init() {
		// 配置Application Context
		context = this;

		// 初始化异常捕获
		CrashHandler.getInstance().init();

		// 初始化全局变量
		initGlobalVar();

		// These fields read GlobalVar, so initGlobalVar must run first.
		final WVAppParams params = new WVAppParams();
		params.imei = GlobalVar.imei;
		params.imsi = GlobalVar.imsi;
		params.deviceId = GlobalVar.deviceId;
		params.appKey = CommonUtil.getEnvValue(ApiEnvEnum.APPKEY, null);
		params.appSecret = CommonUtil.getEnvValue(ApiEnvEnum.APP_SECRET, null);
		params.ttid = "700342@daogoubao_android4.2_1.0.0";

        WangxinServiceControl.getInstance().prepare();

		// 初始化HybridPlugin模块
		Thread iniHybridPlugin = new Thread(new Runnable() {
			@Override
			public void run() {
                // windvane环境配置
				HybridPlugin.setEnvMode(1);
				HybridPlugin.openLog(BuildConfig.DEBUG);
				// Runs on a separate thread that onCreate does not wait for; params is final so
				// the runnable can capture it.
				HybridPlugin.init(context, params);

				// 清理HybridPlugin缓存
				HybridPlugin.clearCache(context);
			}
		});
		iniHybridPlugin.start();

        // 初始化SecurityGuard
		IInitializeComponent init = SecurityGuardManager.getInitializer();
		init.initialize(this);

		// 初始化Mtop
		Mtop.setAppKeyIndex(0, 2);// 设置appkey索引，通过这个接口设置
		// Maps "prod" to ONLINE, "dev" to PREPARE and anything else to TEST, ignoring case. Uses
		// the same ttid string as params.ttid and destroyComponents().
		Mtop.instance(context, "700342@daogoubao_android4.2_1.0.0").switchEnvMode(
				GlobalVar.mode.equalsIgnoreCase("prod") ? EnvModeEnum.ONLINE : GlobalVar.mode.equalsIgnoreCase("dev") ? EnvModeEnum.PREPARE : EnvModeEnum.TEST);
	}

	/**
	 * 初始化全局变量数据
	 */
	private void initGlobalVar() {
		GlobalVar.config = StorageUtil.loadAssetsProperties("properties/config.properties");
		GlobalVar.log = CommonUtil.getPropertyValue(GlobalVar.config, "log", "disable");
		// A missing "mode" key falls back to "prod", which selects ONLINE for Mtop below.
		GlobalVar.mode = CommonUtil.getPropertyValue(GlobalVar.config, "mode", "prod");// 默认生产环境
		GlobalVar.imei = SystemUtil.getImei();
		GlobalVar.imsi = SystemUtil.getImsi();
		GlobalVar.deviceId = SystemUtil.getDeviceId();
	}

	/**
	 * 销毁apk依赖组件对象（Android 15的Context自带destroy()，故不用该名）
	 */
	private void destroyComponents() {
		Mtop.instance(context, "700342@daogoubao_android4.2_1.0.0").unInit();
		WangxinServiceControl.getInstance().destroy();

		// Agoo反注册
		TaobaoRegister.unregister(context);
		TaobaoRegister.unBindUser(context);
	}
}
