/*
 * Loads officer rank rows from a CSV file, keyed by rank id. It can find the rank whose fief count
 * range contains a given count.
 */
package com.branelia.fruit.uc.cache;

import com.branelia.fruit.uc.model.OfficerRankProp;

import java.util.Map;
import java.util.Set;

public class OfficerRankCache extends FileCache {

	private static final String FILE_NAME = "prop_officerrank.csv";

	@Override
	public String getName() {
		return FILE_NAME;
	}

	@Override
	public Object getKey(Object obj) {
		return ((OfficerRankProp) obj).getId();
	}

	@Override
	public Object fromString(String line) {
		return OfficerRankProp.fromString(line);
	}

	/**
	 * Both bounds are inclusive; with ranges 0 to 4 and 5 to 9, a count of 5 picks the second. The
	 * first match in map order wins, and null means no range fits.
	 */
	public OfficerRankProp getOfficerRankProp(int fiefCount) {
		Set<Map.Entry<Integer,OfficerRankProp>> entrySet = content.entrySet();
		OfficerRankProp prop;
		for(Map.Entry<Integer,OfficerRankProp> entry : entrySet) {
			 prop = entry.getValue();
			if(fiefCount >= prop.getMinFiefCount() && fiefCount <= prop.getMaxFiefCount()){
				return prop;
			}
		}
		return null;
	}

}
