/*
 * Serializes a friend-by-phone submission: a short count of the phone list, then one long per
 * entry in list order.
 */
package com.branelia.fruit.uc.message;

import com.branelia.fruit.uc.utils.BytesUtil;

import java.io.OutputStream;
import java.util.List;

public class ContactFriendReq extends BaseReq {

	private List<String> phones;

	public ContactFriendReq(List<String> phones) {
		this.phones = phones;
	}

	public List<String> getPhones() {
		return phones;
	}

	@Override
	public short cmd() {
		return CMD.MSG_REQ_FRIEND_MOBILE_LIST_SUBMIT;
	}

	@Override
	protected void toBytes(OutputStream os) {
		// The size is cast to short, so a list of more than 32767 entries wraps to a negative
		// count.
		BytesUtil.putShort(os, (short) phones.size());
		long phone;
		for (String p : phones) {
			// A phone string that is not numeric throws NumberFormatException after earlier bytes
			// have already been written.
			phone = Long.valueOf(p);
			BytesUtil.putLong(os, phone);
		}
	}

}
