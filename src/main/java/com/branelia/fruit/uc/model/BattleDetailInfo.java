package com.branelia.fruit.uc.model;

import com.branelia.fruit.uc.cache.Account;

import java.util.ArrayList;
import java.util.List;

/**
 * The outcome of a battle log: result 1 the attacker won, 2 the defender won; what each player
 * and hero gained, and for manor events the money and people lost. Logs of version 1 or later
 * name their skills by battle skill, older ones by battle effect.
 */
public class BattleDetailInfo {
	private long id;
	private int type;
	private int result;
	private int time;
	private int attackerType;
	private int atkExploit;
	private int defExploit;
	private int version;
	private int money;
	private int pop;
	private ArmInfoClient captive;
	private List<ReturnInfoExClient> battleReturnInfos = new ArrayList<ReturnInfoExClient>();
	private List<ReturnHeroInfoClient> rhics = new ArrayList<ReturnHeroInfoClient>();

	public void setId(long id) {
		this.id = id;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public int getResult() {
		return result;
	}
	public void setResult(int result) {
		this.result = result;
	}
	public void setTime(int time) {
		this.time = time;
	}
	public void setAttackerType(int attackerType) {
		this.attackerType = attackerType;
	}
	public void setAtkExploit(int atkExploit) {
		this.atkExploit = atkExploit;
	}
	public void setDefExploit(int defExploit) {
		this.defExploit = defExploit;
	}
	public void setVersion(int version) {
		this.version = version;
	}
	public int getMoney() {
		return money;
	}
	public void setMoney(int money) {
		this.money = money;
	}
	public int getPop() {
		return pop;
	}
	public void setPop(int pop) {
		this.pop = pop;
	}
	public void setCaptive(ArmInfoClient captive) {
		this.captive = captive;
	}
	public List<ReturnInfoExClient> getBattleReturnInfos() {
		return battleReturnInfos;
	}
	public void addBattleReturnInfos(ReturnInfoExClient info) {
		battleReturnInfos.add(info);
	}
	public List<ReturnHeroInfoClient> getRhics() {
		return rhics;
	}
	public void addReturnHeroInfoClient(ReturnHeroInfoClient rhic) {
		rhics.add(rhic);
	}

	public boolean isAtkWin() {
		return result == 1;
	}
	public boolean isDefWin() {
		return result == 2;
	}
	public boolean isNewLog() {
		return version >= 1;
	}

	/**
	 * The player gained a thing, an attribute or hero exp from the battle.
	 */
	public boolean hasMyBooty() {
		int me = Account.user.getId();
		for (ReturnInfoExClient riec : battleReturnInfos) {
			if (riec.getUserId() == me && (!riec.getRtics().isEmpty() || !riec.getRaics().isEmpty()))
				return true;
		}
		for (ReturnHeroInfoClient rhic : rhics) {
			if (rhic.getUserid() == me)
				return true;
		}
		return false;
	}
}
