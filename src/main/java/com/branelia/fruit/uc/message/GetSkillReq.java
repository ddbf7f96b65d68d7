/*
 * Skill query with an empty body; the command code alone carries the request.
 */
package com.branelia.fruit.uc.message;

import java.io.OutputStream;

public class GetSkillReq extends BaseReq {

	@Override
	public short cmd() {
		return CMD.MSG_REQ_SKILL_QUERY;
	}

	@Override
	protected void toBytes(OutputStream out) {
		
	}

}
