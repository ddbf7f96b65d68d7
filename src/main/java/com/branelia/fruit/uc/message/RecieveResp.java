/*
 * Decodes a single-farm receive reply in a fixed order: a result info, a four-byte steal value,
 * two short item ids, a short catch count, and a four-byte catch money.
 */
package com.branelia.fruit.uc.message;

import com.branelia.fruit.uc.model.Item;
import com.branelia.fruit.uc.model.ResultInfo;
import com.branelia.fruit.uc.utils.BytesUtil;

import java.util.ArrayList;
import java.util.List;

public class RecieveResp extends BaseResp {

	private ResultInfo rsinfo;
	private int steal;
	private List<Short> itemIds = new ArrayList<Short>(2);
	/**
	 * fromBytes never touches this list; it holds only what setItems stores, and is otherwise
	 * empty.
	 */
	private List<Item> items = new ArrayList<Item>();
	// 捕捞到的果实数量
	private int catchCount;
	// 捕捞到的金币数量
	private int catchMoney;

	@Override
	protected void fromBytes(byte[] buf, int index) {
		rsinfo = new ResultInfo();
		// Reading continues from the index that decodeResultInfo returns, so the later fields line
		// up behind the result info whatever its size.
		index = Decoder.decodeResultInfo(buf, index, rsinfo);
		steal = BytesUtil.getInt(buf, index);
		index += 4;
		//min,max
		for(int k = 0; k <  2; k++) {
			itemIds.add(BytesUtil.getShort(buf, index));
			index += 2;
		}

		catchCount = BytesUtil.getShort(buf, index);
		index += 2;
		catchMoney = BytesUtil.getInt(buf, index);
		index += 4;
	}
	public ResultInfo getRsinfo() {
		return rsinfo;
	}
	public int getSteal() {
		return steal;
	}
	public List<Item> getItems() {
		return items;
	}
	public void setItems(List<Item> items) {
		this.items = items;
	}
	public List<Short> getItemIds() {
		return itemIds;
	}
	public int getCatchCount() {
		return catchCount;
	}
	public int getCatchMoney() {
		return catchMoney;
	}

}
