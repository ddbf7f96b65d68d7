package com.branelia.fruit.uc.message;

import java.io.OutputStream;

public class RobotStartReq extends BaseReq{

	public RobotStartReq(){
		
	}
	@Override
	public short cmd() {
		return 872;
	}

	/**
	 * Command 872 is sent with an empty body.
	 */
	@Override
	protected void toBytes(OutputStream out) {

	}

}
