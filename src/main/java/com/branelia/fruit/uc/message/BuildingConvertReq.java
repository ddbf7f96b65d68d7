/*
 * Builds the building-convert request: the constructor puts a building id and scheme into a
 * protobuf message, cmd returns the CMD constant, and toBytes passes the message to the inherited
 * writeProbuf.
 */
package com.branelia.fruit.uc.message;

import com.branelia.fruit.uc.protos.MsgReqBuildingConvert;

import java.io.OutputStream;

/**
 * 堂口转换
 * 
 * 
 */
public class BuildingConvertReq extends BaseReq {

    private MsgReqBuildingConvert req;

    public BuildingConvertReq(long buildingId, int scheme) {
	req = new MsgReqBuildingConvert().setBuildingid(buildingId).setScheme(
		scheme);
    }

    @Override
    public short cmd() {
	return CMD.MSG_REQ_BUILDING_CONVERT;
    }

    @Override
    protected void toBytes(OutputStream out) {
	writeProbuf(req, out);
    }

}
