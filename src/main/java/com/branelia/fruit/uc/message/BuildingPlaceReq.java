/*
 * Builds the building-placement request: the caller's BuildingPlaceInfo list is given to the
 * protobuf message unconverted, and toBytes writes it through writeProbuf.
 */
package com.branelia.fruit.uc.message;

import com.branelia.fruit.uc.protos.BuildingPlaceInfo;
import com.branelia.fruit.uc.protos.MsgBuildingPlaceReq;

import java.io.OutputStream;
import java.util.List;

/**
 * 人口放置
 * 
 * 
 */
public class BuildingPlaceReq extends BaseReq {

    private MsgBuildingPlaceReq req;

    public BuildingPlaceReq(List<BuildingPlaceInfo> bpisLst) {
	req = new MsgBuildingPlaceReq().setInfosList(bpisLst);
    }

    @Override
    public short cmd() {
	return CMD.MSG_REQ_BUILDING_PLACE;
    }

    @Override
    protected void toBytes(OutputStream out) {
	writeProbuf(req, out);

    }

}
