/*
 * Parses skill_v1.csv lines into Skill objects keyed by skill id, which SeedActionPropCache uses
 * to resolve skills.
 */
package com.branelia.fruit.uc.cache;

import com.branelia.fruit.uc.model.Skill;

public class SkillCache extends FileCache {
	private static final String FILE_NAME = "skill_v1.csv";
	
	@Override
	public Object fromString(String line) {
		return Skill.fromString(line);
	}

	@Override
	public Object getKey(Object obj) {
		return ((Skill) obj).getId();
	}

	@Override
	public String getName() {
		return FILE_NAME;
	}

}
