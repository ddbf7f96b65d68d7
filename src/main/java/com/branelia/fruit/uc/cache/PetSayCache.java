/*
 * Loads pet talk rows from a CSV file, keyed by a string that joins pet id, type and relative id.
 */
package com.branelia.fruit.uc.cache;

import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.model.PetSay;

public class PetSayCache extends FileCache {

	private static final String FILE_NAME = "pet_talk.csv";

	@Override
	public Object fromString(String line) {
		return PetSay.fromString(line);
	}

	@Override
	public String getName() {
		return FILE_NAME;
	}

	@Override
	public Object getKey(Object obj) {
		PetSay ps = (PetSay) obj;
		// The key is built as "petId|type|relativeId", for example "5|2|0", and getPetSay must
		// build the same string.
		return new StringBuilder().append(ps.getPetId()).append("|")
				.append(ps.getType()).append("|").append(ps.getRelativeId())
				.toString();
	}

	public PetSay getPetSay(int petId, int type, int relativeId) {
		String key = new StringBuilder().append(petId).append("|").append(type)
				.append("|").append(relativeId).toString();
		try {
			Object obj = get(key);
			return obj != null ? (PetSay) obj : null;
		} catch (GameException e) {
		}
		return null;
	}

}
