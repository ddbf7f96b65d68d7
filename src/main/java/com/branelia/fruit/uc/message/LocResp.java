/*
 * Decodes a locate reply whose body is one long tile id at the given offset.
 */
package com.branelia.fruit.uc.message;

import com.branelia.fruit.uc.utils.BytesUtil;

public class LocResp extends BaseResp {
	private long tileId;

	@Override
	protected void fromBytes(byte[] bytes, int offset) {
		tileId = BytesUtil.getLong(bytes, offset);
	}

	public long getTileId() {
		return tileId;
	}

}
