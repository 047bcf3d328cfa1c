// Stand-in for the IM channel SDK's dispatcher: carries the sign-in listener of one account.
package com.alibaba.mobileim.channel;

import android.content.Context;

import com.alibaba.mobileim.channel.event.ILoginCallback;

public class MessageDispatcher {

	private ILoginCallback loginCallback;

	public MessageDispatcher(EgoAccount account, Context context) {
	}

	public void addLoginNotify(ILoginCallback callback) {
		this.loginCallback = callback;
	}

	ILoginCallback getLoginCallback() {
		return loginCallback;
	}
}
