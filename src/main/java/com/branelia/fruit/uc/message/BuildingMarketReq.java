/*
 * Builds the building market request from a building id, an operation, an item id and an optional
 * amount; toBytes writes it through writeProbuf.
 */
package com.branelia.fruit.uc.message;

import com.branelia.fruit.uc.protos.MsgBuildingMarketReq;

import java.io.OutputStream;

/**
 * 人口买卖
 * 
 */
public class BuildingMarketReq extends BaseReq {

    private MsgBuildingMarketReq req;

    public BuildingMarketReq(long buildingId, int op, int itemId, int amount) {
	// An amount of 0 leaves the amount field unset on the message. Any other value, including a
	// negative one, is set.
	if (amount == 0) {
	    req = new MsgBuildingMarketReq().setId(buildingId).setOp(op)
		    .setItemid(itemId);
	} else {
	    req = new MsgBuildingMarketReq().setId(buildingId).setOp(op)
		    .setItemid(itemId).setAmount(amount);
	}

    }

    @Override
    public short cmd() {
	return CMD.MSG_REQ_BUILDING_MARKET;
    }

    @Override
    protected void toBytes(OutputStream out) {
	writeProbuf(req, out);
    }

}
