/*
 * Decodes the partner-info reply and keeps its partner channel and partner id for the two getters.
 */
package com.branelia.fruit.uc.message;

import com.dyuproject.protostuff.ProtobufIOUtil;
import com.branelia.fruit.uc.protos.MsgPartnerInfoQueryByUseridRsp;

public class PartnerInfoQueryResp extends BaseResp {
	/**
	 * Both fields hold their defaults, 0 and null, until fromBytes runs, and a later decode
	 * overwrites them.
	 */
	private int partnerChannel;
	private String partnerId;

	@Override
	protected void fromBytes(byte[] bs, int idx) throws Exception {
		MsgPartnerInfoQueryByUseridRsp rsp = new MsgPartnerInfoQueryByUseridRsp();
		ProtobufIOUtil.mergeFrom(bs, rsp, rsp);
		partnerChannel = rsp.getPartnerChannel();
		partnerId = rsp.getPartnerId();
	}

	public int getPartnerChannel() {
		return partnerChannel;
	}

	public String getPartnerId() {
		return partnerId;
	}
}
