/*
 * Parses each line of prop_site.csv into a GardenProp and supplies the prop's id as its cache key.
 */
package com.branelia.fruit.uc.cache;

import com.branelia.fruit.uc.model.GardenProp;

public class GardenPropCache extends FileCache {
	public String getName() {
		return "prop_site.csv";
	}

	public Object fromString(String line) {
		return GardenProp.fromString(line);
	}

	public Object getKey(Object obj) {
		return ((GardenProp) obj).getId();
	}
}
