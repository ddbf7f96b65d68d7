package com.branelia.fruit.uc.model;

/**
 * A player in a list, with the guild he belongs to (null for none).
 */
public class GuildUserData {
	private User user;
	private BriefGuildInfoClient bgic;

	public User getUser() {
		return user;
	}
	public void setUser(User user) {
		this.user = user;
	}
	public BriefGuildInfoClient getBgic() {
		return bgic;
	}
	public void setBgic(BriefGuildInfoClient bgic) {
		this.bgic = bgic;
	}
}
