/*
 * Shows a confirmation dialog for a rise against a fief, then sends the rise request if the player
 * confirms. show() starts FetchInvoker, which loads the fief lord's details in the background. Its
 * onOK fills the views through setValue and then displays content, so setValue relies on olic
 * having been set by fire. The confirm button starts ManorRiseInvoker, which sends the request and
 * updates the account caches. It then either opens a war-info window with a summary tip or plays
 * the battle straight away. Both invokers read the fields captured by the constructor.
 */
package com.branelia.fruit.uc.ui.alert;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.branelia.fruit.uc.Constants;
import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.battle.anim.BattleDriver;
import com.branelia.fruit.uc.biz.GameBiz;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.invoker.BaseInvoker;
import com.branelia.fruit.uc.message.ManorRiseTroopResp;
import com.branelia.fruit.uc.model.ArmInfo;
import com.branelia.fruit.uc.model.BaseBriefFiefInfoClient;
import com.branelia.fruit.uc.model.BaseHeroInfoClient;
import com.branelia.fruit.uc.model.BattleLogInfoClient;
import com.branelia.fruit.uc.model.BriefBattleInfoClient;
import com.branelia.fruit.uc.model.FiefScale;
import com.branelia.fruit.uc.model.HeroInfoClient;
import com.branelia.fruit.uc.model.ItemBag;
import com.branelia.fruit.uc.model.OtherHeroInfoClient;
import com.branelia.fruit.uc.model.OtherLordInfoClient;
import com.branelia.fruit.uc.model.ResultInfo;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.thread.AddrLoader;
import com.branelia.fruit.uc.thread.CallBack;
import com.branelia.fruit.uc.thread.ViewImgCallBack;
import com.branelia.fruit.uc.ui.window.BattleWindow;
import com.branelia.fruit.uc.utils.DateUtil;
import com.branelia.fruit.uc.utils.StringUtil;
import com.branelia.fruit.uc.utils.TileUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class RiseHelpTip extends Alert implements View.OnClickListener {
	/**
	 * Target fief: its pop and id select the scale, and its lord's id decides between the NPC and
	 * player branches in setValue.
	 */
	private BaseBriefFiefInfoClient riseFief;
	/**
	 * Optional caller-held battle summary, refreshed at the end of ManorRiseInvoker.onOK when
	 * non-null.
	 */
	private BriefBattleInfoClient battleInfo;
	private ViewGroup content;
	/**
	 * Assigned by FetchInvoker.fire; setValue reads its info only in the non-NPC branch.
	 */
	private OtherLordInfoClient olic;
	private FiefScale fs;
	/**
	 * May be null or empty; summed for the displayed troop count and sent unchanged with the rise
	 * request.
	 */
	private List<ArmInfo> armInfos;
	private BaseHeroInfoClient heroInfo;
	private OtherHeroInfoClient otherHeroInfoClient;

	private View fiefScaleIcon;
	private TextView title;
	private TextView fiefTitle;
	private TextView addrDesc;
	private TextView desc;
	private TextView time;
	private TextView fiefArmCount;
	private TextView troopTitle;
	private TextView myName;
	private TextView otherName;
	private TextView myArmCnt;
	private TextView otherArmCnt;
	private TextView myHero;
	private TextView otherHero;
	private TextView myFiefCnt;
	private TextView otherFiefCnt;
	private TextView costDesc;

	private Button confirmBt;
	private Button cancelBt;

	private static final int layout = R.layout.alert_rise_help;
	
	/**
	 * Passed to FiefSucTip to select its display mode after a pending rise.
	 */
	public static final int TYPE_RISE_CONFIRM = 1;

	public RiseHelpTip(BaseBriefFiefInfoClient riseFief,
			BriefBattleInfoClient battleInfo,
			OtherHeroInfoClient otherHeroInfoClient, List<ArmInfo> armInfos,
			BaseHeroInfoClient heroInfo) {
		this.riseFief = riseFief;
		this.battleInfo = battleInfo;
		this.armInfos = armInfos;
		this.heroInfo = heroInfo;
		this.otherHeroInfoClient = otherHeroInfoClient;

		// The layout is inflated once here, but content is shown only after FetchInvoker succeeds.
		content = (ViewGroup) controller.inflate(layout);

		fiefScaleIcon = content.findViewById(R.id.fiefScaleIcon);
		fiefTitle = (TextView) content.findViewById(R.id.fiefTitle);
		addrDesc = (TextView) content.findViewById(R.id.addrDesc);
		desc = (TextView) content.findViewById(R.id.desc);
		fiefArmCount = (TextView) content.findViewById(R.id.fiefArmCount);
		troopTitle = (TextView) content.findViewById(R.id.troopTitle);
		myName = (TextView) content.findViewById(R.id.myName);
		otherName = (TextView) content.findViewById(R.id.otherName);
		myArmCnt = (TextView) content.findViewById(R.id.myArmCnt);
		otherArmCnt = (TextView) content.findViewById(R.id.otherArmCnt);
		myHero = (TextView) content.findViewById(R.id.myHero);
		otherHero = (TextView) content.findViewById(R.id.otherHero);
		myFiefCnt = (TextView) content.findViewById(R.id.myFiefCnt);
		otherFiefCnt = (TextView) content.findViewById(R.id.otherFiefCnt);
		costDesc = (TextView) content.findViewById(R.id.costDesc);

		title = (TextView) content.findViewById(R.id.title);
		time = (TextView) content.findViewById(R.id.time);
		confirmBt = (Button) content.findViewById(R.id.confirmBt);
		cancelBt = (Button) content.findViewById(R.id.cancelBt);

		// Both buttons share onClick, which tells them apart by reference.
		confirmBt.setOnClickListener(this);
		cancelBt.setOnClickListener(this);

	}

	public void show() {
		// Nothing is shown yet; the dialog appears only if the fetch succeeds, so a failed fetch
		// never displays it.
		new FetchInvoker().start();
	}

	private void setValue() {

		// The scale is looked up from the fief's pop and id and kept in fs for the icon, name and
		// lock time.
		fs = CacheMgr.fiefScaleCache.getFiefScaleByPop(
				riseFief.getPop(), riseFief.getId());
		new ViewImgCallBack(fs.getIcon(), fiefScaleIcon);
		// The icon is 81 units scaled by Config.SCALE_FROM_HIGH and truncated to int, e.g. a
		// factor of 1.5 gives 121.5, which becomes 121.
		ViewUtil.adjustLayout(fiefScaleIcon,
				(int) (81 * Config.SCALE_FROM_HIGH),
				(int) (81 * Config.SCALE_FROM_HIGH));
		// Includes one extra unit when a valid hero is attached, see getRiseArmCount.
		int curArmCount = getRiseArmCount();

		ViewUtil.setText(title, "请确定是否崛起？");// 大标题
		ViewUtil.setText(fiefTitle, "交战区域");// 副标题
		new AddrLoader(addrDesc,
				TileUtil.fiefId2TileId(riseFief.getId()),
				(byte) 2);
		ViewUtil.setText(desc, "规模:" + fs.getName());// 规模描述
		ViewUtil.setText(troopTitle, "兵力对比");
		ViewUtil.setText(myName, Account.user.getNickName());
		ViewUtil.setText(otherName, riseFief.getLord().getNickName());
		ViewUtil.setText(myArmCnt, "兵力:" + curArmCount);
		// The player's own fief count is always shown as 0 here.
		ViewUtil.setText(myFiefCnt, "领地:0");
		ViewUtil.setText(fiefArmCount, "驻兵:" + riseFief.getUnitCount());

		// A hero counts only with a positive id; a hero without a prop still shows the label with
		// an empty name.
		if (heroInfo != null && heroInfo.getId() > 0) {
			if (heroInfo.getHeroProp() != null) {
				ViewUtil.setRichText(myHero, "将领:" + heroInfo.getHeroProp().getName());
			} else {
				ViewUtil.setRichText(myHero, "将领:");
			}
			
		} else {
			ViewUtil.setText(myHero, "将领:无将领");
		}

		// 守将
		if (otherHeroInfoClient != null) {
			if (otherHeroInfoClient.getHeroProp() != null) {
				ViewUtil.setRichText(otherHero, "守将:" + otherHeroInfoClient.getHeroProp().getName());
			} else {
				ViewUtil.setRichText(otherHero, "守将:");
			}
			
		} else {
			ViewUtil.setText(otherHero, "守将:无将领");
		}

		// NPC lords have no fief count, lock time or olic data, so the fief's unit count is passed
		// as both comparison values, which makes the ratios f and tf equal.
		if (User.isNPC(riseFief.getLord().getId())) {
			ViewUtil.setText(otherFiefCnt, "领地:--");
			ViewUtil.setText(otherArmCnt,
					"总兵力:" + riseFief.getUnitCount());
			ViewUtil.setRichText(costDesc, armCompareDesc(curArmCount,
					riseFief.getUnitCount(), riseFief.getUnitCount()));
			ViewUtil.setGone(time);
		} else {
			ViewUtil.setText(otherFiefCnt, "领地:"
					+ olic.getInfo().getFiefCount());
			// The siege time row is shown only for a positive lock time, with the formatted
			// minutes coloured red after the #time# marker.
			if (fs.getLockTime() > 0) {
				ViewUtil.setVisible(time);
				
				ViewUtil.setRichText(time, "需要围城#time#"
						+ StringUtil.color(DateUtil.formatMinute(fs.getLockTime()), "red"));	
			} else {
				ViewUtil.setGone(time);
			}
			ViewUtil.setText(otherArmCnt, "领地总兵力:"
					+ riseFief.getUnitCount());
			// Unlike the NPC branch, this compares the manor's current army rather than the
			// selected troops, and the lord's total units serve as the reinforcement figure.
			// Without a manor, costDesc keeps its layout default.
			if (Account.manorCache.getMannor() != null)
				ViewUtil.setRichText(costDesc, armCompareDesc(Account.manorCache
						.getMannor().getCurArmCount(), riseFief.getUnitCount(),
						olic.getInfo().getUnitCount().intValue()));
		}

	}

	/**
	 * Sums the counts of the selected arms and adds one for a valid hero, e.g. arms of 100 and 50
	 * plus a hero give 151.
	 */
	private int getRiseArmCount() {
		int total = 0;
		if (armInfos != null && !armInfos.isEmpty()) {
			for (ArmInfo ai : armInfos) {
				total += ai.getCount();
			}
		}
		if (heroInfo != null && heroInfo.getId() > 0 ) {
			total += 1;
		}
		return total;
	}

	/**
	 * Picks a coloured advice line from f (fief troops / my troops) and tf (reinforcement troops /
	 * my troops). For example, my=100, fief=95, total=150 gives f=0.95 and tf=1.5, which selects
	 * the orange "#DC540A" text. A zero myArmCount skips the division and returns an empty string.
	 */
	private String armCompareDesc(int myArmCount, int fiefArmCount,
			int heroArmCount) {
		
		String desc = "";
		if (myArmCount != 0) {
			float f = (float) fiefArmCount / myArmCount;
			float tf = (float) heroArmCount / myArmCount;
			// At or above 1.1, only f matters; below that, each band of f is split by tf at 2 and
			// 1 into red, orange and blue advice.
			if (f >= 1.6) {
				desc = StringUtil.color("对方领地兵力远超于你，你基本不可能取胜，建议不要在这里崛起", "red");
			} else if (f < 1.6 && f >= 1.1) {
				desc = StringUtil.color("对方领地兵力比你多，你可能很难取胜", "red");
			} else if (f < 1.1 && f >= 0.9) {
				if (tf >= 2) {
					desc = StringUtil.color("你们的兵力势均力敌，但对方可能增派大量援军，你基本没有胜算", "red");
				}else if (tf < 2 && tf >= 1) {
					desc = StringUtil.color("你们的兵力势均力敌，但对方有可能增派援兵，你获胜的可能性比较小", "#DC540A");
				}else {
					desc = StringUtil.color("你们的兵力势均力敌，对方也没有多少援军可增派，你或许能够取胜", "#337ACD");
				}		
			} else if (f < 0.9 && f >= 0.6) {
				if (tf >= 2) {
					desc = StringUtil.color("对方领地兵力比你少，但总兵力远超于你，很有可能增派援军，在这里崛起需慎重", "red");
				}else if (tf < 2 && tf >= 1) {
					desc = StringUtil.color("对方领地兵力比你少，但有可能增派援兵，崛起时需注意", "#DC540A");
				}else {
					desc = StringUtil.color("对方领地兵力比你少，也没有多少援军可增派，比较适合崛起", "#337ACD");
				}	
			} else {
				if (tf >= 2) {
					desc = StringUtil.color("对方领地兵力远少于你，但总兵力远超于你，很有可能增派援军，在这里崛起需慎重", "red");
				}else if (tf < 2 && tf >= 1) {
					desc = StringUtil.color("对方领地兵力远少于你，但有可能增派援兵，崛起时需注意", "#DC540A");
				}else {
					desc = StringUtil.color("对方领地兵力远少于你，也没有多少援军可增派，比较适合崛起", "#337ACD");
				}	
			}
		}
		return desc;
	}

	@Override
	public void onClick(View v) {
		// The dialog closes on either button; only confirm sends the request.
		dismiss();
		if (v == confirmBt) {
			new ManorRiseInvoker().start();
		}
	}

	private class FetchInvoker extends BaseInvoker {

		@Override
		protected String failMsg() {

			return "获取数据失败";
		}

		@Override
		protected void fire() throws GameException {
			// A player lord's info is queried from the server. For an NPC, a local
			// OtherLordInfoClient is built with NPC user 0 as its lord.
			if (!User.isNPC(riseFief.getUserId())) {				
				olic = GameBiz.getInstance().otherLordInfoQuery(riseFief.getUserId());
			} else {
				olic = new OtherLordInfoClient();
				olic.setLord(CacheMgr.npcCache.getNpcUser(0));
			}
		}

		@Override
		protected String loadingMsg() {

			return "正在加载数据";
		}

		@Override
		protected void onOK() {
			// Views are filled before the dialog is displayed, so the user never sees empty
			// fields.
			setValue();
			show(content);
		}

	}

	private class ManorRiseInvoker extends BaseInvoker {

		private ResultInfo ri;
		private ManorRiseTroopResp resp;
		private BriefBattleInfoClient battleInfoClient;
		private BattleLogInfoClient blic;
		private BattleDriver battleDriver;

		@Override
		protected String loadingMsg() {

			return "崛起中…";
		}

		@Override
		protected String failMsg() {

			return "崛起失败";
		}

		@Override
		protected void fire() throws GameException {
			// A hero id of 0 is sent when no valid hero is attached.
			if (heroInfo != null && heroInfo.getId() > 0 ) {
				resp = GameBiz.getInstance().manorRiseTroop(
						riseFief.getId(), riseFief.getLord().getId(), armInfos,
						heroInfo.getId());
			} else {
				resp = GameBiz.getInstance().manorRiseTroop(
						riseFief.getId(), riseFief.getLord().getId(), armInfos, 0);
			}
			ri = resp.getRi();

			// With no battle log, the battle is pending: its brief info is fetched as a
			// one-element list by battle id. With a log, the battle has already resolved, so the
			// log is cached and wrapped in a BattleDriver for playback.
			if (resp.getBattleLogInfo() == null) {
				List<Long> l = new ArrayList<Long>();
				l.add(resp.getBattleId());
				battleInfoClient = Account.briefBattleInfoCache
						.getBriefBattleInfos(l).get(0);
			} else {
				
				Account.battleLogCache.updateCache(resp.getBattleLogInfo());
				blic = new BattleLogInfoClient();
				blic.init(resp.getBattleLogInfo());			
				battleDriver = new BattleDriver(blic);
			}
			
			// blic is set only in the log branch; its media is downloaded here, in the background
			// step, before onOK plays it.
			if(blic != null){
				CacheMgr.downloadBattleImgAndSound(blic);
			}
			// The local hero is updated in place only when the response carries the same hero id
			// and the local object is a HeroInfoClient.
			if (heroInfo != null && heroInfo.getId() > 0 && resp.getHeroInfoClient() != null &&
					heroInfo.getId() == resp.getHeroInfoClient().getId() && 
						heroInfo instanceof HeroInfoClient) {
				((HeroInfoClient) heroInfo).update(resp.getHeroInfoClient());
				Account.heroInfoCache.update(resp.getHeroInfoClient());				
			}
		}

		@Override
		protected void onOK() {
			// Branches on the same null test as fire, so battleInfoClient is set in the first
			// branch and battleDriver in the second.
			if (resp.getBattleLogInfo() == null) {
				Account.briefBattleInfoCache.update(battleInfoClient);
				FiefScale fs = CacheMgr.fiefScaleCache
						.getFiefScaleByPop(riseFief.getPop(),
								riseFief.getId());
				controller.closeAllPopup();
				controller.openWarInfoWindow(battleInfoClient.getBattleid(), null);

				if (Account.manorCache.getMannor() != null) {
					int costStamina = 0;
					// Stamina cost is reported only when a hero took part.
					if (heroInfo != null && heroInfo.getId() > 0) {
						costStamina = CacheMgr.heroCommonConfigCache.getCostStamina();
					}
					// The summary shows the manor's army, the food from the result's item pack,
					// the scale's lock time, currency, stamina, the lord and the fief's tile.
					new FiefSucTip().show(
							TYPE_RISE_CONFIRM, Account.manorCache.getMannor()
									.getCurArmCount(), getCostFoodFromRi(ri),
							fs.getLockTime(), 0, ri.getCurrency(), costStamina, 
							riseFief.getLord(),
							TileUtil.fiefId2TileId(riseFief.getId()));
				}
				
			} else {
				// 打开战斗播放界面				
				if (resp.getBattleLogInfo().getBattleResult().intValue() == 1 ) {
					Account.richFiefCache.addFief(riseFief.getId());
				}				
				Account.manorCache.updateManor(resp.getMic());
				Account.myLordInfo = resp.getLordInfoClient();
				
				ctr.updateUI(resp.getRi(), true);
				
				if (blic != null) {
					new BattleWindow().open(battleDriver,
							new CallBack() {

								// After playback, the callback goes back three screens and then
								// shows the success tip only if Account.isLord().
								@Override
								public void onCall() {
									ctr.goBack();
									ctr.goBack();
									ctr.goBack();
									//崛起成功
									if (Account.isLord()) {
										new ManorRiseSuccessTip()
												.show();
									}
									
								}
							});
				}				
			}
			// battleInfoClient is assigned only in the pending-battle branch of fire.
			if (battleInfo != null) {
				battleInfo.update(battleInfoClient);
			}
		}
	}
	
	/**
	 * Returns the count of the first item bag whose id equals Constants.FOOD_ID. It returns 0 when
	 * ri or its pack is null or empty, or when no bag matches.
	 */
	private int getCostFoodFromRi (ResultInfo ri) {
		int foodCnt = 0;
		if (ri != null) {
			List<ItemBag> ibs = ri.getItemPack();
			if (ibs != null && !ibs.isEmpty()) {
				for (ItemBag ib : ibs) {
					if (ib.getItemId() == Constants.FOOD_ID) {
						foodCnt = ib.getCount();
						break;
					}
				}
			}
		}
		return foodCnt;
	}
}
