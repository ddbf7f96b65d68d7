/*
 * Builds a skill study request without protobuf: toBytes writes the skill id as a single short
 * through BytesUtil.
 */
package com.branelia.fruit.uc.message;

import com.branelia.fruit.uc.utils.BytesUtil;

import java.io.OutputStream;

public class BuySkillReq extends BaseReq {

	private short skillId;

	/**
	 * The boxed Short is unboxed here, so passing null throws NullPointerException.
	 */
	public BuySkillReq(Short skillId) {
		this.skillId = skillId;
	}

	@Override
	public short cmd() {
		return CMD.MSG_REQ_SKILL_STUDY;
	}

	@Override
	protected void toBytes(OutputStream out) {
		BytesUtil.putShort(out, skillId);
	}
}
