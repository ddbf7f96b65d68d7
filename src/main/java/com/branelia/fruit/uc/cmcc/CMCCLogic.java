/*
 * Decides, each time check runs, whether to show a recharge reward tip or to claim a reward
 * already earned. Levels 1 to 3 are tried in order. The first level the player has not reached
 * gets a tip, limited by elapsed time and by a per-level log of show dates. That log is a JSON
 * object stored on the SD card under a file name keyed by user id. The first level that is reached
 * but not yet rewarded triggers a claim, whose item bags are opened automatically. The log is
 * loaded once, in the static initializer, for whichever user is logged in at that moment.
 */
package com.branelia.fruit.uc.cmcc;

import com.branelia.fruit.uc.biz.GameBiz;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.model.ItemBag;
import com.branelia.fruit.uc.model.ResultInfo;
import com.branelia.fruit.uc.model.SyncData;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.utils.DateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CMCCLogic {
	/**
	 * Maps the level, as a string key, to an array of formatted dates, with one entry per logged
	 * tip.
	 */
	private static JSONObject popLog;
	/**
	 * Set by checkIfCharged; while true, check asks the server for charge info before deciding.
	 */
	private static boolean dirty = false;
	static {
		load();
	}

	/**
	 * If the file has no lines or its first line is not valid JSON, the log starts empty.
	 */
	private static void load() {
		String tmp = "";
		List<String> ls = Config.getController().getFileAccess()
				.readSdcard("_pops" + Account.user.getId());
		if (ls.size() > 0) {
			tmp = ls.get(0);
		}
		try {
			popLog = new JSONObject(tmp);
		} catch (JSONException e) {
			popLog = new JSONObject();
		}
	}

	/**
	 * Writes the whole log as a single line, matching load, which reads only the first line.
	 */
	private static void save() {
		List<String> ls = new ArrayList<String>();
		ls.add(popLog.toString());
		Config.getController().getFileAccess()
				.saveSdcard("_pops" + Account.user.getId(), ls, false);
	}

	// At most 3 pops a day, spread over no more than 4 distinct days
	private static boolean checkToday(int level) {
		try {
			String key = new StringBuilder().append(level).toString();
			if (popLog.has(key)) {
				JSONArray arr = popLog.getJSONArray(key);
				// num counts today's entries. dayCount counts runs of equal consecutive dates,
				// which equals the number of distinct days only because addCount appends dates in
				// time order.
				int num = 0;
				int dayCount = 0;
				String today = DateUtil.dateFormat.format(new Date(Config
						.serverTime()));
				String day = null;
				for (int i = 0; i < arr.length(); i++) {
					String val = arr.getString(i);
					if (today.equals(val)) {
						num++;
					}
					if (!val.equals(day)) {
						day = val;
						dayCount++;
					}
				}
				// Today is counted as one more day when the last entry is not today. Example:
				// entries d1, d1, d2, d3, d4 give 4 days, today makes 5, so the tip is refused.
				if(!today.equals(day)){
					dayCount++;
				}
				if (num >= 3) {
					return false;
				}
				if (dayCount > 4)
					return false;
				else
					return true;
			} else {
				return true;
			}
		} catch (Exception e) {
			// Any JSON or formatting error suppresses the tip.
			return false;
		}
	}

	private static void addCount(int level) {
		try {
			String key = new StringBuilder().append(level).toString();
			// Appends today's date for the level and saves straight away, so the limits hold
			// across restarts.
			if (!popLog.has(key)) {
				JSONArray arr = new JSONArray();
				popLog.put(key, arr);
			}
			popLog.getJSONArray(key).put(
					DateUtil.dateFormat.format(new Date(Config.serverTime())));
			save();
		} catch (Exception e) {
		}
	}

	/**
	 * Flags a refresh when the synced funds exceed the cached funds by more than 50 and fewer than
	 * three rewards have been claimed. Example: 100 to 151 sets the flag, 100 to 150 does not.
	 */
	public static void checkIfCharged(SyncData<User> su) {
		if (su != null && su.getData() != null
				&& su.getData().getFunds() - Account.user.getFunds() > 50) {
			if (Account.getChargeRewardTimes() < 3)
				dirty = true;
		}
	}

	/**
	 * A level counts as passed when total charge reaches that level's cumulative amount, or when
	 * the player's level is below the dictionary threshold for it, so lower-level players are
	 * treated as having passed.
	 */
	private static boolean checkVip(int level) {
		if (Account.getCharge() >= ADMgr.getLevelAmountTotal(level)
				|| Account.user.getLevel() < CacheMgr.dictCache.getDictInt(
						1412, level))
			return true;
		else
			return false;
	}

	private static void showTip(final int level) {
		Config.getController().getHandler().post(new Runnable() {
			public void run() {
				CMCCRechargeRewardTip tip = CMCCRechargeRewardTip
						.getInstance(level);
				// Level 1 can reappear after 90 seconds and is not logged. Levels 2 and 3 need 30
				// minutes since the last show plus the daily log check, and log each show before
				// displaying it.
				if (level == 1) {
					if (Config.serverTime() - tip.getLastTime() > 90 * 1000)
						tip.show();
				} else if (Config.serverTime() - tip.getLastTime() >= 30 * 60
						* 1000 && checkToday(level)) {
					addCount(level);
					tip.show();
				}
			}
		});
	}

	private static void rewards() {
		Config.getController().getHandler().post(new Runnable() {
			public void run() {
				// Only the level 1 tip is dismissed, on the UI thread; the claim itself runs on
				// the calling thread.
				CMCCRechargeRewardTip.getInstance(1).dismiss();
			}
		});
		// A claim happens only if the player's registration channel appears among these dictionary
		// entries. The loop stops at the first match, so there is at most one claim per call. A
		// non-numeric entry throws and ends the loop in the catch.
		List<String> ls = CacheMgr.dictCache.getDescByMainKey(1411);
		try {
			for(String s : ls){
				int chan = Integer.valueOf(s).intValue();
				if(chan != Account.getRegChannel())
					continue;
				final ResultInfo rs = GameBiz.getInstance().chargeReward();
				// The message depends on whether every bag opened; bags that did not open stay in
				// the pack shown to the player.
				boolean ok = autoOpen(rs);
				if (ok) {
					rs.setMsg("成功领取充值奖励!");
				} else {
					rs.setMsg("成功领取充值奖励!<br/>礼包已经发到你的背包，快去开吧！");
				}
				Config.getController().getHandler().post(new Runnable() {
					public void run() {
						Config.getController().getAccountBar()
								.updateUI(rs, true);
					}
				});
				break;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Empties the result's lists, then uses each bag and adds its gains into rs, so rs ends up
	 * holding the combined effect of all bags. A bag whose use fails goes back into the pack and
	 * makes the method return false.
	 */
	private static boolean autoOpen(ResultInfo rs) {
		boolean ok = true;
		List<ItemBag> bags = rs.getItemPack();
		rs.setItemPack(new ArrayList<ItemBag>());
		rs.setArmInfos(new ArrayList<>());
		rs.setHeroInfos(new ArrayList<>());
		rs.setRbis(new ArrayList<>());
		for (ItemBag bag : bags) {
			try {
				ResultInfo r = GameBiz.getInstance()
						.itemUse(Account.user.getId(), bag.getId(),
								bag.getItemId()).getRi();
				rs.getArmInfos().addAll(r.getArmInfos());
				rs.getRbis().addAll(r.getRbis());
				rs.getItemPack().addAll(r.getItemPack());
				rs.getHeroInfos().addAll(r.getHeroInfos());
				rs.setCredit(r.getCredit() + rs.getCredit());
				rs.setCurrency(r.getCurrency() + rs.getCurrency());
				rs.setExp(r.getExp() + rs.getExp());
				rs.setExploit(r.getExploit() + rs.getExploit());
				// Byte fields are summed and cast back to byte, so totals above 127 wrap around.
				rs.setfarmerLeft((byte) (r.getFarmerLeft() + rs.getFarmerLeft()));
				rs.setFarmerTotal((byte) (r.getFarmerTotal() + rs
						.getFarmerTotal()));
				rs.setLevel((byte) (r.getLevel() + rs.getLevel()));
				rs.setMoney(r.getMoney() + rs.getMoney());
				rs.setRegard(r.getRegard() + rs.getRegard());
				rs.setScore(r.getScore() + rs.getScore());
			} catch (GameException e) {
				ok = false;
				rs.getItemPack().add(bag);
			}
		}
		return ok;
	}

	public static void check() {
		// Players below level 6 get neither tips nor rewards.
		if (Account.user.getLevel() < 6)
			return;
		try {
			// A failed refresh is only printed; the loop below then uses whatever cached values
			// remain.
			if (dirty)
				GameBiz.getInstance().selfChargeInfoQuery();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Example: charge reaches the level 1 and 2 totals but not level 3, and one reward has
		// been claimed. At i=1, 1 < 1 is false; at i=2, 1 < 2 holds, so rewards runs.
		for (int i = 1; i < 4; i++) {
			if (!checkVip(i)) {
				showTip(i);
				break;
			}
			else if(Account.getChargeRewardTimes() < i){
				rewards();
				break;
			}
		}
	}
}
