/*
 * Converts the player's guild message into its guild info, the member user ids and the pending
 * invitations. Both lists start empty and stay empty when the message lacks that part.
 */
package com.branelia.fruit.uc.model;

import com.branelia.fruit.uc.protos.GuildInviteInfo;
import com.branelia.fruit.uc.protos.RichGuildInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The player's guild in full: the guild, its members' ids and the players it has invited.
 */
public class RichGuildInfoClient {
	private GuildInfoClient gic;
	private List<Integer> members = new ArrayList<Integer>();
	private List<GuildInviteInfoClient> giics = new ArrayList<GuildInviteInfoClient>();

	public GuildInfoClient getGic() {
		return gic;
	}
	public List<Integer> getMembers() {
		return members;
	}
	public List<GuildInviteInfoClient> getGiics() {
		return giics;
	}
	public boolean isMember(int userId) {
		// The int is boxed to Integer, so contains compares by value through equals, scanning
		// members one by one.
		return members.contains(userId);
	}

	public static RichGuildInfoClient convert(RichGuildInfo info) {
		RichGuildInfoClient rgic = new RichGuildInfoClient();
		rgic.gic = GuildInfoClient.convert(info.getGuildInfo().getInfo());
		// Members and invites are each added only when that part is present in the message and its
		// list is not null.
		if (info.hasMemberInfos() && info.getMemberInfos().getUseridsList() != null)
			rgic.members.addAll(info.getMemberInfos().getUseridsList());
		if (info.hasInviteInfos() && info.getInviteInfos().getInfosList() != null) {
			for (GuildInviteInfo gii : info.getInviteInfos().getInfosList()) {
				rgic.giics.add(GuildInviteInfoClient.convert(gii));
			}
		}
		return rgic;
	}
}
