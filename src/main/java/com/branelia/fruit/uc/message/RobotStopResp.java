/*
 * Decodes the reply to stopping a robot. The body is one MsgRspRobotStop protobuf message, and
 * RobotInfoClient.convert turns its robot info into the model that getRic returns.
 */
package com.branelia.fruit.uc.message;

import com.branelia.fruit.uc.model.RobotInfoClient;
import com.branelia.fruit.uc.protos.MsgRspRobotStop;
import com.dyuproject.protostuff.ProtobufIOUtil;

public class RobotStopResp extends BaseResp {
	private RobotInfoClient ric;

	@Override
	protected void fromBytes(byte[] bs, int idx) throws Exception {
		MsgRspRobotStop rsp = new MsgRspRobotStop();
		ProtobufIOUtil.mergeFrom(bs, rsp, rsp);
		ric = RobotInfoClient.convert(rsp.getInfo());
	}

	public RobotInfoClient getRic() {
		return ric;
	}
}
