package com.branelia.fruit.uc.message;

import com.branelia.fruit.uc.model.RankInfo;
import com.branelia.fruit.uc.utils.BytesUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Raw body: a 2-byte count, then that many 21-byte records as Decoder.decodeRankInfo2 reads them.
 */
public class UserStatDataResp extends BaseResp {
	private List<RankInfo> infos = new ArrayList<RankInfo>();

	@Override
	protected void fromBytes(byte[] buf, int offset) {
		short count = BytesUtil.getShort(buf, offset);
		offset += 2;
		for (int i = 0; i < count; i++) {
			RankInfo ri = new RankInfo();
			offset = Decoder.decodeRankInfo2(buf, offset, ri);
			infos.add(ri);
		}
	}

	public List<RankInfo> getInfos() {
		return infos;
	}
}
