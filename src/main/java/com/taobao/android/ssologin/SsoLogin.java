/*
 * Reads and writes a single sign-on token through SsoManager, always under the account named
 * DEFAULT_USERNAME, and tells a listener when device accounts change. Each of the four account
 * operations first refuses to run on the main thread, then calls updateWhiteList, which only does
 * work until it has succeeded once per instance, before looking up the default account. Login
 * chains token peek, real-name lookup and the remote SsoLoginRequest, while shareSsoToken and
 * logout add, replace or remove that account. Registering a listener installs a broadcast receiver
 * whose events start background tasks tagged with the mToken counter, so only the newest task
 * reports.
 */
package com.taobao.android.ssologin;

import android.accounts.Account;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.Signature;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

import com.taobao.android.sso.SsoManager;
import com.taobao.android.sso.internal.Whitelist;

import java.io.IOException;
import java.security.cert.CertificateException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SsoLogin {

    private BroadcastReceiver mAccountChangedReceiver;
    private Context mApplicationContext;
    /**
     * Generation counter, raised on each account-changed broadcast; a task reports only while its
     * captured value still equals this, so tasks that finish late are dropped.
     */
    private int mToken = 0;

    public static final String TOKEN_TYPE = "alibaba:ssotoken";
    public static final String DEFAULT_USERNAME = "淘宝主账号";

    private SsoLoginRequest mRemoteRequest;
    private SsoStatesChangedListener mListener;
    /**
     * Stays false when the update fails or a caught exception occurs, so the next operation tries
     * again.
     */
    private boolean mIsWhitelistUpdated = false;

    /**
     * 构造函数
     *
     * @param remoteRequest
     * @param context
     */
    public SsoLogin(SsoLoginRequest remoteRequest, Context context) {
        mRemoteRequest = remoteRequest;
        // Only the application context is kept, so a passed-in Activity is not retained by the
        // receiver or the SsoManager calls.
        mApplicationContext = context.getApplicationContext();
    }

    private void updateWhiteList() throws SsoManager.UnauthorizedAccessException, AuthenticatorException {
        try {
            if (!mIsWhitelistUpdated) {
                // Whitelist.mWhitelistV must be month/day/year plus 24-hour time; it is parsed in
                // the default time zone into epoch milliseconds, used as the whitelist version,
                // and a ParseException leaves the flag false.
                SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
                Date date = formatter.parse(Whitelist.mWhitelistV);
                long mWhitelistV = date.getTime();
                String[] mWhitelist = Whitelist.mWhitelist;
                Signature[] mWhitelistSignatures = new Signature[mWhitelist.length];

                int mIdx = 0;
                for (String mSignature : mWhitelist) {
                    // Each whitelist string becomes an Android Signature, in the same order as the
                    // source array.
                    mWhitelistSignatures[mIdx] = new Signature(mSignature);
                    mIdx++;
                }
                mIsWhitelistUpdated = SsoManager.updateWhitelist(mApplicationContext, mWhitelistSignatures, mWhitelistV);
            }
        } catch (OperationCanceledException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取默认sso账号
     *
     * @return
     */
    private Account getDefaultAccount() {
        // Returns null when there are no accounts at all.
        Account[] accounts = SsoManager.getAccounts(mApplicationContext);
        if ((accounts == null) || (accounts.length == 0)) {
            return null;
        }

        // The first account whose name equals DEFAULT_USERNAME wins; any later match is ignored,
        // and null means none exists.
        for (Account account : accounts) {
            if (DEFAULT_USERNAME.equals(account.name))
                return account;
        }

        return null;
    }

    /**
     * 获取sso登陆用户名
     *
     * @param account
     * @return
     */
    private String getUserName(Account account) throws SsoManager.UnauthorizedAccessException, AuthenticatorException {
        String manname = null;

        if (account == null) {
            return null;
        }

        try {
            Account[] accounts = {account};
            Bundle bundle;
            // The returned Bundle is keyed by account name; if it is null, the resulting
            // NullPointerException is caught below and the method returns null.
            bundle = SsoManager.revealActualNames(mApplicationContext, accounts);
            manname = bundle.getString(account.name);
        } catch (OperationCanceledException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }

        return manname;
    }

    /**
     * 登陆函数
     *
     * @return
     * @throws CertificateException
     * @throws AuthenticatorException
     * @throws SsoManager.UnauthorizedAccessException
     * @throws IOException
     */
    public SsoLoginResult Login()
            throws IOException, SsoManager.UnauthorizedAccessException, AuthenticatorException, CertificateException {

        // Thread IDs are compared so a call from the UI thread fails at once with
        // CalledFromWrongThreadException instead of running the account calls there.
        if (Thread.currentThread().getId() == Looper.getMainLooper().getThread().getId()) {
            throw new CalledFromWrongThreadException(); // must called background thread
        }

        updateWhiteList();
        Account account = getDefaultAccount();

        if (account == null) {
            return null;
        }

        String token = null;

        // A cancelled or failing peek leaves token null, and the method then returns null below.
        try {
            token = SsoManager.peekToken(mApplicationContext, account, TOKEN_TYPE);
        } catch (OperationCanceledException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }

        if (token == null || (token.length() == 0)) {
            return null;
        } else {
            Log.i("SsoLogin", "peek ssotoken success");
        }

        // The revealed real user name, not the fixed DEFAULT_USERNAME, is what goes to the remote
        // request.
        String username = getUserName(account);

        if (username == null || (username.length() == 0)) {
            return null;
        } else {
            Log.i("SsoLogin", "peek username success");
        }

        // The result, including null, comes from SsoLoginRequest; this method adds no checks on
        // it.
        return mRemoteRequest.doRequest(token, username);
    }

    /**
     * 写入登陆token
     *
     * @param token
     * @param user
     * @return
     * @throws AuthenticatorException
     * @throws SsoManager.UnauthorizedAccessException
     */
    public boolean shareSsoToken(String token, String user)
            throws SsoManager.UnauthorizedAccessException, AuthenticatorException {

        if (Thread.currentThread().getId() == Looper.getMainLooper().getThread().getId()) {
            throw new CalledFromWrongThreadException(); // must called background thread
        }

        // Empty or null input returns false before the whitelist or any account is touched.
        if (token == null || user == null || (token.length() == 0) || (user.length() == 0)) {
            return false;
        }

        updateWhiteList();
        Account defaultAccount = getDefaultAccount();

        try {
            // With no default account a new one is created; the same user gets its token updated
            // in place; a different user has the account removed and re-added. For example, stored
            // user "a" and a call with "b" removes, then adds "b".
            if (defaultAccount == null) {
                SsoManager.addAccountWithToken(mApplicationContext, user, DEFAULT_USERNAME, TOKEN_TYPE, token);
            } else {
                String manname = getUserName(defaultAccount);

                if (user.equals(manname)) {
                    SsoManager.updateToken(mApplicationContext, defaultAccount, TOKEN_TYPE, token);
                } else {
                    boolean isRet = SsoManager.removeAccount(mApplicationContext,
                            defaultAccount);
                    // If removal fails, nothing is added and the old account with its token
                    // remains.
                    if (isRet == false) {
                        return false;
                    }

                    SsoManager.addAccountWithToken(mApplicationContext, user, DEFAULT_USERNAME, TOKEN_TYPE, token);
                }
            }
        } catch (OperationCanceledException e) {
            // Caught failures all report false; the exception types in the signature still
            // propagate.
            Log.w("SsoLogin", "share token has been canceled");
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } catch (RuntimeException e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    public void logout(String username) throws SsoManager.UnauthorizedAccessException, AuthenticatorException {
        if (Thread.currentThread().getId() == Looper.getMainLooper().getThread().getId()) {
            throw new CalledFromWrongThreadException(); // must called background thread
        }
        if (username == null || (username.length() == 0)) {
            return;
        }

        updateWhiteList();
        Account defaultAccount = getDefaultAccount();
        // A null defaultAccount gives a null name, so nothing is removed; likewise a username that
        // does not match the stored one leaves the account in place.
        String manname = getUserName(defaultAccount);
        if (username.equals(manname)) {
            try {
                SsoManager.removeAccount(
                        mApplicationContext, defaultAccount);
            } catch (OperationCanceledException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    public String getLoginUserName() throws SsoManager.UnauthorizedAccessException, AuthenticatorException {
        if (Thread.currentThread().getId() == Looper.getMainLooper().getThread().getId()) {
            throw new CalledFromWrongThreadException(); // must called background thread
        }

        updateWhiteList();
        Account defaultAccount = getDefaultAccount();
        // Null when there is no default account or its name cannot be revealed.
        return getUserName(defaultAccount);
    }

    /**
     * Background lookup of the current user name, delivered to mListener on the main thread as
     * login or logout, tagged with the mToken value from its start.
     */
    private class EventProcesser extends AsyncTask<Void, Void, String> {

        private int mTmpToken;

        public EventProcesser(int tmpToken) {
            mTmpToken = tmpToken;
        }

        @Override
        protected String doInBackground(Void... params) {
            String loginInfo = null;
            try {
                loginInfo = getLoginUserName();
                // A null name while the account still exists means the lookup failed, so -1
                // suppresses the callback instead of reporting a logout; with no account, null is
                // delivered as a logout.
                if (loginInfo == null) {
                    if (getDefaultAccount() != null) {
                        mTmpToken = -1;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure also marks the result with -1; since mToken only counts up from 0,
                // it will not match.
                mTmpToken = -1;
            }

            return loginInfo;
        }

        @Override
        protected void onPostExecute(String result) {
            if (mListener != null) {
                // Example: two broadcasts give tasks 1 and 2; if task 1 finishes after mToken
                // became 2, 1 ≠ 2 and its result is dropped.
                if (mTmpToken == mToken) {
                    if (result != null) {
                        mListener.onSsoLogin(result);
                    } else {
                        mListener.onSsoLogout();
                    }
                }
                super.onPostExecute(result);
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private class AccountChangedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (mListener != null) {
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
                    // The pre-increment gives the new task the current generation; on the parallel
                    // pool tasks may overlap and finish out of order, which the counter resolves.
                    new EventProcesser(++mToken).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    new EventProcesser(++mToken).execute();
                }
            }
        }
    }

    /**
     * A null listener is ignored; repeated calls replace the listener but register the receiver
     * only once.
     */
    public void regSsoStateListener(SsoStatesChangedListener listener) {
        if (listener != null) {
            mListener = listener;
            if (mAccountChangedReceiver == null) {
                IntentFilter intentFilter = new IntentFilter();
                // Same value as AccountManager.LOGIN_ACCOUNTS_CHANGED_ACTION, sent when device
                // accounts change.
                intentFilter.addAction("android.accounts.LOGIN_ACCOUNTS_CHANGED");
                mAccountChangedReceiver = new AccountChangedReceiver();
                mApplicationContext.registerReceiver(mAccountChangedReceiver, intentFilter);
            }
        }
    }

    /**
     * Does nothing without a listener; clearing the receiver field lets a later registration
     * register again.
     */
    public void unRegSsoStateListener() {
        if (mListener != null) {
            mListener = null;
            if (mAccountChangedReceiver != null) {
                mApplicationContext.unregisterReceiver(mAccountChangedReceiver);
                mAccountChangedReceiver = null;
            }
        }
    }
}
