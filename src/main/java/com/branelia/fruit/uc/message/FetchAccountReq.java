/*
 * Builds the account restore request: a one-byte selector with either the mobile or the email,
 * then the imsi, then the encoded bytes of Config.clientKey.
 */
package com.branelia.fruit.uc.message;

import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.utils.BytesUtil;
import com.branelia.fruit.uc.utils.StringUtil;

import java.io.IOException;
import java.io.OutputStream;

public class FetchAccountReq extends BaseReq {

	private final static byte byMobile = 1;
	private final static byte byEmail = 2;

	private String mobile;
	private String email;
	private String imsi;

	public FetchAccountReq(String mobile, String email, String imsi) {
		this.mobile = mobile;
		this.email = email;
		this.imsi = imsi;
	}

	@Override
	public short cmd() {
		return CMD.MSG_REQ_ACCOUNT_RESTORE;
	}

	@Override
	protected void toBytes(OutputStream os) {
		// The mobile is used whenever StringUtil.isNull rejects it; otherwise the email is written
		// under the email selector without being checked.
		if (!StringUtil.isNull(mobile)) {
			BytesUtil.putByte(os, byMobile);
			BytesUtil.putString(os, mobile, 66);
		} else {
			BytesUtil.putByte(os, byEmail);
			BytesUtil.putString(os, email, 66);
		}
		// The imsi is written after the chosen identifier and uses the same 66 argument.
		BytesUtil.putString(os, imsi, 66);
		try {
			os.write(Config.clientKey.getEncoded());
		} catch (IOException e) {
		}
	}

}
