package com.branelia.fruit.uc.cache;

import com.branelia.fruit.uc.biz.GameBiz;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.model.BriefGuildInfoClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Brief guild info by guild id, fetched from the server the first time a guild is asked for.
 */
public class BriefGuildInfoClientCache {

	private HashMap<Integer, BriefGuildInfoClient> content = new HashMap<Integer, BriefGuildInfoClient>();

	/**
	 * Throws when the server does not know the guild.
	 */
	public BriefGuildInfoClient get(int guildId) throws GameException {
		List<Integer> ids = new ArrayList<Integer>();
		ids.add(guildId);
		List<BriefGuildInfoClient> list = get(ids);
		if (list.isEmpty())
			throw new GameException("无法查询家族:" + guildId);
		return list.get(0);
	}

	/**
	 * The guilds in the order asked; guilds the server does not know are left out.
	 */
	public List<BriefGuildInfoClient> get(List<Integer> ids) throws GameException {
		List<Integer> missing = new ArrayList<Integer>();
		for (Integer id : ids) {
			if (!content.containsKey(id) && !missing.contains(id))
				missing.add(id);
		}
		if (!missing.isEmpty()) {
			for (BriefGuildInfoClient bgic : GameBiz.getInstance().briefGuildInfoQuery(missing))
				content.put(bgic.getId(), bgic);
		}
		List<BriefGuildInfoClient> list = new ArrayList<BriefGuildInfoClient>();
		for (Integer id : ids) {
			if (content.containsKey(id))
				list.add(content.get(id));
		}
		return list;
	}

	public void updateCache(BriefGuildInfoClient bgic) {
		if (bgic != null)
			content.put(bgic.getId(), bgic);
	}
}
