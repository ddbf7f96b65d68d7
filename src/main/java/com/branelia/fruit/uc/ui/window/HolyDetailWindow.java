/*
 * Shows a special fief's details in a popup. These include its icon, name, descriptions, reward
 * text and guarding troops. For the player's own fief it also shows a countdown and a button that
 * starts a fight or opens the running battle. open saves the fief and starts RefreshRichFiefInfo;
 * its fire loads the prop and rich fief info, and its onOK calls doOpen. showUI, and RefreshTime
 * every second while shown, call setNextTime to update the countdown and button. OpenEvilDoor
 * sends the fight request, syncs battle ids and hero data, and then opens the war window for the
 * returned battle.
 */
package com.branelia.fruit.uc.ui.window;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.biz.GameBiz;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.invoker.BaseInvoker;
import com.branelia.fruit.uc.message.FiefFightNpcResp;
import com.branelia.fruit.uc.model.BriefFiefInfoClient;
import com.branelia.fruit.uc.model.HolyProp;
import com.branelia.fruit.uc.model.HolyTroop;
import com.branelia.fruit.uc.model.RichFiefInfoClient;
import com.branelia.fruit.uc.model.TroopProp;
import com.branelia.fruit.uc.thread.ViewImgCallBack;
import com.branelia.fruit.uc.ui.alert.Alert;
import com.branelia.fruit.uc.utils.DateUtil;
import com.branelia.fruit.uc.utils.ImageUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.util.List;

public class HolyDetailWindow extends PopupWindow implements View.OnClickListener{
	private ViewGroup window;
	private BriefFiefInfoClient briefFiefInfoClient;
	private HolyProp hp;
	private RefreshTime refreshTime;
	private RichFiefInfoClient richFiefInfo;
	private Button open;
	private View descFrame;

	/**
	 * Only stores the fief and starts the loader. doOpen is called later, from the loader's onOK,
	 * once hp and richFiefInfo are loaded.
	 */
	public void open(BriefFiefInfoClient briefFiefInfoClient) {
		this.briefFiefInfoClient = briefFiefInfoClient;
		new RefreshRichFiefInfo().start();
	}
	
	@Override
	protected View getPopupView() {
		return window;
	}

	@Override
	protected void init() {
		window = (ViewGroup)controller.inflate(R.layout.holy_detail);
		controller.addContentFullScreen(window);
		// Adds one row per troop guarding the fief, each with the troop's icon, name and
		// description. An exception stops the loop, but rows already added stay.
		ViewGroup info = (ViewGroup) window.findViewById(R.id.content);
		try {
			hp = (HolyProp) CacheMgr.holyPropCache.get(briefFiefInfoClient.getId());
			List<HolyTroop> ls = CacheMgr.holyTroopCache.getByFiefId(briefFiefInfoClient.getId());
			for(HolyTroop it:ls){
				ViewGroup vg = (ViewGroup)controller.inflate(R.layout.alert_holy_item);
				TroopProp tp = (TroopProp) CacheMgr.troopPropCache.get(it.getTroopId());
				new ViewImgCallBack(tp.getIcon(),vg.findViewById(R.id.itemIcon));
				ViewUtil.setRichText(vg, R.id.itemName, tp.getName());
				ViewUtil.setRichText(vg, R.id.itemDesc, tp.getDesc());
				info.addView(vg);
			}
		} catch (GameException e) {
			e.printStackTrace();
		}
		descFrame = window.findViewById(R.id.descFrame);
		descFrame.setOnClickListener(this);
		new ViewImgCallBack(hp.getIcon(),window.findViewById(R.id.fiefIcon));
		ViewUtil.setRichText(window, R.id.name, hp.getHolyName());
		ViewUtil.setRichText(window, R.id.desc, hp.getDesc());
		ViewUtil.setRichText(window, R.id.dropDesc, hp.getBonusDesc());
		open = (Button)window.findViewById(R.id.open);
		open.setOnClickListener(this);
		// The first countdown refresh runs one second after init.
		refreshTime=new RefreshTime();
		window.postDelayed(refreshTime, 1000);
	}

	@Override
	public void showUI() {
		super.showUI();
		setNextTime();
	}
	
	/**
	 * The time and button stay hidden unless the fief is the player's own. In that case
	 * richFiefInfo must already have been loaded by refreshRichFiefInfo.
	 */
	public void setNextTime(){
		if(!Account.richFiefCache.isMyFief(briefFiefInfoClient.getId())){
			ViewUtil.setGone(window, R.id.time);
			ViewUtil.setGone(window, R.id.open);
		}else{
			ViewUtil.setVisible(window, R.id.time);
			// Server time is in milliseconds and is divided down to seconds. A next time of 1000
			// against 940000 ms gives 60 seconds left, which shows a countdown and a greyed,
			// disabled button. At zero or below, the button is enabled and its text depends on
			// whether a battle is already running.
			int overTime = richFiefInfo.getFiefInfo().getNextExtraBattleTime()-(int)(Config.serverTime()/1000);
			if(overTime>0){
				String time = DateUtil.formatTime(overTime);
				ViewUtil.setVisible(window, R.id.time);
				ViewUtil.setText(window, R.id.time, "距恶魔之门再次开启剩"+time);
				ViewUtil.setText(open, "开启恶魔之门");
				open.getBackground().setColorFilter(ImageUtil.garyFilter);
				open.setEnabled(false);
			}else{
				ViewUtil.setVisible(window, R.id.open);
				ViewUtil.setGone(window, R.id.time);
				open.getBackground().clearColorFilter();
				open.setEnabled(true);
				if(Account.briefBattleInfoCache.hasBattle(briefFiefInfoClient.getId()))
					ViewUtil.setText(open, "查看战场详情");
				else
					ViewUtil.setText(open, "开启恶魔之门");
			}
		}
	}

	@Override
	protected void destory() {
		// Cancels any pending refresh, so the runnable does not touch the window after it is
		// removed.
		window.removeCallbacks(refreshTime);
		controller.removeContentFullScreen(window);
	}

	@Override
	protected void bindField() {

	}
	
	@Override
	public void onClick(View v) {
		// If a battle is under way, the button opens its war window by fief id. Otherwise the
		// player must confirm, and only then does OpenEvilDoor start the fight.
		if(v==open){
			if(Account.briefBattleInfoCache.hasBattle(briefFiefInfoClient.getId())){
				controller.openWarInfoWindow(briefFiefInfoClient.getId(), null);
			}else{
				controller.confirm("开启恶魔之门后,会有大量怪物发起进攻,击败的怪物越强大,获得的战利品越丰厚!","怪物非常强大,建议请家族的朋友前来增援!", new com.branelia.fruit.uc.thread.CallBack(){
					@Override
					public void onCall() {
						
						new OpenEvilDoor().start();
					}
				}, null);
			}
		}else if(v==descFrame){
			new HolyDescTip().show();
		}
	}

	class OpenEvilDoor extends BaseInvoker{
		private FiefFightNpcResp resp;
		protected String loadingMsg() {
			return "请稍候";
		};
		protected String failMsg() {
			return "获取数据失败...";
		};
		@Override
		protected void fire() throws GameException {
			// Battle ids are synced and the hero cache is updated before onOK opens the war window
			// with the returned battle id.
			resp = GameBiz.getInstance().fiefFightNpc(briefFiefInfoClient.getId());
			Account.briefBattleInfoCache.syncBattleIdFromSer();
			Account.heroInfoCache.update(resp.getHeroInfoClient());
		}
		
		protected void onOK() {
			controller.openWarInfoWindow(resp.getBattleId(), null);
		}
	}
	
	class HolyDescTip extends Alert{
		private ViewGroup content;
		public HolyDescTip() {
			// The tip is built from hp, so hp must be loaded before it is created.
			content = (ViewGroup) controller.inflate(R.layout.alert_holy_desc);
			ViewUtil.setRichText(content, R.id.desc, hp.getDesc());
			ViewUtil.setText(content, R.id.operName, hp.getHolyName());
		}

		protected void show() {
			super.show(content);
		}
	}
	
	class RefreshTime implements Runnable{
		public void run() {
			// Reposts itself every second only while the window is shown, so hiding the window
			// ends the chain.
			if(isShow()){
				setNextTime();
				window.postDelayed(refreshTime, 1000);
			}
		}
	}

	class RefreshRichFiefInfo extends BaseInvoker{
		
		protected String loadingMsg() {
			return "请稍候";
		};
		protected String failMsg() {
			return "获取数据失败...";
		};
		@Override
		protected void fire() throws GameException {
			// The prop is loaded here, before onOK calls doOpen, so init and the tip can read hp.
			hp = (HolyProp) CacheMgr.holyPropCache.get(briefFiefInfoClient.getId());
			refreshRichFiefInfo();
		}
		@Override
		protected void onOK() {
			doOpen();
		}
	}
	
	
	public void refreshRichFiefInfo() throws GameException {
		// Rich info is kept only for the player's own fiefs and is cleared to null for others.
		// setNextTime reads it only in the own-fief branch.
		if(Account.richFiefCache.isMyFief(briefFiefInfoClient.getId()))
			richFiefInfo = Account.richFiefCache.getInfo(briefFiefInfoClient.getId());
		else
			richFiefInfo=null;
	}
}
