/*
 * Decodes an account reply into a new User: a 4-byte int id, then a password read as a 26-byte
 * string field.
 */
package com.branelia.fruit.uc.message;

import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.utils.BytesUtil;

public class IMSIResp extends BaseResp {
	private User user;

	@Override
	protected void fromBytes(byte[] bytes, int offset) {
		user = new User();
		user.setId(BytesUtil.getInt(bytes, offset));
		offset += 4;
		user.setPassword(BytesUtil.getString(bytes, offset, 26));
		offset += 26;
	}

	public User getUser() {
		return user;
	}

}
