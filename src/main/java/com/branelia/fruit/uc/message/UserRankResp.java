/*
 * Decodes a rank list reply into the ResultPage the caller supplies. It also records the current
 * user's own rank on the shared Account.user object, so decoding changes state outside this
 * message.
 */
package com.branelia.fruit.uc.message;

import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.model.RankInfo;
import com.branelia.fruit.uc.model.ResultPage;
import com.branelia.fruit.uc.utils.BytesUtil;

import java.util.ArrayList;
import java.util.List;

public class UserRankResp extends BaseResp {
	private ResultPage resultPage;

	public UserRankResp(final ResultPage resultPage) {
		this.resultPage = resultPage;
	}

	@Override
	protected void fromBytes(byte[] data, int start) {
		// The body starts with the user's own rank (4 bytes), the total (4 bytes) and a 2-byte
		// entry count.
		int currUserRank = BytesUtil.getInt(data, start);
		Account.user.setRank(currUserRank);
		start += 4;
		int total = BytesUtil.getInt(data, start);
		resultPage.setTotal(total);
		start += 4;
		short size = BytesUtil.getShort(data, start);
		start = start + 2;
		List<RankInfo> ls = new ArrayList<RankInfo>(size);
		// Each decodeRankInfo call returns the offset just past its entry, so entries must be read
		// in order; with a size of 3 the offset is chained through three calls.
		for (int i = 0; i < size; ++i) {
			RankInfo ri = new RankInfo();
			start = Decoder.decodeRankInfo(data, start, ri);
			ls.add(ri);
		}
		resultPage.setResult(ls);
	}
}
