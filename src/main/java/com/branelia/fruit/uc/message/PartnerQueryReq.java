/*
 * Builds a protobuf query for the users behind a list of partner ids on one channel, which
 * writeProbuf serializes under MSG_REQ_USER_QUERY_PARTNER.
 */
package com.branelia.fruit.uc.message;

import com.branelia.fruit.uc.protos.MsgUserQueryByPartnerReq;

import java.io.OutputStream;
import java.util.List;

public class PartnerQueryReq extends BaseReq {
	private MsgUserQueryByPartnerReq req;

	public PartnerQueryReq(int channel, List<String> ids) {
		req = new MsgUserQueryByPartnerReq().setChannel(channel).setIdList(ids);
	}

	@Override
	public short cmd() {
		return CMD.MSG_REQ_USER_QUERY_PARTNER;
	}

	@Override
	protected void toBytes(OutputStream out) {
		writeProbuf(req, out);
	}
}
