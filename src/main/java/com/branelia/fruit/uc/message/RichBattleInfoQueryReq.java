/*
 * Asks for the detailed info of one battle, named by its long id, sent as a protobuf
 * MSG_REQ_RICH_BATTLE_INFO_QUERY body.
 */
package com.branelia.fruit.uc.message;

import com.branelia.fruit.uc.protos.MsgReqRichBattleInfoQuery;

import java.io.OutputStream;

public class RichBattleInfoQueryReq extends BaseReq{

	private MsgReqRichBattleInfoQuery req;
	public RichBattleInfoQueryReq(long battleId){
		req=new MsgReqRichBattleInfoQuery().setBattleId(battleId);
	}
	
	@Override
	public short cmd() {
		return CMD.MSG_REQ_RICH_BATTLE_INFO_QUERY;
	}

	@Override
	protected void toBytes(OutputStream out) {
		writeProbuf(req, out);
	}

}
