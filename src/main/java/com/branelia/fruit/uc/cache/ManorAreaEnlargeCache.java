/*
 * Parses manor area enlargement rows and keys each one by area.
 */
package com.branelia.fruit.uc.cache;

import com.branelia.fruit.uc.model.ManorAreaUpdate;

public class ManorAreaEnlargeCache extends FileCache {
	private static final String FILE_NAME = "manor_area_enlarge.csv";

	@Override
	public Object fromString(String line) {
		return ManorAreaUpdate.fromString(line);
	}

	@Override
	public Object getKey(Object obj) {
		return ((ManorAreaUpdate) obj).getArea();
	}

	@Override
	public String getName() {
		return FILE_NAME;
	}
}
