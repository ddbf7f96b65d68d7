/*
 * Fills a caller-supplied ResultPage with one page of users: an int total, a short count, then
 * that many brief user records.
 */
package com.branelia.fruit.uc.message;

import com.branelia.fruit.uc.model.ResultPage;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.utils.BytesUtil;

import java.util.ArrayList;
import java.util.List;

public class GardenUserListResp extends BaseResp {
	private ResultPage resultPage;

	/**
	 * The page is filled in place, so the caller keeps its own reference and reads the total and
	 * users from it after decoding.
	 */
	public GardenUserListResp(ResultPage resultPage) {
		this.resultPage = resultPage;
	}

	@Override
	protected void fromBytes(byte[] bytes, int offset) {
		resultPage.setTotal(BytesUtil.getInt(bytes, offset));
		offset += 4;
		short listCount = BytesUtil.getShort(bytes, offset);
		offset += 2;
		List<User> ls = new ArrayList<User>();
		for (int i = 0; i < listCount; i++) {
			User u = new User();
			offset = Decoder.decodeUserBrief(bytes, offset, u);
			ls.add(u);
		}
		resultPage.setResult(ls);
	}
}
