/*
 * Decodes a receive-all reply: a one-byte farm count, then for each farm an eight-byte id, a short
 * result, a result info, a four-byte steal value and two short item ids. One short catch count and
 * a four-byte catch money for the whole batch follow. The arrays are indexed by farm position, so
 * farmIds[i], results[i], rs[i] and steal[i] all describe the same farm.
 */
package com.branelia.fruit.uc.message;

import com.branelia.fruit.uc.model.Item;
import com.branelia.fruit.uc.model.ResultInfo;
import com.branelia.fruit.uc.utils.BytesUtil;

import java.util.ArrayList;
import java.util.List;

public class RecvAllResp extends BaseResp {
	private static final int COLLECTION_COUNT = 2;
	private long[] farmIds;
	private short[] results;
	private ResultInfo[] rs;
	private int[] steal;
	private List<Item> items = new ArrayList<Item>();
	
	private List<Short> itemIds;
	// 捕捞到的果实数量
	private int catchCount;
	// 捕捞到的金币数量
	private int catchMoney;
	
	
	public short[] getResults() {
		return results;
	}

	public long[] getFarmIds() {
		return farmIds;
	}

	public ResultInfo[] getRs() {
		return rs;
	}

	public int[] getSteal() {
		return steal;
	}

	@Override
	protected void fromBytes(byte[] buf, int index) {
		// farm size
		byte num = buf[index++];
		farmIds = new long[num];
		results = new short[num];
		rs = new ResultInfo[num];
		steal = new int[num];
		// itemIds is a flat list with two entries per farm, so farm i's pair sits at positions 2i
		// and 2i+1. For three farms, the list holds six ids.
		itemIds = new ArrayList<Short>(num * COLLECTION_COUNT);
		for (int i = 0; i < num; i++) {
			farmIds[i] = BytesUtil.getLong(buf, index);
			index += 8;
			results[i] = BytesUtil.getShort(buf, index);
			index += 2;
			ResultInfo r = new ResultInfo();
			index = Decoder.decodeResultInfo(buf, index, r);
			rs[i] = r;
			steal[i] = BytesUtil.getInt(buf, index);
			index += 4;
			
			//min,max
			for(int k = 0; k <  COLLECTION_COUNT; k++) {
				itemIds.add(BytesUtil.getShort(buf, index));
				index += 2;
			}
		}
		catchCount = BytesUtil.getShort(buf, index);
		index += 2;
		catchMoney = BytesUtil.getInt(buf, index);
		index += 4;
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
