/*
 * Describes the farm background display table to FileCache, parsing each line into a FarmShowBg
 * keyed by its item id.
 */
package com.branelia.fruit.uc.cache;

import com.branelia.fruit.uc.model.FarmShowBg;

public class FarmShowBgCache extends FileCache {
	private static final String FILE_NAME = "farm_show_bg.csv";

	public String getName() {
		return FILE_NAME;
	}

	public Object getKey(Object obj) {
		return ((FarmShowBg) obj).getItemId();
	}

	public Object fromString(String line) {
		return FarmShowBg.fromString(line);
	}
}
