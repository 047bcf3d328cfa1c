/*
 * Signs a user in through a synchronous mtop login call. When the input has no token, it first
 * fetches an app token and RSA public key, then encrypts the password before sending. On success
 * it writes the session id, user id, ecode and cookies into the static GlobalVar fields and saves
 * the result through SpUser. autoLogin refreshes that same state from a stored LoginResult's
 * token, isLogged restores part of it from the saved login, and destroy clears it. The remaining
 * methods forward to request classes or copy cookie strings into the WebView CookieManager.
 */
package com.taobao.daogoubao.service;

import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.daogoubao.CommonApplication;
import com.taobao.daogoubao.bean.AlipayInfo;
import com.taobao.daogoubao.bean.Cookie;
import com.taobao.daogoubao.bean.LoginInput;
import com.taobao.daogoubao.etc.GlobalVar;
import com.taobao.daogoubao.net.mtop.pojo.autoLogin.ComTaobaoClientSysAutoLoginRequest;
import com.taobao.daogoubao.net.mtop.pojo.autoLogin.ComTaobaoClientSysAutoLoginResponse;
import com.taobao.daogoubao.net.mtop.pojo.login.ComTaobaoClientSysLoginRequest;
import com.taobao.daogoubao.net.mtop.pojo.login.ComTaobaoClientSysLoginResponse;
import com.taobao.daogoubao.net.mtop.pojo.login.ComTaobaoClientSysLoginResponseData;
import com.taobao.daogoubao.net.param.GetAppTokenParam;
import com.taobao.daogoubao.net.param.MyInfoParam;
import com.taobao.daogoubao.net.request.GetAlipayRequest;
import com.taobao.daogoubao.net.request.GetAppTokenRequest;
import com.taobao.daogoubao.net.request.MyInfoRequest;
import com.taobao.daogoubao.net.result.AutoLoginResult;
import com.taobao.daogoubao.net.result.GetAppTokenResult;
import com.taobao.daogoubao.net.result.LoginResult;
import com.taobao.daogoubao.net.result.MyInfoResult;
import com.taobao.daogoubao.storage.SpUser;
import com.taobao.daogoubao.thirdparty.CookieUtils;
import com.taobao.daogoubao.thirdparty.RSAUtil;
import com.taobao.daogoubao.thirdparty.SystemUtil;

import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.global.SDKUtils;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.util.MtopConvert;

public class UserService {

    /**
     * Returns null in four cases: null input, no obtainable token, a retCode outside the three
     * handled groups, or any thrown exception. Only an API success yields a LoginResult with
     * success set. A check-code reply yields the retCode plus the check-code id and URL; a
     * wrong-password or unknown-user reply yields only the retCode.
     */
    public static LoginResult login(LoginInput input) {
        LoginResult loginResult = null;
        if (input == null) {
            return null;
        }
        try {
            String username = input.getUsername();
            String token = input.getToken();
            // A caller-supplied token skips the fetch; otherwise GetAppTokenRequest supplies both
            // the token and the RSA public key.
            if (token == null) {
                GetAppTokenParam param = new GetAppTokenParam();
                param.setUsername(username);
                GetAppTokenResult getAppTokenResult = GetAppTokenRequest.request(param);
                if (getAppTokenResult != null && getAppTokenResult.isSuccess()) {
                    // RSAUtil.pubKey is a static shared field. When the input already carries a
                    // token this step is skipped, and whatever key the field holds stays in place
                    // for the encrypt call below.
                    RSAUtil.pubKey = RSAUtil.generateRSAPublicKey(getAppTokenResult.getPubKey());
                    token = getAppTokenResult.getToken();
                }
            }
            // Reached when the token request failed or reported no success; no login request is
            // sent and the caller gets null.
            if (token == null) {
                return null;
            }
            String rsapwd = RSAUtil.encrypt(input.getPassword());
            SDKUtils.logOut();
            ComTaobaoClientSysLoginRequest inputDO = new ComTaobaoClientSysLoginRequest();
            inputDO.setUsername(username);
            inputDO.setPassword(rsapwd);
            inputDO.setCheckCode(input.getCheckCode());
            inputDO.setCheckCodeId(input.getCheckCodeId());
            inputDO.setNEED_ECODE(true);
            inputDO.setNEED_SESSION(true);
            inputDO.setNeedSSOToken(true);
            inputDO.setNeedCookie(true);
            inputDO.setToken(token);
            // syncRequest blocks the calling thread until the mtop reply arrives.
            MtopResponse response = Mtop.instance(CommonApplication.context).build(inputDO,
                    "APP_TTID_PLACEHOLDER").syncRequest();
            response.getRetMsg();
            if (response.isApiSuccess()) {
                ComTaobaoClientSysLoginResponse resp = (ComTaobaoClientSysLoginResponse) MtopConvert
                        .mtopResponseToOutputDO(response, ComTaobaoClientSysLoginResponse.class);
                ComTaobaoClientSysLoginResponseData data = resp.getData();

                loginResult = new LoginResult();
                loginResult.setRetCode(response.getRetCode());
                loginResult.setCheckCodeId(data.getCheckCodeId());
                loginResult.setSuccess(true);
                loginResult.setCheckCodeUrl(data.getCheckCodeUrl());
                // Overwritten by setToken(data.getToken()) further down, so the saved result holds
                // the token from the response; autoLogin later sends that token.
                loginResult.setToken(token);

                // Each array element is stored as its toString text. A null array leaves the
                // cookie list as it was.
                JSONArray cookies = JSONObject.parseArray(data.getCookies());
                if (cookies != null) {
                    for (Object cookie : cookies) {
                        loginResult.getCookies().add(cookie.toString());
                    }
                }
                loginResult.setEcode(data.getEcode());
                loginResult.setLogintime(data.getLogintime());
                loginResult.setSid(data.getSid());
                loginResult.setTime(data.getTime());
                loginResult.setToken(data.getToken());
                loginResult.setTopSession(data.getTopSession());
                loginResult.setUserId(data.getUserId());
                loginResult.setUsername(input.getUsername());
                // 保存登录信息
                GlobalVar.logged = true;
                GlobalVar.sid = data.getSid();
                GlobalVar.userId = data.getUserId();
                GlobalVar.ecode = data.getEcode();
                GlobalVar.cookies = loginResult.getCookies();
                // Persisting through SpUser is what lets getLoginResult and isLogged read this
                // login back later without a network call.
                SpUser.saveLogin(loginResult);
                SpUser.saveUsername(input.getUsername());

            } else if ("ERROR_NEED_CHECK_CODE".equals(response.getRetCode())
                    || response.getRetCode().equals("1003")) {// 需要check_code，返回url
                // For a check-code reply, the id and URL are copied out so they can come back on
                // the next call through LoginInput, whose getCheckCode and getCheckCodeId feed the
                // request above.
                Log.e("appdebug", "1------UserService login fail  RetCode = " + response.getRetCode());
                ComTaobaoClientSysLoginResponse resp = (ComTaobaoClientSysLoginResponse) MtopConvert
                        .mtopResponseToOutputDO(response, ComTaobaoClientSysLoginResponse.class);
                ComTaobaoClientSysLoginResponseData data = resp.getData();

                loginResult = new LoginResult();
                loginResult.setCheckCodeId(data.getCheckCodeId());
                loginResult.setCheckCodeUrl(data.getCheckCodeUrl());
                loginResult.setRetCode(response.getRetCode());
            } else if ("ERROR_PASSWORD_NOT_MATCH".equals(response.getRetCode())
                    || "USER_NOT_FOUND".equals(response.getRetCode())) {
                // Only the retCode is returned. This lets a caller tell a wrong password or
                // unknown user apart from other failures, which return null.
                Log.e("appdebug", "2------UserService login fail  RetCode = " + response.getRetCode());
                loginResult = new LoginResult();
                loginResult.setRetCode(response.getRetCode());
            } else {
                if (!response.isApiSuccess()) {
                    Log.e("appdebug", "3------UserService login fail  RetCode = " + response.getRetCode());
                }
            }
        } catch (Exception e) {
            // Any exception from the token fetch, encryption, conversion or a null reply field is
            // swallowed. The method then returns whatever loginResult held at that point, which is
            // null unless a branch had already built it.
            e.printStackTrace();
        }
        return loginResult;
    }

    /**
     * Signs in again with the token stored in loginResult plus the device id. On success it
     * updates that same object in place (ecode, login time, sid, cookies), saves it through SpUser
     * and mirrors sid, user id, ecode and cookies into GlobalVar. On failure or any exception it
     * returns null.
     */
    public static AutoLoginResult autoLogin(LoginResult loginResult) {
        AutoLoginResult autoLoginResult = null;
        if (loginResult == null) {
            return null;
        }
        try {
            ComTaobaoClientSysAutoLoginRequest inputDO = new ComTaobaoClientSysAutoLoginRequest();
            inputDO.setNeedCookie(true);
            inputDO.setToken(loginResult.getToken());
            inputDO.setUmid(SystemUtil.getDeviceId());
            MtopResponse response = Mtop.instance(CommonApplication.context).build(inputDO,
                    "APP_TTID_PLACEHOLDER").syncRequest();
            if (response.isApiSuccess()) {
                ComTaobaoClientSysAutoLoginResponse autoLoginResponse = (ComTaobaoClientSysAutoLoginResponse) MtopConvert
                        .mtopResponseToOutputDO(response, ComTaobaoClientSysAutoLoginResponse.class);
                // save
                GlobalVar.logged = true;
                loginResult.setEcode(autoLoginResponse.getData().getEcode());
                loginResult.setLogintime(autoLoginResponse.getData().getLogintime());
                loginResult.setSid(autoLoginResponse.getData().getSid());
                GlobalVar.sid = autoLoginResponse.getData().getSid();
                GlobalVar.userId = autoLoginResponse.getData().getUserId();
                GlobalVar.ecode = autoLoginResponse.getData().getEcode();
                JSONArray cookies = JSONObject.parseArray(autoLoginResponse.getData().getCookies());
                // The old cookies are cleared first, so the list ends up holding only the cookies
                // from this reply.
                loginResult.getCookies().clear();
                for (Object cookie : cookies) {
                    loginResult.getCookies().add(cookie.toString());
                }
                GlobalVar.cookies = loginResult.getCookies();
                SpUser.saveLogin(loginResult);
                autoLoginResult = new AutoLoginResult();
                autoLoginResult.setSid(autoLoginResponse.getData().getSid());
                autoLoginResult.setLogintime(autoLoginResponse.getData().getLogintime());
                // The username here comes from the reply's nick, not from the stored LoginResult.
                autoLoginResult.setUsername(autoLoginResponse.getData().getNick());
                autoLoginResult.setEcode(autoLoginResponse.getData().getEcode());
                autoLoginResult.setUserId(autoLoginResponse.getData().getUserId());
                autoLoginResult.setCookies(loginResult.getCookies());
                autoLoginResult.setSuccess(true);
            } else {
                Log.e("appdebug", "UserService autoLogin fail  RetCode = " + response.getRetCode());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return autoLoginResult;
    }

    /**
     * Clears the in-memory login flags and the saved login; GlobalVar.ecode is not reset here.
     */
    public static void destroy() {
        GlobalVar.logged = false;
        GlobalVar.sid = "";
        GlobalVar.userId = "";
        GlobalVar.cookies = null;
        SpUser.clearLogin();
    }

    public static LoginResult getLoginResult() {
        return SpUser.getLogin();
    }

    /**
     * Decides from the saved login alone, with no network call. A saved, successful login restores
     * sid and user id into GlobalVar, but not cookies or ecode. A false result leaves GlobalVar as
     * it was.
     */
    public static boolean isLogged() {
        boolean isLogged = false;

        LoginResult loginResult = SpUser.getLogin();
        if (loginResult != null && loginResult.isSuccess()) {
            isLogged = true;
            GlobalVar.logged = true;
            GlobalVar.sid = loginResult.getSid();
            GlobalVar.userId = loginResult.getUserId();
        }

        return isLogged;
    }

    public static MyInfoResult getMyInfo() {
        MyInfoResult myInfoResult = null;
        // The dev and test modes, matched in any case, send an explicit MyInfoParam; every other
        // mode uses the no-argument request.
        if (GlobalVar.mode.equalsIgnoreCase("dev") ||
                GlobalVar.mode.equalsIgnoreCase("test")) {
            MyInfoParam myInfoParam = new MyInfoParam();
            myInfoResult = MyInfoRequest.request(myInfoParam);
        } else {
            myInfoResult = MyInfoRequest.request();
        }

        return myInfoResult;
    }

    /**
     * Synchronized on the class so two cookie lists are not written into the shared CookieManager
     * at once. Each string is parsed, its URL derived from the cookie's domain, its expiry
     * adjusted by CookieUtils, and then set. The single sync at the end flushes the store after
     * all of them are written.
     */
    public static synchronized void synCookies(List<String> cookies) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        for (String cookieStr : cookies) {
            Cookie cook = CookieUtils.parseCookie(cookieStr);
            String url = CookieUtils.getHttpDomin(cook);
            CookieUtils.adjustExpiresTime(cook);
            String adjustcookie = cook.toString();
            cookieManager.setCookie(url, adjustcookie);
        }
        CookieSyncManager.getInstance().sync();
    }

    public static AlipayInfo getAlipay() {
        return GetAlipayRequest.request();
    }
}
