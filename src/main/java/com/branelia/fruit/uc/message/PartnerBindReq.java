/*
 * Builds a protobuf request carrying a partner channel, a partner id and a school value, which
 * writeProbuf serializes under MSG_REQ_PARTNER_INFO_BIND.
 */
package com.branelia.fruit.uc.message;

import com.branelia.fruit.uc.protos.MsgAccountBindPartnerInfoReq;

import java.io.OutputStream;

public class PartnerBindReq extends BaseReq {
	private MsgAccountBindPartnerInfoReq req;

	public PartnerBindReq(int channel, String channelId, String school) {
		this.req = new MsgAccountBindPartnerInfoReq()
				.setPartnerChannel(channel).setPartnerId(channelId)
				.setRenrenSchool(school);
	}

	@Override
	public short cmd() {
		return CMD.MSG_REQ_PARTNER_INFO_BIND;
	}

	@Override
	protected void toBytes(OutputStream out) {
		writeProbuf(req, out);

	}

}
