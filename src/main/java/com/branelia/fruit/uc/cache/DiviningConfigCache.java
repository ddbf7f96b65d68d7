/*
 * Describes the divining configuration table to FileCache, parsing each line into a DiviningConfig
 * keyed by its divining id.
 */
package com.branelia.fruit.uc.cache;

import com.branelia.fruit.uc.model.DiviningConfig;

public class DiviningConfigCache extends FileCache {
	private static final String FILE_NAME = "divining_config.csv";

	public String getName() {
		return FILE_NAME;
	}

	public Object getKey(Object obj) {
		return ((DiviningConfig) obj).getDiviningID();
	}

	public Object fromString(String line) {
		return DiviningConfig.fromString(line);
	}
}
