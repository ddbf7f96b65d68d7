package com.branelia.fruit.uc.model;

/**
 * A battle a guild member fights, with the guild of the fief's lord (null for none).
 */
public class GuildBattleData {
	private BriefBattleInfoClient briefBattleInfoClient;
	private BriefGuildInfoClient briefGuildInfoClient;

	public BriefBattleInfoClient getBriefBattleInfoClient() {
		return briefBattleInfoClient;
	}
	public void setBriefBattleInfoClient(BriefBattleInfoClient briefBattleInfoClient) {
		this.briefBattleInfoClient = briefBattleInfoClient;
	}
	public BriefGuildInfoClient getBriefGuildInfoClient() {
		return briefGuildInfoClient;
	}
	public void setBriefGuildInfoClient(BriefGuildInfoClient briefGuildInfoClient) {
		this.briefGuildInfoClient = briefGuildInfoClient;
	}
}
