package com.branelia.fruit.uc.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A wish in a list, with the guild of the player who made it (null until filled or for none).
 */
public class GuildWishData {
	private WishInfo wi;
	private BriefGuildInfoClient bgic;

	public WishInfo getWi() {
		return wi;
	}
	public void setWi(WishInfo wi) {
		this.wi = wi;
	}
	public BriefGuildInfoClient getBgic() {
		return bgic;
	}
	public void setBgic(BriefGuildInfoClient bgic) {
		this.bgic = bgic;
	}

	public static List<GuildWishData> getGuildWishData(List<WishInfo> wishes) {
		List<GuildWishData> list = new ArrayList<GuildWishData>();
		for (WishInfo wi : wishes) {
			GuildWishData gwd = new GuildWishData();
			gwd.setWi(wi);
			list.add(gwd);
		}
		return list;
	}
}
