/*
 * Requests the favorite fief list; the command code alone carries the request, and the body is
 * empty.
 */
package com.branelia.fruit.uc.message;

import java.io.OutputStream;

public class FavoriteFiefQueryReq extends BaseReq {

	@Override
	public short cmd() {
		return CMD.MSG_REQ_FAVORITE_FIEF_QUERY;
	}

	@Override
	protected void toBytes(OutputStream os) {
	}

}
