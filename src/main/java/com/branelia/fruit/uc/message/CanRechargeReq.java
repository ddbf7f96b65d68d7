/*
 * Asks whether recharge is allowed for a target id, sending MsgReqCanRecharge under the literal
 * command 0x0204 rather than a CMD constant.
 */
package com.branelia.fruit.uc.message;

import com.branelia.fruit.uc.protos.MsgReqCanRecharge;

import java.io.OutputStream;

public class CanRechargeReq extends BaseReq {
	private MsgReqCanRecharge req;

	public CanRechargeReq(int target){
		this.req = new MsgReqCanRecharge().setTarget(target);
	}
	
	@Override
	public short cmd() {
		return (short) 0x0204;
	}

	@Override
	protected void toBytes(OutputStream out) {
		writeProbuf(req,out);
	}

}
