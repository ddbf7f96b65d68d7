package com.branelia.fruit.uc.cache;

import com.branelia.fruit.uc.model.TroopProp;

import java.util.ArrayList;
import java.util.List;

public class TroopPropCache extends FileCache {

	private static final String FILE_NAME = "prop_troop.csv";

	private static final byte TYPE_ARCHER = 3;

	@Override
	public Object fromString(String line) {
		return TroopProp.fromString(line);
	}

	@Override
	public Object getKey(Object obj) {
		return ((TroopProp) obj).getId();
	}

	@Override
	public String getName() {
		return FILE_NAME;
	}

	/**
	 * Props of the given troop ids in their order; unknown ids are left out.
	 */
	public List<TroopProp> getList(List<Integer> ids) {
		List<TroopProp> list = new ArrayList<TroopProp>();
		for (Integer id : ids) {
			TroopProp tp = (TroopProp) content.get(id);
			if (tp != null)
				list.add(tp);
		}
		return list;
	}

	/**
	 * Archers shoot from where they stand.
	 */
	public boolean isArchor(int id) {
		TroopProp tp = (TroopProp) content.get(id);
		return tp != null && tp.getType() == TYPE_ARCHER;
	}

	/**
	 * Troops whose attack range is one row fight in melee.
	 */
	public boolean isNearAtkTroop(int id) {
		TroopProp tp = (TroopProp) content.get(id);
		return tp != null && tp.getAtkRange() <= 1;
	}

	/**
	 * God soldiers show hit points in battle; other troops show morale.
	 */
	public boolean needShowHP(int id) {
		TroopProp tp = (TroopProp) content.get(id);
		return tp != null && tp.isGodSoldier();
	}
}
