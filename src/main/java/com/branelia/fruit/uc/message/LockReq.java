/*
 * Sends lock states for item bags as a short count, then for each bag its long id and one lock
 * byte, in list order.
 */
package com.branelia.fruit.uc.message;

import com.branelia.fruit.uc.model.ItemBag;
import com.branelia.fruit.uc.utils.BytesUtil;

import java.io.OutputStream;
import java.util.List;

public class LockReq extends BaseReq{
	private List<ItemBag> bags;
	private short count;
	public LockReq(List<ItemBag> bags){
		this.bags=bags;
		this.count=(short) bags.size();
	}
	@Override
	public short cmd() {
		return CMD.MSG_REQ_ITEM_LOCK;
	}

	@Override
	protected void toBytes(OutputStream out) {
		BytesUtil.putShort(out, count);
		for(ItemBag it:bags){
			BytesUtil.putLong(out, it.getId());
			BytesUtil.putByte(out, it.getLock());
		}
	}
}
