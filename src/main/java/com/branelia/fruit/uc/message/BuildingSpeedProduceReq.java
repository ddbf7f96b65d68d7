/*
 * Builds the speed-up request for a building's production from a target id, a building id and a
 * currency value, all set on the protobuf message that toBytes writes through writeProbuf.
 */
package com.branelia.fruit.uc.message;

import com.branelia.fruit.uc.protos.MsgReqBuildingSpeedProduce;

import java.io.OutputStream;

/**
 * 加速人口
 * 
 * 
 */
public class BuildingSpeedProduceReq extends BaseReq {

    private MsgReqBuildingSpeedProduce req;

    public BuildingSpeedProduceReq(int targetId, long buildingId, int currency) {
	req = new MsgReqBuildingSpeedProduce().setTarget(targetId)
		.setBuildingid(buildingId).setCurrency(currency);
    }

    @Override
    public short cmd() {
	return CMD.MSG_REQ_BUILDING_SPEED_PRODUCE;
    }

    @Override
    protected void toBytes(OutputStream out) {
	writeProbuf(req, out);
    }

}
