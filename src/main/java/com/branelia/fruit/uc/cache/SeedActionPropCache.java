/*
 * Loads seed action rows from prop_seed_action.csv, searchable by seed id and state. After the
 * inherited init it links each row to its main and sub skills from the skill cache and to its seed
 * item from the item cache, so those caches must already be loaded.
 */
package com.branelia.fruit.uc.cache;

import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.model.Item;
import com.branelia.fruit.uc.model.SeedActionProp;
import com.branelia.fruit.uc.model.Skill;

public class SeedActionPropCache extends ArrayFileCache {
	private static final String FILE_NAME = "prop_seed_action.csv";

	@Override
	public void init() throws GameException {
		super.init();
		for (Object object : list) {
			SeedActionProp sp = (SeedActionProp) object;
			short subSkillId = sp.getSubSkill().getSkillId();
			// A skill id of 0 means there is no skill, so it stays unlinked.
			if (subSkillId != 0) {
				sp.getSubSkill().setSkill((Skill) CacheMgr.skillCache.get(subSkillId));
			}
			subSkillId = sp.getMainSkill().getSkillId();
			if (subSkillId != 0) {
				sp.getMainSkill().setSkill((Skill) CacheMgr.skillCache.get(sp.getMainSkill().getSkillId()));
			}
			
			// The seed item is looked up for every row, with no check for a zero id.
			sp.setSeed((Item) CacheMgr.itemCache.get(sp.getSeedId()));
		}
	}
	
	@Override
	public Object fromString(String line) {
		return SeedActionProp.fromString(line);
	}

	@Override
	public String getName() {
		return FILE_NAME;
	}

	@Override
	public long getSearchKey1(Object obj) {
		return ((SeedActionProp) obj).getSeedId();
	}

	@Override
	public long getSearchKey2(Object obj) {
		return ((SeedActionProp) obj).getState();
	}

}
