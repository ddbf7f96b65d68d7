/*
 * Decodes a heartbeat reply: the whole body is parsed as one MsgRspHeartbeat protobuf message, and
 * its five values are copied into fields that the getters return unchanged.
 */
package com.branelia.fruit.uc.message;

import com.branelia.fruit.uc.protos.MsgRspHeartbeat;
import com.dyuproject.protostuff.ProtobufIOUtil;

public class HeartBeatResp extends BaseResp {
	private int userVer;
	private int notifyVer;
	private long maxIdRealLog;
	private long maxIdMessage;
	private int currentTime;

	@Override
	protected void fromBytes(byte[] bs, int idx) throws Exception {
		MsgRspHeartbeat rsp = new MsgRspHeartbeat();
		// The whole array is parsed and idx is not used. rsp is passed as both the message to fill
		// and the schema that reads it.
		ProtobufIOUtil.mergeFrom(bs, rsp, rsp);
		userVer = rsp.getUserVer();
		notifyVer = rsp.getNotifyVer();
		maxIdRealLog = rsp.getMaxIdRealLog();
		maxIdMessage = rsp.getMaxIdMessage();
		currentTime = rsp.getCurrentTime();
	}

	public int getUserVer() {
		return userVer;
	}

	public int getNotifyVer() {
		return notifyVer;
	}

	public long getMaxIdRealLog() {
		return maxIdRealLog;
	}

	public long getMaxIdMessage() {
		return maxIdMessage;
	}

	/**
	 * Server time in seconds.
	 */
	public int getCurrentTime() {
		return currentTime;
	}
}
