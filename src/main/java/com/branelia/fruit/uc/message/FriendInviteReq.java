/*
 * Serializes a friend invite as a short count of mobile numbers, then each number written by
 * putString with a length of 26.
 */
package com.branelia.fruit.uc.message;

import com.branelia.fruit.uc.utils.BytesUtil;

import java.io.OutputStream;
import java.util.List;

public class FriendInviteReq extends BaseReq {
	private List<String> mobiles;

	public FriendInviteReq(List<String> mobiles) {
		this.mobiles = mobiles;
	}

	@Override
	public short cmd() {
		return CMD.MSG_REQ_FRIEND_INVITE;
	}

	@Override
	protected void toBytes(OutputStream out) {
		// The count goes first so the reader knows how many string entries follow.
		BytesUtil.putShort(out, (short) mobiles.size());
		for (String s : mobiles) {
			BytesUtil.putString(out, s, 26);
		}
	}

}
