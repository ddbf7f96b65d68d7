package com.branelia.fruit.uc.message;

import com.branelia.fruit.uc.utils.BytesUtil;

import java.io.OutputStream;

public class BuySkillReq extends BaseReq {

	private short skillId;

	public BuySkillReq(Short skillId) {
		// The Short is unboxed here, so passing null throws NullPointerException.
		this.skillId = skillId;
	}

	@Override
	public short cmd() {
		return (short) 0x0190;
	}

	@Override
	protected void toBytes(OutputStream out) {
		BytesUtil.putShort(out, skillId);
	}
}
