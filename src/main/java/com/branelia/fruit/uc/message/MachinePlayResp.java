/*
 * Decodes one play on the machine from a MsgRspMachinePlay protobuf body. It gives the result, the
 * plays left, the wheel values shown, and the free plays with their reset time.
 */
package com.branelia.fruit.uc.message;

import com.branelia.fruit.uc.model.ResultInfo;
import com.branelia.fruit.uc.protos.MsgRspMachinePlay;
import com.dyuproject.protostuff.ProtobufIOUtil;

import java.util.List;

public class MachinePlayResp extends BaseResp {
	private ResultInfo ri;
	private int leftCnt;
	private List<Integer> wheels;
	private int freeTimes;
	private int freeResetTime;

	@Override
	protected void fromBytes(byte[] bs, int idx) throws Exception {
		MsgRspMachinePlay rsp = new MsgRspMachinePlay();
		ProtobufIOUtil.mergeFrom(bs, rsp, rsp);
		ri = ResultInfo.convert2Client(rsp.getRi());
		// leftCnt holds the message's remainTimes under another name.
		leftCnt = rsp.getRemainTimes();
		// Keeps the list the message returns, without copying it here.
		wheels = rsp.getWheelsList();
		freeTimes = rsp.getFreeTimes();
		freeResetTime = rsp.getFreeResetTime();
	}

	public ResultInfo getRi() {
		return ri;
	}

	public int getLeftCnt() {
		return leftCnt;
	}

	public List<Integer> getWheels() {
		return wheels;
	}

	public int getFreeTimes() {
		return freeTimes;
	}

	public int getFreeResetTime() {
		return freeResetTime;
	}
}
