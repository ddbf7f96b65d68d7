/*
 * Decodes harvest statistics: a leading short it skips, a short count, then that many records
 * parsed by Decoder.decodeStatInfo.
 */
package com.branelia.fruit.uc.message;

import com.branelia.fruit.uc.model.StatInfo;
import com.branelia.fruit.uc.utils.BytesUtil;

import java.util.ArrayList;
import java.util.List;

public class GetUserStatResp extends BaseResp {
	private List<StatInfo> statList;

	@Override
	protected void fromBytes(byte[] bytes, int offset) {
		BytesUtil.getShort(bytes, offset);// read but not used
		offset += 2;
		short count = BytesUtil.getShort(bytes, offset);
		offset += 2;
		// Each decodeStatInfo call returns the offset past its record, so records are read back to
		// back; a zero count gives an empty list, not null.
		statList = new ArrayList<StatInfo>(count);
		for (short i = 0; i < count; i++) {
			StatInfo statInfo = new StatInfo();
			offset = Decoder.decodeStatInfo(bytes, offset, statInfo);
			statList.add(statInfo);
		}
	}

	public List<StatInfo> getStatList() {
		return statList;
	}

}
