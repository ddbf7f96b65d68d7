package com.branelia.fruit.uc.message;

import com.branelia.fruit.uc.model.ResultInfo;

/**
 * The body is one result info, as for ResultInfoResp.
 */
public class GuildInviteAskResp extends ResultInfoResp {

	public ResultInfo getRi() {
		return getRsinfo();
	}
}
