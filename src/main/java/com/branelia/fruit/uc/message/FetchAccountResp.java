/*
 * Reads a user id as an int at offset, skips four bytes, then reads one byte as the count; that
 * byte is signed, so 0xFF gives -1.
 */
package com.branelia.fruit.uc.message;

import com.branelia.fruit.uc.utils.BytesUtil;

public class FetchAccountResp extends BaseResp {

	private int userId;

	private int count;

	@Override
	protected void fromBytes(byte[] bytes, int offset) {
		userId = BytesUtil.getInt(bytes, offset);
		offset = offset + 4;
		count = bytes[offset++];
	}

	public int getUserId() {
		return userId;
	}

	public int getCount() {
		return count;
	}
}
