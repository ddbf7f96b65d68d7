/*
 * Describes the farm skill UI table to FileCache, parsing each line into a FarmSkillUi keyed by
 * its skill id.
 */
package com.branelia.fruit.uc.cache;

import com.branelia.fruit.uc.model.FarmSkillUi;

public class FarmSkillUiCache extends FileCache {
	private static final String FILE_NAME = "farm_skill_ui.csv";

	public Object fromString(String line) {
		return FarmSkillUi.fromString(line);
	}

	public Object getKey(Object obj) {
		return ((FarmSkillUi) obj).getSkillId();
	}

	public String getName() {
		return FILE_NAME;
	}
}
