/*
 * Pairs a brief fief record with a brief guild record; both start null and are assigned only
 * through the setters.
 */
package com.branelia.fruit.uc.model;

public class FiefGuildData {

	private BriefFiefInfoClient briefFiefInfoClient;
	// 联盟简要信息
	private BriefGuildInfoClient briefGuildInfoClient;

	public BriefFiefInfoClient getBriefFiefInfoClient() {
		return briefFiefInfoClient;
	}

	public void setBriefFiefInfoClient(
			BriefFiefInfoClient briefFiefInfoClient) {
		this.briefFiefInfoClient = briefFiefInfoClient;
	}

	public BriefGuildInfoClient getBriefGuildInfoClient() {
		return briefGuildInfoClient;
	}

	public void setBriefGuildInfoClient(
			BriefGuildInfoClient briefGuildInfoClient) {
		this.briefGuildInfoClient = briefGuildInfoClient;
	}

}
