package com.branelia.fruit.uc.cache;

import com.branelia.fruit.uc.model.SoldierSkill;

public class SoldierSkillCache extends ArrayFileCache{
	private static final String FILE_NAME = "soldier_skill.csv";

	@Override
	public long getSearchKey1(Object obj) {
		return ((SoldierSkill)obj).getId();
	}
	
	@Override
	public long getSearchKey2(Object obj) {
		return ((SoldierSkill)obj).getSkillId();
	}
	
	@Override
	public Object fromString(String str) {
		return SoldierSkill.fromString(str);
	}

	@Override
	public String getName() {
		return FILE_NAME;
	}

}
