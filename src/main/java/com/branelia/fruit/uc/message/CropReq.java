/*
 * Builds the farm collect request from a garden, a seed id and a user tile; toBytes writes the
 * garden id, seed id, garden tile id and userTile in that fixed order.
 */
package com.branelia.fruit.uc.message;

import com.branelia.fruit.uc.model.Garden;
import com.branelia.fruit.uc.utils.BytesUtil;

import java.io.OutputStream;

public class CropReq extends BaseReq {

	private Garden garden;
	private short seedId;
	private long userTile;

	public CropReq(long userTile, Garden garden, short seedId) {
		this.garden = garden;
		this.seedId = seedId;
		this.userTile = userTile;
	}

	@Override
	public short cmd() {
		return CMD.MSG_REQ_FARM_COLLECT;
	}

	@Override
	protected void toBytes(OutputStream os) {
		// The garden is read only here, at write time, so it must be non-null when the request is
		// serialized.
		BytesUtil.putLong(os, garden.getId());
		BytesUtil.putShort(os, seedId);
		BytesUtil.putLong(os, garden.getTileId());
		BytesUtil.putLong(os, userTile);
	}

}
