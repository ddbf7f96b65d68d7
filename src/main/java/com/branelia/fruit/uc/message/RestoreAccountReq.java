/*
 * Asks to restore an account with a fixed layout: a four-byte user id, a four-byte check code, the
 * imsi in a 66-byte field, and then the encoded bytes of Config.clientKey.
 */
package com.branelia.fruit.uc.message;

import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.utils.BytesUtil;

import java.io.IOException;
import java.io.OutputStream;

public class RestoreAccountReq extends BaseReq{

	private int userId;
	private int checkCode;
	private String imsi;
	
	public RestoreAccountReq(int userId,int checkCode,String imsi){
		this.userId = userId;
		this.checkCode = checkCode;
		this.imsi = imsi;
	}
	@Override
	public short cmd() {
		return CMD.MSG_REQ_ACCOUNT_RESTORE2;
	}
	@Override
	protected void toBytes(OutputStream out) {
		BytesUtil.putInt(out, userId);
		BytesUtil.putInt(out, checkCode);
		BytesUtil.putString(out, imsi, 66);
		try {
			// The key bytes follow the first 74 fixed bytes with no length field in front of them.
			out.write(Config.clientKey.getEncoded());
		} catch (IOException e) {
		}
	}

}
