package com.branelia.fruit.uc.model;

import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.exception.GameException;

/**
 * Troops of one kind and how many, with the kind's TroopProp.
 */
public class ArmInfoClient {
	private int id;
	private int count;
	private TroopProp armProp;

	/**
	 * The TroopProp stays null when the kind is unknown.
	 */
	public void init(int id, int count) {
		this.id = id;
		this.count = count;
		try {
			armProp = (TroopProp) CacheMgr.troopPropCache.get(id);
		} catch (GameException e) {
			armProp = null;
		}
	}
	public int getId() {
		return id;
	}
	public int getCount() {
		return count;
	}
	public TroopProp getArmProp() {
		return armProp;
	}
}
