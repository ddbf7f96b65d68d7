/*
 * Loads skill main types from a CSV file, parsing each line into a BattleSkillMainType and keying
 * it by its main type.
 */
package com.branelia.fruit.uc.cache;

import com.branelia.fruit.uc.model.BattleSkillMainType;

public class BattleSkillMainTypeCache extends FileCache {

	private static final String FILE_NAME = "battle_skill_maintype.csv";
	
	@Override
	public String getName() {
		return FILE_NAME;
	}

	@Override
	public Object getKey(Object obj) {
		return ((BattleSkillMainType)obj).getMainType();
	}

	@Override
	public Object fromString(String line) {
		return BattleSkillMainType.fromString(line);
	}
	
}
