package com.branelia.fruit.uc.cache;

import com.branelia.fruit.uc.biz.GameBiz;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.model.RichGuildInfoClient;
import com.branelia.fruit.uc.model.SyncData;

/**
 * The player's own guild: its id from the sync, and its full info fetched again whenever the
 * server's guild version moves.
 */
public class RichGuildInfoClientCache {

	private int guildid;
	private int version;
	private RichGuildInfoClient richInfo;

	public int getGuildid() {
		return guildid;
	}

	/**
	 * A new guild id drops the info of the old guild. The player's own user carries the same id,
	 * which is what Account.user.hasGuild() reads.
	 */
	public void setGuildid(int guildid) {
		if (this.guildid != guildid)
			richInfo = null;
		this.guildid = guildid;
		Account.user.setGuildid(guildid);
	}

	/**
	 * True when the player is in a guild whose info is loaded.
	 */
	public boolean hasGuide() {
		return guildid > 0 && richInfo != null;
	}

	public RichGuildInfoClient getRichInfoInCache() {
		return richInfo;
	}

	public void setRichInfo(RichGuildInfoClient richInfo) {
		this.richInfo = richInfo;
	}

	/**
	 * Fetches the info when it is not loaded yet; null outside a guild.
	 */
	public RichGuildInfoClient getRichGuildInfoClient() throws GameException {
		if (richInfo == null)
			updata(true);
		return richInfo;
	}

	/**
	 * Fetches the guild info when forced or when the server's guild version has moved.
	 */
	public void updata(boolean force) throws GameException {
		if (guildid <= 0) {
			richInfo = null;
			return;
		}
		int ver = GameBiz.getInstance().richGuildVersionQuery(guildid);
		if (force || richInfo == null || ver != version) {
			richInfo = GameBiz.getInstance().richGuildInfoQuery(guildid);
			version = ver;
		}
	}

	/**
	 * Op 2 means the player left the guild; any other op gives the current guild id.
	 */
	public void merge(SyncData<Integer> data) {
		if (data.getCtrlOP() == 2)
			setGuildid(0);
		else
			setGuildid(data.getData());
	}
}
