package com.branelia.fruit.uc.message;

import com.branelia.fruit.uc.utils.BytesUtil;

import java.util.ArrayList;

/**
 * Raw body: a 2-byte count, then that many 8-byte ids (fief ids).
 */
public class LongListResp extends BaseResp {
	private ArrayList<Long> ids = new ArrayList<Long>();

	@Override
	protected void fromBytes(byte[] buf, int offset) {
		short count = BytesUtil.getShort(buf, offset);
		offset += 2;
		for (int i = 0; i < count; i++) {
			ids.add(BytesUtil.getLong(buf, offset));
			offset += 8;
		}
	}

	public ArrayList<Long> getIds() {
		return ids;
	}
}
