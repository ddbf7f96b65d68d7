/*
 * Decodes a list of gardens: a short count followed by that many gardens, each parsed by
 * Decoder.decodeGarden.
 */
package com.branelia.fruit.uc.message;

import com.branelia.fruit.uc.model.Garden;
import com.branelia.fruit.uc.utils.BytesUtil;

import java.util.ArrayList;
import java.util.List;

public class GardenRefreshResp extends BaseResp {
	private List<Garden> gardenList;

	public List<Garden> getGardenList() {
		return gardenList;
	}

	@Override
	protected void fromBytes(byte[] bytes, int offset) {
		short listCount = BytesUtil.getShort(bytes, offset);
		offset += 2;
		gardenList = new ArrayList<Garden>(listCount);
		for (int i = 0; i < listCount; i++) {
			Garden g = new Garden();
			// decodeGarden returns the offset just past the garden it read, so each loop pass
			// starts at the next record.
			offset = Decoder.decodeGarden(bytes, offset, g);
			gardenList.add(g);
		}
	}
}
