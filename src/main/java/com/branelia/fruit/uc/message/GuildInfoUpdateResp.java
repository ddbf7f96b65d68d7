package com.branelia.fruit.uc.message;

import com.branelia.fruit.uc.model.GuildInfoClient;
import com.branelia.fruit.uc.protos.MsgReqGuildInfoUpdate;
import com.dyuproject.protostuff.ProtobufIOUtil;

/**
 * The reply echoes the guild's stored description, image and announcement in the request's own
 * message, MsgReqGuildInfoUpdate.
 */
public class GuildInfoUpdateResp extends BaseResp {
	private GuildInfoClient gic;

	@Override
	protected void fromBytes(byte[] bs, int idx) throws Exception {
		MsgReqGuildInfoUpdate rsp = new MsgReqGuildInfoUpdate();
		ProtobufIOUtil.mergeFrom(bs, rsp, rsp);
		gic = new GuildInfoClient();
		gic.setDesc(rsp.getDesc());
		gic.setImage(rsp.getImage());
		gic.setAnnouncement(rsp.getAnnouncement());
	}

	public GuildInfoClient getGic() {
		return gic;
	}
}
