/*
 * Asks the server to locate a map position from a province and a city, each written as a single
 * byte.
 */
package com.branelia.fruit.uc.message;

import com.branelia.fruit.uc.utils.BytesUtil;

import java.io.OutputStream;

public class LocReq extends BaseReq {
	private byte province;
	private byte city;

	public LocReq(byte province, byte city) {
		this.province = province;
		this.city = city;
	}

	@Override
	public short cmd() {
		return CMD.MSG_REQ_MAP_LOCATE;
	}
	@Override
	protected void toBytes(OutputStream out) {
		BytesUtil.putByte(out, province);
		BytesUtil.putByte(out, city);
	}
}
