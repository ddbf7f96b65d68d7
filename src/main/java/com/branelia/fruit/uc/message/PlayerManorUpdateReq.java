/*
 * Builds a protobuf manor update that sets only the parts supplied: the name unless
 * StringUtil.isNull rejects it, and the building id when it is non-zero.
 */
package com.branelia.fruit.uc.message;

import com.branelia.fruit.uc.protos.MsgPlayerManorUpdateReq;
import com.branelia.fruit.uc.utils.StringUtil;

import java.io.OutputStream;

public class PlayerManorUpdateReq extends BaseReq {

	private MsgPlayerManorUpdateReq req = new MsgPlayerManorUpdateReq();

	public PlayerManorUpdateReq(String name, long buildingId) {
		if (!StringUtil.isNull(name))
			this.req.setName(name);

		// A buildingId of 0 leaves the field unset, so a name-only update passes 0.
		if (0 != buildingId)
			this.req.setBuildingid(buildingId);
	}

	@Override
	public short cmd() {
		return CMD.MSG_REQ_PLAYER_MANOR_UPDATE;
	}

	@Override
	protected void toBytes(OutputStream out) {
		writeProbuf(req, out);
	}

}
