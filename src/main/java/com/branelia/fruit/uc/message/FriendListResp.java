/*
 * Decodes a friend list reply into user ids, leaving all parsing from the given offset to
 * Decoder.decodeUserList.
 */
package com.branelia.fruit.uc.message;

import java.util.List;

public class FriendListResp extends BaseResp{
	List<Integer> ids;
	@Override
	protected void fromBytes(byte[] bytes, int offset) {
		ids=Decoder.decodeUserList(bytes, offset);
	}
	public List<Integer> getIds(){
		return ids;
	}

}
