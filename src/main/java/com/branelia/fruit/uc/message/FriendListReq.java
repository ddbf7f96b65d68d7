/*
 * Sends a friend list query for one target user, whose int id is the whole payload.
 */
package com.branelia.fruit.uc.message;

import com.branelia.fruit.uc.utils.BytesUtil;

import java.io.OutputStream;

public class FriendListReq extends BaseReq{
	private int targetId;
	public FriendListReq(int targetId){
		this.targetId=targetId;
	}
	@Override
	public short cmd() {
		return CMD.MSG_REQ_FRIEND_QUERY;
	}

	@Override
	protected void toBytes(OutputStream out) {
		BytesUtil.putInt(out, targetId);
	}

}
