/*
 * Decodes medals as a short count followed by that many records, each parsed by
 * Decoder.decodeMedalInfo, which returns the offset after the record it read.
 */
package com.branelia.fruit.uc.message;

import com.branelia.fruit.uc.model.MedalInfo;
import com.branelia.fruit.uc.utils.BytesUtil;

import java.util.ArrayList;
import java.util.List;

public class GetMedalResp extends BaseResp {
	private List<MedalInfo> medalInfos;

	public List<MedalInfo> getMedalInfos() {
		return medalInfos;
	}

	@Override
	protected void fromBytes(byte[] bytes, int offset) {
		short count = BytesUtil.getShort(bytes, offset);
		offset += 2;
		medalInfos = new ArrayList<MedalInfo>(count);
		for (int i = 0; i < count; i++) {
			MedalInfo mi = new MedalInfo();
			offset = Decoder.decodeMedalInfo(bytes, offset, mi);
			medalInfos.add(mi);
		}
	}
}
