package com.branelia.fruit.uc.model;

import com.branelia.fruit.uc.protos.BriefGuildInfo;

/**
 * A guild as lists and other players' pages show it.
 */
public class BriefGuildInfoClient extends BaseGuildInfoClient {

	public static BriefGuildInfoClient convert(BriefGuildInfo info) {
		BriefGuildInfoClient bgic = new BriefGuildInfoClient();
		bgic.setId(info.getId());
		bgic.setName(info.getName());
		bgic.setLeader(info.getLeader());
		bgic.setDesc(info.getDesc());
		bgic.setImage(info.getImage());
		return bgic;
	}
}
