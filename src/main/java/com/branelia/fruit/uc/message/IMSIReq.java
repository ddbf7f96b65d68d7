/*
 * Sends an account query: the IMSI written by putString with a length of 66, followed by the
 * encoded bytes of the client key from Config.
 */
package com.branelia.fruit.uc.message;

import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.utils.BytesUtil;

import java.io.IOException;
import java.io.OutputStream;

public class IMSIReq extends BaseReq {
	private String imsi;

	public IMSIReq(String imsi) {
		this.imsi = imsi;
	}

	@Override
	public short cmd() {
		return CMD.MSG_REQ_ACCOUNT_QUERY;
	}

	@Override
	protected void toBytes(OutputStream out) {
		BytesUtil.putString(out, imsi, 66);
		try {
			// The key bytes follow the IMSI field directly, with no length prefix.
			out.write(Config.clientKey.getEncoded());
		} catch (IOException e) {}
	}
}
