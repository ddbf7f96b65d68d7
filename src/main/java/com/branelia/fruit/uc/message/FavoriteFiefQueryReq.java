package com.branelia.fruit.uc.message;

import java.io.OutputStream;

public class FavoriteFiefQueryReq extends BaseReq {

	@Override
	public short cmd() {
		return 1031;
	}

	/**
	 * This query carries no body; command 1031 alone identifies it.
	 */
	@Override
	protected void toBytes(OutputStream os) {
	}

}
