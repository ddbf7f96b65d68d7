package com.branelia.fruit.uc.model;

import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.protos.BattleArrayInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * One troop kind in a side's battle array as a battle replay moves it: how many are left, their
 * morale, hp (the kind's hp for each unit) and the buffs on them, the last set last.
 */
public class BattleArrayInfoClient {
	private int id;
	private int row;
	private int num;
	private int morale;
	private int hp;
	private List<Integer> buffIds = new ArrayList<Integer>();

	public BattleArrayInfoClient(BattleArrayInfo info) throws GameException {
		id = info.getPropid();
		row = info.getRow();
		num = info.getNum();
		morale = info.getMorale();
		hp = ((TroopProp) CacheMgr.troopPropCache.get(id)).getHp() * num;
	}

	public int getId() {
		return id;
	}
	public int getRow() {
		return row;
	}
	public int getNum() {
		return num;
	}
	public void setNum(int num) {
		this.num = num;
	}
	public int getMorale() {
		return morale;
	}
	public void setMorale(int morale) {
		this.morale = morale;
	}
	public int getHp() {
		return hp;
	}
	public void setHp(int hp) {
		this.hp = hp;
	}
	public List<Integer> getBuffIds() {
		return buffIds;
	}
	public void addBuffId(int buffId) {
		buffIds.add(buffId);
	}
	public void removeBuffId(int buffId) {
		buffIds.remove(Integer.valueOf(buffId));
	}
	/**
	 * The buff set last, 0 when there is none.
	 */
	public int getLastBuffId() {
		return buffIds.isEmpty() ? 0 : buffIds.get(buffIds.size() - 1);
	}
}
