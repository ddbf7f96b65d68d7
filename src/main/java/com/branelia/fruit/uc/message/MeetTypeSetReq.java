/*
 * Sends the chosen meet type as the single integer field of MsgReqMeetTypeSet under the
 * meet-type-set command.
 */
package com.branelia.fruit.uc.message;

import com.branelia.fruit.uc.protos.MsgReqMeetTypeSet;

import java.io.OutputStream;

public class MeetTypeSetReq extends BaseReq {
	
	MsgReqMeetTypeSet req;
	
	public MeetTypeSetReq(int type) {
		req = new MsgReqMeetTypeSet().setType(type);
	}

	@Override
	public short cmd() {
		return CMD.MSG_REQ_MEET_TYPE_SET;
	}

	@Override
	protected void toBytes(OutputStream bout) {
		writeProbuf(req, bout);
	}

}
