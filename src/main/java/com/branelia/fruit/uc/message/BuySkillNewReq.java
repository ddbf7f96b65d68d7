/*
 * Builds the skill study request: a skill id and type go into MsgReqSkillStudy, sent under
 * CMD.MSG_REQ_SKILL_STUDY2 and written through writeProbuf.
 */
package com.branelia.fruit.uc.message;

import com.branelia.fruit.uc.protos.MsgReqSkillStudy;

import java.io.OutputStream;

/**
 * 购买互动技能类别
 * 
 * 
 */
public class BuySkillNewReq extends BaseReq {
	MsgReqSkillStudy req;

	public BuySkillNewReq(int skillId, int type) {
		req = new MsgReqSkillStudy().setSkillid(skillId).setType(type);
	}

	@Override
	public short cmd() {
		return CMD.MSG_REQ_SKILL_STUDY2;
	}

	@Override
	protected void toBytes(OutputStream out) {
		writeProbuf(req, out);
	}

}
