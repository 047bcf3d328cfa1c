/*
 * Routes pushed commands and login events from one shared connection to per-app sub-channels
 * (WxBinder). A static map from message-collection type to subscribed binders is filled by the
 * join methods and emptied by leaveFromMsgCollection and cleanStrategy, all under the class lock.
 * dispatchCommand copies the list for a type, delivers the command to each binder on the same
 * account, and marks one binder as the notifier: the server's notifyAppId first, then, in the wx
 * service process, the hot binder set by updateRecentChannel, then a fixed appId preference. The
 * login and logout dispatchers walk the caller's clients map, filtered by account.
 */
package com.alibaba.mobileim.channel.service;

import android.os.RemoteException;

import com.alibaba.mobileim.channel.constant.WXType;
import com.alibaba.mobileim.channel.util.AccountUtils;
import com.alibaba.mobileim.channel.util.WxLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 消息收发策略 维护各个分收发通道的状态
 **/
public class ChannelStrategy {
	final static String TAG = "ChannelStrategy";

	/**
	 * 消息收集类型集合. 即收集适合哪些办法类型的消息
	 */
	private static Map<Integer, List<InetIO.WxBinder>> sCollections = new ConcurrentHashMap<Integer, List<InetIO.WxBinder>>(5);

	/**
	 * 清除收集策略
	 */
	static synchronized void cleanStrategy(){
		// Drops every subscription; hot flags are stored on the binders themselves and are not
		// reset here.
		sCollections.clear();
	}

	/**
	 * 将分通道加入到特定的 收集类型.
	 * 
	 * @param client
	 * @param msgCollectionType
	 *            消息收集类型
	 */
	static synchronized void join2MsgCollection(InetIO.WxBinder client, int msgCollectionType) {
		// The list for a type is created the first time any binder joins it; because of the
		// contains check, repeated joins leave a binder listed once.
		List<InetIO.WxBinder> list = sCollections.get(msgCollectionType);
		if(list == null){
			list =  new ArrayList<InetIO.WxBinder>(5);
			sCollections.put(msgCollectionType, list);
		}
		if (list.contains(client) == false) {
			list.add(client);
		}
	}

	/**
	 * 加入默认的消息收集类型中 这里的做法. 是按appId在代码里写死的
	 * 
	 * @param client
	 */
	static synchronized void defaultJoin2MsgCollection(InetIO.WxBinder client) {
		// Subscriptions depend only on the appId and on whether this process is the wx service.
		// For example, appId 3 outside that process joins four types, but only three inside it;
		// appIds not listed in any case join Biz_WW_P2P alone.
		switch (client.getAppId()) {
		case 1:
		case 2:
		case 12:
		case 31:
		case 32:
		case 33:
		case 34:
		case 35:
			join2MsgCollection(client,WXType.MsgCollectionType.Biz_WW_P2P.getValue());
			join2MsgCollection(client,WXType.MsgCollectionType.Biz_WX_P2P.getValue());
			join2MsgCollection(client,WXType.MsgCollectionType.Biz_PAMSG_P2P.getValue());
			join2MsgCollection(client,WXType.MsgCollectionType.Biz_WX_OTHER.getValue());
			break;
		case 3:
			join2MsgCollection(client,WXType.MsgCollectionType.Biz_WW_P2P.getValue());
			join2MsgCollection(client,WXType.MsgCollectionType.Biz_BG_P2P.getValue());
			join2MsgCollection(client,WXType.MsgCollectionType.Biz_PAMSG_P2P.getValue());
			if (!InetIOService.isWxService()) {// 微信后台服务自己不处理自己的消息
				join2MsgCollection(client, WXType.MsgCollectionType.Biz_WX_P2P.getValue());
			}
			break;
		case 8:
			join2MsgCollection(client,WXType.MsgCollectionType.Biz_WW_P2P.getValue());
			if (!InetIOService.isWxService()) {// 微信后台服务自己不处理自己的消息
				join2MsgCollection(client, WXType.MsgCollectionType.Biz_WX_P2P.getValue());
			}
			break;
		default:
			join2MsgCollection(client,WXType.MsgCollectionType.Biz_WW_P2P.getValue());
		}
	}

	/**
	 * 从所有消息收集类型中删除.
	 * 
	 * @param client
	 */
	static synchronized void leaveFromMsgCollection(InetIO.WxBinder client) {
		// A null client is ignored; lists left empty stay in the map, so isChannelSupport simply
		// finds no match there.
		if(client!= null){
			Iterator<List<InetIO.WxBinder>> iterator = sCollections.values().iterator();
			while(iterator.hasNext()){
				List<InetIO.WxBinder> list = iterator.next();
				if(list!= null){
					list.remove(client);
				}
			}
		}
	}

	/**
	 * 通道热点
	 * 
	 * @param clients
	 * @param cmdid
	 */
	static void updateRecentChannel(Map<Integer, InetIO.WxBinder> clients, int cmdid, int appId, int msgCollectionType) {
		// Finds the first binder in this type's list with the given appId, clears every hot flag
		// in that list, then sets this one, so at most one binder per type stays hot. If no binder
		// in the list has that appId, the existing flags are left unchanged.
		if (msgCollectionType == 0)// 没有定义或不需要特定状态
			return;
		List<InetIO.WxBinder> list = sCollections.get(msgCollectionType);
		if (list != null) {
			for (InetIO.WxBinder binder : list) {
				if (binder.getAppId() == appId) {
					cleanRecentChannel(list, msgCollectionType);
					binder.setHot(msgCollectionType, true);
					WxLog.d(TAG, "appId:" + binder.getAppId() + "  bizId:" + msgCollectionType + " is setHot.");
					return;
				}
			}

		}
	}

	/**
	 * @param pusher
	 * @param clients
	 * @param lAccount
	 * @param cmdid
	 * @param reqdata
	 * @param fromId
	 * @param msgCollectionType
	 */
	static void dispatchCommand(InetPush pusher, Map<Integer, InetIO.WxBinder> clients, String lAccount, int cmdid,
			byte[] reqdata, int fromId, int msgCollectionType, long uuid, int notifyAppId) {
		// 踢下线命令:通知所有分通道
		if (cmdid == android.R.id.hint) {
			// Kick command: every client in clients is force-disconnected, whatever its account or
			// subscriptions, and sCollections is not consulted.
			for (InetIO.WxBinder client : clients.values()) {
				pusher.forceDisconnect(client.getChannelListener(), reqdata, client.getAppId());
			}
		} else {
			InetIO.WxBinder notifyClient = null;
			List<InetIO.WxBinder> list;
			// Copies the list under the lock so the loops below are not disturbed by concurrent
			// joins or leaves; with no list for this type, nothing is delivered.
			synchronized (ChannelStrategy.class) {
				list = sCollections.get(msgCollectionType);
				if (list != null) {
					list = new ArrayList<InetIO.WxBinder>(list);
				}
			}
			if (list != null) {
				// notifyAppId大于0时由服务器选择的appId负责提醒
				if (notifyAppId > 0) {
					// The server's pick must also match the account and be subscribed; if none
					// matches, notifyClient stays null and every binder still receives the command
					// with isNotify false.
					for (InetIO.WxBinder binder : list) {
						boolean isSupport = isChannelSupport(binder, fromId, cmdid, msgCollectionType);
						WxLog.d(TAG, binder.getAppId() + " " + cmdid + " is supported? " + isSupport);
						if (AccountUtils.equalAccount(binder.getLaccount(), lAccount) && isSupport
								&& binder.getAppId() == notifyAppId) {
							notifyClient = binder;
							WxLog.i(TAG, "服务器选择" + binder.getAppId() + "负责提醒,uuid:" + uuid);
							break;
						}
					}
				}

				// Local selection runs only in the wx service process and only when the server
				// named no app; elsewhere a non-positive notifyAppId means no binder is told to
				// notify.
				if (InetIOService.isWxService() && notifyAppId <= 0) {
					InetIO.WxBinder wxbinder = null;
					InetIO.WxBinder wwbinder = null;
					InetIO.WxBinder twbinder = null;
					// wx和ww同帐号登录,由wx通道负责提醒
					for (InetIO.WxBinder binder : list) {
						// The first hot binder wins at once; otherwise appIds 2, 3 and 8 are
						// remembered for the fallback below.
						boolean isSupport = isChannelSupport(binder, fromId, cmdid, msgCollectionType);
						WxLog.d(TAG, binder.getAppId() + " " + cmdid + " is supported? " + isSupport);
						// notifyAppId小于等于0,就本地策略选择
						if (AccountUtils.equalAccount(binder.getLaccount(), lAccount) && isSupport) {
							if(binder.getAppId() == 2)
								wxbinder = binder;
							if(binder.getAppId() == 3)
								wwbinder = binder;
							if(binder.getAppId() == 8)
								twbinder = binder;
							if (binder.isHot(msgCollectionType)) {
								// 只有优先使用的通道才发送提醒
								notifyClient = binder;
								WxLog.i(TAG, "本地策略选择热点" + binder.getAppId() + "负责提醒,uuid:" + uuid);
								break;
							}
						}
					}
					// Fallback order is appId 2, then 3, then 8, and only with none of these does
					// the first subscribed binder on the account win. E.g. with only 8 and 3
					// present and neither hot, 3 notifies.
					if(notifyClient==null){
						if(wxbinder!=null){
							notifyClient = wxbinder;
							WxLog.i(TAG, "本地策略选择旺信作为提醒");
						}else if(wwbinder!=null){
							notifyClient = wwbinder;
							WxLog.i(TAG, "本地策略选择淘宝作为提醒");
						}else if(twbinder==null){
							for (InetIO.WxBinder binder : list) {
								boolean isSupport = isChannelSupport(binder, fromId, cmdid, msgCollectionType);
								if (AccountUtils.equalAccount(binder.getLaccount(), lAccount) && isSupport) {
									WxLog.i(TAG, "本地策略选择第一个支持此消息的appId负责提醒");
									notifyClient = binder;
									break;
								}
							}
						}else{
							notifyClient = twbinder;
							WxLog.i(TAG, "本地策略选择天猫作为提醒");
						}
					}

					// In this branch an unmatched command is dropped entirely, not delivered
					// without a notification.
					if (notifyClient == null) {
						WxLog.w(TAG, "收到一个无任何app可以处理的消息, 不派发不提醒");
						return;
					}
				}

				// Every binder on the account that is still subscribed at delivery time gets the
				// command; one removed after the snapshot is skipped by isChannelSupport. Only the
				// chosen binder gets isNotify true.
				for (InetIO.WxBinder binder : list) {
					boolean isSupport = isChannelSupport(binder, fromId, cmdid, msgCollectionType);
					if (AccountUtils.equalAccount(binder.getLaccount(), lAccount) && isSupport) {
						boolean isNotify = (notifyClient!=null&&notifyClient.equals(binder)) ? true : false;
						pusher.doAction(binder.getChannelListener(), binder.getAppId(), msgCollectionType, cmdid,
								reqdata, uuid, isNotify);
					}
				}
			}
		}
	}

	/**
	 * 登录成功后 分通道进行出发处理
	 * 
	 * @param clients
	 * @param lAccount
	 */
	static void dispatchLoginSuccess(Map<Integer, InetIO.WxBinder> clients, String lAccount, String userId,
			String[] loginsrvs, String clientIp, String lastIp, String newestVer, String nickName, String newverUrl,
			long successTime) {
		// A RemoteException from one listener is caught per binder, so the remaining binders are
		// still notified.
		for (InetIO.WxBinder binder : clients.values()) {
			try {
				if (AccountUtils.equalAccount(binder.getLaccount(), lAccount)) {
					WxLog.d(TAG, binder.getLaccount() + " is login successfully.");
					binder.getChannelListener().loginSuccess(lAccount, userId, loginsrvs, clientIp, lastIp, newestVer, nickName, newverUrl, successTime);
				}
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	static void dispatchLoginFail(Map<Integer, InetIO.WxBinder> clients, String lAccount, int errcode, String errstr,
			String newestVer, String newverUrl) {
		for (InetIO.WxBinder binder : clients.values()) {
			if (AccountUtils.equalAccount(binder.getLaccount(), lAccount)) {
				try {
					WxLog.d(TAG, binder.getLaccount() + " is login failed:" + errcode + " " + errstr);
					binder.getChannelListener().loginFail(lAccount, errcode, errstr, newestVer, newverUrl);
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
		}

	}

	static void dispatchReconnLoginSuccess(Map<Integer, InetIO.WxBinder> clients, String lAccount) {
		for (InetIO.WxBinder binder : clients.values()) {
			if (AccountUtils.equalAccount(binder.getLaccount(), lAccount)) {
				try {
					WxLog.d(TAG, binder.getLaccount() + " is reloginSuccess.");
					binder.getChannelListener().reconnLoginSuccess();
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
		}

	}

	static void dispatchDoLogining(Map<Integer, InetIO.WxBinder> clients, String lAccount) {
		for (InetIO.WxBinder binder : clients.values()) {
			if (AccountUtils.equalAccount(binder.getLaccount(), lAccount)) {
				try {
					WxLog.d(TAG, binder.getLaccount() + " is logining.");
					binder.getChannelListener().doLogining();
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
		}

	}

	/**
	 * 通知同帐号的所有分通道登出
	 * 
	 * @param clients
	 * @param lAccount
	 */
	static void dispatchLogout(Map<Integer, InetIO.WxBinder> clients, String lAccount) {
		for (InetIO.WxBinder binder : clients.values()) {
			if (AccountUtils.equalAccount(binder.getLaccount(), lAccount)) {
				try {
					WxLog.d(TAG, binder.getLaccount() + " logout.");
					binder.getChannelListener().logout();
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
		}

	}

	static void dispatchLogoutToAppId(Map<Integer, InetIO.WxBinder> clients, String lAccount, int appId) {
		for (InetIO.WxBinder binder : clients.values()) {
			if (AccountUtils.equalAccount(binder.getLaccount(), lAccount)) {
				try {
					// Only the binder matching both the account and this appId is logged out.
					if (binder.getAppId() == appId) {
						WxLog.d(TAG, binder.getLaccount() + " logout.");
						binder.getChannelListener().logout();
					}
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
		}

	}

	/**
	 * 清除各种Client的热点
	 * 
	 * @param msgCollectionType
	 */
	private static InetIO.WxBinder cleanRecentChannel(List<InetIO.WxBinder> clients, int msgCollectionType) {
		// Clears the flag on every hot binder in the list and returns the last one found, or null
		// if none was hot.
		InetIO.WxBinder ret = null;
		for (InetIO.WxBinder client : clients)
			if (client.isHot(msgCollectionType)) {
				ret = client;
				client.setHot(msgCollectionType, false);
			}
		return ret;
	}

	/**
	 * 是否支持处理此
	 * 
	 * @param client
	 * @param fromId
	 *            消息来源标记
	 * @param cmdid
	 * @param msgCollectionType
	 *            消息收集标记
	 * @return
	 */
	private static boolean isChannelSupport(InetIO.WxBinder client, int fromId, int cmdid, int msgCollectionType) {
		// Support means current membership of the binder in this type's list.
		List<InetIO.WxBinder> list = sCollections.get(msgCollectionType);
		return list != null ? list.contains(client) : false;
	}

	public static boolean isBiz_WW_P2P(int subType) {
		// True for subtypes 0, 1, 2, 4, 6, 7, 9 and 11; the non-short-circuit | evaluates every
		// comparison but gives the same result as ||.
		if (subType == 0 |
				subType == 1 |
				subType == 2 |
				subType == 9 |
				subType == 4 |
				subType == 6 |
				subType == 7 |
				subType == 11)

			return true;
		return false;
	}

	public static boolean isBiz_WX_P2P(int subType) {
		// True only for subtypes 8 and 20.
		if (subType == 8 |
				subType == 20)
			return true;
		return false;
	}

	public static boolean ifDingdongOfOfflineMsg(byte[] reqdata, int appId, int msgCollectionType, boolean dingdong) {
		// The answer comes from appId and msgCollectionType alone: always true for 2, true for 3
		// only with Biz_PAMSG_P2P or Biz_BG_P2P, otherwise false.
		if (appId == 2) {
			return true;
		}
		if (appId == 3) {
			return msgCollectionType == WXType.MsgCollectionType.Biz_PAMSG_P2P.getValue()
					|| msgCollectionType == WXType.MsgCollectionType.Biz_BG_P2P.getValue();
		}
		return false;
	}

}
