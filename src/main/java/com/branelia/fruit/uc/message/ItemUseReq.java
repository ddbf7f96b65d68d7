/*
 * Builds a protobuf item use request naming a target, a bag entry and an item id, sent under
 * MSG_REQ_ITEM_USE2.
 */
package com.branelia.fruit.uc.message;

import com.branelia.fruit.uc.protos.MsgReqItemUse;

import java.io.OutputStream;

public class ItemUseReq extends BaseReq{
	MsgReqItemUse req;
	public ItemUseReq(int targetId, long bagId, int itemId){
		req=new MsgReqItemUse().setTargetid(targetId).setBagid(bagId).setItemid(itemId);
	}
	@Override
	public short cmd() {
		return CMD.MSG_REQ_ITEM_USE2;
	}

	@Override
	protected void toBytes(OutputStream out) {
		writeProbuf(req, out);
	}

}
