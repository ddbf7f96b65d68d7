/*
 * Builds a lookup of buildings by item id: the given Integer list is set unchanged as the
 * message's item-id list, and toBytes writes it through writeProbuf.
 */
package com.branelia.fruit.uc.message;

import com.branelia.fruit.uc.protos.MsgBuildingQueryByItemIdReq;

import java.io.OutputStream;
import java.util.List;

/**
 * 根据priItemId查BuildingInfo
 * 
 * 
 */
public class BuildingQueryByItemIdReq extends BaseReq {

    private MsgBuildingQueryByItemIdReq req;

    public BuildingQueryByItemIdReq(List<Integer> buildingIds) {
	req = new MsgBuildingQueryByItemIdReq().setItemidsList(buildingIds);
    }

    @Override
    public short cmd() {
	return CMD.MSG_REQ_BUILDING_QUERY_BY_ITEMID;
    }

    @Override
    protected void toBytes(OutputStream out) {
	writeProbuf(req, out);
    }

}
