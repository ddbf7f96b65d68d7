/*
 * Builds a protobuf present-confirm request that carries target, skill, scheme, message text, bag
 * id and item id, and writeProbuf serializes it under MSG_REQ_SKILL_PRESENT_CONFIRM.
 */
package com.branelia.fruit.uc.message;

import com.branelia.fruit.uc.protos.MsgReqPresentConfirm;

import java.io.OutputStream;

public class PresentConfirmReq extends BaseReq {
	private MsgReqPresentConfirm req;

	public PresentConfirmReq(int targetId, int skillId, int scheme,
			String msg, long itemBagId, int itemId) {
		// The msg argument goes into the message's context field.
		this.req = new MsgReqPresentConfirm().setTargetid(targetId)
				.setSkillid(skillId).setScheme(scheme).setContext(msg)
				.setBagid(itemBagId).setItemid(itemId);
	}

	@Override
	public short cmd() {
		return CMD.MSG_REQ_SKILL_PRESENT_CONFIRM;
	}

	@Override
	protected void toBytes(OutputStream out) {
		writeProbuf(req, out);
	}

}
