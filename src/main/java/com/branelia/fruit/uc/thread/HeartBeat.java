/*
 * Runs a background polling loop that sends a heartbeat to the game server at an adjustable
 * interval and pulls only the data the reply marks as newer than the local copy: user sync data,
 * the latest real-time log, messages and notifications. Results go into Account and CacheMgr, and
 * visible notices are posted through a Handler so they run on the thread that built this object.
 * start() bumps a generation counter before spawning a Worker, so an older loop still sleeping
 * exits instead of running beside the new one. After each beat a WishTask may be started to look
 * for friends' and nearby players' wishes in batches.
 */
package com.branelia.fruit.uc.thread;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Handler;
import android.util.Log;

import com.branelia.fruit.uc.biz.GameBiz;
import com.branelia.fruit.uc.cache.AESKeyCache;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.cmcc.CMCCLogic;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.config.Setting;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.message.HeartBeatResp;
import com.branelia.fruit.uc.message.StaticUserDataQueryResp;
import com.branelia.fruit.uc.model.Building;
import com.branelia.fruit.uc.model.BuildingInfoClient;
import com.branelia.fruit.uc.model.Item;
import com.branelia.fruit.uc.model.LogInfoClient;
import com.branelia.fruit.uc.model.ManorInfoClient;
import com.branelia.fruit.uc.model.Medal;
import com.branelia.fruit.uc.model.MedalInfo;
import com.branelia.fruit.uc.model.MeetInfo;
import com.branelia.fruit.uc.model.MsgInfo;
import com.branelia.fruit.uc.model.NearbyUserInfo;
import com.branelia.fruit.uc.model.QuestInfo;
import com.branelia.fruit.uc.model.ReturnInfo;
import com.branelia.fruit.uc.model.SyncData;
import com.branelia.fruit.uc.model.SyncDataSet;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.model.WishInfo;
import com.branelia.fruit.uc.network.WishConnector;
import com.branelia.fruit.uc.protos.MessageInfo;
import com.branelia.fruit.uc.protos.ReturnEffectInfo;
import com.branelia.fruit.uc.protos.StaticUserDataType;
import com.branelia.fruit.uc.protos.UserNotifyInfo;
import com.branelia.fruit.uc.ui.PokeUI;
import com.branelia.fruit.uc.ui.alert.WishFilledSucceedTip;
import com.branelia.fruit.uc.utils.TileUtil;

import java.util.ArrayList;
import java.util.List;

public class HeartBeat {
	/**
	 * Batch size for user ids sent per wish check, and the most messages fetched per message
	 * query.
	 */
	public static final int QUERY_COUNT = 20;
	/**
	 * Starts true so the first start() launches a worker; volatile because the Worker and WishTask
	 * threads read it.
	 */
	private volatile boolean stop = true;
	private int sleepTimeFast = Config.getIntConfig("heartBeatTime");
	private int sleepTimeSlow = Config.getIntConfig("heartBeatTimeSlow");
	private int wishCheckTime = Config.getIntConfig("wishCheckTime");
	private int wishSleepTime = Config.getIntConfig("wishSleepTime");
	/**
	 * Interval the Worker sleeps before each beat; read anew each loop, so speedUp/speedDown take
	 * effect at the next sleep.
	 */
	private int sleepTime = sleepTimeSlow;
	/**
	 * Generation number of the current Worker; a Worker whose own number differs leaves its loop.
	 */
	private int seq = 0;
	/**
	 * Created on the constructing thread, so it binds to that thread's Looper and every posted
	 * notice runs there.
	 */
	private Handler handler = new Handler();
	/**
	 * Last user data version applied; a heartbeat reporting another version triggers a full sync.
	 */
	private int userVer;
	/**
	 * When the last wish check began; set on start() so the first check waits wishCheckTime.
	 */
	private long wishStartTime = 0;

	public HeartBeat(int userVer) {
		this.userVer = userVer;
	}

	/**
	 * Does nothing if already running. Example: start, stop, start again before the old worker
	 * wakes: seq goes 1 to 2, and the old worker, seeing stop false again, still exits because seq
	 * no longer equals 1.
	 */
	public void start() {
		if (stop) {
			stop = false;
			seq++;
			new Thread(new Worker(seq)).start();
			wishStartTime = System.currentTimeMillis();
		}
	}

	/**
	 * Does not interrupt the worker; it exits after its current sleep or current beat finishes.
	 */
	public void stop() {
		stop = true;
		wishStartTime = 0;
	}

	public void speedUp() {
		sleepTime = sleepTimeFast;
	}

	public void speedDown() {
		sleepTime = sleepTimeSlow;
	}

	/**
	 * Applies a synced data set to the UI; diff is true when called from the worker after a
	 * version change, and only then are medal notices and the quest check posted. The meet step
	 * calls the poke UI directly on the calling thread, not through the handler.
	 */
	public void updateUI(SyncDataSet data, boolean diff) throws GameException {
		if (data != null) {
			if (diff && data.medalInfos != null) {
				for (SyncData<MedalInfo> d : data.medalInfos) {
					MedalInfo m = d.getData();
					handler.post(new GainMedalNotice(m.getMedal()));
				}
			}
			if (data.questInfos != null) {
				List<QuestInfo> compList = new ArrayList<QuestInfo>();
				List<QuestInfo> newList = new ArrayList<QuestInfo>();

				for (int i = 0; i < data.questInfos.length; i++) {
					// Completed quests go to compList unless the control op is 2; op 1 quests
					// whose quest type is not 2 go to newList.
					if (data.questInfos[i].getData().isComplete()
							&& data.questInfos[i].getCtrl().getOp() != 2) {
						compList.add(data.questInfos[i].getData());
					}
					if (data.questInfos[i].getCtrl().getOp() == 1) {
						if (data.questInfos[i].getData().getQuest()
								.getType() != 2)
							newList.add(data.questInfos[i].getData());
					}
				}

				// Only one quest notice is posted: completed quests take precedence over new ones.
				if (!compList.isEmpty())
					handler.post(new QuestNotice(2, compList));
				else if (!newList.isEmpty())
					handler.post(new QuestNotice(1, newList));
				if (diff)
					handler.post(new Runnable() {
						public void run() {
							Config.getController().checkQuest();
						}
					});
			}
			if (data.meetInfos != null) {
				Setting.meetRewards = true;
				MeetInfo lastMi = null;
				// Keeps the meet with the greatest time; with <= a later array entry wins a tie.
				for (int i = 0; i < data.meetInfos.length; i++) {
					MeetInfo mi = data.meetInfos[i].getData();
					if (lastMi == null)
						lastMi = mi;
					else {
						if (lastMi.getTime() <= mi.getTime())
							lastMi = mi;
					}
				}
				if (lastMi != null) {
					CacheMgr.fillMeetInfoUser(lastMi);
					Config.getController().getPokeUI().addData(lastMi, PokeUI.DATA_TYPE_MEET);
				}
			}

			if (data.wishInfos != null && data.wishInfos.length > 0) {
				WishInfo myWish = Account.getMyWish();
				// Shows the filled notice only when the cached wish of this account is marked
				// filled.
				if (myWish != null && myWish.isFill()) {
					CacheMgr.fillWishInfo(myWish);
					handler.post(new WishFilledNotice(myWish));
				}
			}
			
			if (data.manorInfoClients != null) {
				// Attaches the current user and the cached building for each manor entry's item
				// id.
				for(int i = 0; i < data.manorInfoClients.length; i++){
					ManorInfoClient mic = data.manorInfoClients[i].getData();
					mic.setUser(Account.user);
					mic.setBuilding((Building) CacheMgr.bldCache.get(mic.getItemid()));
				}
			}
		}
	}

	/**
	 * True when more than 60 s have passed since Config.lastUpdateTime, e.g. 61 s idle, and the
	 * worker then skips the beat.
	 */
	private boolean sleep() {
		return System.currentTimeMillis() - Config.lastUpdateTime > 60 * 1000;
	}

	class StaleNotice implements Runnable {
		List<LogInfoClient> logs;

		public StaleNotice(List<LogInfoClient> logs) {
			this.logs = logs;
		}

		public void run() {
			Config.getController().alert(getAlertMsg(), false);
		}

		/**
		 * Lists the name of each item resolved from the logs' return effects, each followed by an
		 * expiry phrase and a line break; effects with no item are left out.
		 */
		private String getAlertMsg() {
			StringBuffer sbf = new StringBuffer();
			for (LogInfoClient log : logs) {
				for (ReturnEffectInfo ri : log.getLogInfo().getReisList()) {
					ReturnInfo returnInfo = new ReturnInfo();
					returnInfo.setEffectId((byte) ri.getField().intValue());
					returnInfo.setValue(ri.getValue());
					Item item = returnInfo.getItem();

					if (item != null)
						sbf.append(item.getName()).append("已经过期").append("<br>");
				}
			}
			return sbf.toString();
		}

	}

	private class QuestNotice implements Runnable {
		private int stat;
		private List<QuestInfo> list;

		/**
		 * stat is 2 for completed quests and 1 for new ones, as chosen in updateUI.
		 */
		public QuestNotice(int stat, List<QuestInfo> list) {
			this.stat = stat;
			this.list = list;
		}

		public void run() {
			Config.getController().getQuestUI().show(stat, list);
		}
	}

	class GainMedalNotice implements Runnable {
		Medal medal;

		GainMedalNotice(Medal medal) {
			this.medal = medal;
		}

		public void run() {
			Config.getController().getGainMeadlTip().show(medal);
		}
	}

	class AddFriendNotice implements Runnable {
		LogInfoClient log;

		AddFriendNotice(LogInfoClient log) {
			this.log = log;
		}

		public void run() {
			Config.getController().getLogTip().show(log);
		}
	}

	class ChatNotice implements Runnable {
		List<User> userList;

		public ChatNotice(List<User> userList) {
			this.userList = userList;
		}

		public void run() {
			Config.getController().addChatUser(userList);
			Config.getController().refreshChatWindow();
		}
	}

	class WishFilledNotice implements Runnable {
		WishInfo wi;
		SharedPreferences share;

		/**
		 * Opens the shared preferences when constructed, which happens on the posting thread.
		 */
		public WishFilledNotice(WishInfo wi) {
			this.wi = wi;
			share = Config.getController().getUIContext()
					.getSharedPreferences("com.branelia.fruit.uc.wishfillerid",
							Context.MODE_PRIVATE);
		}

		public void run() {
			// Shows the tip only for a positive filler id and when the id stored under
			// WISHFILLERID (default -1) differs from this wish's id.
			if (wi.getFillerid() > 0
					&& share.getLong("WISHFILLERID", -1) != wi.getId())
				new WishFilledSucceedTip().show(wi);
		}
	}

	class WishNotice implements Runnable {
		WishInfo wi;

		public WishNotice(WishInfo wi) {
			this.wi = wi;
		}

		public void run() {
			// Requires user level 1 or more.
			if (Account.user.getLevel() >= 1)
				Config.getController().getWishNoticeTip().show(wi);
		}
	}

	private class Worker implements Runnable {
		int threadSeq;

		public Worker(int threadSeq) {
			this.threadSeq = threadSeq;
		}

		public void run() {
			while (!stop) {
				if (seq != threadSeq)
					break;
				try {
					// Sleeps before the first beat, so a freshly started loop waits one interval.
					Thread.sleep(sleepTime);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}

				if (sleep())
					continue;
				// stop is checked again because it may have been set during the sleep.
				if (stop)
					break;

				User curUser = Account.user;
				if (curUser != null) {
					try {
						HeartBeatResp resp;
						try {
							resp = GameBiz.getInstance().heartbeat();
							// Offset of server time from local time in ms; e.g. server 1000 s and
							// local 999500 ms gives 500.
							Config.timeOffset = resp.getCurrentTime() * 1000L
									- System.currentTimeMillis();
						} catch (GameException e) {
							// Result 153 clears the cached AES key for the user; the exception is
							// then rethrown to the outer catch, which ends the beat's server
							// steps.
							if (e.getResult() == 153
									&& Account.user != null)
								AESKeyCache.clear(Account.user.getId());
							throw e;
						}
						if (resp.getUserVer() != userVer) {
							// Fetches the full sync set with fixed arguments, then rebuilds the
							// user from building info before updating the version and Account, so
							// userVer changes only once the sync arrived.
							SyncDataSet data = GameBiz.getInstance()
									.userDataSyn2(1, 268322292);

							if (data.buildingInfoClients != null) {
								List<BuildingInfoClient> list = new ArrayList<BuildingInfoClient>();
								for (int i = 0; i < data.buildingInfoClients.length; i++) {
									list.add(data.buildingInfoClients[i]
											.getData());
								}
								CacheMgr.setUserWithBic(list);
							}

							userVer = data.version;
							CMCCLogic.checkIfCharged(data.userInfo);
							Account.updateSyncData(data);
							updateUI(data, true);
						}
						if (resp.getMaxIdRealLog() > Account.maxIdRealLog) {
							StaticUserDataQueryResp rsp = GameBiz
									.getInstance().staticUserDataQuery(
											StaticUserDataType.STATIC_USER_DATA_TYPE_REAL_LOG,
											0, 1);
							List<LogInfoClient> logInfos = rsp.getLogInfos();
							if (logInfos != null && !logInfos.isEmpty()) {

								List<LogInfoClient> logs = new ArrayList<LogInfoClient>();
								CacheMgr.fillActionLog(logInfos);
								CacheMgr.fillLogUser(logInfos);
								CacheMgr.fillLogGuild(logInfos);
								// A poke (type 4 or 16 with a skill) or an add-friend log (type 8)
								// ends the scan, so later logs in the list are not examined; type
								// 10 logs are collected for an expiry alert and types 12 and 13
								// become gifts.
								for (LogInfoClient lic : logInfos) {
									int type = lic.getLogInfo().getType();
									if ((type == 4 || type == 16)
											&& lic.getSkill() != null) {
										Config.getController().getPokeUI()
												.addData(lic, PokeUI.DATA_TYPE_POKE);
										break;
									} else if (type == 8) {// 获取添加好友的log
										handler.post(new AddFriendNotice(lic));
										break;
									} else if (type == 10)
										logs.add(lic);

									if (type == 12 || type == 13)
										Config.getController().getPokeUI()
												.addData(lic, PokeUI.DATA_TYPE_GIFT);
								}
								if (!logs.isEmpty())
									handler.post(new StaleNotice(logs));
							}
							// Advanced even when no logs came back, so the same id is not queried
							// again.
							Account.maxIdRealLog = resp.getMaxIdRealLog();
						}
						// Queried on every beat while the server reports any message id above 0,
						// not just on change.
						if (resp.getMaxIdMessage() > 0l) {
							StaticUserDataQueryResp queryResp2 = GameBiz
									.getInstance().staticUserDataQuery(
											StaticUserDataType.STATIC_USER_DATA_TYPE_MESSAGE,
											0, QUERY_COUNT);
							List<MessageInfo> mis = queryResp2
									.getMessageInfos();
							if (mis != null && !mis.isEmpty()) {
								List<MsgInfo> msgInfos = new ArrayList<MsgInfo>();
								List<Integer> ids = new ArrayList<Integer>();
								for (int i = 0; i < mis.size(); i++) {
									MsgInfo msgInfo = MsgInfo.convert(mis
											.get(i));
									msgInfos.add(msgInfo);
									// Sender ids are kept once each before resolving users for the
									// chat notice.
									if (!ids.contains(msgInfo.getFromId()))
										ids.add(msgInfo.getFromId());
								}
								Account.msgInfoCache.addSyncMsg(msgInfos);
								if (!ids.isEmpty()) {
									List<User> users = CacheMgr.getUser(ids);
									handler.post(new ChatNotice(users));
								}
							}
						}

						if (resp.getNotifyVer() > Account.notifyVer) {
							StaticUserDataQueryResp queryResp = GameBiz
									.getInstance().staticUserDataQuery(
											StaticUserDataType.STATIC_USER_DATA_TYPE_NOTIFY,
											0, 10);
							List<UserNotifyInfo> userNotifyInfos = queryResp
									.getUserNotifyInfos();
							if (!userNotifyInfos.isEmpty()) {
								List<MsgInfo> msgInfos = new ArrayList<MsgInfo>();
								for (int i = 0; i < userNotifyInfos.size(); i++) {
									MsgInfo msgInfo = MsgInfo
											.convert(userNotifyInfos.get(i));
									// Notifications that convert to null are dropped.
									if (msgInfo != null)
										msgInfos.add(msgInfo);
								}
								Account.msgInfoCache.addSyncMsg(msgInfos);
							}
							Account.notifyVer = resp.getNotifyVer();
							// Called directly on the worker thread, not through the handler.
							Config.getController().getScrollText().fetchMsg();
						}
						if(Account.briefBattleInfoCache != null){
							Account.briefBattleInfoCache.checkData();
						}
						Account.rfArrivalTimeCache.checkData();
						if (Account.guildCache != null) {
							Account.guildCache.updata(false);
						}
					} catch (Exception t) {
						// Any failure is logged and the loop goes on; steps later in this beat are
						// skipped, and since versions were not advanced the same fetch is retried
						// next beat.
						Log.e("HeartBeat", "HeartBeat" + t.getMessage(), t);
					}

					// Starts a wish check once wishCheckTime has passed since the last one;
					// SingletonRunnable drops it if a WishTask is still alive.
					if (System.currentTimeMillis() - wishStartTime > wishCheckTime) {
						new Thread(new WishTask()).start();
					}

					CMCCLogic.check();
				}
			}
		}
	}

	private class WishTask extends SingletonRunnable {

		@Override
		public String getThreadName() {
			return "WishTask";
		}

		@Override
		public void doRun() {
			// Resets the timer at once so later beats do not start further checks while this one
			// runs.
			wishStartTime = System.currentTimeMillis();
			int updateWishTime = Setting.updateWishTime;
			Location loc = Config.getController().getCurLocation();
			try {

				if (loc != null) {
					List<NearbyUserInfo> list = GameBiz.getInstance()
							.queryNearbyWish(TileUtil.toTileId(loc),
									updateWishTime);
					List<Integer> queryList = new ArrayList<Integer>();
					queryList.addAll(Account.friends);
					// Friends come first, then nearby users whose wish time is after
					// updateWishTime, each once and never the current user.
					for (NearbyUserInfo nu : list)
						if (nu.getWishTime() > updateWishTime
								&& !queryList.contains(nu.getUserId())
								&& Account.user.getId() != nu.getUserId())
							queryList.add(nu.getUserId());
					if (queryList.isEmpty())
						return;
					// Sends ids in slices of QUERY_COUNT; e.g. 45 ids give slices 0-20, 20-40 and
					// 40-45.
					int start = 0;
					while (!stop && start < queryList.size()) {
						List<Integer> ids;
						if (start + QUERY_COUNT > queryList.size()) {
							ids = queryList.subList(start, queryList.size());
							start = queryList.size();
						} else {
							ids = queryList.subList(start, start + QUERY_COUNT);
							start += QUERY_COUNT;
						}

						WishInfo info = WishConnector.queryNotifyWish(Config.snsUrl + "/userWish/check", Account.user.getId(), ids, updateWishTime);
						// The first wish found is filled, recorded and shown, and the rest are not
						// queried; otherwise it waits wishSleepTime before the next slice.
						if (info != null) {
							CacheMgr.fillWishInfo(info);
							Setting.updateWishTime();
							handler.post(new WishNotice(info));
							return;
						} else 
							Thread.sleep(wishSleepTime);
					}
				}
			} catch (Exception t) {
				Log.e("HeartBeat", "HeartBeat" + t.getMessage(), t);
			}
		}

	}
}
