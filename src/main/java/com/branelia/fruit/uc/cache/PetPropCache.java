/*
 * Loads pet property rows from a CSV file under a key that joins pet id and level.
 */
package com.branelia.fruit.uc.cache;

import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.model.PetProp;

public class PetPropCache extends FileCache {

	private static final String FILE_NAME = "prop_pet.csv";
	private static final int mul = 1000;

	@Override
	public Object fromString(String line) {
		return PetProp.fromString(line);
	}

	@Override
	public Object getKey(Object obj) {
		PetProp pet = (PetProp) obj;
		// The key is id times 1000 plus level; for example, id 12 at level 3 gives 12003. A byte
		// level is at most 127, so non-negative levels never reach the next id.
		return pet.getId() * mul + pet.getLevel();
	}

	/**
	 * 通过PetId和等级获取PetProp
	 */
	public PetProp getPetPropByIdAndLevel(short id, byte level)
			throws GameException {
		return (PetProp) get(id * mul + level);
	}

	@Override
	public String getName() {
		return FILE_NAME;
	}

}
