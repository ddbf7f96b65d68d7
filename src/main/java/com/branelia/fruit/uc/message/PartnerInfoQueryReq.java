package com.branelia.fruit.uc.message;

import com.dyuproject.protostuff.ByteString;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.protos.MsgPartnerInfoQueryByUseridReq;

import java.io.OutputStream;

public class PartnerInfoQueryReq extends BaseReq {
	private MsgPartnerInfoQueryByUseridReq req;

	/**
	 * Asks for partner info using the password plus the encoded client key. Config.clientKey must
	 * be set before this.
	 */
	public PartnerInfoQueryReq(String pwd) {
		byte[] bytes = Config.clientKey.getEncoded();
		ByteString byteStr = ByteString.copyFrom(bytes);
		req = new MsgPartnerInfoQueryByUseridReq().setPsw(pwd).setKey(byteStr);
	}

	@Override
	public short cmd() {
		return 170;
	}

	@Override
	protected void toBytes(OutputStream out) {
		writeProbuf(req, out);
	}
}
