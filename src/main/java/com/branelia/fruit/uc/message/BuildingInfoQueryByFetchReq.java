/*
 * Builds a query for map tiles filtered by fetch info. The constructor converts each
 * ClientBuildingFetchInfo into a protobuf ClientAreaBuildingFetchInfo, then stores that list with
 * the target id in the request that toBytes writes.
 */
package com.branelia.fruit.uc.message;

import com.branelia.fruit.uc.model.ClientBuildingFetchInfo;
import com.branelia.fruit.uc.protos.ClientAreaBuildingFetchInfo;
import com.branelia.fruit.uc.protos.MsgBuildingInfoQueryByFetchReq;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 根据卷轴过滤地格
 * 
 * 
 */
public class BuildingInfoQueryByFetchReq extends BaseReq {

    private MsgBuildingInfoQueryByFetchReq req;

    public BuildingInfoQueryByFetchReq(int targetId,
	    List<ClientBuildingFetchInfo> fLst) {
	List<ClientAreaBuildingFetchInfo> inf = new ArrayList<ClientAreaBuildingFetchInfo>();
	// A null list is sent as an empty list. Each entry copies only its area and flag and keeps
	// input order, so two inputs give two infos.
	if (fLst != null) {
	    ClientAreaBuildingFetchInfo cbfi;
	    for (ClientBuildingFetchInfo f : fLst) {
		cbfi = new ClientAreaBuildingFetchInfo().setArea(f.getArea())
			.setFlag(f.getFlag());
		inf.add(cbfi);
	    }
	}
	req = new MsgBuildingInfoQueryByFetchReq().setTarget(targetId)
		.setInfosList(inf);
    }

    @Override
    public short cmd() {
	return CMD.MSG_REQ_BUILDING_QUERY_BY_FETCH;
    }

    @Override
    protected void toBytes(OutputStream out) {
	writeProbuf(req, out);
    }

}
