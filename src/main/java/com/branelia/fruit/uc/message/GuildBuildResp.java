package com.branelia.fruit.uc.message;

import com.branelia.fruit.uc.model.ResultInfo;
import com.branelia.fruit.uc.utils.BytesUtil;

/**
 * Raw body: the new guild's id, 4 bytes, then the result info as Decoder lays it out.
 */
public class GuildBuildResp extends BaseResp {
	private int guildid;
	private ResultInfo ri;

	@Override
	protected void fromBytes(byte[] buf, int offset) {
		guildid = BytesUtil.getInt(buf, offset);
		ri = new ResultInfo();
		Decoder.decodeResultInfo(buf, offset + 4, ri);
	}

	public int getGuildid() {
		return guildid;
	}

	public ResultInfo getRi() {
		return ri;
	}
}
