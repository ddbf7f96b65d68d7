/*
 * Builds the request to buy or build a manor building and serializes it as a MsgManorBuyReq under
 * the manor-buy command.
 */
package com.branelia.fruit.uc.message;

import com.branelia.fruit.uc.protos.MsgManorBuyReq;

import java.io.OutputStream;

//购买/建造建筑
public class ManorBuyReq extends BaseReq {

	private MsgManorBuyReq req;

	/**
	 * @param pos
	 *            领地的Id
	 * @param userPos
	 *            that的userId
	 * @param itemId
	 *            要购买的建筑物的Id
	 */
	public ManorBuyReq(long pos, long userPos, int itemId, long buildingid) {
		// A nonzero buildingid sends only itemId and buildingid, and pos and userPos are dropped;
		// with buildingid 0 the request carries pos, userPos and itemId instead.
		if (buildingid != 0){
			req = new MsgManorBuyReq().setItemid(itemId).setBuildingid(buildingid);
		}else{
		
			req = new MsgManorBuyReq().setPos(pos).setUserPos(userPos).setItemid(itemId);
		}
	}

	@Override
	public short cmd() {
		return CMD.MSG_REQ_MANOR_BUY;
	}

	@Override
	protected void toBytes(OutputStream bout) {
		writeProbuf(req, bout);
	}
}
