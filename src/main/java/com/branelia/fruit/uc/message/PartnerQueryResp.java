/*
 * Decodes the partner-user lookup reply and exposes its info list through getRs.
 */
package com.branelia.fruit.uc.message;

import com.dyuproject.protostuff.ProtobufIOUtil;
import com.branelia.fruit.uc.protos.MsgUserQueryByPartnerRsp;
import com.branelia.fruit.uc.protos.PartnerUserIdInfo;

import java.util.List;

public class PartnerQueryResp extends BaseResp {
	private List<PartnerUserIdInfo> ls;

	@Override
	protected void fromBytes(byte[] bs, int idx) throws Exception {
		MsgUserQueryByPartnerRsp rsp = new MsgUserQueryByPartnerRsp();
		ProtobufIOUtil.mergeFrom(bs, rsp, rsp);
		// Keeps the decoded message's own list object instead of copying entries into a list
		// created here, and stays null before decoding.
		ls = rsp.getInfosList();
	}

	public List<PartnerUserIdInfo> getRs() {
		return ls;
	}

}
