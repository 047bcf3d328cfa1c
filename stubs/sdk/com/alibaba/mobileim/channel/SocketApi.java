// Stand-in for the IM channel SDK's socket API: signs accounts in against tokens it issued itself.
package com.alibaba.mobileim.channel;

import com.alibaba.mobileim.channel.event.ILoginCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class SocketApi {

	private final Map<String, String> issuedTokens = new HashMap<String, String>();
	private EgoAccount current;
	private ILoginCallback currentCallback;

	/**
	 * A password sign-in is accepted for any non-empty password (the app's own sign-in checked it);
	 * a token sign-in only with the token last issued to that account. Success hands out a new token.
	 */
	public void login(EgoAccount account, MessageDispatcher dispatcher, String extra) {
		LoginParam param = account.getLoginParam();
		ILoginCallback callback = dispatcher.getLoginCallback();
		boolean accepted;
		synchronized (this) {
			if (param.getPwdType() == com.alibaba.mobileim.channel.constant.WXType.WXPwdType.token) {
				String token = param.getToken();
				accepted = token != null && token.equals(issuedTokens.get(account.getID()));
			} else {
				accepted = param.getPassword() != null && param.getPassword().length() > 0;
			}
			if (accepted) {
				String token = UUID.randomUUID().toString();
				issuedTokens.put(account.getID(), token);
				account.setToken(token);
				current = account;
				currentCallback = callback;
			}
		}
		if (callback != null) {
			if (accepted) {
				callback.onLoginSuccess(account.getID(), account.getToken());
			} else {
				callback.onFail(-1);
			}
		}
	}

	public synchronized void logoutCurrentAccount() {
		current = null;
		currentCallback = null;
	}

	public synchronized EgoAccount getCurrentAccount() {
		return current;
	}

	/** What the IM server does when the account signs in elsewhere: tells the signed-in listener. */
	public void forceDisconnect() {
		ILoginCallback callback;
		synchronized (this) {
			callback = currentCallback;
		}
		if (callback != null) {
			callback.onForceDisconnect((byte) 0, "", "");
		}
	}
}
