/*
 * Builds a protobuf query that looks up an account by partner channel and id and attaches the
 * encoded client key from Config, sent under MSG_REQ_ACCOUNT_QUERY_PARTNER.
 */
package com.branelia.fruit.uc.message;

import com.dyuproject.protostuff.ByteString;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.protos.MsgAccountQueryByPartnerReq;

import java.io.OutputStream;

public class PartnerCheckReq extends BaseReq {
	private MsgAccountQueryByPartnerReq req;

	public PartnerCheckReq(int channel, String id) {
		// Config.clientKey must be set before this constructor runs; its encoded bytes are copied
		// into a ByteString for the key field.
		byte[] bytes = Config.clientKey.getEncoded();
		ByteString byteStr = ByteString.copyFrom(bytes);
		req = new MsgAccountQueryByPartnerReq().setChannel(channel).setId(id)
				.setKey(byteStr);
	}

	@Override
	public short cmd() {
		return CMD.MSG_REQ_ACCOUNT_QUERY_PARTNER;
	}

	@Override
	protected void toBytes(OutputStream out) {
		writeProbuf(req, out);
	}
}
