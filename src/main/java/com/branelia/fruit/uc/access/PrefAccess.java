/*
 * Reads and writes small persisted values in Android SharedPreferences, spread over three
 * preference files. The main file named by tag holds the account (id, password, partner id), the
 * fief count, download progress, version numbers, the time offset and a log id. The location file
 * holds the last tile id. The farm file holds a snapshot of farm plots plus the time offset and
 * login time at which that snapshot was written. Methods without a Context get one from Config's
 * controller, and every write goes through commit(); saveFarm and updateFarm write the same
 * "fruit" string that getFarm splits back on '|'.
 */
package com.branelia.fruit.uc.access;

import android.content.Context;
import android.content.SharedPreferences;

import com.branelia.fruit.uc.UCAccount;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.model.BriefFarmInfoClient;
import com.branelia.fruit.uc.model.Farm;
import com.branelia.fruit.uc.model.Garden;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class PrefAccess {
	/**
	 * Used as the file name of the main preference store, not as a log tag.
	 */
	private static final String tag = "com.branelia.fruit.uc.sharedPreferences";

	private static final String PASSWORD = "PASSWORD";
	private static final String USERID = "USERID";

	// 记录耕种用户的userid
	private static final String PARTNER_ID = "PARTNER_ID";

	/**
	 * Name of the separate preference file for the farm snapshot; saveFarm clears this whole file
	 * before writing to it.
	 */
	private static final String farm = "com.branelia.fruit.uc.farms";

	// 领地数量
	private static final String FIEF_COUNT = "FIEF_COUNT";

	// sharedpreferences 坐标路径
	private static final String location = "com.branelia.fruit.uc.location";

	// 上一次登陆时屏幕正中间的坐标
	private static final String LAST_TILEID = "LAST_TILEID";

	// 下载百分比
	private static final String DOWNLOAD_PERCENT = "DOWNLOAD_PERCENT";
	// 下载的版本号
	private static final String DOWNLOAD_CONFIG = "DOWNLOAD_CONFIG";

	private static final String ADD_TIME = "ADD_TIME";
	private static final String NOTICE_VER = "NOTICE_VER";

	// 服务器时间和本地的偏移量
	private static final String TIMEOFFSET = "TIMEOFFSET";

	private static final String MAXIDREALLOG = "MAXIDREALLOG";

	/**
	 * Builds a User from the main store, with id 0 and empty strings for missing values. A blank
	 * User is returned instead when the stored partner id is empty or differs, ignoring case, from
	 * the current UC account id, so a cached id and password are only reused for the same UC
	 * account.
	 */
	public static User getUser() {
		SharedPreferences share = Config.getController().getUIContext().getSharedPreferences(tag, Context.MODE_PRIVATE);
		User user = new User();
		if (share != null) {
			user.setId(share.getInt(USERID, 0));
			user.setPassword(share.getString(PASSWORD, ""));
			user.setPartnerUserId(share.getString(PARTNER_ID, ""));
		}
		// 缓存的账号与当前ucid不一致或没有缓存时，视为缓存用户信息不存在
		if (!user.getPartnerUserId().equalsIgnoreCase(UCAccount.getInstance().getUcId()) || StringUtil.isNull(user.getPartnerUserId())) {
			user = new User();
		}
		return user;
	}

	/**
	 * Defaults to 0, and saveUser resets it to 0 each time it runs.
	 */
	public static int getLastFiefCount() {
		SharedPreferences share = Config.getController().getUIContext().getSharedPreferences(tag, Context.MODE_PRIVATE);
		return share.getInt(FIEF_COUNT, 0);
	}

	public static void saveLastFiefCount(int count) {
		SharedPreferences share = Config.getController().getUIContext().getSharedPreferences(tag,
				Context.MODE_PRIVATE);
		share.edit().putInt(FIEF_COUNT, count).commit();
	}

	/**
	 * Reads the location file, not the main one; mode 0 is the value of Context.MODE_PRIVATE, and
	 * 0 is returned when no tile was saved.
	 */
	public static long getLastTileId() {
		SharedPreferences share = Config.getController().getUIContext().getSharedPreferences(location, 0);
		return share.getLong(LAST_TILEID, 0l);
	}

	public static void saveLastTileId(long tileId) {
		SharedPreferences share = Config.getController().getUIContext().getSharedPreferences(location,
				Context.MODE_PRIVATE);
		share.edit().putLong(LAST_TILEID, tileId).commit();
	}

	public static int getPercent() {
		SharedPreferences share = Config.getController().getUIContext()
				.getSharedPreferences(tag, Context.MODE_PRIVATE);
		return share.getInt(DOWNLOAD_PERCENT, 0);
	}
	/**
	 * 或许下载配置列表的进度
	 * @return 数组位0的是总共要下载的数量；1的是当前版本；2的是当前下载的个数
	 */
	public static int[] getConfigPercent() {
		SharedPreferences share = Config.getController().getUIContext()
				.getSharedPreferences(tag, Context.MODE_PRIVATE);
		// Stored as "total,version,current", and a missing entry yields {0,0,0}; for example
		// "12,3,5" becomes {12,3,5}. The array length follows the number of comma parts, and a
		// part that is not an integer makes Integer.valueOf throw NumberFormatException.
		String[] tmp = share.getString(DOWNLOAD_CONFIG, "0,0,0").split(",");
		int[] rs = new int[tmp.length];
		for (int i = 0; i < tmp.length; i++) {
			rs[i] = Integer.valueOf(tmp[i]);
		}
		return rs;
	}
	
	/**
	 * 当前要下载的配置个数
	 */
	public static void saveConfigPercent(int cfgNum,int ver,int cur) {
		SharedPreferences share = Config.getController().getUIContext()
				.getSharedPreferences(tag, Context.MODE_PRIVATE);
		// Joins the three numbers with commas in the order getConfigPercent reads them, e.g. (12,
		// 3, 5) gives "12,3,5".
		share.edit().putString(DOWNLOAD_CONFIG, new StringBuilder(String.valueOf(cfgNum)).append(",").append(ver).append(",").append(cur).toString()).commit();
	}
	
	public static void savePercent(int percent) {
		SharedPreferences share = Config.getController().getUIContext()
				.getSharedPreferences(tag, Context.MODE_PRIVATE);
		share.edit().putInt(DOWNLOAD_PERCENT, percent).commit();
	}

	public static long getAddVer() {
		SharedPreferences share = Config.getController().getUIContext()
				.getSharedPreferences(tag, Context.MODE_PRIVATE);
		return share.getLong(ADD_TIME, 0l);
	}

	public static void saveAddVer(long time) {
		SharedPreferences share = Config.getController().getUIContext()
				.getSharedPreferences(tag, Context.MODE_PRIVATE);
		share.edit().putLong(ADD_TIME, time).commit();
	}

	public static int getNotifyVer() {
		SharedPreferences share = Config.getController().getUIContext()
				.getSharedPreferences(tag, Context.MODE_PRIVATE);
		return share.getInt(NOTICE_VER, 0);
	}

	public static void saveNotifyVer(int ver) {
		SharedPreferences share = Config.getController().getUIContext()
				.getSharedPreferences(tag, Context.MODE_PRIVATE);
		share.edit().putInt(NOTICE_VER, ver).commit();
	}

	public static long getTimeOffset() {
		SharedPreferences share = Config.getController().getUIContext()
				.getSharedPreferences(tag, Context.MODE_PRIVATE);
		return share.getLong(TIMEOFFSET, 0L);
	}

	public static void saveTimeOffset(long timeOffset) {
		SharedPreferences share = Config.getController().getUIContext()
				.getSharedPreferences(tag, Context.MODE_PRIVATE);
		share.edit().putLong(TIMEOFFSET, timeOffset).commit();
	}
	
	public static long getMaxIdRealLog() {
		SharedPreferences share = Config.getController().getUIContext()
				.getSharedPreferences(tag, Context.MODE_PRIVATE);
		return share.getLong(MAXIDREALLOG, 0L);
	}
	
	public static void saveMaxIdRealLog(long maxIdRealLog) {
		SharedPreferences share = Config.getController().getUIContext()
				.getSharedPreferences(tag, Context.MODE_PRIVATE);
		share.edit().putLong(MAXIDREALLOG, maxIdRealLog).commit();
	}

	/**
	 * Saving a user also resets FIEF_COUNT to 0, so getLastFiefCount returns 0 until
	 * saveLastFiefCount is called again.
	 */
	public static void saveUser(User u) {
		SharedPreferences share = Config.getController().getUIContext().getSharedPreferences(tag, Context.MODE_PRIVATE);
		// The partner id comes from the current UC account, not from u.
		share.edit().putInt(USERID, u.getId()).putString(PASSWORD, u.getPassword())
				.putString(PARTNER_ID, UCAccount.getInstance().getUcId()).putInt(FIEF_COUNT, 0).commit();
	}

	/**
	 * Replaces the whole farm file: clear() drops earlier plots, then the current time offset and
	 * server time are stored as the login time. With a null or empty list only those two values
	 * remain, so getFarm returns an empty list. Otherwise each garden's farm becomes one
	 * comma-separated record, and records are joined with '|'.
	 */
	public static void saveFarm(List<Garden> gardens) {
		SharedPreferences share = Config.getController().getUIContext().getSharedPreferences(farm, Context.MODE_PRIVATE);
		share.edit().clear().putLong("timeOffset", Config.timeOffset).putLong("loginTime", Config.serverTime()).commit();
		if (gardens == null || gardens.size() == 0)
			return;
		StringBuilder buf = new StringBuilder();
		for (Garden g : gardens) {
			Farm f = g.getFarm();
			// 田地id,start,advance,state,period,fruitname,iconid|
			buf.append(f.getId()).append(",").append(f.getStart()).append(",").append(f.getAdvance()).append(",")
					.append(f.getState()).append(",").append(f.getPeriod()).append(",").append(f.getFruit().getName())
					.append(",").append(f.getFruit().getImage()).append("|");
		}
		if (buf.length() > 0) {
			// Drops the trailing '|' left by the loop, so "a|b|" becomes "a|b".
			buf.deleteCharAt(buf.length() - 1);
		}
		share.edit().putString("fruit", buf.toString()).commit();
	}

	/**
	 * Unlike getUser(), this overload skips the UC account check and returns id -1 when none is
	 * stored, where getUser() falls back to 0.
	 */
	public static User getUser(Context c) {
		SharedPreferences share = c.getSharedPreferences(tag, Context.MODE_PRIVATE);
		User user = new User();
		if (share != null) {
			user.setId(share.getInt(USERID, -1));
			user.setPassword(share.getString(PASSWORD, ""));
		}
		return user;
	}

	/**
	 * Reads the login time that saveFarm stores in the farm file; 0 if it was never written.
	 */
	public static long getLoginTime(Context c) {
		SharedPreferences share = c.getSharedPreferences(farm, Context.MODE_PRIVATE);
		if (share != null) {
			return share.getLong("loginTime", 0L);
		}
		return 0L;
	}

	/**
	 * Returns "OPEN" when no "NOTICETTING" value is stored.
	 */
	public static String getNotice(Context c) {
		SharedPreferences share = c.getSharedPreferences(tag, Context.MODE_PRIVATE);
		if (share != null) {
			return share.getString("NOTICETTING", "OPEN");
		}
		return "";
	}

	/**
	 * Returns {begin, end} with defaults "8:00" and "20:00"; both elements stay null if the
	 * preferences object is null.
	 */
	public static String[] bingAndendTime(Context c) {
		SharedPreferences share = c.getSharedPreferences(tag, Context.MODE_PRIVATE);
		String[] str = new String[2];
		if (share != null) {
			str[0] = share.getString("BEGINTIME", "8:00");
			str[1] = share.getString("ENDTIME", "20:00");
		}
		return str;
	}

	/**
	 * Overwrites only the "fruit" entry of the farm file, leaving timeOffset and loginTime as
	 * saveFarm wrote them. Each item's toString() is joined with '|' so that getFarm can parse it
	 * back through BriefFarmInfoClient.fromString. An empty list stores an empty string, and farms
	 * must not be null.
	 */
	public static void updateFarm(Context c, List<BriefFarmInfoClient> farms) {
		SharedPreferences share = c.getSharedPreferences(farm, Context.MODE_PRIVATE);
		StringBuilder buf = new StringBuilder();
		for (BriefFarmInfoClient bfic : farms) {
			buf.append(bfic.toString()).append("|");
		}
		if (buf.length() > 0) {
			buf.deleteCharAt(buf.length() - 1);
		}
		share.edit().putString("fruit", buf.toString()).commit();
	}

	/**
	 * Reads the offset snapshot saved by saveFarm in the farm file, not the TIMEOFFSET value that
	 * getTimeOffset() reads from the main file.
	 */
	public static long getTimeOffset(Context c) {
		SharedPreferences share = c.getSharedPreferences(farm, Context.MODE_PRIVATE);
		if (share != null) {
			return share.getLong("timeOffset", 0L);
		}
		return 0L;
	}

	/**
	 * Returns an empty list when nothing is stored; otherwise splits on '|', escaped because split
	 * takes a regex, and parses each record with BriefFarmInfoClient.fromString.
	 */
	public static List<BriefFarmInfoClient> getFarm(Context c) {
		List<BriefFarmInfoClient> ls = new ArrayList<BriefFarmInfoClient>();
		SharedPreferences share = c.getSharedPreferences(farm, Context.MODE_PRIVATE);
		if (share == null) {
			return ls;
		}
		String tmp = share.getString("fruit", null);
		if (StringUtil.isNull(tmp)) {
			return ls;
		}
		for (String s : tmp.split("\\|")) {
			ls.add(BriefFarmInfoClient.fromString(s));
		}
		return ls;
	}

}
