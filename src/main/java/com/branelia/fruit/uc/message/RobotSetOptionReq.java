/*
 * Sets the robot's high-quality-seed option by sending the given flag in a protobuf
 * MSG_REQ_ROBOT_SET_OPTION body.
 */
package com.branelia.fruit.uc.message;

import com.branelia.fruit.uc.protos.MsgReqRobotSetOption;

import java.io.OutputStream;

public class RobotSetOptionReq extends BaseReq {

	private MsgReqRobotSetOption req;

	public RobotSetOptionReq(boolean highQualitySeed) {
		req = new MsgReqRobotSetOption().setHighQualitySeed(highQualitySeed);
	}

	@Override
	public short cmd() {
		return CMD.MSG_REQ_ROBOT_SET_OPTION;
	}

	@Override
	protected void toBytes(OutputStream out) {
		writeProbuf(req, out);
	}

}
