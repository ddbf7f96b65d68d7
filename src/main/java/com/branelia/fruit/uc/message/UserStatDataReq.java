/*
 * Requests stat data for a list of user ids by wrapping them in a protobuf message, built once in
 * the constructor and written by writeProbuf in toBytes.
 */
package com.branelia.fruit.uc.message;

import com.branelia.fruit.uc.protos.MsgReqUserStatData;

import java.io.OutputStream;
import java.util.List;

public class UserStatDataReq extends BaseReq{
	private MsgReqUserStatData req;
	
	public UserStatDataReq(List<Integer> userids){
		req = new MsgReqUserStatData().setUseridsList(userids);
	}
	
	@Override
	public short cmd() {
		return CMD.MSG_REQ_USER_STAT_DATA2;
	}

	@Override
	protected void toBytes(OutputStream os) {
		writeProbuf(req, os);
	}

}
