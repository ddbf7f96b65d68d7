/*
 * Shows the live status of one battle in a full-screen popup: both sides' troops, heroes and skill
 * icons, guilds, fief addresses and a colored countdown text. A call to open stores the battle id
 * and starts FetchInvoker, which fetches the battle into rbic on a worker and then fills the views
 * in onOK. The Worker runnable calls refresh once a second, and refresh re-fetches only when flag
 * marks the data as changed. inform lets outside code push battle deletions and changes into the
 * open window. The buttons start further invokers that re-check the battlefield before an attack
 * or load the defending fief.
 */
package com.branelia.fruit.uc.ui.window;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.biz.GameBiz;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.invoker.BaseInvoker;
import com.branelia.fruit.uc.message.RichBattleInfoQueryResp;
import com.branelia.fruit.uc.model.ArmInfo;
import com.branelia.fruit.uc.model.BaseBattleInfoClient;
import com.branelia.fruit.uc.model.BattleHeroInfoClient;
import com.branelia.fruit.uc.model.BattleSkill;
import com.branelia.fruit.uc.model.BriefBattleInfoClient;
import com.branelia.fruit.uc.model.BriefFiefInfoClient;
import com.branelia.fruit.uc.model.BriefGuildInfoClient;
import com.branelia.fruit.uc.model.Flag;
import com.branelia.fruit.uc.model.HeroSkillSlotInfoClient;
import com.branelia.fruit.uc.model.HolyProp;
import com.branelia.fruit.uc.model.MoveTroopInfoClient;
import com.branelia.fruit.uc.model.OtherHeroInfoClient;
import com.branelia.fruit.uc.model.RichBattleInfoClient;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.thread.AddrLoader;
import com.branelia.fruit.uc.thread.ViewScaleImgCallBack;
import com.branelia.fruit.uc.ui.adapter.WarInfosAdapter;
import com.branelia.fruit.uc.ui.alert.HeroSkillTip;
import com.branelia.fruit.uc.ui.alert.WarConfirmTip;
import com.branelia.fruit.uc.ui.alert.WarEndInfromTip;
import com.branelia.fruit.uc.utils.DateUtil;
import com.branelia.fruit.uc.utils.ListUtil;
import com.branelia.fruit.uc.utils.StringUtil;
import com.branelia.fruit.uc.utils.TileUtil;
import com.branelia.fruit.uc.utils.TroopUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

// 战况
public class WarInfoWindow extends PopupWindow implements View.OnClickListener {
	
	private ViewGroup window;
	/**
	 * Self-rescheduling ticker: init posts it once, and each run of refresh removes and reposts it
	 * one second later while refresh's conditions hold.
	 */
	private Worker worker = new Worker();
	/**
	 * Set by hideUI and destory so that refresh stops redrawing and stops rescheduling the Worker.
	 */
	private boolean isHide = false;
	/**
	 * True until the first successful fetch. onOK then calls doOpen once and clears it, and from
	 * then on showUI refreshes instead.
	 */
	private boolean isOpen = true;
	private long battleId;
	/**
	 * Zero until updateUI has filled the parts that do not change during a battle (names, guilds,
	 * addresses, scale); then it is set to 1 so later updates skip them.
	 */
	private int updateUiFlag = 0;
	public static final int UPDATE_UI = 2;
	public static final int GO_BACK = 1;
	public final static int ROLE_ATTACKER = 1;// 攻打
	public final static int ROLE_ASSIST = 2;// 支援
	public final static int ROLE_DEFENDER = 3;// 防守
	
	private RichBattleInfoClient rbic;
	private BriefFiefInfoClient fief;
	private TextView defendFiefAddressMain;
	private TextView battleState;
	private TextView attackFiefName;
	private TextView attackName;
	private TextView atteckAssist;
	private TextView atteckTroop;
	private TextView areaScale;
	private Button played;
	private Button buyDeityArm;
	private Button lookAssist;
	private Button refreshBut;
	private TextView defendTroop;
	private TextView defendAssist;
	private WarInfosAdapter attackAdpter;
	private WarInfosAdapter defendAdpter;
	private TextView defendName;
	private LinearLayout atteckSkillIcon;
	private LinearLayout defendSkillIcon;
	private BriefGuildInfoClient attackGuild;
	private BriefGuildInfoClient defendGuild;
	private TextView guildAttackName;
	private TextView guildDefendName;
	/**
	 * Shared with BuyGodSoldiersWindow. getServerData queries the server only while isDataChange
	 * is true and clears it afterwards. The refresh button, inspectDate and that window set it to
	 * force a new query.
	 */
	private Flag flag = new Flag(true);
	/**
	 * Lock shared by getServerData and CheckBattleFieldInvoker.fire, so two queries never update
	 * rbic at the same time.
	 */
	private Object object = new Object();
	private ExpandableListView atteckItem;
	private ExpandableListView defendItem;
	private Button lookUpFief;
	private long fiefId = 0;
	private com.branelia.fruit.uc.thread.CallBack callBack;
	/**
	 * Id of the defending fief's defense-buff skill. addDefSkillSlot sets it, and the defender
	 * skill tip receives it.
	 */
	private int defBuff = 0;
	/**
	 * Time the last fetch started. refresh uses it to space automatic re-fetches at least 5000 ms
	 * apart.
	 */
	private long lastUpdateTime;
	/**
	 * FetchInvoker.beforeFire shows this text as a loading indicator and then clears it, so only
	 * the first fetch and refresh-button fetches show loading.
	 */
	private String loadingMsg = "正在加载";
	
	/**
	 * Returning true consumes group clicks, so the ExpandableListView never expands or collapses
	 * the troop groups on a tap.
	 */
	private ExpandableListView.OnGroupClickListener groupListener = new ExpandableListView.OnGroupClickListener(){
		public boolean onGroupClick(ExpandableListView parent, View v,
				int groupPosition, long id) {
			return true;
		}
	};
	
	protected View getPopupView() {
		return window;
	}
	
	@Override
	protected void init() {
		// rbic must already be filled by getServerData when this runs, because the visibility
		// branch at the end calls rbic.isThirdPart.
		window = (ViewGroup)controller.inflate(R.layout.war_info);
		defendFiefAddressMain = (TextView)window.findViewById(R.id.defendFiefAddressMain);
		attackFiefName = (TextView)window.findViewById(R.id.attackFiefName);
		battleState = (TextView)window.findViewById(R.id.battleState);
		attackName = (TextView)window.findViewById(R.id.attackName);
		atteckTroop = (TextView)window.findViewById(R.id.atteckTroop);
		atteckAssist = (TextView)window.findViewById(R.id.atteckAssist);
		areaScale = (TextView)window.findViewById(R.id.areaScale);
		played = (Button)window.findViewById(R.id.played);
		buyDeityArm = (Button)window.findViewById(R.id.buyDeityArm);
		lookAssist = (Button)window.findViewById(R.id.lookAssist);
		refreshBut = (Button)window.findViewById(R.id.refresh);
		defendTroop = (TextView)window.findViewById(R.id.defendTroop);
		defendAssist = (TextView)window.findViewById(R.id.defendAssist);
		defendName = (TextView)window.findViewById(R.id.defendName);
		atteckSkillIcon = (LinearLayout) window.findViewById(R.id.atteckSkillIcon);
		defendSkillIcon = (LinearLayout) window.findViewById(R.id.defendSkillIcon);
		atteckItem = (ExpandableListView) window.findViewById(R.id.atteckItem );
		defendItem = (ExpandableListView) window.findViewById(R.id.defendItem);
		guildAttackName = (TextView) window.findViewById(R.id.guildAttackName);
		guildDefendName = (TextView) window.findViewById(R.id.guildDefendName);
		attackAdpter = new WarInfosAdapter(atteckItem, 1);
		defendAdpter = new WarInfosAdapter(defendItem, 2);
		atteckItem.setOnGroupClickListener(groupListener);
		defendItem.setOnGroupClickListener(groupListener);
		atteckItem.setAdapter(attackAdpter);
		defendItem.setAdapter(defendAdpter);
		lookUpFief = (Button) window.findViewById(R.id.lookUpFief);
		// Starts the one-second refresh loop.
		window.postDelayed(worker, 1000);
		controller.addContentFullScreen(window);
		played.setOnClickListener(this);
		buyDeityArm.setOnClickListener(this);
		refreshBut.setOnClickListener(this);
		lookAssist.setOnClickListener(this);
		lookUpFief.setOnClickListener(this);
		attackName.setOnClickListener(this);
		atteckSkillIcon.setOnClickListener(this);
		defendSkillIcon.setOnClickListener(this);
		defendName.setOnClickListener(this);
		// When rbic reports isThirdPart, the attack and buy buttons are hidden and the fief lookup
		// button is shown instead.
		if (rbic.isThirdPart()) {
			ViewUtil.setGone(played);
			ViewUtil.setGone(buyDeityArm);
			ViewUtil.setVisible(lookUpFief);
		} else {
			ViewUtil.setVisible(played);
			ViewUtil.setVisible(buyDeityArm);
		}
	}
	
	/**
	 * Picks the defense-buff skill id from the holy-prop cache when the defending fief is holy,
	 * and otherwise from the fief scale. It then appends that skill's icon. A GameException from
	 * the caches is only logged, so no buff icon appears.
	 */
	private void addDefSkillSlot(LinearLayout skillView) {
		try {
			fiefId = rbic.getBattleInfo().getBbic().getDefendFiefid();
			if (CacheMgr.holyPropCache.isHoly(fiefId)) {
				HolyProp hp = (HolyProp) CacheMgr.holyPropCache.get(fiefId);
				defBuff = hp.getDefenseBuff();
			} else {
				defBuff = rbic.getBattleInfo().getBbic().getFiefScale()
						.getDefenseBuff();
			}
			BattleSkill bs = (BattleSkill) CacheMgr.battleSkillCache
					.get(defBuff);
			addImageView(skillView, bs.getIcon());
		}catch(GameException e){
			Log.e("WarInfoWindow", e.getMessage(), e);
		}
	}

	/**
	 * Adds one icon per slot that holds a skill (skillId above 0). Empty slots and a null or empty
	 * list add nothing.
	 */
	private void addSkillSlot(List<HeroSkillSlotInfoClient> hssicList,
			LinearLayout skillView) {
		if(!ListUtil.isNull(hssicList)){
			for (HeroSkillSlotInfoClient hssic : hssicList) {
				if (hssic.getSkillId() > 0)
					addImageView(skillView, hssic.getBattleSkill().getIcon());
			}
		}
	}

	
	/**
	 * Builds a 25×25 icon scaled by Config.SCALE_FROM_HIGH. For example, a scale of 2 gives 50×50.
	 * The image loads through ViewScaleImgCallBack, and each icon gets a 3-pixel left margin from
	 * its neighbor.
	 */
	public void addImageView(LinearLayout skillView,String name){
		ImageView imageView = new ImageView(controller.getUIContext());
		new ViewScaleImgCallBack(name, imageView, 25*Config.SCALE_FROM_HIGH, 25*Config.SCALE_FROM_HIGH);
		skillView.addView(imageView, new ViewGroup.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		// The cast works because LinearLayout.addView converts the plain ViewGroup.LayoutParams
		// into LinearLayout.LayoutParams.
		LinearLayout.LayoutParams params=(LinearLayout.LayoutParams)imageView.getLayoutParams();
		params.leftMargin=3;
		imageView.setLayoutParams(params);
	}
	
	/**
	 * Runs on the invoker's worker thread. It creates rbic lazily on the first call, queries the
	 * server only while flag reports changed data, and resolves both guilds from the cache when
	 * their guild id is positive.
	 */
	private void getServerData() throws GameException {
		synchronized (object) {
			lastUpdateTime = System.currentTimeMillis();
			if (rbic == null) {
				rbic = new RichBattleInfoClient();
				rbic.setId(battleId);
			}
			
			if (flag.isDataChange()) {
				RichBattleInfoQueryResp resp = GameBiz.getInstance()
						.richBattleInfoQuery(battleId, true);
				rbic.update(resp.getInfo(), resp.getHeroInfos());
				flag.setDataChange(false);
			}
			
			if (rbic.getBattleInfo().getBbic().getAttackerUser()
					.getGuildid() > 0) {
				attackGuild = CacheMgr.bgicCache
						.get(rbic.getBattleInfo().getBbic()
								.getAttackerUser().getGuildid());
			}
			if (rbic.getBattleInfo().getBbic().getDefenderUser()
					.getGuildid() > 0) {
				defendGuild = CacheMgr.bgicCache
						.get(rbic.getBattleInfo().getBbic()
								.getDefenderUser().getGuildid());
			}
		}
	}
	
	/**
	 * Redraws both troop lists, hero info, skill icons and totals on every call. The remaining
	 * views are filled only on the first call, guarded by updateUiFlag.
	 */
	private void updateUI() {
		addItem(rbic.getAttackTroopInfos(), attackAdpter);
		// The hero is passed to the adapter only when the hero info exists and has a positive id.
		if (rbic.getBattleInfo().getBbic().getAttackHeroInfo() != null
				&& rbic.getBattleInfo().getBbic().getAttackHeroInfo()
						.getHeroInfo() != null
				&& rbic.getBattleInfo().getBbic().getAttackHeroInfo()
						.getHeroInfo().getId() > 0) {
			attackAdpter.setHeroInfo(rbic.getBattleInfo()
					.getBbic().getAttackHeroInfo().getHeroInfo());
		}

		addItem(rbic.getDefendTroopInfos(), defendAdpter);
		if (rbic.getBattleInfo().getBbic().getDefendHeroInfo() != null
				&& rbic.getBattleInfo().getBbic().getDefendHeroInfo()
						.getHeroInfo() != null
				&& rbic.getBattleInfo().getBbic().getDefendHeroInfo()
						.getHeroInfo().getId() > 0) {
			defendAdpter.setHeroInfo(rbic.getBattleInfo().getBbic()
					.getDefendHeroInfo().getHeroInfo());
		}
		
		updateBothSkills();
		
		ViewUtil.setText(atteckTroop, ""
				+ rbic.getAttackArmTotalCount());
		ViewUtil.setText(defendTroop, ""
				+ rbic.getDefendArmTotalCount());
		ViewUtil.setText(atteckAssist, ""
				+ rbic.getReinforcesCount(rbic
						.getAttackTroopInfos()));
		ViewUtil.setText(defendAssist, ""
				+ rbic.getReinforcesCount(rbic
						.getDefendTroopInfos()));

		
		if (updateUiFlag == 0) {
			
			areaScale
					.setText("领地规模:"
							+ rbic.getBattleInfo()
									.getBbic().getFiefScale().getName());
			
			// Names are underlined, marking them as tappable, only for real players other than the
			// viewer. onClick applies the same test before opening the user profile.
			if (User.isNPC(rbic.getBattleInfo()
					.getBbic().getAttacker())
					|| rbic.isAttacker()) {
				ViewUtil.setRichText(attackName,StringUtil.nickNameColor(rbic.getBattleInfo().getBbic().getAttackerUser()));
			} else {// 点击名称
				ViewUtil.setRichText(attackName,"<u>"+StringUtil.nickNameColor(rbic.getBattleInfo().getBbic().getAttackerUser())+"</u>");
			}
			if (User.isNPC(rbic.getBattleInfo()
					.getBbic().getDefender())
					|| rbic.isDefender()) {
				ViewUtil.setRichText(defendName,StringUtil.nickNameColor(rbic.getBattleInfo().getBbic().getDefenderUser()));
			} else {
				ViewUtil.setRichText(defendName,"<u>"+StringUtil.nickNameColor(rbic.getBattleInfo().getBbic().getDefenderUser())+"</u>");
			}
			if (attackGuild != null) {
				ViewUtil.setRichText(guildAttackName,attackGuild.getName());
			} else {
				ViewUtil.setRichText(guildAttackName,"无");
			}
			if (defendGuild != null) {
				ViewUtil.setRichText(guildDefendName,defendGuild.getName());
			} else {
				ViewUtil.setRichText(guildDefendName,"无");
			}
			
			// 加载地址
			new AddrLoader(defendFiefAddressMain, TileUtil
					.fiefId2TileId(rbic.getBattleInfo()
							.getBbic().getDefendFiefid()),
					(byte) 2);
			
			// 加载地址
			new AddrLoader(attackFiefName, TileUtil
					.fiefId2TileId(rbic
							.getBattleInfo().getAttackFiefid()),
					(byte) 2);
	
			// This is the first render only. Later updates of the state text come from refresh.
			ViewUtil.setRichText(battleState, getBattleState());
			
			// When the viewer is neither attacker nor defender, the played button keeps its layout
			// text.
			if (rbic.isAttacker()) {
				ViewUtil.setText(played, "发起进攻");
			} else if (rbic.isDefender()) {
				ViewUtil.setText(played, "出城应战");
			}
			updateUiFlag = 1;
			
		}

	}
	
	/**
	 * Clears both icon rows before refilling them, so repeated calls from updateUI and showUI
	 * never duplicate icons. The defense-buff icon always comes after the defender hero's skills.
	 */
	private void updateBothSkills(){
		atteckSkillIcon.removeAllViews();
		if (rbic.getBattleInfo().getBbic().getAttackHeroInfo() != null) {
			addSkillSlot(rbic.getBattleInfo().getBbic()
					.getAttackHeroInfo().getHeroInfo()
					.getSkillSlotInfos(), atteckSkillIcon);
		}
		defendSkillIcon.removeAllViews();
		if (rbic.getBattleInfo().getBbic().getDefendHeroInfo() != null) {
			addSkillSlot(rbic.getBattleInfo().getBbic()
					.getDefendHeroInfo().getHeroInfo()
					.getSkillSlotInfos(), defendSkillIcon);
		}
		addDefSkillSlot(defendSkillIcon);
	}
	
	/**
	 * Forwards battle updates only when the popup currently on top is a WarInfoWindow. Otherwise
	 * the call does nothing.
	 */
	public static void inform(List<BriefBattleInfoClient> delBattlefList,
			List<BriefBattleInfoClient> changeBattlefList) {
		PopupUI w = Config.getController().getCurPopupUI();
		if (w instanceof WarInfoWindow) {
			((WarInfoWindow) w).inspectDate(delBattlefList,changeBattlefList);
		}
	}
	
	/**
	 * If this battle was deleted, it goes back and shows an end tip chosen by the viewer's role.
	 * If the pushed unit counts differ from the local totals, it marks the data as changed and
	 * refreshes. It stops at the first such change.
	 */
	private void inspectDate(List<BriefBattleInfoClient> delBattlefList,
			List<BriefBattleInfoClient> changeBattlefList) {
		for (BriefBattleInfoClient bbif : delBattlefList) {
			if (bbif.getBattleid() == rbic.getId()) {
				controller.goBack();
				if (rbic.isAttacker()) {
					new WarEndInfromTip().show(WarEndInfromTip.EndType.sally, rbic.getBattleInfo().getBbic().getDefendFiefid());
				} else if (rbic.isDefender()) {
					new WarEndInfromTip().show(WarEndInfromTip.EndType.attack, rbic.getBattleInfo().getBbic().getDefendFiefid());
				} else {
					new WarEndInfromTip().show(WarEndInfromTip.EndType.ohter, rbic.getBattleInfo().getBbic().getDefendFiefid());
				}
			}
		}

		for (BriefBattleInfoClient bbif : changeBattlefList) {
			if (bbif.getBattleid() == rbic.getId()) {
				if ((bbif.getAttackUnit() != rbic
						.getAttackArmTotalCount())
						|| (bbif.getDefendUnit() != rbic
								.getDefendArmTotalCount())) {
					flag.setDataChange(true);
					refresh();
					break;
				}
			}
		}
	}
	
	/**
	 * Builds colored status text from the current state. The color is blue for the attacker, red
	 * for the defender and #953735 for anyone else. Remaining time comes from TroopUtil for states
	 * 1 and 2. Any other state, or a null rbic, gives an empty string.
	 */
	private String getBattleState() {
		String desc = "";
		if (rbic != null) {
			int time = TroopUtil.get2NextBattleStateTime(rbic.getBattleInfo().getBbic().getState(),rbic.getBattleInfo().getBbic().getTime(),rbic.getBattleInfo().getBbic().getFiefScale());
			int state = rbic.getBattleInfo().getBbic().getCurState();
			switch (state) {
			case 1:
				if(rbic.isAttacker()){
					desc = StringUtil.color("我军"+DateUtil._formatTime(time)+"后抵达","blue");
				}else if (rbic.isDefender()){
					desc = StringUtil.color("敌军"+DateUtil._formatTime(time)+"后抵达","red");
				}else {
					desc = StringUtil.color("攻方"+DateUtil._formatTime(time)+"后抵达","#953735");
				}
				break;
			case 2:
				if(rbic.isAttacker()){
					desc = StringUtil.color(DateUtil._formatTime(time)+"后完成围城","blue");
				}else if (rbic.isDefender()){
					desc = StringUtil.color("敌军"+DateUtil._formatTime(time)+"后完成围城","red");
				}else {
					desc = StringUtil.color(DateUtil._formatTime(time)+"后领地被围","#953735");
				}
				break;
			case 3:
				if(rbic.isAttacker()){
					desc = StringUtil.color("已围城，准备进攻","blue");
				}else if (rbic.isDefender()){
					desc = StringUtil.color("已被围城，准备应战","red");
				}else {
					desc = StringUtil.color("已被围城，准备应战","#953735");
				}
				break;
			case 4:
				if(rbic.isAttacker()){
					desc = StringUtil.color("本场战斗已结束","blue");
				}else if (rbic.isDefender()){
					desc = StringUtil.color("本场战斗已结束","red");
				}else {
					desc = StringUtil.color("本场战斗已结束","#953735");
				}
				break;
			default:
				break;
			
			}
		}
		return desc;
	}
	/**
	 * Sorts the given list in place by role in ascending order, then keeps only troops that have
	 * soldiers, or a hero that is one of the battle's two commanders. A null list leaves the
	 * adapter unchanged.
	 */
	private void addItem(List<MoveTroopInfoClient> list,WarInfosAdapter item) {
		if (list != null) {
			if(item.count()>0){
				item.clear();
			}
			Collections.sort(list, new Comparator<MoveTroopInfoClient>() {
				public int compare(MoveTroopInfoClient info1,
						MoveTroopInfoClient info2) {
					// Plain subtraction orders the roles. For example, role 1 against role 3 gives
					// -2, so role 1 comes first.
					return info1.getRole() - info2.getRole();
				}
			});
			for (MoveTroopInfoClient info : list) {
				if (hasArm(info)) {
					item.addItem(info);
				} else if (hasHero(info) && isHeroValidate(info.getHiic().getId())) {
					item.addItem(info);
				}
			}
			item.notifyDataSetChanged();
		}
	}
	
	/**
	 * True as soon as any arm entry has a count above 0. A null or empty troop list gives false.
	 */
	private boolean hasArm(MoveTroopInfoClient info) {
		if (info != null && info.getTroopInfo() != null && !info.getTroopInfo().isEmpty()) {
			for (ArmInfo ai : info.getTroopInfo()) {
				if (ai.getCount() > 0) {
					return true;
				}
			}
		}
		return false;
	}
	
	private boolean hasHero(MoveTroopInfoClient info) {
		if (info != null && info.getHiic() != null && info.getHiic().getId() > 0) {
			return true;
		}
		return false;
	}
	
	/**
	 * True when the hero id matches the attack or defend hero of the current battle. It is false
	 * whenever any link in the chain to bbic is null.
	 */
	private boolean isHeroValidate(long hero) {
		if (rbic != null && rbic.getBattleInfo() != null && rbic.getBattleInfo().getBbic() != null) {
			BaseBattleInfoClient bbic = rbic.getBattleInfo().getBbic();
			if (bbic.getAttackHeroInfo() != null && bbic.getAttackHeroInfo().getId() == hero ||
				bbic.getDefendHeroInfo() != null && bbic.getDefendHeroInfo().getId() == hero) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Fetches only before the first successful load. After that, showUI drives updates through
	 * refresh.
	 */
	public void open(long battleId, com.branelia.fruit.uc.thread.CallBack callBack) {
		this.battleId = battleId;
		this.callBack = callBack;
		if (isOpen)
			fetchData();
	}
	
	/**
	 * Uses the fief's id as the battle id and keeps the fief so onOK can record the final battle
	 * state on it.
	 */
	public void open(BriefFiefInfoClient fief, com.branelia.fruit.uc.thread.CallBack callBack) {
		this.battleId = fief.getId();
		this.fief = fief;
		this.callBack = callBack;
		if (isOpen)
			fetchData();
	}
	
	@Override
	public void showUI() {
		super.showUI();
		isHide = false;
		if (!isOpen)
			refresh();
		updateBothSkills();
	}

	@Override
	public void hideUI() {
		super.hideUI();
		isHide = true;
	}
	
	@Override
	protected void destory() {
		isHide = true;
		controller.removeContentFullScreen(window);
		
	}

	@Override
	protected void bindField() {
		
	}

	protected void fetchData() {
		new FetchInvoker().start();
	}
	
	/**
	 * Every action needs loaded battle data. The final else branch is reached only by buyDeityArm,
	 * the one registered view not matched above.
	 */
	public void onClick(View v) {
		if(rbic != null){
			if (v == played) { 
				//出击和出战都到这
				new CheckBattleFieldInvoker().start();
			} else if(v == lookAssist) {
				new ArmComparisonWindow().open(rbic);
				
			} else if(v == lookUpFief){
				new FiefInvoker().start();
			} else if (v == refreshBut) {
				// Restores the loading text and forces a new server query.
				loadingMsg  = "正在加载";
				flag.setDataChange(true);
				fetchData();
			} else if (v == attackName) {
				if (!User.isNPC(rbic.getBattleInfo()
						.getBbic().getAttacker())
						&& !rbic.isAttacker()&&rbic.getBattleInfo().getBbic().getAttackerUser()!=null) {
					controller.showUserInfoMain(rbic.getBattleInfo().getBbic().getAttackerUser());
				}
			} else if (v == defendName) {
				if (!User.isNPC(rbic.getBattleInfo()
						.getBbic().getDefender())
						&& !rbic.isDefender()&&rbic.getBattleInfo().getBbic().getDefenderUser()!=null) {
					controller.showUserInfoMain(rbic.getBattleInfo().getBbic().getDefenderUser());
				}
			} else if (v == atteckSkillIcon ) {
				if(rbic.getBattleInfo().getBbic().getAttackHeroInfo()!=null&&rbic.getBattleInfo().getBbic().getAttackHeroInfo().getHeroInfo()!=null){
					OtherHeroInfoClient heroInfo = rbic.getBattleInfo().getBbic().getAttackHeroInfo().getHeroInfo();
					new HeroSkillTip<OtherHeroInfoClient>().show(heroInfo.getSkillSlotInfos(), heroInfo.getArmPropInfos(), -1);
				}
			} else if (v == defendSkillIcon) {
				if(rbic.getBattleInfo().getBbic().getDefendHeroInfo()!=null&&rbic.getBattleInfo().getBbic().getDefendHeroInfo().getHeroInfo()!=null){
					OtherHeroInfoClient heroInfo = rbic.getBattleInfo().getBbic().getDefendHeroInfo().getHeroInfo();
					// The defender tip also carries defBuff, and it is shown even without a hero
					// so the buff stays visible. The attacker tip passes -1 instead.
					new HeroSkillTip<OtherHeroInfoClient>().show(heroInfo.getSkillSlotInfos(), heroInfo.getArmPropInfos(), defBuff);
				}else{
					new HeroSkillTip<OtherHeroInfoClient>().show(null, null, defBuff);
				}
			}else {
				new BuyGodSoldiersWindow().open(rbic, flag);
			}
		}
	}
	
	private void attackConfirm(){
		new WarConfirmTip(battleId, callBack, rbic)
				.show();
	}
 	
	/**
	 * Keeps running while the window is visible and loaded, and either the state is not 3, a troop
	 * is moving, or data changed. Otherwise the Worker is not reposted and the loop ends until
	 * showUI.
	 */
	public void refresh() {
		if (!isHide && rbic != null
				&& (rbic.getBattleInfo().getBbic()
						.getCurState() != 3
						|| rbic.hasTroopMoving()||flag.isDataChange())) {
			if(flag.isDataChange()){		
				long currentTime = System.currentTimeMillis();

				// For example, with a last update at 10000 ms, a tick at 14000 waits. The tick at
				// 15000 reaches 5000 and fetches.
				if (currentTime - lastUpdateTime >= 5000) {
					fetchData();
				} 
			}
			
			attackAdpter.notifyDataSetChanged();
			defendAdpter.notifyDataSetChanged();
			
			ViewUtil.setRichText(battleState, getBattleState());
			window.removeCallbacks(worker);
			window.postDelayed(worker, 1000);
		}
	}

	private class Worker implements Runnable {
		public void run() {
			refresh();
		}
	}
	
	/**
	 * Loads battle data off the UI thread through BaseInvoker. fire rejects a zero battleId and
	 * then calls getServerData, and onOK applies the result.
	 */
	private class FetchInvoker extends BaseInvoker {

		@Override
		protected void beforeFire() {
			// Shows the loading indicator once and then clears the text, so timed re-fetches from
			// refresh run silently.
			if (loadingMsg != null) {
				Config.getController().showLoading(loadingMsg());
				loadingMsg = null;
			}
		}
		
		@Override
		protected String loadingMsg() {
			return loadingMsg;
		}
		
		protected String failMsg() {

			return "获取数据失败";
		}

		protected void fire() throws GameException {
			// battleid不能为0
			if (battleId == 0) {
				throw new GameException("battleId不能为零");
			}
			getServerData();
			
		}

		protected void onOK() {
			if (isOpen) {
				doOpen();
				isOpen = false;
				loadingMsg = null;
			}
				// States 4 and 0 both close the window and show an end tip chosen by role. Every
				// other state redraws the views.
				int state = rbic.getBattleInfo().getBbic().getCurState();
				// 战斗结束
				if (state == 4 || state == 0) {
					if (fief != null)
						fief.setBattleState(state);
					controller.goBack();
					if (rbic.isAttacker()) {
						new WarEndInfromTip().show(WarEndInfromTip.EndType.sally, battleId);
					} else if (rbic.isDefender()) {
						new WarEndInfromTip().show(WarEndInfromTip.EndType.attack, battleId);
					} else {
						new WarEndInfromTip().show(WarEndInfromTip.EndType.ohter, battleId);
					}
				} else {
					updateUI();
				}
		}

	}

	/**
	 * Snapshots troop totals and heroes when constructed, re-queries the battle in fire, and in
	 * onOK compares the two. The attack confirmation follows directly only when nothing changed.
	 */
	private class CheckBattleFieldInvoker extends BaseInvoker {
		private int attackArmCountOld = 0;
		private int defendArmCountOld = 0;
		private int attackArmCountNew = 0;
		private int defendArmCountNew = 0;
		public BattleHeroInfoClient atteckHeroInfoOld;
		public BattleHeroInfoClient defendHeroInfoOld;

		public BattleHeroInfoClient atteckHeroInfoNew;
		public BattleHeroInfoClient defendHeroInfoNew;

		public CheckBattleFieldInvoker() {
			this.attackArmCountOld = rbic.getAttackArmTotalCount();
			this.defendArmCountOld = rbic.getDefendArmTotalCount();
			this.atteckHeroInfoOld = rbic.getBattleInfo().getBbic()
					.getAttackHeroInfo();
			this.defendHeroInfoOld = rbic.getBattleInfo().getBbic()
					.getDefendHeroInfo();
		}

		@Override
		protected String loadingMsg() {
			return "加载中…";
		}

		@Override
		protected String failMsg() {
			return "加载数据失败";
		}

		@Override
		protected void fire() throws GameException {
			synchronized (object) {
				RichBattleInfoQueryResp resp = GameBiz.getInstance()
						.richBattleInfoQuery(battleId, true);
				rbic.update(resp.getInfo(), resp.getHeroInfos());
				this.attackArmCountNew = rbic.getAttackArmTotalCount();
				this.defendArmCountNew = rbic.getDefendArmTotalCount();
				this.atteckHeroInfoNew = rbic.getBattleInfo()
						.getBbic().getAttackHeroInfo();
				this.defendHeroInfoNew = rbic.getBattleInfo()
						.getBbic().getDefendHeroInfo();
			}
		}

		/**
		 * Only reports a hero that appeared where there was none before. Swaps between heroes are
		 * not compared.
		 */
		private boolean isHeroChanged() {
			return (atteckHeroInfoOld == null && atteckHeroInfoNew != null && atteckHeroInfoNew.getId() > 0)
					|| (defendHeroInfoOld == null && defendHeroInfoNew != null && defendHeroInfoNew
							.getId() > 0);
		}

		@Override
		protected void onOK() {
			if (attackArmCountOld == attackArmCountNew
					&& defendArmCountOld == defendArmCountNew && !isHeroChanged()) {
				attackConfirm();
			} else{
				// Confirming proceeds to the attack dialog anyway. Declining redraws the views
				// with the data just fetched.
				controller.confirm("当前战场发生了变化，可能有援军抵达，建议先刷新战场","确定要发起这次进攻吗?",
						new com.branelia.fruit.uc.thread.CallBack() {
							public void onCall() {
								attackConfirm();
							}
						}, new com.branelia.fruit.uc.thread.CallBack() {
							public void onCall() {
								updateUI();
							}
						});
			}

		}
	}
	
	/**
	 * Queries brief info for the defending fief, takes the first result, and opens the troop
	 * parade window with it.
	 */
	private class FiefInvoker extends BaseInvoker {
		private BriefFiefInfoClient bfic;
		protected String loadingMsg() {
			return "正在加载数据";
		}
		
		protected String failMsg() {
			return "获取数据失败";
		}

		protected void fire() throws GameException {
			List<Long> ids = new ArrayList<Long>();
			ids.add(rbic.getBattleInfo().getBbic().getDefendFiefid());
			bfic = (BriefFiefInfoClient) GameBiz.getInstance().briefFiefInfoQuery(ids).get(0);
		}
		
		protected void onOK() {
			controller.openTroopParadeWindow(bfic);
		}
	}
	
}
