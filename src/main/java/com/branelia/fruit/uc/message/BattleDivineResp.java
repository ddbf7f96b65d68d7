/*
 * Reads the divining result from a raw body as one 4-byte int at the given offset via BytesUtil.
 */
package com.branelia.fruit.uc.message;

import com.branelia.fruit.uc.utils.BytesUtil;

/**
 * Raw body: the divining result id, 4 bytes.
 */
public class BattleDivineResp extends BaseResp {
	private int divineResult;

	@Override
	protected void fromBytes(byte[] buf, int offset) {
		divineResult = BytesUtil.getInt(buf, offset);
	}

	public int getDivineResult() {
		return divineResult;
	}
}
