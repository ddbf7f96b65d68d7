/*
 * Client copy of the player's guild record, adding the announcement text to the fields inherited
 * from BaseGuildInfoClient.
 */
package com.branelia.fruit.uc.model;

import com.branelia.fruit.uc.protos.GuildInfo;

/**
 * The player's own guild, with the announcement its members read.
 */
public class GuildInfoClient extends BaseGuildInfoClient {
	private String announcement;

	public String getAnnouncement() {
		return announcement;
	}
	public void setAnnouncement(String announcement) {
		this.announcement = announcement;
	}

	/**
	 * Builds a new object on each call. It copies id, name, leader, desc and image through the
	 * inherited setters, then the announcement. No other base fields are filled here.
	 */
	public static GuildInfoClient convert(GuildInfo info) {
		GuildInfoClient gic = new GuildInfoClient();
		gic.setId(info.getId());
		gic.setName(info.getName());
		gic.setLeader(info.getLeader());
		gic.setDesc(info.getDesc());
		gic.setImage(info.getImage());
		gic.setAnnouncement(info.getAnnouncement());
		return gic;
	}
}
