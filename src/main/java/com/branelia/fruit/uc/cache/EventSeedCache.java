/*
 * Describes the event seed table to FileCache, parsing each line into an EventSeed keyed by its
 * id.
 */
package com.branelia.fruit.uc.cache;

import com.branelia.fruit.uc.model.EventSeed;

public class EventSeedCache extends FileCache {

	private static final String FILE_NAME = "event_seed.csv";

	public Object fromString(String line) {
		return EventSeed.fromString(line);
	}

	public Object getKey(Object obj) {
		return ((EventSeed) obj).getId();
	}

	public String getName() {
		return FILE_NAME;
	}
}
