/*
 * Builds a protobuf request for partner info by user id that carries a password and the encoded
 * client key, sent under MSG_REQ_PARTNER_INFO_QUERY_BY_USERID.
 */
package com.branelia.fruit.uc.message;

import com.dyuproject.protostuff.ByteString;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.protos.MsgPartnerInfoQueryByUseridReq;

import java.io.OutputStream;

public class PartnerInfoQueryReq extends BaseReq {
	private MsgPartnerInfoQueryByUseridReq req;

	public PartnerInfoQueryReq(String pwd) {
		// Config.clientKey has to be set before construction, or the getEncoded call here fails.
		byte[] bytes = Config.clientKey.getEncoded();
		ByteString byteStr = ByteString.copyFrom(bytes);
		req = new MsgPartnerInfoQueryByUseridReq().setPsw(pwd).setKey(byteStr);
	}

	@Override
	public short cmd() {
		return CMD.MSG_REQ_PARTNER_INFO_QUERY_BY_USERID;
	}

	@Override
	protected void toBytes(OutputStream out) {
		writeProbuf(req, out);
	}
}
