/*
 * Client form of a guild log entry. convert copies the user id and the event number. A caller may
 * attach the User afterwards. toDesc turns the entry into a one-line text.
 */
package com.branelia.fruit.uc.model;

import com.branelia.fruit.uc.protos.GuildLogEvent;
import com.branelia.fruit.uc.protos.GuildLogInfo;

/**
 * An entry of a guild's log: a player joined, quit, was refused, was removed or refused an
 * invitation.
 */
public class GuildLogInfoClient {
	private int userId;
	private int event;
	private User user;

	public int getUserId() {
		return userId;
	}
	public User getUser() {
		return user;
	}
	public void setUser(User user) {
		this.user = user;
	}

	public String toDesc() {
		// Until setUser has been called, the text uses the numeric user id in place of a nickname.
		String name = user == null ? String.valueOf(userId) : user.getNickName();
		// When valueOf returns null for the stored event number, or the event is one the switch
		// does not list, only the name is returned.
		GuildLogEvent e = GuildLogEvent.valueOf(event);
		if (e == null)
			return name;
		switch (e) {
		case GUILD_LOG_EVENT_JOIN:
			return name + "加入了家族";
		case GUILD_LOG_EVENT_QUIT:
			return name + "退出了家族";
		case GUILD_LOG_EVENT_REFUSE:
			return name + "的申请被拒绝";
		case GUILD_LOG_EVENT_REMOVE:
			return name + "被移出了家族";
		case GUILD_LOG_EVENT_INVITE_REFUSE:
			return name + "拒绝了家族的邀请";
		default:
			return name;
		}
	}

	/**
	 * The User stays null here, so toDesc shows the id until a caller supplies the user.
	 */
	public static GuildLogInfoClient convert(GuildLogInfo info) {
		GuildLogInfoClient glic = new GuildLogInfoClient();
		glic.userId = info.getUserid();
		glic.event = info.getEvent();
		return glic;
	}
}
