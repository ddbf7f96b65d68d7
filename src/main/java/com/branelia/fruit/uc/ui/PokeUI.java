/*
 * Shows one notification badge at a time for four kinds of event (poke, gift, meet, battle) and
 * blinks it until the matching clear method runs. addData queues each event in noticeList. The
 * list keeps at most one entry per type, because DataObject equality compares only the type.
 * checkNotic takes the head entry, marks it seen and posts a PokeNotice to the handler, which
 * calls pokeNotice to set the icon, the tag and the visible box. The running flags record which
 * boxes have been shown, and Blink toggles the highest-priority one; each clear method drops
 * flags, prunes seen entries and calls checkNotic so the next queued entry is shown.
 */
package com.branelia.fruit.uc.ui;

import android.os.Handler;
import android.view.View;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.config.Setting;
import com.branelia.fruit.uc.model.BriefBattleInfoClient;
import com.branelia.fruit.uc.model.BriefGuildInfoClient;
import com.branelia.fruit.uc.model.LogInfoClient;
import com.branelia.fruit.uc.model.MeetInfo;
import com.branelia.fruit.uc.model.ReinforceArrival;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.sound.SoundMgr;
import com.branelia.fruit.uc.thread.GuildIconCallBack;
import com.branelia.fruit.uc.thread.UserIconCallBack;
import com.branelia.fruit.uc.ui.alert.BattleNoticeTip;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PokeUI extends BaseUI implements View.OnClickListener {

	/**
	 * Type codes passed to addData and pokeNotice; they pick the box to show and set Blink's
	 * priority: battle first, then poke, meet and gift.
	 */
	public static final int DATA_TYPE_POKE = 1;
	public static final int DATA_TYPE_GIFT = 2;
	public static final int DATA_TYPE_MEET = 3;
	public static final int DATA_TYPE_BATTLE = 4;
	private View content;
	private View pokeContent, pokeBox, pokeImg, giftBox, meetBox, meetImg,meetContent,giftContent,battleContent,battleBox;
	/**
	 * When false, checkNotic shows nothing and pokeNotice only plays the sound.
	 */
	private boolean isOpen = true;
	private Handler handler = new Handler();
	private Runnable blink = new Blink();
	/**
	 * Set by pokeNotice for each box it has shown and cleared only by clearPokeOrGift, clearMeet
	 * and clearBattle; the blink loop keeps running while any of them is true.
	 */
	private boolean runningPoke = false, runningMeet = false, runningGift = false,runningBattle = false;
 
	/**
	 * Delay before the next Blink step, rewritten by showHide: 500 ms after hiding a box, 1000 ms
	 * after showing it.
	 */
	private int wait_time = 1000;
	/**
	 * Last poke log shown; onClick reads this field rather than the view tag.
	 */
	private LogInfoClient log;
	private MeetInfo mi;
	/**
	 * Pending and shown notices, guarded by the list's own monitor; only element 0 is ever
	 * displayed.
	 */
	private List<DataObject> noticeList = new ArrayList<DataObject>();
	private BriefBattleInfoClient bbic;
	private ReinforceArrival ra;

	@Override
	protected void bindField() {
		content = controller.findViewById(R.id.pokeUi);
		pokeContent = content.findViewById(R.id.pokeContent);
		pokeBox = content.findViewById(R.id.pokeBox);
		pokeImg = content.findViewById(R.id.pokeImg);
		meetContent = content.findViewById(R.id.meetContent);
		meetBox = content.findViewById(R.id.meetBox);
		meetImg = content.findViewById(R.id.meetImg);
		giftContent = content.findViewById(R.id.giftContent);
		giftBox = content.findViewById(R.id.giftBox);
		battleContent = content.findViewById(R.id.warContent);
		battleBox = content.findViewById(R.id.warBox);
		pokeContent.setOnClickListener(this);
		meetContent.setOnClickListener(this);
		giftContent.setOnClickListener(this);
		battleContent.setOnClickListener(this);
	}

	public void setOpen(boolean isOpen) {
		this.isOpen = isOpen;
	}

	/**
	 * Null objects are ignored. Example: with a seen poke entry at the head, adding a gift appends
	 * a new gift entry. Adding another poke finds the existing poke equal and is dropped, so the
	 * old log stays until it is cleared.
	 */
	public void addData(Object obj, int type){
		if(obj != null){
			synchronized(noticeList){
					DataObject dataObj = new DataObject();
					dataObj.setObj(obj);
					dataObj.setType(type);
					dataObj.setNew(true);
					// Any battle entry already queued is refreshed in place with the newest object
					// and marked new again, so a queued battle notice carries the latest data.
					if(type == DATA_TYPE_BATTLE){
						for(DataObject dot : noticeList){
							if(dot.getType() == DATA_TYPE_BATTLE){
								dot.setObj(obj);
								dot.setNew(true);
							}
						}
					}
					if(!noticeList.contains(dataObj)){
						noticeList.add(dataObj);
					}
			}
			checkNotic();
		}
	}
	 
	@Override
	public void onClick(View v) {
		ViewUtil.setGone(controller.findViewById(R.id.riseTip));
		if (v == pokeContent) {
			Object obj = v.getTag();
			if (obj != null && obj instanceof LogInfoClient) {
				// Branches on the log type of the most recent poke; log types other than 4 and 16
				// open nothing.
				if (log.getLogInfo().getType() == 4) {
					controller.showUserLog(1, log);
				} else if (log.getLogInfo().getType() == 16) {
					controller.showUserLog(4, log);
				}
			}
		} else if (v == meetContent) {
			controller.openMeetInfoListWindow();
		} else if (v == giftContent) {
			controller.showUserLog(1);
		} else if (v == battleContent) {
			Object obj = v.getTag();
			if (obj != null) {
				if (obj instanceof BriefBattleInfoClient) {
					BriefBattleInfoClient bbic = (BriefBattleInfoClient) obj;
					// A battle still listed in the brief battle cache and not in state 4 opens the
					// tip. Otherwise the player's own battles open the battle log, and anyone
					// else's open the tip with the reinforcement arrival flag.
					if (Account.briefBattleInfoCache.getBattleIds().contains(bbic.getBattleid()) && bbic.getState() != 4) {
						new BattleNoticeTip().show(bbic);
					} else if (bbic.getAttacker() == Account.user.getId() || bbic.getDefender() == Account.user.getId()) {
						controller.openBattleLogWindow(0);
					} else {
						new BattleNoticeTip().show(bbic, Account.rfArrivalTimeCache.isArrival(bbic.getBattleid()));
					}
				} else if (obj instanceof ReinforceArrival) {
					ReinforceArrival ra = (ReinforceArrival) obj;
					new BattleNoticeTip().show(ra);
				}
			}
		}
	}
	
	public void clearPokeOrGift(){
		runningPoke = false;
		runningGift = false;
		clear();
	}
	
	public void clearMeet(){
		runningMeet = false;
		clear();
	}
	
	public void clearBattle(){
		runningBattle = false;
		clear();
	}
	
	/**
	 * Only entries still marked new survive, so the shown head is removed and the next unseen
	 * entry moves to index 0 before checkNotic runs.
	 */
	private void clear(){
		synchronized(noticeList){
			Iterator<DataObject> iter = noticeList.iterator();
			while(iter.hasNext())  {
				DataObject dataObj = iter.next();
				if(!dataObj.isNew())
					iter.remove();
			}
		}
		ViewUtil.setGone(pokeBox);
		ViewUtil.setGone(giftBox);
		ViewUtil.setGone(meetBox);
		ViewUtil.setGone(battleBox);
		checkNotic();
	}
	
	/**
	 * Marking the head as not new before posting stops a second call from posting it again; the
	 * display itself runs later on the handler's thread.
	 */
	public void checkNotic(){
		if(isOpen && !noticeList.isEmpty()){
			// 如果有新提示，则播放
			DataObject dataObj = noticeList.get(0);
			if(dataObj != null && dataObj.isNew()){
				dataObj.setNew(false);
				handler.post(new PokeNotice(dataObj.getObj(),dataObj.getType()));
			}
		}
	}
	
	public void pokeNotice(Object obj,int dataType) {
		// The sound plays even when the UI is closed.
		SoundMgr.play(R.raw.sfx_play);
		if (isOpen) {
			// All boxes are hidden first so that only the box for this type ends up visible.
			ViewUtil.setGone(pokeBox);
			ViewUtil.setGone(giftBox);
			ViewUtil.setGone(meetBox);
			ViewUtil.setGone(battleBox);
			if(dataType == DATA_TYPE_BATTLE){
				ViewUtil.setVisible(battleBox);
				battleContent.setTag(obj);
				// The blink loop is started only when no box is already blinking, so one loop
				// serves all four flags.
				if (!runningBattle && !runningPoke && !runningGift
						&& !runningMeet) {
					handler.removeCallbacks(blink);
					content.postDelayed(blink, wait_time);
				}
				runningBattle = true;
			}
			else if (dataType == DATA_TYPE_POKE) {
				log = (LogInfoClient) obj;
				if(log.getGuildInfo() != null)
					setPokeBtnIcon(log.getGuildInfo(),pokeImg);
				else
					setPokeBtnIcon(log.getFromUser(),pokeImg);
				ViewUtil.setVisible(pokeBox);
				pokeContent.setTag(obj);
				if (!runningBattle && !runningPoke && !runningGift
						&& !runningMeet) {
					handler.removeCallbacks(blink);
					content.postDelayed(blink, wait_time);
				}
				runningPoke = true;
			} else if (dataType == DATA_TYPE_MEET) {
				mi = (MeetInfo) obj;
				// Shows the icon of the other party in the meeting; if the current user is on
				// neither side, the previous icon stays.
				if(mi.getActiveUserId()==Account.user.getId())
					setPokeBtnIcon(mi.getPassiveUser(),meetImg);
				else if (mi.getPassiveUserId()==Account.user.getId())
					setPokeBtnIcon(mi.getActiveUser(),meetImg);
				ViewUtil.setVisible(meetBox);
				if (!runningBattle && !runningPoke && !runningGift
						&& !runningMeet) {
					handler.removeCallbacks(blink);
					content.postDelayed(blink, wait_time);
				}
				runningMeet = true;
			} else if (dataType == DATA_TYPE_GIFT) {
				ViewUtil.setVisible(giftBox);
				if (!runningBattle && !runningPoke && !runningGift
						&& !runningMeet) {
					handler.removeCallbacks(blink);
					content.postDelayed(blink, wait_time);
				}
				runningGift = true;
			}
		}
	}

	private class Blink implements Runnable {

		@Override
		public void run() {
			// Once every flag is cleared, the loop stops because it no longer reposts itself.
			if (runningBattle || runningPoke || runningMeet || runningGift) {
				// Only one box blinks at a time, chosen in battle, poke, meet, gift order.
				if(runningBattle)
					showHide(battleBox);
				else if(runningPoke)
					showHide(pokeBox);
				else if(runningMeet)
					showHide(meetBox);
				else if(runningGift)
					showHide(giftBox);
				content.removeCallbacks(blink);
				content.postDelayed(blink, wait_time);
			}
		}

		public synchronized void showHide(View v) {
			if (ViewUtil.isVisible(v)) {
				wait_time = 500;
				ViewUtil.setHide(v);
			} else {
				wait_time = 1000;
				ViewUtil.setVisible(v);
			}
		}
	}

	class PokeNotice implements Runnable {
		
		
		private int dataType;
		private Object obj;

		public PokeNotice(Object obj,int dataType) {
			this.dataType = dataType;
			this.obj = obj;
		}

		public void run() {
			// Meet notices are dropped for users below level 1, even though checkNotic has already
			// marked the entry seen.
			if(dataType == DATA_TYPE_MEET && Account.user.getLevel() < 1)
				return;
			pokeNotice(obj,dataType);
		}
	}
	
	private void setPokeBtnIcon(User user,View view){
		// Custom icons load through UserIconCallBack only when Setting.icon is "OPEN"; otherwise a
		// built-in icon is chosen by sex, with 2 selecting Config.iconId[0].
		if("OPEN".equals(Setting.icon) && user.isCustomIcon())
			new UserIconCallBack(user,view);
		else if(user.getSex() == 2)
			ViewUtil.setImage(view,controller.getDrawable(Config.iconId[0]));
		else
			ViewUtil.setImage(view,controller.getDrawable(Config.iconId[1]));
	}
	
	private void setPokeBtnIcon(BriefGuildInfoClient bgic,View view){
		// Guilds without an image, or any guild while icons are switched off, get the stub guild
		// image.
		if("OPEN".equals(Setting.icon) && bgic.hasImage())
			new GuildIconCallBack(bgic,view);
		else 
			ViewUtil.setImage(view,"stub_guild_icon.jpg");
	}
	
	/**
	 * Queue entry; isNew stays true until checkNotic hands the entry to PokeNotice.
	 */
	private class DataObject{
		private Object obj;
		private int type;
		private boolean isNew;
		
		public Object getObj() {
			return obj;
		}
		public void setObj(Object obj) {
			this.obj = obj;
		}
		public int getType() {
			return type;
		}
		public void setType(int type) {
			this.type = type;
		}
		public boolean isNew() {
			return isNew;
		}
		public void setNew(boolean isNew) {
			this.isNew = isNew;
		}
		/**
		 * Two entries are equal when their types match, whatever objects they hold; this is what
		 * limits noticeList to one entry per type.
		 */
		@Override
		public boolean equals(Object o) {
			boolean z = false;
			if (o != null) {
				if(this==o){return true;}
				if(getType()==((DataObject) o).getType()){return true;}
			}
			return z;
		}
	}
}
