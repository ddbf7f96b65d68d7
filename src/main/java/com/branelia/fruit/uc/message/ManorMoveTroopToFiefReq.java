/*
 * Builds a request that moves troops to a destination fief with a move type, an optional hero and
 * an optional troop list.
 */
package com.branelia.fruit.uc.message;

import com.branelia.fruit.uc.model.ArmInfo;
import com.branelia.fruit.uc.protos.MsgReqManorMoveTroopToFief;
import com.branelia.fruit.uc.protos.TroopInfo;

import java.io.OutputStream;
import java.util.List;

public class ManorMoveTroopToFiefReq extends BaseReq {
	private MsgReqManorMoveTroopToFief req;

	public ManorMoveTroopToFiefReq(long dstFiefid, List<ArmInfo> belongs,
			int type, long hero) {
		req = new MsgReqManorMoveTroopToFief().setDstFiefid(dstFiefid)
				.setType(type);
		// A hero id of zero or less leaves the hero field unset.
		if (hero > 0) {
			req.setHero(hero);
		}
		// Troops are converted to serialized form and wrapped in a TroopInfo only when the list is
		// non-empty, so a null list and an empty list both send no troop info.
		if (belongs != null && !belongs.isEmpty()) {
			TroopInfo troopInfo = new TroopInfo().setInfosList(ArmInfo
					.conver2SerList(belongs));
			req.setInfo(troopInfo);
		}
	}

	@Override
	public short cmd() {
		return CMD.MSG_REQ_MANOR_MOVE_TROOP_TO_FIEF;
	}

	@Override
	protected void toBytes(OutputStream bout) {
		writeProbuf(req, bout);
	}
}
