/*
 * Pairs an invited player's User with the invitation record for that player. Both are plain fields
 * set by the caller, and neither setter checks the other.
 */
package com.branelia.fruit.uc.model;

/**
 * A player the guild has invited, with the invitation.
 */
public class GuildInvitedUserData {
	private User user;
	private GuildInviteInfoClient guildInviteInfoClient;

	public User getUser() {
		return user;
	}
	public void setUser(User user) {
		this.user = user;
	}
	public GuildInviteInfoClient getGuildInviteInfoClient() {
		return guildInviteInfoClient;
	}
	public void setGuildInviteInfoClient(GuildInviteInfoClient guildInviteInfoClient) {
		this.guildInviteInfoClient = guildInviteInfoClient;
	}
}
