/*
 * Builds a protobuf poke request with target, skill, scheme and context text, which writeProbuf
 * serializes under MSG_REQ_POKE2.
 */
package com.branelia.fruit.uc.message;

import com.branelia.fruit.uc.protos.MsgReqPoke;

import java.io.OutputStream;

public class PokeReq extends BaseReq {
	/**
	 * Built completely in the constructor; toBytes only serializes it.
	 */
	MsgReqPoke req;

	public PokeReq(int targetId, int skillId, int scheme, String context) {
		this.req = new MsgReqPoke().setTargetid(targetId).setSkillid(skillId)
				.setScheme(scheme).setContext(context);
	}

	@Override
	public short cmd() {
		return CMD.MSG_REQ_POKE2;
	}

	@Override
	protected void toBytes(OutputStream out) {
		this.writeProbuf(req, out);
	}

}
