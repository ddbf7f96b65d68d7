/*
 * Loads manor event rows from a CSV file, keyed by event id. It can look up the event whose
 * population range covers a value.
 */
package com.branelia.fruit.uc.cache;

import com.branelia.fruit.uc.model.ManorEvent;

import java.util.Map;
import java.util.Set;

public class ManorEventCache extends FileCache {

	private static final String FILE_NAME = "manor_event_prop.csv";

	@Override
	public String getName() {
		return FILE_NAME;
	}

	@Override
	public Object getKey(Object obj) {
		return ((ManorEvent) obj).getId();
	}

	@Override
	public Object fromString(String line) {
		return ManorEvent.fromString(line);
	}

	/**
	 * Both bounds are inclusive, so pop 50 matches a range of 0 to 50. The first match in map
	 * order wins, and null means no range covers pop.
	 */
	public ManorEvent getByPop(int pop) {
		Set<Map.Entry<Integer, ManorEvent>> set = content.entrySet();
		ManorEvent event;
		for (Map.Entry<Integer, ManorEvent> entry : set) {
			event = entry.getValue();
			if (pop >= event.getMinPop() && pop <= event.getMaxPop()) {
				return event;
			}
		}
		return null;
	}

}
