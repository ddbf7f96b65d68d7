/*
 * Builds a User from a registration reply, taking only the id and the password; no other User
 * field is set here.
 */
package com.branelia.fruit.uc.message;

import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.utils.BytesUtil;

public class RegisterResp extends BaseResp {

	private User user;
	
	/**
	 * java 弱文件格式:
	 * 		id			4
	 * 		password	26
	 */
	@Override
	protected void fromBytes(byte[] buf, int offset) {
		user = new User();
		user.setId(BytesUtil.getInt(buf, offset));
		offset += 4;
		
		user.setPassword(BytesUtil.getString(buf, offset, 26));
		offset += 26;
	}
	
	public User getUser() {
		return user;
	}

}
