/*
 * Building definitions from prop_building.csv, stored by id and queried by type or by main type.
 * Both queries scan every row and pass their matches to the shared sort helper, which returns them
 * ordered by id.
 */
package com.branelia.fruit.uc.cache;

import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.model.Building;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BuildingCache extends FileCache {

	private static final String FILE_NAME = "prop_building.csv";

	@Override
	public Object fromString(String line) {
		return Building.fromString(line);
	}

	@Override
	public Object getKey(Object obj) {
		// Rows are stored under the value getId returns, so a lookup through get() needs a key of
		// that same boxed type.
		return ((Building) obj).getId();
	}

	@Override
	public String getName() {
		return FILE_NAME;
	}

	/**
	 * Buildings of one type (every level), by ascending id; empty when none.
	 */
	public List<Building> getBuildingsByType(int type) {
		List<Building> list = new ArrayList<Building>();
		for (Object o : content.values()) {
			if (((Building) o).getType() == type)
				list.add((Building) o);
		}
		return sort(list);
	}

	/**
	 * Buildings of one main type, by ascending id. Throws when the main type has none.
	 */
	public List<Building> getBuildingsByMainType(byte mainType) throws GameException {
		List<Building> list = new ArrayList<Building>();
		for (Object o : content.values()) {
			if (((Building) o).getMainType() == mainType)
				list.add((Building) o);
		}
		// Unlike getBuildingsByType, a main type with no buildings is an error rather than an
		// empty list.
		if (list.isEmpty())
			throw new GameException(getName() + ": no building of main type " + mainType);
		return sort(list);
	}

	/**
	 * Sorts in place and returns the same list. Ids 103, 101, 102 come back as 101, 102, 103.
	 */
	private List<Building> sort(List<Building> list) {
		Collections.sort(list, new Comparator<Building>() {
			public int compare(Building b1, Building b2) {
				return b1.getId() - b2.getId();
			}
		});
		return list;
	}
}
