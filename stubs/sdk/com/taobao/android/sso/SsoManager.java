// Stand-in for the SSO SDK's shared-account store: keeps the SSO account, its token and real user name in the platform's AccountManager.
package com.taobao.android.sso;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.content.Context;
import android.content.pm.Signature;
import android.os.Bundle;

import java.io.IOException;

public class SsoManager {
	private static final String ACCOUNT_TYPE = "com.taobao.android.sso";
	private static final String KEY_USER = "user";

	public static class UnauthorizedAccessException extends Exception {
		private static final long serialVersionUID = 1L;
	}

	/**
	 * No other signer's app shares accounts here, so every whitelist is accepted as it is.
	 */
	public static boolean updateWhitelist(Context context, Signature[] signatures, long version)
			throws OperationCanceledException, IOException, UnauthorizedAccessException, AuthenticatorException {
		return true;
	}

	public static Account[] getAccounts(Context context) {
		return AccountManager.get(context).getAccountsByType(ACCOUNT_TYPE);
	}

	/**
	 * The real user name of each account, keyed by account name.
	 */
	public static Bundle revealActualNames(Context context, Account[] accounts)
			throws OperationCanceledException, IOException {
		Bundle names = new Bundle();
		for (Account account : accounts) {
			names.putString(account.name, AccountManager.get(context).getUserData(account, KEY_USER));
		}
		return names;
	}

	public static String peekToken(Context context, Account account, String tokenType)
			throws OperationCanceledException {
		return AccountManager.get(context).peekAuthToken(account, tokenType);
	}

	public static void addAccountWithToken(Context context, String user, String accountName, String tokenType,
			String token) {
		Account account = new Account(accountName, ACCOUNT_TYPE);
		Bundle userData = new Bundle();
		userData.putString(KEY_USER, user);
		AccountManager.get(context).addAccountExplicitly(account, null, userData);
		AccountManager.get(context).setAuthToken(account, tokenType, token);
	}

	public static void updateToken(Context context, Account account, String tokenType, String token) {
		AccountManager.get(context).setAuthToken(account, tokenType, token);
	}

	public static boolean removeAccount(Context context, Account account)
			throws OperationCanceledException, IOException {
		return AccountManager.get(context).removeAccountExplicitly(account);
	}
}
