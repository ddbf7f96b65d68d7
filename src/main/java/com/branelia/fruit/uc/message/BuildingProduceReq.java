/*
 * Builds the produce-or-cancel request for a building: the id, operation, item ids and scheme
 * number go into the protobuf message that toBytes writes.
 */
package com.branelia.fruit.uc.message;

import com.branelia.fruit.uc.protos.MsgReqBuildingProduce;

import java.io.OutputStream;

/**
 * 生产/撤销
 * 
 */
public class BuildingProduceReq extends BaseReq {

    private MsgReqBuildingProduce req;

    public BuildingProduceReq(long buildingId, int op, int itemId, int amount,
	    int buildingItemId, int schemeNo) {
	req = new MsgReqBuildingProduce().setId(buildingId).setOp(op)
		.setItemid(itemId).setBuildingItemid(buildingItemId)
		.setScheme(schemeNo);
	// The amount is sent only when op is 1. With op 2 and amount 5, for example, the amount field
	// stays unset.
	if (op == 1) {
	    req.setAmount(amount);
	}
    }

    @Override
    public short cmd() {
	return CMD.MSG_REQ_BUILDING_PRODUCE;
    }

    @Override
    protected void toBytes(OutputStream out) {
	writeProbuf(req, out);
    }

}
