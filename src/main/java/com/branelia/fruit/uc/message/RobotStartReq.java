/*
 * Starts the robot; only the MSG_REQ_ROBOT_START command is sent, with an empty body.
 */
package com.branelia.fruit.uc.message;

import java.io.OutputStream;

public class RobotStartReq extends BaseReq{

	public RobotStartReq(){
		
	}
	@Override
	public short cmd() {
		return CMD.MSG_REQ_ROBOT_START;
	}

	@Override
	protected void toBytes(OutputStream out) {

	}

}
