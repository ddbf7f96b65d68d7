/*
 * Turns a recorded battle log into animation steps, one log event per call. The caller drives
 * playback by calling createAnim repeatedly until isAnimOver reports true or createAnim returns
 * null. Each call pushes the event's log text to the ModifyBattleWindow, dispatches on the event
 * type, and lets a handler append BaseAnim steps to a shared list. Handlers also update troop
 * counts, morale, HP and buff lists in the log model, so later events see those values. State
 * carries across events: the round counter, and atkPosX, which a TARGET event sets and later hit,
 * skill, escape and number effects reuse.
 */
package com.branelia.fruit.uc.battle.anim;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.model.BattleArrayInfoClient;
import com.branelia.fruit.uc.model.BattleEventInfoClient;
import com.branelia.fruit.uc.model.BattleLogHeroInfoClient;
import com.branelia.fruit.uc.model.BattleLogInfoClient;
import com.branelia.fruit.uc.model.BattleSideInfo;
import com.branelia.fruit.uc.model.TroopProp;
import com.branelia.fruit.uc.protos.BattleEvent;
import com.branelia.fruit.uc.protos.BattleEventArmInfo;
import com.branelia.fruit.uc.utils.CalcUtil;
import com.branelia.fruit.uc.utils.ImageUtil;
import com.branelia.fruit.uc.utils.ListUtil;

import java.util.ArrayList;
import java.util.List;

public class BattleDriver {

	/**
	 * Cleared and refilled on every createAnim call, and that same instance is returned, so a
	 * caller must finish with one batch before asking for the next.
	 */
	private ArrayList<BaseAnim> animList = new ArrayList<BaseAnim>();
	private AnimPool animPool = new AnimPool();
	private ModifyBattleWindow modifyBtlWnd;
	private BattleLogInfoClient blic;
	/**
	 * Index of the next event to play; createAnim advances it by one per call.
	 */
	private int curEventIdx = 0;
	/**
	 * Shown by each ACT event and incremented after it, so the first ACT shows round 1.
	 */
	private int round = 1;
	/**
	 * Horizontal attack position for the current target; -1 until a TARGET event for a non-archer
	 * troop computes one, and reset to -1 at every TARGET event.
	 */
	private int atkPosX = -1;
	private boolean isMyBattle;
	private boolean isMeAttacker;
	private boolean isNewLog;
	/**
	 * Scaled by Config.SCALE_FROM_HIGH in getAtkDistance and getPosX before use.
	 */
	private static int AMY_MARGIN = 40, AMY_GAP = 40;// 剩余空间
	/**
	 * Skill value that old-format logs also add to the actor's buff list, so the icon appears in
	 * the buff bar.
	 */
	private static int FORMATION_CONFUSION = 1;// 混乱
	/**
	 * Troop images taller than this are rescaled in getTroopImage.
	 */
	private final static int MAX_TROOP_IMG_H = 120;

	public BattleDriver(BattleLogInfoClient blic) {
		// The three flags are read once here and passed to every isLeftAct call, which decides
		// screen side for each event.
		this.blic = blic;
		this.isMyBattle = blic.isMyBattle();
		this.isMeAttacker = blic.isMeAttacker();
		this.isNewLog = blic.getDetail().isNewLog();
	}

	/**
	 * Must be set before the first createAnim call, since every handler draws through this window.
	 */
	public void setModifyBattleWindow(ModifyBattleWindow modifyBtlWnd) {
		this.modifyBtlWnd = modifyBtlWnd;
	}

	/**
	 * Becomes true once every event has been consumed by createAnim.
	 */
	public boolean isAnimOver() {
		return curEventIdx == blic.getEventInfoClientList().size();
	}

	public ArrayList<BaseAnim> createAnim() {
		// Past the end it returns null rather than an empty list.
		if (curEventIdx >= blic.getEventInfoClientList().size())
			return null;
		animList.clear();
		BattleEventInfoClient info = blic.getEventInfoClientList().get(
				curEventIdx++);
		// The log line is sent to the window before the handler runs, so text appears even for
		// event types the switch does not handle; those return an empty list.
		String log = info.createLog(isMyBattle, isMeAttacker, isNewLog);
		modifyBtlWnd.modifyLog(log);
		switch (BattleEvent.valueOf(info.getEvent())) {
		case BATTLE_EVENT_RUN_AWAY:
			handleEventRunAway(info);
			break;
		case BATTLE_EVENT_DEMAGE:
		case BATTLE_EVENT_BEHEADED: // 攻击
			handleEventAttack(info);
			break;
		case BATTLE_EVENT_DEATH: // 死亡
			handleEventDeath(info);
			break;
		case BATTLE_EVENT_SKILL:
			handleEventSkill(info);
			break;
		case BATTLE_EVENT_ACT: // 出手
			handleEventAct(info);
			round++;
			break;
		case BATTLE_EVENT_TARGET:
			handleEventTarget(info);
			break;
		case BATTLE_EVENT_BYPASS:
		case BATTLE_EVENT_FIGHT_BACK:
			// These events only insert a delay step, keeping a pause in playback.
			animList.add(modifyBtlWnd.getDelay(animPool.getNullAnim()));
			break;
		case BATTLE_EVENT_ROUND: // 回合数初始
			handleEventRound(info);
			break;
		case BATTLE_EVENT_NUM: // 单位数量
			handleEventNum(info);
			break;
		case BATTLE_EVENT_MORALE: // 士气变化
			handleEventMorale(info);
			break;
		case BATTLE_EVENT_FALL_HP:
			handleEventFallHp(info);
			break;
		case BATTLE_EVENT_BOUT:
			handleEventBout(info);
			break;
		case BATTLE_EVENT_BUFF_SET:
			handleEventBuffSet(info);
			break;
		case BATTLE_EVENT_BUFF_CLEAR:
			handleEventBuffClear(info);
			break;
		}
		return animList;

	}

	private void handleEventAct(BattleEventInfoClient info) {
		// Each handler rechecks its own event type so a stray call with another event does
		// nothing.
		if (BattleEvent.BATTLE_EVENT_ACT != BattleEvent.valueOf(info.getEvent()))
			return;
		modifyBtlWnd.clearSkillColumn();// 清理技能列
		// Uses the current round; createAnim increments it only after this handler returns.
		animList.add(modifyBtlWnd.showRound(animPool.showRoundAnim(), round));
		BattleSideInfo bsi;
		// getAttack selects the attacker or defender side here, while events that update numbers
		// pick the left or right side instead.
		if (info.getAttack()) {
			bsi = blic.getAtkSide();
		} else {
			bsi = blic.getDefSide();
		}
		BattleArrayInfoClient baic = bsi.getCurTroop(info.getActive());
		boolean isLeft = info.isLeftAct(isMyBattle, isMeAttacker);
		setPresentTroop(info.getActive(), baic, isLeft, false);
		// Resets the opposite side's morale display to 0 while the new acting troop is shown.
		modifyBtlWnd.modifyMoraleOrHp(!isLeft, 0, true);
	}

	private void handleEventTarget(BattleEventInfoClient info) {
		if (BattleEvent.BATTLE_EVENT_TARGET != BattleEvent.valueOf(info
				.getEvent()))
			return;
		boolean isActiveLeft = info.isLeftAct(isMyBattle, isMeAttacker);
		BattleSideInfo bsi;
		if (info.getAttack()) {
			bsi = blic.getDefSide();
		} else {
			bsi = blic.getAtkSide();
		}
		BattleArrayInfoClient baic = bsi.getCurTroop(info.getPassive());
		// The target always sits on the side opposite the actor.
		boolean isPassiveLeft = isActiveLeft ? false : true;
		setPresentTroop(info.getPassive(), baic, isPassiveLeft, true);
		atkPosX = -1;// 重置攻击位置
		Drawable d = getTroopImage(isActiveLeft, info.getActive());// 攻击者的图片
		// Non-archers get a move-to-target step with a computed distance and remembered position;
		// archers only tell the window which side attacks, leaving atkPosX at -1.
		if (!CacheMgr.troopPropCache.isArchor(info.getActive())) {
			int dis = getAtkDistance(info);
			atkPosX = getPosX(info);
			animList.add(modifyBtlWnd.reachAtkPos(isActiveLeft, animPool
					.reachAtkPos(isActiveLeft, dis), d, dis));

		} else {
			modifyBtlWnd.setMeAtk(isActiveLeft);
		}
	}

	/**
	 * Shows a troop entering: count, HP or morale, selection, entry animation, then one appear
	 * step per buff.
	 */
	private void setPresentTroop(int val, BattleArrayInfoClient baic,
			boolean isLeft, boolean isTarget) {
		int amount = baic.getNum();
		modifyBtlWnd.modifyTroopAmount(isLeft, amount);
		showHPorMorale(val, baic, isLeft);
		modifyBtlWnd.setSelTroop(isLeft, val, isTarget);
		animList.add(modifyBtlWnd.enterBattleField(isLeft, animPool
				.getNullAnim(), getTroopImage(isLeft, val)));
		List<Integer> ls = baic.getBuffIds();
		// Buffs are walked from last to first, so the newest buff's appear step comes first.
		for (int i = ls.size() - 1; i >= 0; i--)
			animList.add(modifyBtlWnd.setSkillAppear(isLeft, animPool
					.skillAppear(), ls.get(i), getSmallSkillIcon(isNewLog, ls
					.get(i))));
	}

	private void showHPorMorale(int id, BattleArrayInfoClient baic,
			boolean isLeft) {
		// A troop shows either HP or morale, never both, chosen by its troop properties.
		if (CacheMgr.troopPropCache.needShowHP(id)) {
			int hp = baic.getHp();
			modifyBtlWnd.modifyMoraleOrHp(isLeft, hp, false);
		} else {
			int morale = baic.getMorale();
			modifyBtlWnd.modifyMoraleOrHp(isLeft, morale, true);
		}
	}

	private void handleEventAttack(BattleEventInfoClient info) {
		boolean isLeft = info.isLeftAct(isMyBattle, isMeAttacker);
		// Melee troops get a short-range strike; other troops get a long-range strike using their
		// attack range, skipped when the troop lookup fails.
		if (CacheMgr.troopPropCache.isNearAtkTroop(info.getActive())) {
			animList.add(modifyBtlWnd.shortRangeAtk(isLeft, animPool
					.shortRangeAtk(isLeft)));
			if (!info.hasPassives()) {// 没有被攻击者
				animList.add(modifyBtlWnd.getBeaten(!isLeft, animPool
						.beaten(!isLeft), atkPosX));
			}
		} else {
			TroopProp tp = null;
			try {
				tp = (TroopProp) CacheMgr.troopPropCache.get(info.getActive());
			} catch (GameException e) {
				e.printStackTrace();
			}
			if (tp != null) {
				animList.add(modifyBtlWnd.longRangeAtk(isLeft, animPool
						.longRangeAtk(isLeft), tp.getAtkRange()));
			}
		}
		// The shake and hit steps on the opposite side are added only when the event lists no
		// passive units.
		if (!info.hasPassives()) {
			boolean isArchor = CacheMgr.troopPropCache.isArchor(info
					.getPassive());
			animList.add(modifyBtlWnd.getShake(!isLeft, animPool.shake(!isLeft),
					isArchor));
			animList.add(modifyBtlWnd
					.getHit(!isLeft, animPool.getZoomOut(), isArchor, atkPosX));
		}

	}

	private void handleEventSkill(BattleEventInfoClient info) {
		boolean isLeft = info.isLeftAct(isMyBattle, isMeAttacker);
		boolean isArchor = CacheMgr.troopPropCache.isArchor(info.getActive());
		// Only old-format logs add the confusion buff by hand; the contains check keeps it from
		// being added twice.
		if (!isNewLog && FORMATION_CONFUSION == info.getValue()) {
			// 混乱需要在buff栏上显示图标
			BattleArrayInfoClient baic = (isLeft ? blic.getLeftSide()
					: blic.getRightSide()).getCurTroop(info.getActive());
			if (!baic.getBuffIds().contains(FORMATION_CONFUSION))
				baic.getBuffIds().add(FORMATION_CONFUSION);
		}
		String name = info.getSkillName(isNewLog);
		animList.add(modifyBtlWnd.skillLarge(isLeft, animPool.skillLarge(),
				getSkillIcon(isNewLog, info.getValue()), isArchor, name,
				atkPosX));
		animList.add(modifyBtlWnd.stay(animPool.stay()));
	}

	private void handleEventDeath(BattleEventInfoClient info) {
		boolean isLeft = info.isLeftAct(isMyBattle, isMeAttacker);
		// Deaths animate only for new-format logs that list passive units; otherwise the event
		// adds nothing.
		if (isNewLog) {
			if (info.hasPassives()) {
				List<BattleEventArmInfo> ls = info.getPassives();
				// When every listed unit is the same troop, each entry gets its own beaten, shake,
				// hit and count-loss steps; mixed troops are passed to groupHurt as one group.
				if (isContinousAtk(ls)) {
					for (int i = 0; i < ls.size(); i++) {
						BattleEventArmInfo it = ls.get(i);
						if (CacheMgr.troopPropCache
								.isNearAtkTroop(info.getActive()))
							animList.add(modifyBtlWnd.getBeaten(!isLeft,
									animPool.beaten(!isLeft), atkPosX));
						boolean isArchor = CacheMgr.troopPropCache.isArchor(it
								.getArmid());
						animList.add(modifyBtlWnd.getShake(!isLeft, animPool
								.shake(!isLeft), isArchor));
						animList.add(modifyBtlWnd.getHit(!isLeft, animPool
								.getZoomOut(), isArchor, atkPosX));
						setTopEffAnim("#btl_amy_cnt#", "btl_",
								!isLeft, it.getValue());
					}
				} else {
					modifyBtlWnd.groupHurt(!isLeft, ls);
				}
			}
		}
	}

	/**
	 * True only when the list has two or more entries and all share the first entry's armid; for
	 * example armids 5,5,5 give true, 5,7 give false, and a single entry gives false.
	 */
	private boolean isContinousAtk(List<BattleEventArmInfo> ls) {
		if (ListUtil.isNull(ls) || ls.size() == 1)
			return false;
		boolean result = true;
		BattleEventArmInfo beai = ls.get(0);
		for (BattleEventArmInfo it : ls) {
			if (it.getArmid().intValue() != beai.getArmid().intValue()) {
				result = false;
				break;
			}
		}
		return result;
	}

	private void handleEventRunAway(BattleEventInfoClient info) {
		boolean isLeft = info.isLeftAct(isMyBattle, isMeAttacker);
		// The image comes from the side opposite the actor, while the help animation plays on the
		// actor's side.
		Drawable d = getTroopImage(!isLeft, info.getActive());
		animList.add(modifyBtlWnd.getHelp(isLeft, animPool.getTop(), d,
				atkPosX));
	}

	public void handleEventRound(BattleEventInfoClient info) {
		// A round value of 0 marks the start of the log, when both sides' troops and heroes are
		// built in the window.
		if (info.getValue() == 0) {// 战报开始时建立兵种
			BattleSideInfo leftSide = blic.getLeftSide();
			BattleSideInfo rightSide = blic.getRightSide();
			List<BattleArrayInfoClient> lArray = leftSide.getBattleArrayInfo();
			List<BattleArrayInfoClient> rArray = rightSide.getBattleArrayInfo();
			BattleLogHeroInfoClient lHero = leftSide.getHeroInfo();
			BattleLogHeroInfoClient rHero = rightSide.getHeroInfo();
			modifyBtlWnd.createTroop(lArray, lHero, true, blic.getDetail()
					.getType());
			modifyBtlWnd.createTroop(rArray, rHero, false, blic.getDetail()
					.getType());
		}
	}

	public void handleEventNum(BattleEventInfoClient info) {
		if (BattleEvent.BATTLE_EVENT_NUM != BattleEvent.valueOf(info.getEvent()))
			return;
		boolean isLeft = info.isLeftAct(isMyBattle, isMeAttacker);
		// With an actives list, every listed troop's count is set to its value without a floating
		// number; otherwise one troop is updated and its change is shown.
		if (info.hasActives()) {
			List<BattleEventArmInfo> ls = info.getActives();
			for (int i = 0; i < ls.size(); i++) {
				BattleEventArmInfo beai = ls.get(i);
				BattleArrayInfoClient baic = getBattleArrayInfoClient(isLeft,
						beai.getArmid());
				baic.setNum(beai.getValue());
				modifyTroopNum(isLeft, beai.getValue(), baic);
			}
		} else {
			BattleArrayInfoClient baic = getBattleArrayInfoClient(isLeft, info
					.getActive());
			// Loss is old count minus new count: 100 to 80 gives 20 with the loss prefix, while 80
			// to 100 gives -20 with the plus prefix; setTopEffAnim shows the absolute value.
			int loss = baic.getNum() - info.getValue();
			baic.setNum(info.getValue());
			String pre = (loss >= 0) ? "#btl_amy_cnt#"
					: "#btl_amy_cnt_plus#";
			modifyTroopNum(isLeft, info.getValue(), baic);
			setTopEffAnim(pre, "btl_", isLeft, loss);
		}

	}

	private void modifyTroopNum(boolean isLeft, int value,
			BattleArrayInfoClient baic) {
		// Updates the single count, the grid cell and the side total, which is recomputed from the
		// log after the count was stored.
		modifyBtlWnd.modifyTroopAmount(isLeft, value);
		modifyBtlWnd.modifyTroopGridAmount(isLeft, baic);
		modifyBtlWnd.modifyTotalTroopAmount(isLeft, blic
				.getTotalTroopAmount(isLeft));
	}

	public void handleEventMorale(BattleEventInfoClient info) {
		if (BattleEvent.BATTLE_EVENT_MORALE != BattleEvent
				.valueOf(info.getEvent())
				|| CacheMgr.troopPropCache.needShowHP(info.getActive()))
			return;
		boolean isLeft = info.isLeftAct(isMyBattle, isMeAttacker);
		if (info.hasActives()) {
			List<BattleEventArmInfo> ls = info.getActives();
			for (int i = 0; i < ls.size(); i++) {
				BattleEventArmInfo beai = ls.get(i);
				BattleArrayInfoClient baic = getBattleArrayInfoClient(isLeft,
						beai.getArmid());
				int loss = baic.getMorale() - beai.getValue();
				baic.setMorale(beai.getValue());
				// Every listed troop's stored morale is updated, but only the acting troop's
				// display and floating number change.
				if (info.getActive() == beai.getArmid()) {
					modifyBtlWnd.modifyMoraleOrHp(isLeft, beai.getValue(), true);
					setMoraleTop(isLeft, loss);
				}
			}
		} else {
			BattleArrayInfoClient baic = getBattleArrayInfoClient(isLeft, info
					.getActive());
			// Loss is old morale minus new morale, so a drop is positive and a gain negative.
			int loss = baic.getMorale() - info.getValue();
			baic.setMorale(info.getValue());
			modifyBtlWnd.modifyMoraleOrHp(isLeft, info.getValue(), true);
			setMoraleTop(isLeft, loss);
		}
	}

	private void setMoraleTop(boolean isLeft, int loss) {
		// The prefix picks loss or gain wording, and btl_b_ selects a different digit set than
		// troop counts.
		String pre = (loss >= 0) ? "#btl_morale#"
				: "#btl_morale_plus#";
		setTopEffAnim(pre, "btl_b_", isLeft, loss);
	}

	public void handleEventFallHp(BattleEventInfoClient info) {
		if (BattleEvent.BATTLE_EVENT_FALL_HP != BattleEvent.valueOf(info
				.getEvent())
				|| !CacheMgr.troopPropCache.needShowHP(info.getActive()))
			return;
		boolean isLeft = info.isLeftAct(isMyBattle, isMeAttacker);
		if (info.hasActives()) {
			List<BattleEventArmInfo> ls = info.getActives();
			for (int i = 0; i < ls.size(); i++) {
				BattleEventArmInfo beai = ls.get(i);
				BattleArrayInfoClient baic = getBattleArrayInfoClient(isLeft,
						beai.getArmid());
				// The event value is HP lost, not the new HP: 500 HP with value 120 leaves 380.
				int curHP = baic.getHp() - beai.getValue();
				baic.setHp(curHP);
				if (beai.getArmid() == info.getActive()) {
					modifyBtlWnd.modifyMoraleOrHp(isLeft, curHP, false);
					setTopEffAnim("#btl_amy_hp#", "btl_b_", isLeft,
							beai.getValue());
				}
			}
		} else {
			BattleArrayInfoClient baic = getBattleArrayInfoClient(isLeft, info
					.getActive());
			int curHP = baic.getHp() - info.getValue();
			baic.setHp(curHP);
			modifyBtlWnd.modifyMoraleOrHp(isLeft, curHP, false);
			setTopEffAnim("#btl_amy_hp#", "btl_b_", isLeft, info
					.getValue());
		}
	}

	private void handleEventBuffSet(BattleEventInfoClient info) {
		if (BattleEvent.BATTLE_EVENT_BUFF_SET != BattleEvent.valueOf(info
				.getEvent()))
			return;
		boolean isLeft = info.isLeftAct(isMyBattle, isMeAttacker);
		BattleArrayInfoClient baic = getBattleArrayInfoClient(isLeft, info
				.getActive());
		// The buff is stored on the model first, so later TARGET or ACT entries list it through
		// setPresentTroop.
		baic.addBuffId(info.getValue());
		modifyBtlWnd.handleBuf(isLeft, info.getActive(), getSmallSkillIcon(
				isNewLog, info.getValue()));
		BaseAnim skillAppear = modifyBtlWnd.setSkillAppear(isLeft, animPool
				.skillAppear(), info.getValue(), getSmallSkillIcon(isNewLog,
				info.getValue()));
		// setSkillAppear may return null, and then no step is added.
		if (skillAppear != null)
			animList.add(skillAppear);
	}

	public void handleEventBuffClear(BattleEventInfoClient info) {
		if (BattleEvent.BATTLE_EVENT_BUFF_CLEAR != BattleEvent.valueOf(info
				.getEvent()))
			return;
		boolean isLeft = info.isLeftAct(isMyBattle, isMeAttacker);
		BattleArrayInfoClient baic = getBattleArrayInfoClient(isLeft, info
				.getActive());
		baic.removeBuffId(info.getValue());
		Drawable d = null;
		// After removal the troop shows its last remaining buff icon; when getLastBuffId is not
		// positive, a null icon is passed.
		int lastBuffId = baic.getLastBuffId();
		if (lastBuffId > 0)
			d = getSmallSkillIcon(isNewLog, lastBuffId);
		modifyBtlWnd.handleBuf(isLeft, info.getActive(), d);
		animList.add(modifyBtlWnd.setSkillDisappear(isLeft, animPool
				.skillAppear(), info.getValue()));
	}

	public void handleEventBout(BattleEventInfoClient info) {
		if (BattleEvent.BATTLE_EVENT_BOUT != BattleEvent.valueOf(info.getEvent()))
			return;
		boolean isLeft = info.isLeftAct(isMyBattle, isMeAttacker);
		// An escape animation plays only when both the active troop and the value are non-zero;
		// the troop and skill column are cleared in every case.
		if (info.getActive() != 0 && info.getValue() != 0) {
			animList.add(modifyBtlWnd.getEscape(isLeft, info.getActive(),
					animPool.escape(isLeft), atkPosX));
		}
		modifyBtlWnd.clearTroop(info.getInfo());
		modifyBtlWnd.clearSkillColumn();
	}

	public BattleLogInfoClient getBlic() {
		return blic;
	}

	private Drawable getTroopImage(boolean isLeft, int id) {
		TroopProp tp = null;
		try {
			tp = (TroopProp) CacheMgr.troopPropCache.get(id);
		} catch (GameException e) {
			e.printStackTrace();
		}
		Drawable d = null;
		String name = "";
		// Left-side troops use mirrored images, and "_m_" in the name keeps mirrored scaled
		// bitmaps apart from unmirrored ones.
		boolean needMirror = isLeft;
		if (tp != null) {
			if (needDismount(tp)) {
				if (needMirror) {
					d = ImageUtil.getMirrorBitmapDrawable(tp.getSpecialImg());
					name = tp.getSpecialImg() + "_m_";
				} else {
					d = Config.getController().getDrawable(tp.getSpecialImg());
					name = tp.getSpecialImg();
				}
			} else {
				if (needMirror) {
					d = ImageUtil.getMirrorBitmapDrawable(tp.getImage());
					name = tp.getImage() + "_m_";

				} else {
					d = Config.getController().getDrawable(tp.getImage());
					name = tp.getImage();
				}
			}
		}
		if (d != null && d.getIntrinsicHeight() > MAX_TROOP_IMG_H) {
			// Scale is 12000f divided by the intrinsic height, so a 150-pixel-tall image gives 80;
			// images at or below MAX_TROOP_IMG_H keep their drawable.
			float scale = 12000f / d.getIntrinsicHeight();
			Bitmap bitmap = Config.getController().getScaleDrawable(d, name, scale, scale);
		    BitmapDrawable drawable = new BitmapDrawable(bitmap);
		    d = drawable;
		    drawable.setTargetDensity(Config.densityDpi);
		}
		return d;
	}

	/**
	 * A missing image counts as zero width in the layout math.
	 */
	private static int width(Drawable d) {
		return d != null ? d.getIntrinsicWidth() : 0;
	}

	private boolean needDismount(TroopProp tp) {
		// The special image replaces the normal one only when the log detail type is at least 3
		// and the troop type is 2.
		return blic.getDetail().getType() >= 3 && 2 == tp.getType();
	}

	private Drawable getSmallSkillIcon(boolean isNewLog, int id) {
		// New logs read skill icons from battleSkillCache, with true selecting the small form; old
		// logs read battleEffectCache with false in both icon methods.
		return isNewLog ? CacheMgr.battleSkillCache.getSkillDrawable(id, true)
				: CacheMgr.battleEffectCache.getSkillDrawable(id, false);
	}

	private Drawable getSkillIcon(boolean isNewLog, int id) {
		return isNewLog ? CacheMgr.battleSkillCache.getSkillDrawable(id, false)
				: CacheMgr.battleEffectCache.getSkillDrawable(id, false);
	}

	private int getAtkDistance(BattleEventInfoClient info) {
		int dis = 0;
		if (BattleEvent.BATTLE_EVENT_TARGET != BattleEvent.valueOf(info
				.getEvent()))
			return dis;
		boolean isLeft = info.isLeftAct(isMyBattle, isMeAttacker);
		int active = info.getActive();
		int passive = info.getPassive();
		Drawable atkImg = getTroopImage(isLeft, active);
		Drawable defImg = getTroopImage(isLeft ? false : true, passive);
		// Free space between the two images: with screenWidth 800, scale 1, widths 100 and 120,
		// this is 800 - 80 - 100 - 120 - 40 = 460.
		dis = (int) (Config.screenWidth - 2 * AMY_MARGIN * Config.SCALE_FROM_HIGH
				- width(atkImg) - width(defImg) - AMY_GAP
				* Config.SCALE_FROM_HIGH);
		return dis;
	}

	private int getPosX(BattleEventInfoClient info) {
		int i = 0;
		if (BattleEvent.BATTLE_EVENT_TARGET != BattleEvent.valueOf(info
				.getEvent()))
			return i;
		boolean isLeft = info.isLeftAct(isMyBattle, isMeAttacker);
		int active = info.getActive();
		int passive = info.getPassive();
		Drawable atkImg = getTroopImage(isLeft, active);
		Drawable defImg = getTroopImage(isLeft ? false : true, passive);
		// With the same numbers, a left attacker stops at 800 - 80 - 220 = 500, and a right
		// attacker at 80 + 120 = 200.
		if (isLeft) {
			i = (int) (Config.screenWidth - (AMY_GAP + AMY_MARGIN)
					* Config.SCALE_FROM_HIGH - width(atkImg) - width(defImg));
		} else {
			i = (int) ((AMY_GAP + AMY_MARGIN) * Config.SCALE_FROM_HIGH + width(defImg));
		}
		return i;
	}

	private BattleArrayInfoClient getBattleArrayInfoClient(boolean isLeft,
			int troopId) {
		// Looks up by screen side, unlike the ACT and TARGET handlers, which look up by attacker
		// or defender.
		BattleSideInfo sideInfo = isLeft ? blic.getLeftSide() : blic
				.getRightSide();
		return sideInfo.getCurTroop(troopId);
	}

	private void setTopEffAnim(String pre, String numPre, boolean isLeft,
			int loss) {
		// The absolute value is shown, so the sign is carried only by the prefix the caller chose.
		String numStr = ImageUtil.getNumStr(CalcUtil.parseInteger(Math
				.abs(loss)), numPre);
		animList.add(modifyBtlWnd.getTopEff(isLeft, animPool.getTop(), pre
				+ numStr, atkPosX));
	}
}
