/*
 * Decodes the partner lookup reply into a new User that holds only the returned user id and
 * password; all other User fields keep their defaults.
 */
package com.branelia.fruit.uc.message;

import com.dyuproject.protostuff.ProtobufIOUtil;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.protos.MsgAccountQueryByPartnerRsp;

public class PartnerCheckResp extends BaseResp {
	/**
	 * Null until fromBytes has run.
	 */
	private User user;

	@Override
	protected void fromBytes(byte[] bs, int idx) throws Exception {
		MsgAccountQueryByPartnerRsp rsp = new MsgAccountQueryByPartnerRsp();
		ProtobufIOUtil.mergeFrom(bs, rsp, rsp);
		user = new User();
		user.setId(rsp.getUserid());
		user.setPassword(rsp.getPsw());
	}

	public User getUser() {
		return user;
	}

}
