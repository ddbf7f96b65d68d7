/*
 * Shows a popup for one fief with its lord, troops, heroes, tax, location and battle state, and
 * turns its buttons into map actions: viewing details, setting off, moving troops, reinforcing or
 * bookmarking. The type given at construction picks the mode: COMMON splits own fiefs from others'
 * fiefs, and REPORT relabels two buttons for a battle report. show renders at once, unless the
 * fief is the user's own and under attack; then FetchAttackUserInvoker first loads the attacker
 * into attackUser, and its onOK renders. Action buttons store a choice in selBtn, close the popup
 * and start RefreshFiefInvoker, whose onOK reads the refreshed info and selBtn to begin the chosen
 * action.
 */
package com.branelia.fruit.uc.ui.alert;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelia.fruit.uc.BattleStatus;
import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.biz.GameBiz;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.cache.BriefBattleInfoCache;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.invoker.AddFavorateFief;
import com.branelia.fruit.uc.invoker.BaseInvoker;
import com.branelia.fruit.uc.model.BriefBattleInfoClient;
import com.branelia.fruit.uc.model.BriefFiefInfoClient;
import com.branelia.fruit.uc.model.FiefScale;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.protos.BriefBattleInfo;
import com.branelia.fruit.uc.sound.SoundMgr;
import com.branelia.fruit.uc.thread.AddrLoader;
import com.branelia.fruit.uc.ui.map.BattleMapOverlay;
import com.branelia.fruit.uc.utils.ImageUtil;
import com.branelia.fruit.uc.utils.StringUtil;
import com.branelia.fruit.uc.utils.TileUtil;
import com.branelia.fruit.uc.utils.TroopUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class BattleFiefTip extends Alert implements View.OnClickListener {

	/**
	 * Display modes; with any other value, setValue and onClick do nothing mode-specific.
	 */
	public static final byte COMMON = 0, REPORT = 1;
	private static final int layout = R.layout.alert_fief_info;

	private View content;
	private BriefFiefInfoClient info;
	private TextView nullFief;
	private android.widget.ImageView town;

	/**
	 * In COMMON mode myInfo and otherInfo lead to the same info action; in REPORT mode addFavor
	 * and otherInfo get new labels and meanings.
	 */
	private Button myInfo, setOff, move, reinforce, addFavor, otherInfo;

	private byte type = -1;// 0常规类型，1战报特殊显示

	// 用于刷新领地并处理对应的出征，调兵，增援
	private int selBtn = -1;

	/**
	 * Attacker of the user's own fief; it stays null unless FetchAttackUserInvoker finds the
	 * battle, and setValue shows the attacker line only when it is set.
	 */
	private User attackUser;

	/**
	 * 显示普通信息
	 */
	public BattleFiefTip(BriefFiefInfoClient info) {
		// init runs first so the views exist before the mode is set; nothing is drawn until show.
		init(info);
		type = COMMON;
	}

	/**
	 * 战报特殊显示
	 */
	public BattleFiefTip(BriefFiefInfoClient info, byte type) {
		init(info);
		this.type = type;
	}

	public void init(BriefFiefInfoClient info) {
		this.info = info;
		content = controller.inflate(layout);
		nullFief = (TextView) content.findViewById(R.id.nullFief);
		town = (android.widget.ImageView) content.findViewById(R.id.town);
		// Every button is bound to this object, so onClick tells them apart by comparing against
		// these fields.
		myInfo = bindButton(content, R.id.info, this);
		setOff = bindButton(content, R.id.setOff, this);
		move = bindButton(content, R.id.move, this);
		reinforce = bindButton(content, R.id.reinforce, this);
		addFavor = bindButton(content, R.id.addFavor, this);
		otherInfo = bindButton(content, R.id.otherInfo, this);
	}

	private void setValue() {
		// The icon comes from the scale chosen by population and fief id.
		FiefScale fs = CacheMgr.fiefScaleCache.getFiefScaleByPop(
				info.getPop(), info.getId());
		Drawable d = controller.getDrawable(fs.getIcon());
		town.setBackgroundDrawable(d);
		if (info.getId() == Account.myLordInfo.getCapital())
			ViewUtil.setVisible(content.findViewById(R.id.capital));
		else
			ViewUtil.setGone(content.findViewById(R.id.capital));
		ViewUtil.setText(content, R.id.lord, "领主:"
				+ info.getLord().getNickName());
		// With heroes present, the troop line adds the hero count in purple; 120 units and 2
		// heroes shows 120 followed by the purple hero note for 2.
		if (info.getTotalHeroInFief() > 0) {
			ViewUtil.setRichText(content, R.id.num, "兵力:"
					+ info.getUnitCount()
					+ " ("
					+ StringUtil.color("将:" + info.getTotalHeroInFief() + "名",
							"#9D4F8B") + ")");
		} else
			ViewUtil.setText(content, R.id.num, "兵力:" + info.getUnitCount());
		ViewUtil.setText(content, R.id.averTax, "平均税收:" + info.getLastTax());
		ViewUtil.setText(content, R.id.fiefLoc,
				TileUtil.uniqueMarking(info.getId()));
		// A state of 0 from getState means there is no battle to show, so the line is hidden.
		if (getState() == 0)
			ViewUtil.setGone(content, R.id.state);
		else
			ViewUtil.setRichText(content, R.id.state, "#btl_surround#"
					+ BattleStatus.getStatusName(getState()));
		// 我的领地，并且是出征状态
		if (Account.richFiefCache.isMyFief(info.getId())
				&& Account.briefBattleInfoCache.isSetOff(info.getId())) {
			ViewUtil.setVisible(content, R.id.myState);
			ViewUtil.setRichText(content, R.id.myState,
					"#btl_setoff#该领地军团出征中");
		}
		// Loads the place name for the fief's tile into operName.
		new AddrLoader(content.findViewById(R.id.operName), TileUtil
				.fiefId2TileId(info.getId()), (byte) 2);
		// The warning line starts hidden, and the branches below show it again only when there is
		// something to report.
		ViewUtil.setGone(nullFief);
		if (type == COMMON) {
			// 判断是我的领地还是其他人领地
			if (info.getLord().getId() == Account.user.getId()) { // 我的领地
				ViewUtil.setVisible(content, R.id.myFief);
				ViewUtil.setGone(content, R.id.ohterFief);
				// 没有兵力则无法出征
				if (info.getUnitCount() <= 0) {
					// With no units the fief cannot set off; moving and reinforcing are also
					// blocked only when there is no main hero id and no second hero.
					setButtonGray(setOff);
					ViewUtil.setVisible(nullFief);
					if (info.getHeroIdInfo() == null
							&& info.getSecondHeroCount() <= 0) {
						setButtonGray(move);
						setButtonGray(reinforce);
						ViewUtil.setRichText(nullFief, StringUtil.color(
								"该领地没有士兵和将领,不能出征,移动和增援", "red"));
					} else {
						ViewUtil.setRichText(nullFief, StringUtil
								.color("该领地没有士兵,不能出征", "red"));
					}
				}
				// 存在攻击来源，则显示攻击来源信息
				if (attackUser != null) {
					// This runs after the troop warning, so when both apply the attacker text
					// replaces it.
					ViewUtil.setVisible(nullFief);
					ViewUtil
							.setRichText(
									nullFief,
									StringUtil.color(attackUser.getNickName(),
											"#B33FBC")
											+ "  正在进攻我");
					// Only an attacker with a positive id gets a link to their profile.
					if (attackUser.getId() > 0) {
						nullFief.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								dismiss();
								controller.showUserInfoMain(attackUser);
							}
						});
					}
				}
			} else {// 别人领地
				ViewUtil.setGone(content, R.id.myFief);
				ViewUtil.setVisible(content, R.id.ohterFief);
				// An already bookmarked fief gets its button relabelled and disabled, so it cannot
				// be added twice.
				if (Account.isFavoriteFief(info.getId())) {
					addFavor.setText("已经添加");
					setButtonGray(addFavor);
				}

			}
		} else if (REPORT == type) {
			ViewUtil.setGone(content, R.id.myFief);
			ViewUtil.setVisible(content, R.id.ohterFief);
			// A lord found in the NPC cache gets the repurposed lord button greyed and disabled.
			if (CacheMgr.npcCache.containKey(info.getLord().getId())) {
				addFavor.getBackground().setColorFilter(
						ImageUtil.garyFilter);
				addFavor.setEnabled(false);
			}
			addFavor.setText("领主资料");
			otherInfo.setText("显示位置");
		}
	}

	private void setButtonGray(Button btn) {
		// Greys and disables the button; nothing in this class enables it again.
		btn.getBackground().setColorFilter(ImageUtil.garyFilter);
		btn.setEnabled(false);
	}

	public void show() {
		// 战报传入的领地不一定是自己的则没有攻击者，只有是自己的领地才查询攻击者
		if (Account.user.getId() == info.getUserId()) {
			List<Long> battleids = Account.briefBattleInfoCache.getBattleIds();
			// 是自己的且处于战斗中，先查询攻击者
			if (info.getBattleState() != 0
					&& info.getBattleState() != 4
					&& battleids.contains(info.getId())) {
				// The attack lookup runs only for an own fief whose battle state is neither 0 nor
				// 4 and whose id is in the cached battle ids; the fief id is passed as the battle
				// id, and drawing waits for the invoker's onOK.
				new FetchAttackUserInvoker(info.getId()).start();
				return;
			}
			setValue();
			show(content);
		} else {
			setValue();
			show(content);
		}
	}

	@Override
	public void onClick(View v) {
		SoundMgr.play(R.raw.sfx_button_default);
		// In COMMON mode the four action buttons only store selBtn and wait for a refresh, while
		// bookmarking starts at once.
		if (type == COMMON) {
			if (v == myInfo || v == otherInfo) {
				selBtn = 0;
				buttonRun();
			} else if (v == setOff) {
				selBtn = 1;
				buttonRun();
			} else if (v == move) {
				selBtn = 2;
				buttonRun();
			} else if (v == reinforce) {
				selBtn = 3;
				buttonRun();
			} else if (v == addFavor) {
				dismiss();
				new AddFavorateFief(info.getId()).start();
			}
		} else if (REPORT == type) {
			// In REPORT mode addFavor opens the lord's profile, and otherInfo closes all popups
			// and centres the battle map on the fief's tile.
			if (v == addFavor) {
				dismiss();
				controller.showUserInfoMain(info.getLord());
			} else if (v == otherInfo) {
				dismiss();
				Config.getController().closeAllPopup();
				long tileId = TileUtil.fiefId2TileId(info.getId());
				Config.getController().getGmap().getBattleMapOverlay()
						.moveTo(TileUtil.toGeoPoint(tileId), false);
			}
		}
	}

	// 点击之后先刷新领地信息再进行后续操作
	private void buttonRun() {
		// The popup closes before the query, so the chosen action works on fresh fief data and not
		// on what was shown.
		dismiss();
		new RefreshFiefInvoker().start();
	}

	private int getState() {
		// Turns the raw battle state and battle time into the current state using the fief's
		// scale; setValue and RefreshFiefInvoker both rely on it.
		FiefScale fiefScale = CacheMgr.fiefScaleCache
				.getFiefScaleByPop(info.getPop(), info.getId());
		return TroopUtil.getCurBattleState(info.getBattleState(), info
				.getBattleTime(), fiefScale);
	}

	// 有人在攻打我的领地时，查找战斗信息
	private class FetchAttackUserInvoker extends BaseInvoker {

		private long battleid;

		public FetchAttackUserInvoker(long battleid) {
			this.battleid = battleid;
		}

		@Override
		protected String loadingMsg() {
			return "数据加载中…";
		}

		@Override
		protected String failMsg() {
			return "数据加载失败";
		}

		@Override
		protected void fire() throws GameException {
			// The single id is wrapped in a list for the cache lookup; a null or empty result
			// returns early and leaves attackUser null, so setValue shows no attacker.
			List<Long> battleids = new ArrayList<Long>();
			battleids.add(battleid);
			List<BriefBattleInfoClient> bbics = Account.briefBattleInfoCache
					.getBriefBattleInfos(battleids);
			if (bbics == null || bbics.isEmpty())
				return;
			// User data is filled into the battle entries before the attacker is read from the
			// first one.
			BriefBattleInfoCache.fillUsers(bbics);
			BriefBattleInfoClient bbic = bbics.get(0);
			attackUser = bbic.getAttackerUser();
		}

		@Override
		protected void onOK() {
			setValue();
			show(content);
		}
	}

	// 刷新领地信息
	private class RefreshFiefInvoker extends BaseInvoker {
		private BriefBattleInfo bbi = null;

		@Override
		protected String loadingMsg() {
			return "正在查询中…";
		}

		@Override
		protected String failMsg() {
			return "查询失败";
		}

		@Override
		protected void fire() throws GameException {
			List<Long> list = new ArrayList<Long>(1);
			list.add(info.getId());
			List<BriefFiefInfoClient> ls = GameBiz.getInstance()
					.briefFiefInfoQuery(list);
			// info is replaced only when the query returns exactly one fief; otherwise the old
			// data is kept.
			if (1 == ls.size()) {
				info = ls.get(0);
			}
			// Battle details are fetched only when the refreshed fief is in battle, so bbi stays
			// null otherwise and the info action opens the troop view.
			if (BattleStatus.isInBattle(getState())) {
				List<Long> ids = new ArrayList<Long>();
				ids.add(info.getId());
				List<BriefBattleInfo> bbiLs = GameBiz.getInstance()
						.briefBattleInfoQuery(ids);
				bbi = bbiLs.get(0);
			}
		}

		@Override
		protected void onOK() {

			BattleMapOverlay bmo = controller.getGmap()
					.getBattleMapOverlay();
			// The map overlay gets the refreshed fief before any action runs.
			bmo.updateFief(info);
			switch (selBtn) {
			// For the info action, a fief in battle opens the war window by battle id; any other
			// fief opens the troop parade.
			case 0:
				if (bbi != null)
					controller.openWarInfoWindow(bbi.getId(), null);
				else
					controller.openTroopParadeWindow(info);
				return;
			// Setting off needs a safe battle state. An own fief that already has an army out is
			// refused with the cached message for error code 1037. Otherwise the overlay records
			// the start fief and enters set-off mode, and a banner appears whose cancel clears
			// start and target.
			case 1:
				if (bmo != null) {
					// 判断领地是否处于安全状态
					if (BattleStatus.isSafe(info.getBattleState())) {
						// 判断是否我的领地并且是出征状态
						if (Account.richFiefCache.isMyFief(info.getId())
								&& Account.briefBattleInfoCache.isSetOff(info
										.getId())) {
							String errString = CacheMgr.errorCodeCache
									.getMsg((short) 1037);
							controller.alert(errString, false);
							return;
						}
						bmo.setStartFief(info);
						bmo.setSetOff();
						controller.setBattleCancelVisible("请选择出征的目标领地",
								new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										bmo.clearStartAndTarget();
									}
								}, true);
					} else
						controller.alert("你的领地现在处于战争状态,无法出征!");
				}
				break;
			// Moving troops needs canMove on the battle state; the flow matches setting off but
			// puts the overlay in move mode.
			case 2:
				if (bmo != null) {
					// 判断是否可以移动
					if (BattleStatus.canMove(info.getBattleState())) {
						bmo.setStartFief(info);
						bmo.setMove();
						controller.setBattleCancelVisible("请选择调兵的目标领地",
								new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										bmo.clearStartAndTarget();
									}
								}, false);
					} else
						controller.alert("你的领地现在处于战争状态,无法调兵!");
				}
				break;
			// Reinforcing uses the same canMove check as moving, then puts the overlay in
			// reinforce mode.
			case 3:
				if (bmo != null) {
					// 判断是否可以移动
					if (BattleStatus.canMove(info.getBattleState())) {
						bmo.setStartFief(info);
						bmo.setReinforce();
						controller.setBattleCancelVisible("请选择增援的目标领地",
								new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										bmo.clearStartAndTarget();
									}
								}, true);
					} else
						controller.alert("你的领地现在处于战争状态,无法增援!");
				}
				break;
			}
		}
	}
}
