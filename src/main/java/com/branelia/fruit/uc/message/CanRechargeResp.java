/*
 * Decodes the recharge check: fromBytes parses MsgRspCanRecharge and keeps its int canRecharge
 * value as sent. The value stays 0 until fromBytes runs.
 */
package com.branelia.fruit.uc.message;

import com.dyuproject.protostuff.ProtobufIOUtil;
import com.branelia.fruit.uc.protos.MsgRspCanRecharge;

public class CanRechargeResp extends BaseResp {
	private int canRecharge;

	@Override
	public void fromBytes(byte[] buf,int index) throws Exception{
		MsgRspCanRecharge rsp = new MsgRspCanRecharge();
		ProtobufIOUtil.mergeFrom(buf, rsp, rsp);
		this.canRecharge = rsp.getCanRecharge();
	}
	
	public int getCanRecharge() {
		return canRecharge;
	}
}
