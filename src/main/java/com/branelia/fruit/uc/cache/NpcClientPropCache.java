package com.branelia.fruit.uc.cache;

import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.model.NpcClientProp;
import com.branelia.fruit.uc.model.User;

/**
 * The NPC lords of npc_client_prop.csv by id; NPC 0 is the default lord.
 */
public class NpcClientPropCache extends FileCache {

	private static final String FILE_NAME = "npc_client_prop.csv";

	@Override
	public Object fromString(String line) {
		return NpcClientProp.fromString(line);
	}

	@Override
	public Object getKey(Object obj) {
		return ((NpcClientProp) obj).getId();
	}

	@Override
	public String getName() {
		return FILE_NAME;
	}

	public boolean containKey(int id) {
		return content.containsKey(id);
	}

	/**
	 * A user standing for the NPC; throws for an unknown id.
	 */
	public User getNpcUser(int id) throws GameException {
		NpcClientProp prop = get(id);
		User user = new User();
		user.setId(id);
		user.setNickName(prop.getName());
		return user;
	}
}
