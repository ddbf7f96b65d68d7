/*
 * Requests one page of the users at a garden, taking the garden and tile ids from the given Garden
 * and adding a start index and page size.
 */
package com.branelia.fruit.uc.message;

import com.branelia.fruit.uc.model.Garden;
import com.branelia.fruit.uc.utils.BytesUtil;

import java.io.OutputStream;

public class GardenUserListReq extends BaseReq {
	private long gardenId;
	private long tileId;
	private int start;
	private short count;

	public GardenUserListReq(Garden garden, int start, short count) {
		super();
		this.gardenId = garden.getId();
		this.tileId = garden.getTileId();
		this.start = start;
		this.count = count;
	}

	@Override
	public short cmd() {
		return CMD.MSG_REQ_SITE_PLAYER_QUERY;
	}

	@Override
	protected void toBytes(OutputStream out) {
		BytesUtil.putLong(out, gardenId);
		BytesUtil.putLong(out, tileId);
		BytesUtil.putInt(out, start);
		BytesUtil.putShort(out, count);
	}

}
