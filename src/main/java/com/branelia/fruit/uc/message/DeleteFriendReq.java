/*
 * Sends the friend deletion command; its whole body is the target id, written as an int.
 */
package com.branelia.fruit.uc.message;

import com.branelia.fruit.uc.utils.BytesUtil;

import java.io.OutputStream;

public class DeleteFriendReq extends BaseReq {

	private int targetId;

	public DeleteFriendReq(int targetId) {
		this.targetId = targetId;
	}

	@Override
	public short cmd() {
		return CMD.MSG_REQ_FRIEND_DEL;
	}

	@Override
	protected void toBytes(OutputStream os) {
		BytesUtil.putInt(os, targetId);
	}

}
