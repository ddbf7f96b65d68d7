/*
 * Parses a present-log query reply and wraps each LogInfo in its own LogInfoClient, keeping the
 * order the server sent.
 */
package com.branelia.fruit.uc.message;

import com.dyuproject.protostuff.ProtobufIOUtil;
import com.branelia.fruit.uc.model.LogInfoClient;
import com.branelia.fruit.uc.protos.LogInfo;
import com.branelia.fruit.uc.protos.MsgRspPresentLogQuery;

import java.util.ArrayList;
import java.util.List;

public class PresentLogQueryResp extends BaseResp {

	/**
	 * The list is created with the object and only ever appended to, so a second fromBytes call on
	 * the same instance adds entries instead of replacing them.
	 */
	private List<LogInfoClient> logs = new ArrayList<LogInfoClient>();

	@Override
	protected void fromBytes(byte[] buff, int offset) throws Exception {
		MsgRspPresentLogQuery rsp = new MsgRspPresentLogQuery();
		ProtobufIOUtil.mergeFrom(buff, rsp, rsp);
		LogInfoClient lic;
		for(LogInfo li:rsp.getLogInfosList()) {
			lic = new LogInfoClient();
			lic.setLogInfo(li);
			logs.add(lic);
		}
	}

	public List<LogInfoClient> getLogs() {
		return logs;
	}

}
