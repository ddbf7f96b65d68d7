/*
 * Builds a fixed-layout binary pick request from a garden's id, prop id and tile, together with
 * the user's tile.
 */
package com.branelia.fruit.uc.message;

import com.branelia.fruit.uc.model.Garden;
import com.branelia.fruit.uc.utils.BytesUtil;

import java.io.OutputStream;

public class PickMapItemReq extends BaseReq {

	private long gardenId;
	private short gardenPropId;
	private long gardenTile;
	private long userTile;

	/**
	 * The garden's values are copied as primitives here, so later changes to the Garden do not
	 * alter this request.
	 */
	public PickMapItemReq(Garden garden, long userTile) {
		this.gardenId = garden.getId();
		this.gardenPropId = garden.getPropId();
		this.gardenTile = garden.getTileId();
		this.userTile = userTile;
	}

	@Override
	public short cmd() {
		return CMD.MSG_REQ_MAP_ITEM_PICK;
	}

	@Override
	protected void toBytes(OutputStream out) {
		// Field order is long, short, long, long, which makes the body 8+2+8+8 = 26 bytes.
		BytesUtil.putLong(out, this.gardenId);
		BytesUtil.putShort(out, this.gardenPropId);
		BytesUtil.putLong(out, this.gardenTile);
		BytesUtil.putLong(out, this.userTile);
	}

}
