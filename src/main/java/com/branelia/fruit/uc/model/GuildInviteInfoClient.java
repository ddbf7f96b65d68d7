/*
 * Client copy of one guild invitation: the invited user id and a time. Identity depends on the
 * user id only.
 */
package com.branelia.fruit.uc.model;

import com.branelia.fruit.uc.protos.GuildInviteInfo;

/**
 * A player the guild has invited, and when; one invitation per player.
 */
public class GuildInviteInfoClient {
	private int userid;
	private int time;

	public int getUserid() {
		return userid;
	}
	public void setUserid(int userid) {
		this.userid = userid;
	}
	public int getTime() {
		return time;
	}
	public void setTime(int time) {
		this.time = time;
	}

	public static GuildInviteInfoClient convert(GuildInviteInfo info) {
		GuildInviteInfoClient giic = new GuildInviteInfoClient();
		giic.userid = info.getUserid();
		giic.time = info.getTime();
		return giic;
	}

	/**
	 * Only userid counts, and time is ignored. Two records for the same player with different
	 * times therefore hash and compare equal, so a HashSet keeps one per player.
	 */
	@Override
	public int hashCode() {
		return userid;
	}

	/**
	 * The getClass test means an instance of a subclass is never equal to a plain
	 * GuildInviteInfoClient, even when the user ids match.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null || getClass() != obj.getClass())
			return false;
		return userid == ((GuildInviteInfoClient) obj).userid;
	}
}
