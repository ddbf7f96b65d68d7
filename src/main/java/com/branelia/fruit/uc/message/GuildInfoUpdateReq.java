/*
 * Builds a protobuf guild update that carries the guild id, description, image number and
 * announcement, set through chained message setters, and writes it with the base class helper.
 */
package com.branelia.fruit.uc.message;

import com.branelia.fruit.uc.protos.MsgReqGuildInfoUpdate;

import java.io.OutputStream;

public class GuildInfoUpdateReq extends BaseReq{

	private MsgReqGuildInfoUpdate req;
	
	public GuildInfoUpdateReq(int guildid, String desc, int image, String announcement) {
		req = new MsgReqGuildInfoUpdate().setGuildid(guildid).setDesc(desc)
				.setImage(image).setAnnouncement(announcement);
	}
	@Override
	public short cmd() {
		return CMD.MSG_REQ_GUILD_INFO_UPDATE;
	}

	@Override
	protected void toBytes(OutputStream out) {
		writeProbuf(req, out);

	}

}
