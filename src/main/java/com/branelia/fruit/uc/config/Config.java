/*
 * Holds the game client's global settings as static state and answers device and network queries
 * from it. setController must run first: it keeps the controller, wraps it in a dynamic proxy,
 * loads key/value settings from a raw resource and builds the service URLs from them. It then
 * reads the profile option arrays and screen metrics, and calls Setting.init. Most other methods
 * reach the device through the unwrapped controller. getController and getClientVer go through the
 * proxy instead. Profile lookups use 1-based indexes, so 0 means unset, while indexOfImg is
 * 0-based.
 */
package com.branelia.fruit.uc.config;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;

import com.branelia.fruit.uc.access.FileAccess;
import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.activity.MainActivity;
import com.branelia.fruit.uc.aop.ControllerHandler;
import com.branelia.fruit.uc.controller.GameController;
import com.branelia.fruit.uc.utils.AesUtil;
import com.branelia.fruit.uc.utils.StringUtil;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.security.Key;
import java.util.List;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 配置
 * 
 */
public class Config {
	public static long sessionId;
	public static String downloadUrl;
	public static String versionUrl;
	public static String imgUrl;
	public static String soundUrl;
	public static String uploadUrl;
	public static String statUrl;
	public static String crashUrl;
	public static String iconUrl;
	public static String configUrl;
	public static String rechargeUrl;
	public static String gameId;
	public static String[] sex;// 性别
	public static String[] province;// 省份
	public static String[] marriage;// 婚姻状况
	public static String[] style;// 居住风格
	public static String[] blood;// 血型
	public static String[] generation;// 年龄代
	public static String[] age;// 年龄
	public static byte[] check;
	public static SecretKeySpec aesKey;// 对称秘钥
	public static Key pubKey;// 非对称公钥
	public static IvParameterSpec iv;// 初始矢量
	public static int useFor;// 用途
	public static int clientCode;//客户端类型
	public static SecretKeySpec clientKey;//客户端秘钥
	public static int bindChannel;//应用联运商
	public static boolean isImport = false;// 剧本是否从磁盘读取
	public static long lastUpdateTime;// 上次触发更新时间
	/**
	 * Added to the local clock by serverTime; it stays 0 until something here or elsewhere assigns
	 * it.
	 */
	public static long timeOffset = 0;// 时间差（毫秒）
	public static int verifiCode = 0;// 验证码

	public static String snsUrl;
	public static String resURl;
	public static float SCALE_FROM_HIGH;
	public static int contentHeight;
	public static int screenWidth;
	public static int screenHeight;
	public static float scaleRate;
	public static int densityDpi;
	public static String guildIconUrl;

	/**
	 * The controller as passed in, used directly by the device and network helpers below, so their
	 * calls do not pass through ControllerHandler.
	 */
	private static GameController controller = null;
	/**
	 * Proxy over the same controller, handed out by getController; it stays null until
	 * setController runs.
	 */
	private static GameController proxy = null;

	/**
	 * Looked up by indexOfImg, so the position in this array is the icon index callers store.
	 */
	public static Integer[] iconId = { R.drawable.user_icon_1,
			R.drawable.user_icon_2 };

	public static int MANOR_GRID_SIZE = 48;
	
	public static final String WAP_3G = "3gwap";
	public static final String UNIWAP = "uniwap";
	public static final String CTWAP = "ctwap";
	public static final String CMWAP = "cmwap";
	public static int tempWishCount = -1;
	public static int tempFreeTimes, tempFreeResetTime;

	/**
	 * Filled by loadProperty; getConfig and getIntConfig read it, so it must be loaded before
	 * either is called.
	 */
	private static Properties prop;

	public static void loadProperty(Context context) {

		prop = new Properties();
		InputStream is = null;
		try {
			is = context.getResources().openRawResource(R.raw.config);
			prop.load(is);
		} catch (Exception e) {
			// On a failed load the exception is only printed and prop stays an empty Properties.
			// getConfig then returns null for every key and getIntConfig throws
			// NumberFormatException.
			e.printStackTrace();
			return;
		} finally {
			FileAccess.closeQuietly(is);
		}
	}

	public static void setController(GameController controller) {
		Config.controller = controller;

		InvocationHandler handler = new ControllerHandler(controller);

		// The proxy implements only the interfaces declared on the controller's own class, so the
		// cast to GameController works only if GameController is one of them.
		GameController proxyController = (GameController) Proxy
				.newProxyInstance(controller.getClass().getClassLoader(),
						controller.getClass().getInterfaces(), handler);

		Config.proxy = proxyController;

		// Must come before any getConfig/getIntConfig call below, since they read the properties
		// loaded here.
		loadProperty(controller.getUIContext());
		useFor = getIntConfig("useFor");
		bindChannel = getIntConfig("bindChannel");
		snsUrl = getConfig("snsUrl").trim();
		resURl = getConfig("resUrl").trim();
		// Most URLs are resUrl plus a relative path from the config; downloadUrl and gameId are
		// taken as-is, and rechargeUrl simply reuses snsUrl.
		versionUrl = resURl + getConfig("versionUrl");
		imgUrl = resURl + getConfig("imgUrl");
		soundUrl = resURl + getConfig("soundUrl");
		iconUrl = resURl + getConfig("iconUrl");
		guildIconUrl = resURl + getConfig("guildIconUrl");
		downloadUrl = getConfig("downloadUrl");
		uploadUrl = resURl + getConfig("uploadUrl");
		statUrl = resURl + getConfig("statUrl");
		crashUrl = resURl + getConfig("crashUrl");
		rechargeUrl = snsUrl;
		gameId = getConfig("gameId");

		sex = controller.getResources().getStringArray(R.array.sex);
		province = controller.getResources().getStringArray(R.array.province);
		marriage = controller.getResources().getStringArray(R.array.marriage);
		style = controller.getResources().getStringArray(R.array.style);
		blood = controller.getResources().getStringArray(R.array.blood);
		generation = controller.getResources()
				.getStringArray(R.array.generation);
		age = controller.getResources().getStringArray(R.array.age);

		DisplayMetrics dm = controller.getResources().getDisplayMetrics();
		densityDpi = dm.densityDpi;
		// Density relative to 160 dpi, e.g. densityDpi 320 gives scaleRate 2.0.
		scaleRate = ((float)densityDpi)/ 160.0f;
		
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		contentHeight = screenHeight;
		// Density relative to 240 dpi, e.g. 320 gives about 1.333 and 240 gives 1.0.
		SCALE_FROM_HIGH = ((float)densityDpi) / 240.0f;
		
		clientCode = getIntConfig("clientType");
		
		Setting.init();
		
		// Any key-generation failure is swallowed, so clientKey keeps its previous value, which is
		// null on a first run.
		try {
			clientKey = AesUtil.generateKey();
		} catch (Exception e) {
		}
	}

	/**
	 * 是否允许模拟器定位
	 */
	public static boolean allowMockLocation() {
		try {
			// A setting that is missing reads as not allowed; any value above 0 counts as allowed.
			int allow = Settings.Secure.getInt(controller.getMainActivity()
					.getContentResolver(), Settings.Secure.ALLOW_MOCK_LOCATION);
			if (allow > 0)
				return true;
		} catch (Settings.SettingNotFoundException e) {

		}
		return false;
	}

	public static String getImsi() {
		TelephonyManager mTelephonyMgr = (TelephonyManager) controller
				.getSystemService(Context.TELEPHONY_SERVICE);
		String ucImsi = null;
		try {
			// Any exception, such as a missing phone-state permission, is swallowed, and the null
			// that results is turned into "" below.
			ucImsi = mTelephonyMgr.getSubscriberId();
		} catch (Exception e) {
		}

		// Returning "" rather than null lets isCMCC and isTelecom call length() without a null
		// check.
		if (StringUtil.isNull(ucImsi)) {
			ucImsi = "";
		}
		return ucImsi;
	}

	public static boolean isCMCC() {
		try {
			final String CHINA_MOBILE_MCC = "460";

			// 中国移动国内代码
			final String CHINA_MOBILE_MNC_00 = "00";
			final String CHINA_MOBILE_MNC_02 = "02";
			final String CHINA_MOBILE_MNC_07 = "07";

			final String EDGE = "EDGE";
			final String GPRS = "GPRS";

			String imsi = getImsi();

			// The first 3 IMSI digits are the MCC and the next 2 the MNC. For example, "46002…"
			// gives mcc "460" and mnc "02", which returns true at once.
			if (imsi.length() >= 5) {
				String mcc = imsi.substring(0, 3);
				// Since mcc is exactly 3 characters, this startsWith acts as an equality test.
				if (CHINA_MOBILE_MCC.startsWith(mcc)) {
					String mnc = imsi.substring(3, 5);
					if (CHINA_MOBILE_MNC_00.equals(mnc)
							|| CHINA_MOBILE_MNC_02.equals(mnc)
							|| CHINA_MOBILE_MNC_07.equals(mnc)) {

						return true;
					} else {
						// When the MCC matches but the MNC is not listed, the answer falls back to
						// whether the active network is EDGE or GPRS. An IMSI with another MCC, or
						// one shorter than 5 digits, returns false whatever the network.
						ConnectivityManager connectivityManager = (ConnectivityManager) controller
								.getSystemService(Context.CONNECTIVITY_SERVICE);
						NetworkInfo activeNetInfo = connectivityManager
								.getActiveNetworkInfo();
						if (activeNetInfo != null
								&& (EDGE.equalsIgnoreCase(activeNetInfo
										.getSubtypeName()) || GPRS
										.equalsIgnoreCase(activeNetInfo
												.getSubtypeName()))) {
							return true;
						}
					}
				}
			}
		} catch (Exception e) {

		}

		return false;
	}

	public static boolean isTelecom() {
		try {
			final String CHINA_Telecom_MCC = "460";
			// 中国Telecom国内代码
			final String CHINA_Telecom_MNC_03 = "03";
			final String CDMA = "CDMA";

			String imsi = getImsi();
			// The same MCC/MNC split as isCMCC; for example, "46003…" returns true.
			if (imsi.length() >= 5) {
				String mcc = imsi.substring(0, 3);
				if (CHINA_Telecom_MCC.startsWith(mcc)) {
					String mnc = imsi.substring(3, 5);
					if (CHINA_Telecom_MNC_03.equals(mnc)) {
						return true;
					} else {
						ConnectivityManager connectivityManager = (ConnectivityManager) controller
								.getSystemService(Context.CONNECTIVITY_SERVICE);
						NetworkInfo activeNetInfo = connectivityManager
								.getActiveNetworkInfo();
						if (activeNetInfo != null) {
							String subtype = activeNetInfo.getSubtypeName();

							// A subtype such as "CDMA - 1xRTT" matches. A null subtype throws, is
							// caught below, and gives false.
							if (subtype.startsWith(CDMA)) {
								return true;
							}
						}
					}
				}
			}
		} catch (Exception e) {

		}

		return false;
	}

	public static String checkNetwork() {
		String typeName = "";
		ConnectivityManager connectivityManager = (ConnectivityManager) controller
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();

		if (activeNetInfo != null && activeNetInfo.isConnected()) {
			// For example "WIFI" or "MOBILE". Null, not "", means there is no connected network.
			typeName = activeNetInfo.getTypeName();
		} else {
			return null;
		}

		return typeName;
	}

	public static boolean isWap() {
		ConnectivityManager connectivityManager = (ConnectivityManager) controller
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
		
		if (activeNetInfo != null && activeNetInfo.isConnected()) {
			// The extra info carries the APN name, compared without case against the four WAP APN
			// constants.
			String extraInfo = activeNetInfo.getExtraInfo();
			if (extraInfo != null
					&& (CMWAP.equalsIgnoreCase(extraInfo)
							|| CTWAP.equalsIgnoreCase(extraInfo)
							|| UNIWAP.equalsIgnoreCase(extraInfo) || WAP_3G
							.equalsIgnoreCase(extraInfo))) {
				return true;
			}
		}

		return false;
	}

	public static String getNetworkInfo() {
		ConnectivityManager connectivityManager = (ConnectivityManager) controller
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();

		if (activeNetInfo != null && activeNetInfo.isConnected()) {
			// Wi-Fi reports "WIFI". Mobile connections report their subtype instead, e.g. "EDGE"
			// or "LTE".
			return "WIFI".equals(activeNetInfo.getTypeName()) ? activeNetInfo.getTypeName() : activeNetInfo.getSubtypeName();
		}

		return null;
	}
	
	public static boolean is2GNet() {
		ConnectivityManager connectivityManager = (ConnectivityManager) controller
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();

		if (activeNetInfo != null && activeNetInfo.isConnected() 
				&& !"WIFI".equals(activeNetInfo.getTypeName())) {
			// Only these three subtype names count as 2G; any other mobile subtype, or Wi-Fi,
			// gives false.
			if ("CDMA - 1xRTT".equalsIgnoreCase(activeNetInfo.getSubtypeName())
					|| "EDGE".equalsIgnoreCase(activeNetInfo.getSubtypeName())	
					|| "GPRS".equalsIgnoreCase(activeNetInfo.getSubtypeName())) {
				return true;
			} 
		}

		return false;
	}

	public static boolean isWifi() {
		ConnectivityManager connectivityManager = (ConnectivityManager) controller
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();

		if (activeNetInfo != null && activeNetInfo.isConnected() 
				&& "WIFI".equals(activeNetInfo.getTypeName())) {
			return true;
		}

		return false;
	}
	
	public static GameController getController() {
		// Returns the proxy, not the raw controller, so calls made through it go through
		// ControllerHandler.
		return proxy;
	}

	public static String getConfig(String key) {
		return prop.getProperty(key);
	}

	public static int getIntConfig(String key) {
		// A missing key or non-numeric value throws NumberFormatException, which callers here do
		// not catch.
		return Integer.valueOf(prop.getProperty(key));
	}

	public static int indexOfImg(int id) {
		for (int i = 0; i < iconId.length; i++) {
			if (iconId[i].intValue() == id)
				return i;
		}
		// -1 means the drawable id is not in iconId.
		return -1;
	}

	/**
	 * 获取值在数组中的下标(从1开始)
	 * 
	 * @param value
	 * @param arrays
	 * @return
	 */
	public static int indexOf(String value, String[] arrays) {
		// For example, "b" in {"a","b"} gives 2 and an absent value gives 0, matching the 1-based
		// scheme arrayValue reverses.
		for (int i = 0; i < arrays.length; i++) {
			if (arrays[i].equals(value)) {
				return i + 1;
			}
		}
		return 0;
	}

	private static int fix(int index) {
		return index - 1;
	}

	public static String arrayValue(int i, String[] array) {
		int p = fix(i);
		// Index 1 gives array[0]. Index 0 or any index past the end gives "" rather than throwing.
		return p >= 0 && p < array.length ? array[p] : "";
	}

	public static String cityValue(int c, int p) {
		String city = "";
		// Province 0 means unset, so the city is "" without any resource lookup.
		if (p == 0)
			return city;
		else {
			String[] citys = getCitys(p);
			city = arrayValue(c, citys);
		}
		return city;
	}

	public static String[] getCitys(int p) {
		String[] citys = null;
		try {
			if (p != 0)
				citys = controller.getResources().getStringArray(
						R.array.city + p - 1);
		} catch (Exception ex) {
			citys = null;
		}
		return citys;
	}

	public static Object getGameUI(String name) {
		Object value = null;
		try {
			Field f = MainActivity.class.getDeclaredField(name);
			f.setAccessible(true);
			// The field is read from the controller object, so this yields a value only when the
			// controller is a MainActivity. A missing field or a type mismatch is swallowed and
			// returns null.
			value = f.get(controller);
		} catch (Exception e) {
		}

		return value;
	}

	private static void unzipcfg(InputStream is) throws IOException {
		ZipInputStream zis = new ZipInputStream(is);
		try {
			ZipEntry ze;
			while ((ze = zis.getNextEntry()) != null) {
				// Each zip entry becomes an app-private file named after the entry, replacing any
				// file of that name. It is copied in 4096-byte chunks and its stream is closed
				// even if the copy fails.
				BufferedOutputStream bos = new BufferedOutputStream(controller
						.getUIContext().openFileOutput(ze.getName(),
								android.content.Context.MODE_PRIVATE));
				try {
					int count;
					byte data[] = new byte[4096];
					while ((count = zis.read(data)) != -1) {
						bos.write(data, 0, count);
					}
				} finally {
					bos.close();
				}
				zis.closeEntry();
			}
		} finally {
			zis.close();
		}
	}

	public static void unzipConfig() {
		List<String> vc = controller.getFileAccess().readLocal("vc");
		// Without braces, this if guards the whole try. The bundled archive is unpacked only when
		// the local "vc" list is null or empty, so existing config files are not overwritten.
		if (vc == null || vc.size() == 0)
			try {
				InputStream is = controller.getUIContext().getResources()
						.openRawResource(R.raw.data);
				unzipcfg(is);
			} catch (IOException e) {
				// Only IOException is logged here; other exceptions from unpacking reach the
				// caller.
				Log.e("TAG", e.getMessage(), e);
			}
	}

	public static long serverTime() {
		// For example, an offset of 5000 makes this report 5 seconds ahead of the device clock.
		return System.currentTimeMillis() + timeOffset;
	}

	public static int getClientVer() {
		int curVer = 0;
		try {
			// Goes through the proxy, and a package-name lookup failure leaves the result at 0.
			curVer = getController().getMainActivity().getPackageManager()
					.getPackageInfo(getController().getMainActivity().getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return curVer;
	}

	public static String getGameId() {
		return gameId;
	}
}
