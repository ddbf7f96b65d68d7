/*
 * Reports a finished quest by sending its id in a protobuf MSG_REQ_QUEST_FINISH2 request, with the
 * id widened from short to int.
 */
package com.branelia.fruit.uc.message;

import com.branelia.fruit.uc.protos.MsgReqQuestFinish;

import java.io.OutputStream;

public class QuestFinishReq extends BaseReq{

	private MsgReqQuestFinish req;
	
	public QuestFinishReq(short questId) {
		req = new MsgReqQuestFinish().setQuestid((int) questId);
	}

	@Override
	public short cmd() {
		return CMD.MSG_REQ_QUEST_FINISH2;
	}

	@Override
	protected void toBytes(OutputStream out) {
		writeProbuf(req, out);
	}

}
