/*
 * Builds the troop move protobuf from the source and destination fief ids, a type, an optional
 * hero and an optional troop list, then writes it as the body.
 */
package com.branelia.fruit.uc.message;

import com.branelia.fruit.uc.model.ArmInfo;
import com.branelia.fruit.uc.protos.MsgReqFiefMoveTroop;
import com.branelia.fruit.uc.protos.TroopInfo;

import java.io.OutputStream;
import java.util.List;

public class FiefMoveTroopReq extends BaseReq {

	private MsgReqFiefMoveTroop req;

	public FiefMoveTroopReq(long src, long dst, int type,
			List<ArmInfo> troops, long hero) {
		req = new MsgReqFiefMoveTroop().setSrc(src)
				.setDst(dst).setType(type);
		// The hero is set only when it is positive, so zero or a negative value leaves the field
		// unset.
		if (hero > 0) {
			req.setHero(hero);
		}
		// A null or empty troop list leaves troop info unset rather than sending an empty
		// TroopInfo.
		if (troops != null && !troops.isEmpty()) {
			TroopInfo troopInfo = new TroopInfo()
					.setInfosList(ArmInfo.conver2SerList(troops));
			req.setTroopInfo(troopInfo);
		}
	}

	@Override
	public short cmd() {
		return CMD.MSG_REQ_FIEF_MOVE_TROOP;
	}

	@Override
	protected void toBytes(OutputStream os) {
		writeProbuf(req, os);
	}

}
