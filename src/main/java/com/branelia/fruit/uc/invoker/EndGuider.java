/*
 * Completes the new-player tutorial and starts the heartbeat as soon as the object is constructed.
 * fire resynchronises all account data, reports tutorial completion with the bound channel and
 * refreshes quests. On success it marks the user as trained, resets the current location, opens
 * the first screen and shows the quest award tip. That tip chains into an upgrade tip listing the
 * gift items, and then into a quest check. onFail is empty, so failures are not reported.
 */
package com.branelia.fruit.uc.invoker;

import android.os.Handler;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.biz.GameBiz;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.model.ItemBag;
import com.branelia.fruit.uc.model.QuestInfo;
import com.branelia.fruit.uc.model.ResultInfo;
import com.branelia.fruit.uc.model.SyncDataSet;
import com.branelia.fruit.uc.thread.CallBack;
import com.branelia.fruit.uc.ui.alert.QuestFinishAwardTip;

import java.util.ArrayList;
import java.util.List;

public class EndGuider extends BaseInvoker {
	ResultInfo rs;
	private Handler handler = new Handler();
	private String msg;

	public EndGuider(String msg) {
		this.msg = msg;
		ctr.getHeartBeat().start();
	}

	@Override
	protected String failMsg() {
		return null;
	}

	@Override
	protected void fire() throws GameException {
		syncDataAll();
		rs = GameBiz.getInstance().trainingComplete(Config.bindChannel);
		GameBiz.getInstance().refreshQuest();
	}

	@Override
	protected String loadingMsg() {
		return ctr.getString(R.string.EndGuider_loadingMsg);
	}

	@Override
	protected void onOK() {
		if (Account.user != null) {
			Account.user.setTraining(true);
		}
		boolean isImport = Config.isImport;
		ctr.setCurLocation(ctr.getCurLocation(), true);
		ctr.openFirst();
		new QuestFinishAwardTip(new CallBack() {
			public void onCall() {
					Config.getController().getUpgradeTip()
							.show(getGiftList(), new CallBack() {
								@Override
								public void onCall() {
									ctr.checkQuest();
								}
							});
			}
		}).guideShow(rs);
	}

	private List<ItemBag> getGiftList() {
		List<ItemBag> giftList = new ArrayList<ItemBag>();
		// Returns null rather than an empty list when the result has no item pack; otherwise only
		// bags whose source is 1 are kept.
		if (rs.getItemPack() == null)
			giftList = null;
		else
			for (ItemBag itemBag : rs.getItemPack()) {
				if (itemBag.getSource() == 1)
					giftList.add(itemBag);
			}
		return giftList;
	}

	@Override
	protected void onFail(GameException e) {
	}

	/**
	 * Any GameException from the sync is swallowed, so fire still goes on to trainingComplete. A
	 * failing friend-rank query on its own only leaves an empty rank list.
	 */
	private void syncDataAll() {
		try {
			SyncDataSet syncData = GameBiz.getInstance().userDataSyn2(
					0, 201213365);

			// Keeps the previous user object when the sync returns no user info.
			if (syncData.userInfo != null)
				Account.user = syncData.userInfo.getData();
			CacheMgr.fillFarmShow(Account.user);
			CacheMgr.fillSyncDataSet(syncData);
			Account.setSyncDataAll(syncData);
			Account.checkLevel();

			try {
				Account.myFrinedsRank = GameBiz.getInstance()
						.queryFriendRank(syncData.getFriendList());
			} catch (Exception ex) {
				Account.myFrinedsRank = new ArrayList<>(0);
			}

			// post the first newly added quest of type 1
			if (syncData.questInfos != null) {
				for (int i = 0; i < syncData.questInfos.length; i++) {
					if (syncData.questInfos[i].getCtrl().getOp() != 1)
						continue;
					QuestInfo info = syncData.questInfos[i].getData();
					if (info.getQuest().getType() == 1) {
						// Posted through the handler, which was created with this invoker, so the
						// quest UI opens later on that handler's thread rather than inside the
						// sync.
						handler.post(new PokeNotice(syncData.questInfos[i]
								.getData()));
						break;
					}
				}
			}

		} catch (GameException e) {
		}
	}

	/**
	 * Wraps one quest so the quest UI can be opened with a single-item list, passing 1 as the
	 * first argument.
	 */
	class PokeNotice implements Runnable {
		private QuestInfo info;

		public PokeNotice(QuestInfo info) {
			this.info = info;
		}

		public void run() {
			List<QuestInfo> list = new ArrayList<QuestInfo>();
			list.add(info);
			ctr.getQuestUI().show(1, list);
		}
	}

}
