package com.branelia.fruit.uc.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.StatFs;

import com.branelia.fruit.uc.utils.DateUtil;

import java.util.Date;

/**
 * The game settings of this run, loaded from the preferences GameSettingWindow writes: switches
 * are "OPEN" or "CLOSE" (notice also "TIMING", between noticeBegin and noticeEnd).
 */
public class Setting {

	private static final String TAG = "com.branelia.fruit.uc.sharedPreferences";

	private static final String OPEN = "OPEN";

	/** Internal memory the game wants free. */
	private static final long DATA_MIN_FREE = 10L * 1024 * 1024;

	public static String sound = OPEN;

	public static String map = OPEN;

	public static String icon = OPEN;

	public static String notice = OPEN;

	public static String noticeBegin = "8:00";

	public static String noticeEnd = "20:00";

	/** Set when meets arrive, until their rewards are fetched. */
	public static boolean meetRewards;

	/** Whether to warn when the map setting does not suit the network. */
	public static boolean mapNetNotice = true;

	/** Whether to warn when the map is dragged away off wifi. */
	public static boolean mapPullNotice = true;

	/** Server time (s) up to which wishes have been looked at. */
	public static int updateWishTime;

	private static SharedPreferences prefs() {
		return Config.getController().getUIContext().getSharedPreferences(TAG, Context.MODE_PRIVATE);
	}

	public static void init() {
		SharedPreferences share = prefs();
		sound = share.getString("SOUNDSETTING", OPEN);
		map = share.getString("MAPSETTING", OPEN);
		icon = share.getString("ICONSETTING", OPEN);
		notice = share.getString("NOTICETTING", OPEN);
		noticeBegin = share.getString("BEGINTIME", "8:00");
		noticeEnd = share.getString("ENDTIME", "20:00");
		mapNetNotice = share.getBoolean("MAPNETNOTICE", true);
		mapPullNotice = share.getBoolean("MAPPULLNOTICE", true);
		updateWishTime();
	}

	public static void saveValue(String key, boolean value) {
		prefs().edit().putBoolean(key, value).commit();
	}

	public static void updateWishTime() {
		updateWishTime = (int) (Config.serverTime() / 1000);
	}

	public static boolean isMapEnable() {
		return OPEN.equals(map);
	}

	public static boolean isDataMemEnough() {
		return new StatFs(Environment.getDataDirectory().getPath()).getAvailableBytes() >= DATA_MIN_FREE;
	}

	/** True once a day: whether the notice page is due today. */
	public static boolean checkAdd() {
		String today = DateUtil.dateFormat.format(new Date(Config.serverTime()));
		SharedPreferences share = prefs();
		if (today.equals(share.getString("ADDDATE", "")))
			return false;
		share.edit().putString("ADDDATE", today).commit();
		return true;
	}
}
