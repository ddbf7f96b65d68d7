/*
 * Converts another guild's message into a brief guild view plus the user ids of its members.
 */
package com.branelia.fruit.uc.model;

import com.branelia.fruit.uc.protos.OtherRichGuildInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Another guild as its page shows it: the guild and its members' ids.
 */
public class OtherRichGuildInfoClient {
	private BriefGuildInfoClient ogic;
	/**
	 * Starts empty, so getMembers never returns null, even when convert copies nothing.
	 */
	private List<Integer> members = new ArrayList<Integer>();

	public BriefGuildInfoClient getOgic() {
		return ogic;
	}
	public List<Integer> getMembers() {
		return members;
	}

	public static OtherRichGuildInfoClient convert(OtherRichGuildInfo info) {
		OtherRichGuildInfoClient orgic = new OtherRichGuildInfoClient();
		orgic.ogic = BriefGuildInfoClient.convert(info.getInfo());
		if (info.getMembersList() != null)
			orgic.members.addAll(info.getMembersList());
		return orgic;
	}
}
