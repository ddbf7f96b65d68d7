/*
 * Builds a military rank purchase request from a rank id and a purchase type, both ints,
 * serialized as MsgReqMilitaryRankBuy.
 */
package com.branelia.fruit.uc.message;

import com.branelia.fruit.uc.protos.MsgReqMilitaryRankBuy;

import java.io.OutputStream;

public class MilitaryRankBuyReq extends BaseReq {

	private MsgReqMilitaryRankBuy req;

	public MilitaryRankBuyReq(int rankid, int type) {
		req = new MsgReqMilitaryRankBuy().setRankid(rankid).setType(type);
	}

	@Override
	public short cmd() {
		return CMD.MSG_REQ_MILITARY_RANK_BUY;
	}

	@Override
	protected void toBytes(OutputStream bout) {
		writeProbuf(req, bout);
	}

}
