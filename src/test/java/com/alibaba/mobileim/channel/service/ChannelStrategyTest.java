/*
 * Registers three client binders, two under account "alice" (app ids 2 and 3) and one under "bob"
 * (8), then dispatches commands and a logout through the static ChannelStrategy. A stub InetPush
 * and the listeners all append to one shared list, so its final content shows both which clients
 * were reached and in what order. cleanStrategy runs before the binders join the message
 * collection.
 */
package com.alibaba.mobileim.channel.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.alibaba.mobileim.channel.constant.WXType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChannelStrategyTest {
	/**
	 * Log of every push and logout callback in call order; the final assert compares it whole.
	 */
	private final List<String> pushed = new ArrayList<String>();

	private IChannelListener listener(final int appId) {
		return new IChannelListener() {
			@Override
			public void loginSuccess(String account, String userId, String[] loginsrvs, String clientIp, String lastIp,
					String newestVer, String nickName, String newverUrl, long successTime) {
			}

			@Override
			public void loginFail(String account, int errcode, String errstr, String newestVer, String newverUrl) {
			}

			@Override
			public void reconnLoginSuccess() {
			}

			@Override
			public void doLogining() {
			}

			@Override
			public void logout() {
				pushed.add("logout " + appId);
			}
		};
	}

	@Test
	public void routesToSameAccountMembersAndKicksEveryClient() {
		InetPush pusher = new InetPush() {
			@Override
			public void forceDisconnect(IChannelListener listener, byte[] reqdata, int appId) {
				pushed.add("kick " + appId);
			}

			@Override
			public void doAction(IChannelListener listener, int appId, int type, int cmdid, byte[] reqdata, long uuid,
					boolean isNotify) {
				pushed.add("action " + appId + (isNotify ? " notify" : ""));
			}
		};
		InetIO.WxBinder wx = new InetIO.WxBinder(2, "alice", listener(2));
		InetIO.WxBinder taobao = new InetIO.WxBinder(3, "alice", listener(3));
		InetIO.WxBinder other = new InetIO.WxBinder(8, "bob", listener(8));
		// Insertion order 2, 3, 8 is kept, and the expected kicks follow that same order.
		Map<Integer, InetIO.WxBinder> clients = new LinkedHashMap<Integer, InetIO.WxBinder>();
		ChannelStrategy.cleanStrategy();
		for (InetIO.WxBinder binder : Arrays.asList(wx, taobao, other)) {
			clients.put(binder.getAppId(), binder);
			ChannelStrategy.defaultJoin2MsgCollection(binder);
		}
		int p2p = WXType.MsgCollectionType.Biz_WW_P2P.getValue();
		byte[] data = new byte[] { 1 };

		// Expected to log "action 2" and then "action 3 notify": only app 3, named by the last
		// argument, gets the notify flag.
		ChannelStrategy.dispatchCommand(pusher, clients, "alice", 100, data, 0, p2p, 1L, 3);
		ChannelStrategy.updateRecentChannel(clients, 100, 3, p2p);
		assertTrue(taobao.isHot(p2p));
		// Once wx has left the collection, the next dispatch is expected to reach only app 3,
		// logged without notify.
		ChannelStrategy.leaveFromMsgCollection(wx);
		ChannelStrategy.dispatchCommand(pusher, clients, "alice", 100, data, 0, p2p, 2L, 0);
		// This cmdid is expected to kick every client in the map, including bob's app 8.
		ChannelStrategy.dispatchCommand(pusher, clients, "alice", android.R.id.hint, data, 0, p2p, 3L, 0);
		// Only alice's listeners, 2 and 3, are expected to log out; wx is still in the map
		// although it left the collection.
		ChannelStrategy.dispatchLogout(clients, "alice");

		assertEquals(Arrays.asList("action 2", "action 3 notify", "action 3", "kick 2", "kick 3", "kick 8",
				"logout 2", "logout 3"), pushed);
	}
}
