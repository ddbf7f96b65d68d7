/*
 * Parses the robot-start reply from protobuf and converts its robot info into a RobotInfoClient,
 * which getRic returns. setRic can replace it afterwards.
 */
package com.branelia.fruit.uc.message;

import com.dyuproject.protostuff.ProtobufIOUtil;
import com.branelia.fruit.uc.model.RobotInfoClient;
import com.branelia.fruit.uc.protos.MsgRspRobotStart;

public class RobotStartResp extends BaseResp {
	private RobotInfoClient ric;
	

	public RobotStartResp() {
		super();
	}



	@Override
	public void fromBytes(byte[] buff, int offset) throws Exception {
		MsgRspRobotStart resp=new MsgRspRobotStart();
		ProtobufIOUtil.mergeFrom(buff, resp, resp);
		ric=RobotInfoClient.convert(resp.getInfo());
	}

	public RobotInfoClient getRic() {
		return ric;
	}

	public void setRic(RobotInfoClient ric) {
		this.ric = ric;
	}
	
}
