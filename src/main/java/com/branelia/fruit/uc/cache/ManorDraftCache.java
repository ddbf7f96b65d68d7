/*
 * Loads manor draft rows from a CSV file through the FileCache base class, keyed by building id.
 * It can also list every draft that has a given arm id.
 */
package com.branelia.fruit.uc.cache;

import com.branelia.fruit.uc.model.ManorDraft;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ManorDraftCache extends FileCache {

	private static final String FILE_NAME = "manor_draft.csv";

	@Override
	public String getName() {
		return FILE_NAME;
	}

	@Override
	public Object getKey(Object obj) {
		return ((ManorDraft) obj).getBuildingId();
	}

	@Override
	public Object fromString(String line) {
		return ManorDraft.fromString(line);
	}

	/**
	 * Scans every entry and returns a new list, empty when nothing matches, in the map's iteration
	 * order.
	 */
	public List<ManorDraft> getManorDraftByArmId(int armId) {
		List<ManorDraft> manorDrafts = new ArrayList<ManorDraft>();
		Iterator<Map.Entry<Integer, ManorDraft>> iter = content.entrySet()
				.iterator();
		while (iter.hasNext()) {
			Map.Entry<Integer, ManorDraft> entry = iter.next();
			if (entry.getValue().getArmId() == armId)
				manorDrafts.add(entry.getValue());
		}
		return manorDrafts;
	}
}
