/*
 * Reads two consecutive ints starting at idx, money and then count, into a new PetStatInfo; for
 * example, idx 4 reads bytes 4–7 and 8–11.
 */
package com.branelia.fruit.uc.message;

import com.branelia.fruit.uc.model.PetStatInfo;
import com.branelia.fruit.uc.utils.BytesUtil;

public class PetStatQueryResp extends BaseResp {

	/**
	 * Null until fromBytes runs.
	 */
	private PetStatInfo info;

	@Override
	protected void fromBytes(byte[] bs, int idx) {
		int index = idx;
		
		info = new PetStatInfo();
		int m = BytesUtil.getInt(bs, index);
		info.setMoney(m);
		index += 4;

		int c = BytesUtil.getInt(bs, index);
		info.setCount(c);
		index += 4;
	}

	public PetStatInfo getInfo() {
		return info;
	}

}
