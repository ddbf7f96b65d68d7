package com.branelia.fruit.uc.model;

import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.protos.BattleEvent;
import com.branelia.fruit.uc.protos.BattleEventArmInfo;
import com.branelia.fruit.uc.protos.BattleEventInfo;

import java.util.List;

/**
 * One event of a battle replay: the acting troop kind (active) of the attacking side when attack
 * is set, its target (passive), a value whose meaning the event gives, and the troops it touched.
 * The left of the replay is the player's side in his own battles and the attacker's otherwise.
 */
public class BattleEventInfoClient {
	private BattleEventInfo info;

	public BattleEventInfoClient(BattleEventInfo info) {
		this.info = info;
	}

	public BattleEventInfo getInfo() {
		return info;
	}
	public int getEvent() {
		return info.getEvent();
	}
	public boolean getAttack() {
		return info.getAttack();
	}
	public int getActive() {
		return info.getActive();
	}
	public int getPassive() {
		return info.getPassive();
	}
	public int getValue() {
		return info.getValue();
	}
	public List<BattleEventArmInfo> getActives() {
		return info.getActivesList();
	}
	public List<BattleEventArmInfo> getPassives() {
		return info.getPassivesList();
	}
	public boolean hasActives() {
		return info.getActivesList() != null && !info.getActivesList().isEmpty();
	}
	public boolean hasPassives() {
		return info.getPassivesList() != null && !info.getPassivesList().isEmpty();
	}

	public boolean isLeftAct(boolean isMyBattle, boolean isMeAttacker) {
		return isMyBattle ? getAttack() == isMeAttacker : getAttack();
	}

	/**
	 * Skills cast and buffs set show the skill's icon.
	 */
	public boolean hasSkillIcon() {
		BattleEvent e = BattleEvent.valueOf(getEvent());
		return e == BattleEvent.BATTLE_EVENT_SKILL || e == BattleEvent.BATTLE_EVENT_BUFF_SET;
	}

	public String getSkillIconById(boolean isNewLog) throws GameException {
		if (isNewLog)
			return ((BattleSkill) CacheMgr.battleSkillCache.get(getValue())).getIcon();
		return ((BattleEffect) CacheMgr.battleEffectCache.get(getValue())).getIcon();
	}

	public String getSkillName(boolean isNewLog) {
		if (!isNewLog)
			return "";
		try {
			return ((BattleSkill) CacheMgr.battleSkillCache.get(getValue())).getName();
		} catch (GameException e) {
			return "";
		}
	}

	/**
	 * A line telling what happened, or null for events that tell nothing.
	 */
	public String createLog(boolean isMyBattle, boolean isMeAttacker, boolean isNewLog) {
		boolean left = isLeftAct(isMyBattle, isMeAttacker);
		String actor = getSideName(left, isMyBattle) + getTroopName(getActive());
		String target = getSideName(!left, isMyBattle) + getTroopName(getPassive());
		switch (BattleEvent.valueOf(getEvent())) {
		case BATTLE_EVENT_TARGET:
			return actor + "向" + target + "发起攻击";
		case BATTLE_EVENT_FIGHT_BACK:
			return actor + "反击" + target;
		case BATTLE_EVENT_DEMAGE:
			return actor + "对" + target + "造成" + getValue() + "伤亡";
		case BATTLE_EVENT_BEHEADED:
			return actor + "斩杀" + target + getValue() + "人";
		case BATTLE_EVENT_SKILL:
			return actor + "发动" + getSkillName(isNewLog);
		case BATTLE_EVENT_DEATH:
			return target + "阵亡";
		case BATTLE_EVENT_RUN_AWAY:
			return actor + "溃逃";
		case BATTLE_EVENT_WIN:
			return getSideName(left, isMyBattle) + "获得胜利";
		default:
			return null;
		}
	}

	private String getSideName(boolean left, boolean isMyBattle) {
		if (isMyBattle)
			return left ? "我方" : "敌方";
		return left ? "攻方" : "守方";
	}

	private String getTroopName(int troopId) {
		try {
			return ((TroopProp) CacheMgr.troopPropCache.get(troopId)).getName();
		} catch (GameException e) {
			return "";
		}
	}
}
