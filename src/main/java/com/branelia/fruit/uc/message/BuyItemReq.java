/*
 * Builds the item purchase request without protobuf: toBytes writes the item's id and then the
 * amount as two shorts through BytesUtil, in that order.
 */
package com.branelia.fruit.uc.message;

import com.branelia.fruit.uc.model.Item;
import com.branelia.fruit.uc.utils.BytesUtil;

import java.io.OutputStream;

public class BuyItemReq extends BaseReq {

	private short itemId;
	private short amount;

	public BuyItemReq(Item item, short amount) {
		this.itemId = item.getId();
		this.amount = amount;
	}

	@Override
	public short cmd() {
		return CMD.MSG_REQ_ITEM_BUY;
	}

	@Override
	protected void toBytes(OutputStream out) {
		BytesUtil.putShort(out, itemId);
		BytesUtil.putShort(out, amount);
	}
}
