/*
 * Builds the request to dispatch troops from a fief against a target, adding the hero and the
 * troop list only when they are supplied.
 */
package com.branelia.fruit.uc.message;

import com.branelia.fruit.uc.model.ArmInfo;
import com.branelia.fruit.uc.protos.MsgReqManorRiseTroop;
import com.branelia.fruit.uc.protos.TroopInfo;

import java.io.OutputStream;
import java.util.List;

/**
 * 领地发兵
 */
public class ManorRiseTroopReq extends BaseReq {

	private MsgReqManorRiseTroop req;

	public ManorRiseTroopReq(long fiefid, int target, List<ArmInfo> belongs,
			long hero) {
		req = new MsgReqManorRiseTroop().setFiefid(fiefid).setTarget(target);
		// A hero id of zero or less is treated as no hero.
		if(hero > 0){
			req.setHero(hero);
		}
		// Troops go into the troopInfo field here, not the info field that ManorMoveTroopToFiefReq
		// uses.
		if (belongs != null && !belongs.isEmpty()) {
			TroopInfo troopInfo = new TroopInfo().setInfosList(ArmInfo
					.conver2SerList(belongs));
			req.setTroopInfo(troopInfo);
		}
	}

	@Override
	public short cmd() {
		return CMD.MSG_REQ_MANOR_RISE_TROOP;
	}

	@Override
	protected void toBytes(OutputStream bout) {
		writeProbuf(req, bout);
	}

}
