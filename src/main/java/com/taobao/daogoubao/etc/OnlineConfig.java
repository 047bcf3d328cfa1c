/*
 * Loads Umeng online parameters into static fields. init fetches five notice strings and two
 * switches, and getNews joins the notices into one text. init must run first: until then the
 * notice fields are null and both switches stay false.
 */
package com.taobao.daogoubao.etc;

import android.content.Context;

import com.taobao.daogoubao.thirdparty.CommonUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * 该类为友盟在线参数管理类
 * 
 */
public class OnlineConfig {

    public final static String NEWS1_KEY = "news1";
    public final static String NEWS2_KEY = "news2";
    public final static String NEWS3_KEY = "news3";
    public final static String NEWS4_KEY = "news4";
    public final static String NEWS5_KEY = "news5";
    public final static String IS_FORCE_UPDATE_KEY = "isForceUpdate"; //0：false, 1:true
    public final static String PERFORMANCE_FUNC_SWITCH = "performance_func_switch"; //0：false, 1:true

    public static String news1;
    public static String news2;
    public static String news3;
    public static String news4;
    public static String news5;
    public static Boolean isForceUpdate = false;
    public static Boolean performanceFuncSwitch = false;
    
    public static void init(Context ctx){
    	//更新通知
    	news1 = MobclickAgent.getConfigParams(ctx, NEWS1_KEY);
    	news2 = MobclickAgent.getConfigParams(ctx, NEWS2_KEY);
    	news3 = MobclickAgent.getConfigParams(ctx, NEWS3_KEY);
    	news4 = MobclickAgent.getConfigParams(ctx, NEWS4_KEY);
    	news5 = MobclickAgent.getConfigParams(ctx, NEWS5_KEY);
    	//绩效功能开关
    	String perFuncSwitchTemp = MobclickAgent.getConfigParams(ctx, PERFORMANCE_FUNC_SWITCH);
    	// Only "0" and "1" change the flag. Any other value, such as "true", leaves the previous
    	// value, which is false on the first call.
    	if(perFuncSwitchTemp.equals("0")){
    		performanceFuncSwitch = false;
    	}
    	if(perFuncSwitchTemp.equals("1")){
    		performanceFuncSwitch = true;
    	}
    	String forceTemp = MobclickAgent.getConfigParams(ctx, IS_FORCE_UPDATE_KEY);
    	if(forceTemp.equals("0")){
    		isForceUpdate = false;
    	}
    	if(forceTemp.equals("1")){
    		isForceUpdate = true;
    	}
    }
    
    /**
	 * 获取更新的消息
	 * @return 各条非空通知，以换行分隔
	 */
	public static String getNews() {
		// Skips each notice that CommonUtil.isNotEmpty rejects or that equals the marker 空, and
		// ends every kept notice with \r\n. For example, news1 "A", news2 "空" and news3 "B" give
		// "A\r\nB\r\n", and no usable notices give "".
		String ret = "";
		if(CommonUtil.isNotEmpty(news1) && !news1.equals("空")){
			ret += news1+"\r\n";
		}
		if(CommonUtil.isNotEmpty(news2) && !news2.equals("空")){
			ret+= news2+"\r\n";
		}
		if(CommonUtil.isNotEmpty(news3) && !news3.equals("空")){
			ret+= news3+"\r\n";
		}
		if(CommonUtil.isNotEmpty(news4) && !news4.equals("空")){
			ret+= news4+"\r\n";
		}
		if(CommonUtil.isNotEmpty(news5) && !news5.equals("空")){
			ret+= news5+"\r\n";
		}
			
		return ret;
	}

}
