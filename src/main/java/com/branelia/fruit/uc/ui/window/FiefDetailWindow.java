/*
 * Builds the popup that shows the player's own lord or manor status and routes its buttons to
 * other windows and server calls. open() runs FetchBriefFiefInfoInvoker, which, for a non-lord,
 * stores the manor fief's brief info in bic and picks the cached battle attacking from that fief
 * into battleInfo; its callback then calls doOpen. showUI fills the views through setValue and
 * setLord, which switch between the lord, plain non-lord and rising layouts. While a rise siege
 * counts down, Worker reposts itself every second to refresh the state text. bic and battleInfo
 * are shared by onClick, setLord, setStateDesc and both inner invokers, so the rising branch needs
 * bic fetched first.
 */
package com.branelia.fruit.uc.ui.window;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.biz.GameBiz;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.invoker.BaseInvoker;
import com.branelia.fruit.uc.invoker.GetFavoriteFief;
import com.branelia.fruit.uc.invoker.WarInvoker;
import com.branelia.fruit.uc.model.BriefBattleInfoClient;
import com.branelia.fruit.uc.model.BriefFiefInfoClient;
import com.branelia.fruit.uc.model.FiefScale;
import com.branelia.fruit.uc.model.ManorInfoClient;
import com.branelia.fruit.uc.model.OfficerRankProp;
import com.branelia.fruit.uc.model.OtherLordInfoClient;
import com.branelia.fruit.uc.model.WarRankProp;
import com.branelia.fruit.uc.thread.AddrLoader;
import com.branelia.fruit.uc.thread.CallBack;
import com.branelia.fruit.uc.thread.UserIconCallBack;
import com.branelia.fruit.uc.thread.ViewImgCallBack;
import com.branelia.fruit.uc.ui.alert.ChangeOfficerRankTitleTip;
import com.branelia.fruit.uc.ui.alert.ManorRiseSuccessTip;
import com.branelia.fruit.uc.utils.DateUtil;
import com.branelia.fruit.uc.utils.StringUtil;
import com.branelia.fruit.uc.utils.TileUtil;
import com.branelia.fruit.uc.utils.TroopUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class FiefDetailWindow extends PopupWindow implements View.OnClickListener {
	private ViewGroup notLordLayout, lordLayout;
	
	private ViewGroup riseLayout, spyLayout,battleLayout,moveLayout,taxLayout,logLayout;
	// 公共curBattleLayout
	private ViewGroup curbattleLayout;
	// 崛起状态下的当前战斗布局
	private ViewGroup curbattleLayoutRise;
	// 收藏夹
	private ViewGroup favorFiefLayout;
	// 侦察Button
	private Button spyBt;
	// 收藏
	private Button favBt;
	// 公共的的日志Button
	private Button logBt;
	// 自己的查看进攻的战斗
	private Button curBattleBt;
	private Button curBattleBtRise;
	// 崛起按钮
	private Button riseBt;
	
	private Button battleBt, attackBt;
	private ImageView lordIcon, fiefScaleIcon, upgrade, rename;
	private TextView lordName,familyName;
	private TextView warRank, officerRank, armCount, fiefCount, curLordDesc;
	private TextView addrSubDesc, addrMainDesc, myArmCnt, enemyArmCnt, stateDesc,
			helpDesc;
	private ViewGroup window;

	/**
	 * Non-null while a countdown tick is pending; setLord only posts a new Worker when this is
	 * null, so at most one tick chain runs, and destory and Worker itself clear it.
	 */
	private Worker worker = null;

	/**
	 * Starts as a constructed object rather than null so setLord can call its getters before any
	 * fetch; only a battle with a positive id, still in the battle cache and not in state 4 turns
	 * on the rising layout.
	 */
	private BriefBattleInfoClient battleInfo = new BriefBattleInfoClient();

	/**
	 * Brief info of the player's own manor fief, set only by FetchBriefFiefInfoInvoker, which
	 * returns early for lords, so it stays null for a lord unless loaded earlier.
	 */
	private BriefFiefInfoClient bic;

	/**
	 * Dispatches by identity against the views bound in init; several views share a target, such
	 * as the three current-battle controls or the log layout and log button.
	 */
	public void onClick(View v) {

		if (v == upgrade) {
			new UpgradeWarRankListWindow().open();
		} else if (v == rename) {
			if(!Account.isLord()) {
				controller.alert("请先崛起成为领主", false);
				return;
			}
			// The officer rank offered for renaming is looked up from the number of fief ids in
			// the rich fief cache.
			OfficerRankProp prop = Account.myLordInfo
					.getOfficialRankProp(Account.richFiefCache.getFiefids()
							.size());
			new ChangeOfficerRankTitleTip(new CallBack() {

				@Override
				public void onCall() {
					setValue();
				}
			}).show(prop, Account.myLordInfo.getTitle());
		} else if (v == spyLayout) {
			controller.openIntelligenceWindow();
		} else if (v == battleLayout || v == curBattleBt || v== curBattleBtRise) {
			controller.openCurrentBattleWindow();
		} else if (v == moveLayout) {
			controller.openTroopDispatchWindow();
		} else if (v == taxLayout) {
			controller.openTroopTaxWindow();
		} else if (v == logLayout || v == logBt) {
			controller.openBattleLogWindow(0);
		} else if (v == favorFiefLayout) {
			new GetFavoriteFief().start();
		} else if (v == riseBt) {
			// Rising is refused while the next rise time, in seconds, is later than server time
			// converted from milliseconds; for example next rise 1000 and server time 940000 ms
			// give 940 s, so the remaining 60 s is formatted into the <time> placeholder of
			// message 235.
			if(Account.manorCache.getMannor().getNextRiseTime() > (int)(Config.serverTime()/1000)) {
				String str = CacheMgr.errorCodeCache.getMsg((short)235);
				str = str.replace("<time>",DateUtil.formatSecond(Account.manorCache.getMannor().getNextRiseTime()-(int)(Config.serverTime()/1000)));
				controller.alert(str, false);
			}
			else if(Account.manorCache.getMannor().getCurArmCount() <= 0) {
				controller.alert("当前庄园里没有兵了，不能崛起", false);
			}else {
				//崛起
				new RiseFiefListWindow().open(bic,battleInfo);
			}
		} else if (v == spyBt) {
			// SpyInvoker reads bic in fire, so nothing starts until the fief info has been
			// fetched.
			if (bic != null)
				new SpyInvoker().start();
		} else if (v == favBt) {
			new GetFavoriteFief().start();
		} else if (v == battleBt) {
			// The war-info callback marks the local copy as state 4, which setLord and
			// setStateDesc treat as a finished battle.
			if(battleInfo != null)
			controller.openWarInfoWindow(battleInfo.getBattleid(),
					new CallBack() {
						@Override
						public void onCall() {
							if(battleInfo != null) {
								battleInfo.setState(4);
							}
						}
					});
		} else if (v == attackBt) {
			if (battleInfo == null) {
				return;
			}
			// A battle that has left the cache can no longer be attacked; setValue redraws, and
			// setLord then falls back to the plain non-lord layout.
			if(!Account.briefBattleInfoCache.getBattleIds().contains(battleInfo.getBattleid())) {
				controller.alert(CacheMgr.errorCodeCache.getMsg((short)1028), false);
				setValue();
				return;
			}
			FiefScale fiefScale = CacheMgr.fiefScaleCache.getFiefScaleByPop(bic.getPop(), bic.getId());
			int time = TroopUtil.get2NextBattleStateTime(battleInfo.getState(),
					battleInfo.getTime(), fiefScale);
			// A positive time means the siege is still running, so the attack must wait until the
			// countdown reaches zero.
			if (time > 0) {
				controller.alert(CacheMgr.errorCodeCache.getMsg((short)1031), false);
				return;
			}
			// Mode 1 is sent when the player is the attacker, with the defender as opponent;
			// otherwise mode 2 targets the attacker. Only mode 1 passes the second callback, which
			// shows ManorRiseSuccessTip once the account has become a lord.
			if (Account.user.getId() == battleInfo.getAttacker()) {
				new WarInvoker(1, battleInfo.getDefender(),
						battleInfo.getDefendFiefid(),
						battleInfo.getBattleid(), new CallBack() {
							@Override
							public void onCall() {
								if(battleInfo != null) {
									battleInfo.setState(4);
								}
								setValue();
							}
						},new CallBack() {
							public void onCall() {
								if(Account.isLord()) {
									new ManorRiseSuccessTip().show();
								}
							}
						}).start();
			} else {
				new WarInvoker(2, battleInfo.getAttacker(),
						battleInfo.getDefendFiefid(),
						battleInfo.getBattleid(), new CallBack() {
							@Override
							public void onCall() {
								if(battleInfo != null) {
									battleInfo.setState(4);
								}
								setValue();
							}
						},null).start();
			}
		}
	}

	@Override
	protected void destory() {
		controller.removeContentFullScreen(window);
		if (worker != null) {
			window.removeCallbacks(worker);
			worker = null;
		}
	}

	@Override
	protected View getPopupView() {
		return window;
	}

	@Override
	protected void init() {
		// Inflates the layout, binds every clickable view to onClick, and adds the window full
		// screen last, after all lookups succeed.
		this.window = (ViewGroup) controller.inflate(R.layout.fief_detail);
		// 状态布局
		notLordLayout = (ViewGroup) window.findViewById(R.id.notLordLayout);
		lordLayout = (ViewGroup) window.findViewById(R.id.lordLayout);
		
		riseLayout = (ViewGroup) window.findViewById(R.id.riseLayout);
		spyLayout = (ViewGroup) window.findViewById(R.id.spyLayout);
		spyLayout.setOnClickListener(this);
		battleLayout = (ViewGroup)window.findViewById(R.id.battleLayout);
		battleLayout.setOnClickListener(this);
		moveLayout = (ViewGroup) window.findViewById(R.id.moveLayout);		
		moveLayout.setOnClickListener(this);
		taxLayout = (ViewGroup) window.findViewById(R.id.taxLayout);
		taxLayout.setOnClickListener(this);
		logLayout = (ViewGroup) window.findViewById(R.id.logLayout);
		logLayout.setOnClickListener(this);
		favorFiefLayout = (ViewGroup) findViewById(R.id.favorFiefLayout);
		favorFiefLayout.setOnClickListener(this);
		// 以下是按钮及布局
		curbattleLayout = (ViewGroup) window.findViewById(R.id.curBattleLayout);
		curbattleLayoutRise = (ViewGroup)window.findViewById(R.id.curBattleLayoutRise);
		spyBt = (Button) window.findViewById(R.id.spyBt);
		spyBt.setOnClickListener(this);
		favBt = (Button) window.findViewById(R.id.favBt);
		favBt.setOnClickListener(this);
		riseBt = (Button)window.findViewById(R.id.riseBt);
		riseBt.setOnClickListener(this);
		logBt = (Button) window.findViewById(R.id.logBt);
		logBt.setOnClickListener(this);
		
		// 领主头像
		lordIcon = (ImageView) window.findViewById(R.id.lordIcon);
		// 领主名字
		lordName = (TextView) window.findViewById(R.id.lordName);
		// 领主家族名字
		familyName = (TextView) window.findViewById(R.id.familyNm);
		// 升军衔
		upgrade = (ImageView) window.findViewById(R.id.upgrade);
		upgrade.setOnClickListener(this);
		rename = (ImageView) window.findViewById(R.id.rename);
		rename.setOnClickListener(this);
		// 当前战斗按钮
		curBattleBt = (Button) window.findViewById(R.id.curBattleBt);
		curBattleBt.setOnClickListener(this);
		curBattleBtRise = (Button) window.findViewById(R.id.curBattleBtRise);
		curBattleBtRise.setOnClickListener(this);
		
		// 军衔
		warRank = (TextView) window.findViewById(R.id.military);
		// 官衔
		officerRank = (TextView) window.findViewById(R.id.official);
		// 兵力
		armCount = (TextView) window.findViewById(R.id.armCount);
		// 领地
		fiefCount = (TextView) window.findViewById(R.id.fiefCount);
		// 领主说明
		curLordDesc = (TextView) window.findViewById(R.id.curLordDesc);
		
		// 领地规模图标
		fiefScaleIcon = (ImageView) window.findViewById(R.id.fiefScaleIcon);
		
		battleBt = (Button) window.findViewById(R.id.battleBt);
		battleBt.setOnClickListener(this);
		attackBt = (Button) window.findViewById(R.id.attackBt);
		attackBt.setOnClickListener(this);
		
		addrSubDesc = (TextView) window.findViewById(R.id.addrSubDesc);
		addrMainDesc = (TextView) window.findViewById(R.id.addrMainDesc);
		myArmCnt = (TextView) window.findViewById(R.id.myArmCnt);
		enemyArmCnt = (TextView) window.findViewById(R.id.enemyArmCnt);
		stateDesc = (TextView) window.findViewById(R.id.stateDesc);
		helpDesc = (TextView)window.findViewById(R.id.helpDesc);
		
		controller.addContentFullScreen(window);
	}

	/**
	 * Data is fetched before doOpen so the first render already has bic and battleInfo.
	 */
	public void open() {
		new FetchBriefFiefInfoInvoker(new CallBack() {

			@Override
			public void onCall() {
				doOpen();
			}
		}).start();
	}

	/**
	 * A non-lord without bic fetches it first and shows only in the callback;
	 * FiefDetailWindow.super is needed there because plain super would refer to the anonymous
	 * CallBack.
	 */
	public void showUI() {
		if (!Account.isLord() && bic == null) {
			new FetchBriefFiefInfoInvoker(new CallBack() {
				@Override
				public void onCall() {
					setValue();
					FiefDetailWindow.super.showUI();
				}
			}).start();
		} else {
			setValue();
			super.showUI();
		}
	}

	/**
	 * Header fields always show the current user, with the family name blanked; the status part is
	 * delegated to setLord.
	 */
	private void setValue() {
		new UserIconCallBack(Account.user, lordIcon);
		ViewUtil.setText(lordName, Account.user.getNickName());
		ViewUtil.setText(familyName, "");
		setLord();
	}

	protected void setLord() {
		// The war rank is read from myLordInfo whenever it exists, even for non-lords, and falls
		// back to the no-rank text.
		if (Account.myLordInfo != null) {
			WarRankProp warRankProp = Account.myLordInfo.getWarRankProp();
			if (warRankProp != null) {
				ViewUtil.setText(warRank, "军衔:" + warRankProp.getName());
			} else {
				ViewUtil.setText(warRank, "没有军衔");
			}
		} else {
			ViewUtil.setText(warRank, "没有军衔");
		}
		
		// Lord branch: officer rank depends on the rich fief count and is shown as the title
		// followed by the rank name in red.
		if (Account.isLord()) {
			ViewUtil.setGone(notLordLayout);
			ViewUtil.setVisible(lordLayout);
			ViewUtil.setGone(riseLayout);
			ViewUtil.setVisible(rename);
			OfficerRankProp officerRankProp = Account.myLordInfo
					.getOfficialRankProp(Account.richFiefCache.getFiefids()
							.size());
			if (officerRankProp != null) {
				ViewUtil.setRichText(officerRank,
						"官衔:" + Account.myLordInfo.getTitle()
								+ StringUtil.color(officerRankProp.getName(), "red"));
			} else {
				ViewUtil.setText(officerRank, "没有官衔");
			}
			if (Account.myLordInfo != null) {
				ViewUtil.setText(armCount, "兵力:"	+ Account.myLordInfo.getArmCount());
				ViewUtil.setText(fiefCount, "领地:"	+ Account.richFiefCache.getFiefids().size());
			} else {
				ViewUtil.setText(armCount, "兵力:未知");
				ViewUtil.setText(fiefCount, "领地:未知");
			}
		} else {
			// Troop count prefers lord info, then the manor's current count, then 0.
			ManorInfoClient mic = Account.manorCache.getMannor();
			if(Account.myLordInfo != null) {
				ViewUtil.setText(armCount, "兵力:" + Account.myLordInfo.getArmCount());
			}
			else if(mic != null) {
				ViewUtil.setText(armCount, "兵力:" +mic.getCurArmCount());
			}
			else {
				ViewUtil.setText(armCount, "兵力:0");
			}
			//自己的叛变状态
			if(battleInfo.getBattleid() > 0&&Account.briefBattleInfoCache.getBattleIds().contains(battleInfo.getBattleid()) && battleInfo.getState() != 4) {
				ViewUtil.setGone(notLordLayout);
				ViewUtil.setVisible(riseLayout);
				// Uses bic without a null check, so this branch relies on the fetch having set
				// bic.
				FiefScale fiefScale = CacheMgr.fiefScaleCache.getFiefScaleByPop(bic.getPop(), bic.getId());
				new ViewImgCallBack(fiefScale.getIcon(), fiefScaleIcon);
				new AddrLoader(addrSubDesc, TileUtil.fiefId2TileId(bic.getId()),(byte) 2);
				new AddrLoader(addrMainDesc, TileUtil.fiefId2TileId(bic.getId()),(byte) 1);
				// The player's own troops come from whichever side of the battle they are on,
				// falling back to lord or manor counts.
				if (battleInfo.getAttacker() == Account.user.getId()) {
					ViewUtil.setText(myArmCnt, battleInfo.getAttackUnit());
				} else if (battleInfo.getDefender() == Account.user.getId()){
					ViewUtil.setText(myArmCnt, battleInfo.getDefendUnit());
				}
				else if(Account.myLordInfo != null){
					ViewUtil.setText(myArmCnt, Account.myLordInfo.getArmCount());
				}
				else if(mic != null) {
					ViewUtil.setText(myArmCnt, "兵力:" +mic.getCurArmCount());
				}
				else {
					ViewUtil.setText(myArmCnt, "兵力:" + "0");
				}
				ViewUtil.setText(enemyArmCnt, battleInfo.getDefendUnit());
				// setStateDesc also returns the remaining seconds, and a countdown is started only
				// when time remains and none is pending.
				int time = setStateDesc();
				if(time > 0 && worker == null) {
					worker = new Worker();
					window.postDelayed(worker, 1000);
				}
				
				ViewUtil.setRichText(helpDesc, CacheMgr.dictCache.getDict(1106,1));
				// The rising layout has its own current-battle row, shown only when any battle ids
				// are cached.
				if(Account.briefBattleInfoCache.getBattleIds().size() > 0) {
					ViewUtil.setVisible(curbattleLayoutRise);
				}
				else {
					ViewUtil.setGone(curbattleLayoutRise);
				}
			}
			else {
				ViewUtil.setVisible(notLordLayout);
				ViewUtil.setGone(riseLayout);
				ViewUtil.setText(curLordDesc, "领主能够占领土地，并能每天向你领地上的庄园主们征兵和收税！");
				if(Account.briefBattleInfoCache.getBattleIds().size() > 0) {
					ViewUtil.setVisible(curbattleLayout);
				}
				else {
					ViewUtil.setGone(curbattleLayout);
				}				
			}

			// Shared by both non-lord branches: lord-only views are hidden and rank and fief count
			// reset.
			ViewUtil.setGone(lordLayout);
			ViewUtil.setText(officerRank, "没有官衔");
			ViewUtil.setText(fiefCount, "领地:0");
			ViewUtil.setGone(rename);
		}
	}
	
	/**
	 * Returns seconds to the next battle state, or 0 when battleInfo is null or in state 4. Above
	 * 120 the text uses minutes (300 → minute format), 1 to 120 uses seconds (90 → second format),
	 * and zero or less shows the waiting-to-attack text.
	 */
	private int setStateDesc() {
		int time = 0;
		if (battleInfo != null && battleInfo.getState() != 4) {
			FiefScale fiefScale = CacheMgr.fiefScaleCache.getFiefScaleByPop(
					bic.getPop(), bic.getId());
			time = TroopUtil.get2NextBattleStateTime(battleInfo.getState(),
					battleInfo.getTime(), fiefScale);
			if(time > 120){
				ViewUtil.setText(stateDesc, "进攻 围城中   " + DateUtil.formatMinute(time)	+ "钟后完成围城");
			}
			else if (time > 0 && time <= 120) {
				ViewUtil.setText(stateDesc, "进攻 围城中   " + DateUtil.formatSecond(time) + "后完成围城");
			}
			else {
				ViewUtil.setText(stateDesc, "进攻 已围城  等待发起进攻 ");
			}
		}
			
		return time;
	}

	/**
	 * One tick: if the window is showing and the battle has left the cache, setLord redraws the
	 * layout; the state text is recomputed and the tick reposts while time remains. Otherwise the
	 * reference is dropped so a later setLord can start a new chain.
	 */
	private class Worker implements Runnable {

		public void run() {
			if (isShow()) {
				if(battleInfo != null && !Account.briefBattleInfoCache.getBattleIds().contains(battleInfo.getBattleid())) {
					setLord();
				}
				int time = setStateDesc();
				if (time > 0) {
					window.postDelayed(worker, 1000);
				} else if (worker != null) {
					window.removeCallbacks(worker);
					worker = null;
				}
			} else {
				worker = null;
			}
		}
	}
	/**
	 * Collects what SpyDetailListWindow needs for the fief in bic.
	 */
	private class SpyInvoker extends BaseInvoker {
		private OtherLordInfoClient olic = null;
		private List<Long> fiefids;

		protected String loadingMsg() {
			return "查询中…";
		}

		protected String failMsg() {
			return "查询失败";
		}

		protected void fire() throws GameException {
			// A non-zero owner id queries that lord's info and fief ids; otherwise olic stays null
			// and the list holds only the player's own manor fief.
			if (bic.getUserId() != 0) {
				olic = GameBiz.getInstance().otherLordInfoQuery(
						bic.getUserId());
				fiefids = GameBiz.getInstance().lordFiefIdQuery(
						bic.getUserId());
			} else {
				fiefids = new ArrayList<Long>();
				fiefids.add(TileUtil.tileId2FiefId(Account.manorCache.getMannor()
						.getPos()));
			}
		}

		protected void onOK() {
			new SpyDetailListWindow().open(olic, fiefids, bic);
		}
	}

	/**
	 * Loads bic and battleInfo for a non-lord and then runs the optional callback.
	 */
	private class FetchBriefFiefInfoInvoker extends BaseInvoker {

		private CallBack callBack;

		public FetchBriefFiefInfoInvoker(CallBack callBack) {
			this.callBack = callBack;
		}

		protected String loadingMsg() {
			return "加载中";
		}

		protected String failMsg() {
			return "加载失败";
		}

		protected void fire() throws GameException {
			if (Account.isLord())
				return;
			List<Long> fiefids = new ArrayList<Long>();
			long myManorFiefid = TileUtil.tileId2FiefId(Account.manorCache.getMannor().getPos());
			fiefids.add(myManorFiefid);
			List<BriefFiefInfoClient> list = GameBiz.getInstance()
					.briefFiefInfoQuery(fiefids);
			// Takes the first result, matching the single fief id requested.
			bic = list.get(0);
			// Battle ids are synced from the server only when the cache already holds some; the
			// first battle attacking from the manor fief wins, and if none matches, battleInfo
			// keeps its previous value.
			if (Account.briefBattleInfoCache.getBattleIds().size() > 0) {
				Account.briefBattleInfoCache.syncBattleIdFromSer();
				List<BriefBattleInfoClient> battleInfos = Account.briefBattleInfoCache.getAllBriefBattleInfos(Account.briefBattleInfoCache.getBattleIds());
				for(BriefBattleInfoClient bbic : battleInfos) {
					if(bbic.getAttackFiefid() == myManorFiefid) {
						battleInfo=bbic;
						return;
					}
				}
			}
		}

		protected void onOK() {
			if (callBack != null)
				callBack.onCall();
		}
	}

	@Override
	protected void bindField() {
	}

}
