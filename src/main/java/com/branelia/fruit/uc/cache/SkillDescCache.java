/*
 * Parses skill_desc lines into SkillDesc objects that can be searched by skill id and then by
 * scheme.
 */
package com.branelia.fruit.uc.cache;

import com.branelia.fruit.uc.model.SkillDesc;

public class SkillDescCache extends ArrayFileCache {
	private static final String FILE_NAME = "skill_desc";

	@Override
	public Object fromString(String line) {
		return SkillDesc.fromString(line);
	}

	@Override
	public String getName() {
		return FILE_NAME;
	}

	@Override
	public long getSearchKey1(Object obj) {
		return ((SkillDesc) obj).getSkillId();
	}

	@Override
	public long getSearchKey2(Object obj) {
		return ((SkillDesc) obj).getScheme();
	}
}
