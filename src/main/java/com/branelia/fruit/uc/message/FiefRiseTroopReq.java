/*
 * Builds the troop rise protobuf from the source and destination fief ids, a type, a target, the
 * troop list and a hero, and writes it as the body.
 */
package com.branelia.fruit.uc.message;

import com.branelia.fruit.uc.model.ArmInfo;
import com.branelia.fruit.uc.protos.MsgReqFiefRiseTroop;
import com.branelia.fruit.uc.protos.TroopInfo;

import java.io.OutputStream;
import java.util.List;

public class FiefRiseTroopReq extends BaseReq {

	private MsgReqFiefRiseTroop req;

	public FiefRiseTroopReq(long src, long dst, int type, int target,
			List<ArmInfo> troops, long hero) {

		// Unlike the move request, this always sets the troop info and the hero, with no check for
		// an empty list or a zero hero.
		TroopInfo troopInfo = new TroopInfo().setInfosList(ArmInfo
				.conver2SerList(troops));

		req = new MsgReqFiefRiseTroop().setSrcFiefid(src).setDstFiefid(dst)
				.setType(type).setTarget(target).setInfo(troopInfo)
				.setHero(hero);
	}

	@Override
	public short cmd() {
		return CMD.MSG_REQ_FIEF_RISE_TROOP;
	}

	@Override
	protected void toBytes(OutputStream os) {
		writeProbuf(req, os);
	}

}
