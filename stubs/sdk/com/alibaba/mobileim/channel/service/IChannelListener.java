// Stand-in for the IM SDK's listener of a client app bound to the shared IM service (login state).
package com.alibaba.mobileim.channel.service;

import android.os.RemoteException;

public interface IChannelListener {
	void loginSuccess(String account, String userId, String[] loginsrvs, String clientIp, String lastIp,
			String newestVer, String nickName, String newverUrl, long successTime) throws RemoteException;

	void loginFail(String account, int errcode, String errstr, String newestVer, String newverUrl)
			throws RemoteException;

	void reconnLoginSuccess() throws RemoteException;

	void doLogining() throws RemoteException;

	void logout() throws RemoteException;
}
