/*
 * Logs a user in off the UI thread and, after a successful login, prepares the session. It stores
 * the nickname, starts push registration and binds the session id, switches the Mtop environment
 * from GlobalVar.mode (prod gives ONLINE, dev gives PREPARE, anything else TEST), and registers
 * session info. It then fetches sub-account details into GlobalVar and persists the showSteppay
 * flag. If the sub-account lookup fails, the login result is turned into a failure and push is
 * unregistered. onPostExecute maps retCode strings and the success flag to a message code for the
 * Handler.
 */
package com.taobao.daogoubao.asynctask;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.taobao.agoo.IBindUser;
import com.taobao.agoo.TaobaoRegister;
import com.taobao.daogoubao.CommonApplication;
import com.taobao.daogoubao.R;
import com.taobao.daogoubao.bean.LoginInput;
import com.taobao.daogoubao.bean.MyInfo;
import com.taobao.daogoubao.etc.Constant;
import com.taobao.daogoubao.etc.GlobalVar;
import com.taobao.daogoubao.net.result.LoginResult;
import com.taobao.daogoubao.net.result.MyInfoResult;
import com.taobao.daogoubao.service.UserService;
import com.taobao.daogoubao.thirdparty.AgooUtil;
import com.taobao.daogoubao.thirdparty.LogUtil;
import com.taobao.daogoubao.thirdparty.NetworkUtil;

import mtopsdk.mtop.domain.EnvModeEnum;
import mtopsdk.mtop.global.SDKUtils;
import mtopsdk.mtop.intf.Mtop;

/**
 * 登录
 */
public class LoginAsyncTask extends
        AsyncTask<LoginInput, Void, LoginResult> {
    private Handler handler;
    //用于存储"是否显示分期"的sharedPreferences存储文件名
    private static final String SHAREDPREFERENCES_NAME = "guide_display_pre";
    /**
     * Opened once in the constructor and written only after a successful sub-account lookup.
     */
    private SharedPreferences sharedPreferences;
    /**
     * Created anew for each write, in doInBackground.
     */
    private SharedPreferences.Editor editor;
    /**
     * Used for preferences, push init, binding and unregistering; the Mtop calls use
     * CommonApplication.context instead.
     */
    private Context context;

    public LoginAsyncTask(Handler mHandler, Context context) {
        this.handler = mHandler;
        this.context = context;
        // The preferences are obtained while the task is constructed, so the Context must be valid
        // at that point.
        sharedPreferences = this.context.getSharedPreferences(SHAREDPREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected LoginResult doInBackground(LoginInput... params) {
        // Runs before every attempt, including attempts whose login then fails.
        SDKUtils.logOut();
        // A null or unsuccessful result skips all the session setup below and is returned as is.
        LoginResult result = UserService.login(params[0]);
        // 登陆成功，注册相关服务
        if (result != null && result.isSuccess()) {

            GlobalVar.nickname = result.getUsername();

            // 注册推送服务
            AgooUtil.initAgoo(this.context);
            // The bind outcome is only logged; a failed bind does not change the login result.
            TaobaoRegister.bindUser(this.context, result.getSid(),
                    new IBindUser() {

                        @Override
                        public void onSuccess() {
                            LogUtil.logV("bindUser---->[success]" + TaobaoRegister.getRegistrationId(context));
                        }

                        @Override
                        public void onFailure(String error, String message) {
                            LogUtil.logV("bindUser failed errCode---->[" + error + "][" + message + "]");
                        }
                    });

            // 设置Mtop的环境
            Mtop.instance(CommonApplication.context).switchEnvMode(
                    GlobalVar.mode.equalsIgnoreCase("prod") ? EnvModeEnum.ONLINE :
                            GlobalVar.mode.equalsIgnoreCase("dev") ? EnvModeEnum.PREPARE : EnvModeEnum.TEST);

            // 注册sid等信息到MtopSDK 用于mtop网络请求参数携带使用
            Mtop.instance(CommonApplication.context).registerSessionInfo(GlobalVar.sid,
                    GlobalVar.ecode, GlobalVar.userId);

            //登陆后，再查询子账号信息
            MyInfoResult myInfoResult = UserService.getMyInfo();
            // Starts as an empty MyInfo and is replaced by the result's value when a result
            // exists; that value may be null, which the check below rejects.
            MyInfo myInfo = new MyInfo();
            if(myInfoResult != null)
                myInfo = myInfoResult.getMyInfo();
            // All three conditions must hold; a null result, a failed lookup or a missing MyInfo
            // each take the else branch.
            if(myInfoResult != null &&
               myInfoResult.isSuccess() &&
               myInfo != null
               ){

                GlobalVar.phone = myInfo.getPhone();
                GlobalVar.sex = myInfo.getSex();
                GlobalVar.qrCodeUrl = myInfo.getQrCode();
                GlobalVar.mainUserId = myInfo.getMainUserId();
                GlobalVar.storeId = myInfo.getStoreId();
                GlobalVar.storeName = myInfo.getStoreName();
                GlobalVar.realName = myInfo.getRealName();
                // The flag is kept both in memory and under the preference key showSteppay_key.
                GlobalVar.showSteppay = myInfo.isShowSteppay();
                editor = sharedPreferences.edit();
                editor.putBoolean("showSteppay_key", myInfo.isShowSteppay());
                // commit writes synchronously, which happens here on the background thread.
                editor.commit();
                
                
            }else{
                //查询子账号信息失败，用户登录失败，反注册推送
                result.setSuccess(false);
                // Downgrades a successful login to a failure with a sub-account prompt;
                // onPostExecute then reports LOGIN_FAIL unless the retCode matches one of the
                // strings it checks first.
                result.setPrompt(CommonApplication.context
                        .getString(R.string.get_subaccount_fail_prompt));
                // Reverses the push initialisation done above, because this login is now treated
                // as failed.
                AgooUtil.unregister(this.context);
            }

            // Runs after both branches, so cookies are synced even when the login has just been
            // marked failed.
            UserService.synCookies(result.getCookies());

        }
        return result;
    }

    @Override
    protected void onProgressUpdate(Void... values) {
        super.onProgressUpdate(values);
    }

    @Override
    protected void onPostExecute(LoginResult result) {
        super.onPostExecute(result);
        // Stays 0 when connected but the result is null.
        int what = 0;
        if (NetworkUtil.isNetworkConnected()) {
            if (result != null) {
                // The retCode strings are tested before the success flag, so a matching retCode
                // decides the code even if success is set. The first match maps to the literal
                // 22228, not to a Constant.
                if (result.getRetCode().equals("USERNAME_OR_PASSWORD_NOT_EXIST")) {
                    what = 22228;
                } else if (result.getRetCode().equals("USER_NOT_FOUND")) {
                    what = Constant.USERNAME_NOT_EXIST_STATUS;
                } else if (result.getRetCode().equals("ERROR_PASSWORD_NOT_MATCH")) {
                    what = Constant.USERNAME_PASSWORD_NOT_MATCH_STATUS;
                } else if (result.isSuccess()) {
                    what = Constant.LOGIN_SUCCESS;
                }
                else {
                    what = Constant.LOGIN_FAIL;
                }
            }
        } else {
            // 网络不可用
            what = 1;
        }
        Message message = handler.obtainMessage(what, result);
        handler.sendMessage(message);
        // Cleared after the single message, so each instance reports one login.
        handler = null;
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }
}
