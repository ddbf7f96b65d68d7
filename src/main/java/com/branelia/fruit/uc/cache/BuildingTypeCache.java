/*
 * Building types from building_type.csv, keyed by type. getAll returns them in ascending seq
 * order.
 */
package com.branelia.fruit.uc.cache;

import com.branelia.fruit.uc.model.BuildingType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BuildingTypeCache extends FileCache {

	private static final String FILE_NAME = "building_type.csv";

	@Override
	public Object fromString(String line) {
		return BuildingType.fromString(line);
	}

	@Override
	public Object getKey(Object obj) {
		// Rows are keyed by type, so a later row with the same type replaces the earlier one.
		return ((BuildingType) obj).getType();
	}

	@Override
	public String getName() {
		return FILE_NAME;
	}

	/**
	 * A new list of every type, by ascending seq.
	 */
	public List<BuildingType> getAll() {
		// Copies the values so that sorting never touches the map. Seqs 3, 1, 2 come back as 1, 2,
		// 3.
		List<BuildingType> list = new ArrayList<BuildingType>(content.values());
		Collections.sort(list, new Comparator<BuildingType>() {
			public int compare(BuildingType t1, BuildingType t2) {
				return t1.getSeq() - t2.getSeq();
			}
		});
		return list;
	}
}
