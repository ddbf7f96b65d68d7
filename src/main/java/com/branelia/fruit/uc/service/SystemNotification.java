/*
 * Background service that polls the game server on its own thread while the game controller is
 * absent, and turns the replies into status-bar notices. On each pass run may call check. check
 * loads config, warns about long absence or a newer version, then passes one askServer reply to
 * the robot, message, battle and farm checks. Harvests due within one poll interval are posted as
 * FruitNotify runnables to a Handler made in onCreate. The socket connector, lastAskTime,
 * loginNotify and the battle map are kept across passes and touched only by the poll thread.
 */
package com.branelia.fruit.uc.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.branelia.fruit.uc.BattleStatus;
import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.access.PrefAccess;
import com.branelia.fruit.uc.activity.MainActivity;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.cache.BriefBattleInfoCache;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.message.QueryServerReq;
import com.branelia.fruit.uc.message.QueryServerResp;
import com.branelia.fruit.uc.message.StaticUserDataQueryReq;
import com.branelia.fruit.uc.message.StaticUserDataQueryResp;
import com.branelia.fruit.uc.model.BriefBattleInfoClient;
import com.branelia.fruit.uc.model.BriefFarmInfoClient;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.network.HttpConnector;
import com.branelia.fruit.uc.network.SocketShortConnector;
import com.branelia.fruit.uc.protos.BriefBattleInfo;
import com.branelia.fruit.uc.protos.BriefFarmInfo;
import com.branelia.fruit.uc.protos.StaticUserDataType;
import com.branelia.fruit.uc.protos.TrayNotifyInfo;
import com.branelia.fruit.uc.utils.DateUtil;
import com.branelia.fruit.uc.utils.StringUtil;
import com.branelia.fruit.uc.utils.TroopUtil;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SystemNotification extends Service implements Runnable{
	
	private static final String icon = "icon";
	private static final String CHANNEL = "notice";
	/**
	 * One minute in ms. ONE_DAY is 86,400,000 and wait_time 300,000 (five minutes).
	 */
	private static final int notice_min_time = 1000*60;
	/**
	 * checkLastLoginTime multiplies this in int, so its result holds only for n up to 24. Both
	 * callers pass 7 or 3.
	 */
	private static final int ONE_DAY = notice_min_time*60*24;
	private static final int wait_time = notice_min_time*5;
	/**
	 * Values compared with TrayNotifyInfo.getFlag in the check methods.
	 */
	private static final int TRAY_NOTIFY_FARM = 1;
	private static final int TRAY_NOTIFY_FRIEND_ADD = 2;
	private static final int TRAY_NOTIFY_POKE = 3;
	private static final int TRAY_NOTIFY_MEET = 4;
	private static final int TRAY_NOTIFY_MESSAGE = 5;
	private static final int TRAY_NOTIFY_GM_MESSAGE = 6;
	private static final int TRAY_NOTIFY_BATTLE_INFO = 7;
	private static final int TRAY_NOTIFY_ROBOT_MONEY_ABSENCE = 8;
	private static final int TRAY_NOTIFY_ROBOT_BAG_FULL = 9;
	private static final int TRAY_NOTIFY_ROBOT_FARM_ABSENCE = 10;
	private static final int LOGOUT_TIME = 3;
	private SocketShortConnector socketConn;
	private long lastAskTime;
	private Handler handler;
	/**
	 * Keeps the long-absence reminder to once per service instance.
	 */
	private boolean loginNotify = false;
	private volatile boolean running = true;
	private Thread pollThread;
	private Date curDate;
	private Date beginTime;
	private Date endTime ;
	private Date endPastTime;
	private Date beginPastTime;
	boolean isTime = true;
	/**
	 * Battle map taken once from BriefBattleInfoCache. Entries are removed after they trigger a
	 * notice, so each battle notifies once.
	 */
	private Map<Long,BriefBattleInfoClient> content;
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	public void onCreate() {
		super.onCreate();
		handler = new Handler();
		running=true;
		// Each onCreate starts a new polling thread. onDestroy clears running and interrupts the
		// thread, so the loop ends without waiting out its current sleep.
		pollThread = new Thread(this);
		pollThread.start();
	};
	
	public void onDestroy() {
		running = false;
		if (pollThread != null) pollThread.interrupt();
		// Drops any FruitNotify still waiting, so no harvest notice appears after the service
		// stops.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	};
	
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, flags, startId);
	}
	
	private boolean isFruitRunning() {
		// A non-null controller is taken to mean the game is open. Polling then skips check, and
		// FruitNotify stays silent.
		return Config.getController() != null;
	}
	/**
	 * Returns true unless the notice preference is TIMING and the current time of day falls
	 * outside the saved window. A parse failure also leaves it true. Now is formatted and parsed
	 * again with time2, so only its time-of-day part is compared. Both tests are strict, so
	 * exactly the begin time gives false. For a window of 22:00 to 06:00, begin is not before end,
	 * so the wrap branch runs. 05:00 then passes the second test: it is not before 00:00 and it is
	 * before 06:00.
	 */
	private boolean isTimeTask(){
		boolean runTime = true;//根据用户选择设置是否需要在规定时间段内轮询运行程序 
		if("TIMING".equals(PrefAccess.getNotice(this))){
			try {
				curDate = DateUtil.time2.parse(DateUtil.time2.format(new Date(System.currentTimeMillis())));
				String[] times = PrefAccess.bingAndendTime(this);
				beginTime =DateUtil.time2.parse(times[0]);
				endTime = DateUtil.time2.parse(times[1]);	
				 if(beginTime.before(endTime)){
					if(curDate.after(beginTime)&&curDate.before(endTime)){ 
			    		runTime = true;
			    	}else{     	
			    		runTime = false;
			    	}  	 
				}else{
				    endPastTime = DateUtil.time2.parse("24:00");
					beginPastTime = DateUtil.time2.parse("00:00");
					if(curDate.after(beginTime)&&curDate.before(endPastTime)){ 
			    		runTime = true;
			    	}else if(!curDate.before(beginPastTime)&&curDate.before(endTime)){
			    		runTime = true;
			    	}else{
			    		runTime = false;
			    	}
				}
			} catch (ParseException e) {
				 e.printStackTrace();
			}
		}	
		return runTime;
	} 
	
	public void run() {
		while(running) {   	
			// check runs only when the game is closed and the time window allows it. The sleep
			// below runs either way.
			if(!isFruitRunning() && isTimeTask()){//等于TIMING 得看时间
				check();
			}
			//超过7天未登录则每天检查一次，否则每5分钟检查一次
			try {
				// The interval is chosen again after every pass. An interrupt from onDestroy lands
				// in the catch, and the loop then sees running is false.
				if (checkLastLoginTime(7)) {
					Thread.sleep(ONE_DAY);
				} else {
					Thread.sleep(wait_time);
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		
	}

	private void check() {
		// Config must be loaded before checkVersion reads resUrl. askServer returns null when no
		// account is saved and an empty list on a server error; every consumer below accepts both.
		Config.loadProperty(this);
		checkLogin();
		checkVersion();
		List<TrayNotifyInfo> list = askServer();
		checkRobot(list);
		checkMsg(list);
		checkBattleInfo(list);
		
		//checkFarmTime
		List<BriefFarmInfoClient> farms = PrefAccess.getFarm(this);
		// Farm data from the server replaces the saved entries before harvest times are worked
		// out.
		updateFarm(farms, list);
		for (Iterator<BriefFarmInfoClient> it = farms.iterator();it.hasNext();) {
			BriefFarmInfoClient bfic = it.next();
			// Seconds worked = server seconds minus start, plus advance. Example: duration 3600,
			// started 3400 s ago, advance 0. Then left is 200,000 ms, below wait_time, so the
			// notice is posted with a 140,000 ms delay. A farm already past its duration is
			// neither posted nor removed.
			int workTime = (int) (serverTime()/1000 - bfic.getBriefFarmInfo().getStart());
			workTime += bfic.getBriefFarmInfo().getAdvance();
			if(workTime <= bfic.getBriefFarmInfo().getDuration()){
				long left = (bfic.getBriefFarmInfo().getDuration() - workTime)*1000L;
				if (left < wait_time) {
					int delay = (int) (left - notice_min_time);//提前1分钟取果
					if (delay < 0)delay = 0;
					handler.postDelayed(new FruitNotify(bfic), delay);
					// Removed so later passes do not post the same farm again; the shrunk list is
					// saved below.
					it.remove();
				}
			}
		}			
		PrefAccess.updateFarm(this, farms);
	}
	
	private void checkRobot(List<TrayNotifyInfo> list){
		if (list == null || list.isEmpty()) return;
		for(TrayNotifyInfo tni : list){//机器人信息
			// All three robot notices use id 10001, so each replaces the last and only the final
			// one stays shown.
			if(tni.getFlag() == TRAY_NOTIFY_ROBOT_MONEY_ABSENCE)
				notify(icon, getStr(R.string.SystemNotification_checkRobot_1), tni.getMessage(), 10001);
			else if(tni.getFlag() == TRAY_NOTIFY_ROBOT_BAG_FULL)
				notify(icon, getStr(R.string.SystemNotification_checkRobot_2), tni.getMessage(), 10001);
			else if(tni.getFlag() == TRAY_NOTIFY_ROBOT_FARM_ABSENCE)
				notify(icon, getStr(R.string.SystemNotification_checkRobot_3), tni.getMessage(), 10001);
		}
	}
	
	private void updateFarm(List<BriefFarmInfoClient> farms, List<TrayNotifyInfo> rs){
		if (rs != null) {
			for (TrayNotifyInfo tni : rs) {
				if (tni.getInfo() == null) continue;
				BriefFarmInfo bfi = tni.getInfo();
				for (BriefFarmInfoClient bfic : farms) {
					// Compares the Long ids by value. Server farms with no saved match are
					// ignored.
					if (bfic.getBriefFarmInfo().getFarmid().longValue() == bfi.getFarmid().longValue()) {
						bfic.setBriefFarmInfo(bfi);
					}
				}
			}
			PrefAccess.updateFarm(this, farms);
		}
	}
	
	private boolean checkLastLoginTime(int n) {
		long time = PrefAccess.getLoginTime(this);
		// A stored time of 0 means no login was recorded, so the answer is false.
		return time != 0 && (serverTime() - time > ONE_DAY*n);
	}
	
	private void checkLogin() {
		if (checkLastLoginTime(LOGOUT_TIME) && !loginNotify) {
			notify(icon, getStr(R.string.SystemNotification_checkLogin_1), StringUtil.repParams(getStr(R.string.SystemNotification_checkLogin_2), String.valueOf(LOGOUT_TIME)), 10002);
			loginNotify = true;
		}
	}
	
	private long serverTime() {
		long timeOffset = PrefAccess.getTimeOffset(this);
		// Local clock shifted by the saved offset, used as the server's current time.
		return System.currentTimeMillis() + timeOffset;
	}

	private void checkMsg(List<TrayNotifyInfo> rs) {
		if (rs != null) {
			// Only messages dated more than 30 s after the last login count. Battle and robot
			// flags are left to their own checks. The last qualifying entry in list order wins.
			// Its flag picks the title.
			int time = (int) (PrefAccess.getLoginTime(this)/1000);
			time += 30;
			TrayNotifyInfo info = null;
			for (TrayNotifyInfo tni : rs) {
				if (StringUtil.isNull(tni.getMessage())) continue;
				if (tni.getFlag() == TRAY_NOTIFY_BATTLE_INFO || tni.getFlag() == TRAY_NOTIFY_ROBOT_MONEY_ABSENCE
						|| tni.getFlag() == TRAY_NOTIFY_ROBOT_BAG_FULL || tni.getFlag() == TRAY_NOTIFY_ROBOT_FARM_ABSENCE) continue;
				if (tni.getTime() > time) {
					info = tni;
				}
			}
			if (info != null)
				notify(icon, (info.getFlag() == TRAY_NOTIFY_MESSAGE) ? getStr(R.string.SystemNotification_checkMsg_1) : getStr(R.string.SystemNotification_checkMsg_2), info.getMessage(), 10001);
		}
	}
	
	private void checkBattleInfo(List<TrayNotifyInfo> rs) {
		if (rs == null) return;
		User user = PrefAccess.getUser(this);
		// No saved account (id -1 and no password), so there is nothing to check.
		if(user.getId() == -1 && StringUtil.isNull(user.getPassword())) {
			return;
		}
		// Sets the global Account.user that the comparisons below and other app code read.
		Account.user = user;
		if(content == null)//避免反复new
			content = BriefBattleInfoCache.getInstance(false, this).getContent();
		for(Iterator<Map.Entry<Long, BriefBattleInfoClient>>iter = content.entrySet().iterator();iter.hasNext();){
			Map.Entry<Long, BriefBattleInfoClient> entry = iter.next();
			BriefBattleInfoClient bbic = entry.getValue();
			int curState = bbic.getState();
			// States 1 and 2 are recomputed by TroopUtil from the stored time and fief scale;
			// other states are used as stored.
			if(bbic.getState() == 1
					|| bbic.getState() == 2) {
				curState = TroopUtil.getCurBattleState(bbic.getState(), bbic.getTime(), bbic.getFiefScale());
			}
			if(bbic.getAttacker() == Account.user.getId()) {//作为攻击方的提示
				if(BattleStatus.isInSurroundEnd(curState)) {
					notify(icon, getStr(R.string.SystemNotification_checkBattleInfo_1), getStr(R.string.SystemNotification_checkBattleInfo_2), 10001);
				    // Iterator.remove takes the entry out during the loop without a
				    // ConcurrentModificationException.
				    iter.remove();
				}
			}else if(bbic.getDefender() == Account.user.getId()) {//作为防守方的提示
				if(BattleStatus.isInSurround(curState)) {
					notify(icon, getStr(R.string.SystemNotification_checkBattleInfo_1), getStr(R.string.SystemNotification_checkBattleInfo_2), 10001);
					iter.remove();
				}else if(BattleStatus.isInMarch(curState)){
					notify(icon, getStr(R.string.SystemNotification_checkBattleInfo_3), getStr(R.string.SystemNotification_checkBattleInfo_4), 10001);
					iter.remove();
				}
			}
		}
		
		for(TrayNotifyInfo tni : rs){//队列信息
			if(TRAY_NOTIFY_BATTLE_INFO == tni.getFlag()){
				if(tni.getBattleInfo() != null){
					final BriefBattleInfo info = tni.getBattleInfo();
					if(Account.user.getId() == info.getDefender()){
						if(BattleStatus.isInMarch(info.getState()))
							notify(icon, getStr(R.string.SystemNotification_checkBattleInfo_3), getStr(R.string.SystemNotification_checkBattleInfo_4), 10001);
						if(4 == info.getState())
							notify(icon, getStr(R.string.SystemNotification_checkBattleInfo_5), getStr(R.string.SystemNotification_checkBattleInfo_6), 10001);
					}
				}
			}
		}
	}
	
	private List<TrayNotifyInfo> askServer() {
		// Starts empty, so a GameException yields an empty list, while a missing account yields
		// null.
		List<TrayNotifyInfo> rs = new ArrayList<TrayNotifyInfo>();
		User user = PrefAccess.getUser(this);
		if(user.getId() == -1 && StringUtil.isNull(user.getPassword())) {
			return null;
		}
		Account.user = user;//存储该值
		try {
			if(socketConn == null)socketConn = new SocketShortConnector(); 
			// The server address is fetched again at most once a day. lastAskTime starts at 0, so
			// the first call always fetches it.
			if(System.currentTimeMillis()-lastAskTime > ONE_DAY) {
				socketConn.reset();
				QueryServerResp addrResp = new QueryServerResp(); 
				socketConn.send(new QueryServerReq(), addrResp);
				socketConn.setAddr(addrResp.getAddr(), addrResp.getPort());
				lastAskTime = System.currentTimeMillis();
			}
			StaticUserDataQueryReq req = new StaticUserDataQueryReq(StaticUserDataType.STATIC_USER_DATA_TYPE_TRAY,(long)0, 1);
			StaticUserDataQueryResp resp = new StaticUserDataQueryResp();
			socketConn.send(req, resp);
			rs = resp.getTrayInfos();
		} catch (GameException e) {
			Log.e("SystemNotification", e.getResult()+"");	
		} 
		return rs;
	}
	
	private void checkVersion() {
		try {
			// The version URL is resUrl joined to versionUrl. If no "client" entry matches
			// clientType, lastVer stays 0 and nothing is shown. Any failure, including missing
			// config, is only logged.
			String path = Config.getConfig("resUrl").trim();
			path += Config.getConfig("versionUrl").trim();
			JSONObject json = HttpConnector.getInstance().getVersion(path);
			int lastVer = 0;
			JSONArray versions = json.getJSONArray("client");
			for (int i = 0; i < versions.length(); i++) {
				if (versions.getJSONObject(i).getInt("c") == Config.getIntConfig("clientType")) {
					lastVer = versions.getJSONObject(i).getInt("cur");
					break;
				}
			}
			int verCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
			if (verCode < lastVer) {
				notify(icon, getStr(R.string.SystemNotification_checkVersion_1), getStr(R.string.SystemNotification_checkVersion_2), 10001);
			}
		} catch (Exception e) {
			Log.e("SystemNotification", e.getMessage(), e);
		}
	}
	
	private class FruitNotify implements Runnable {
		
		BriefFarmInfoClient f;
		
		FruitNotify(BriefFarmInfoClient f) {
			this.f = f;
		}
		
		public void run() {
			// Checked again when the delay ends, since the game may have been opened in the
			// meantime.
			if (!isFruitRunning()) {
				SystemNotification.this.notify(f.getImg(), getStr(R.string.SystemNotification_FruitNotify_run_1), StringUtil.repParams(getStr(R.string.SystemNotification_FruitNotify_run_2), f.getName()), 10000);
			}
		}
		
	}
	
	private void notify(String imgName, String title, String text, int notifyId) {
		NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// From Android 8 a notice shows only through a channel.
		android.app.Notification.Builder builder = new android.app.Notification.Builder(this);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			nm.createNotificationChannel(new NotificationChannel(CHANNEL, getApplicationInfo().loadLabel(getPackageManager()),
					NotificationManager.IMPORTANCE_DEFAULT));
			// Only on O and later is the builder rebuilt with the channel; older versions keep the
			// plain builder.
			builder = new android.app.Notification.Builder(this, CHANNEL);
		}
		android.app.Notification notification = builder
				.setSmallIcon(findResId(imgName)).setContentTitle(title).setContentText(text)
				.setContentIntent(PendingIntent.getActivity(this, 0, new Intent(this,
						MainActivity.class), PendingIntent.FLAG_IMMUTABLE)).build();
		// Tapping the notice dismisses it and opens MainActivity; default sound plays.
		notification.flags |= android.app.Notification.FLAG_AUTO_CANCEL;
		notification.defaults |= android.app.Notification.DEFAULT_SOUND;
		// Ids group notices: 10000 harvest, 10001 general, 10002 login. A new notice replaces a
		// shown one with the same id.
		nm.notify(notifyId, notification);
	}
	
	private int findResId(String name) {
		Resources res = getResources();
		String resName = name;
		// Drops any extension, so "farm.png" is looked up as drawable "farm". If it is not found
		// (id 0), the "icon" drawable is used instead.
		int i = name.indexOf(".");
		if (i != -1) {
			resName = name.substring(0, i);
		}
		int icons = res.getIdentifier(getPackageName() + ":drawable/"
				+ resName, null, null);
		if (icons == 0) {
			icons = res.getIdentifier(getPackageName() + ":drawable/"
					+ icon, null, null);
		}
		return icons;
	}
	
	private String getStr(int resId) {
		return getResources().getString(resId);
	}

}
