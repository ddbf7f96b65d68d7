/*
 * Decodes the nearby wish reply into a list of NearbyUserInfo returned by getNearbyUserInfos,
 * which is null until fromBytes runs.
 */
package com.branelia.fruit.uc.message;

import com.branelia.fruit.uc.model.NearbyUserInfo;
import com.branelia.fruit.uc.utils.BytesUtil;

import java.util.ArrayList;
import java.util.List;

public class WishQueryResp extends BaseResp{
	private List<NearbyUserInfo> lists;

	@Override
	protected void fromBytes(byte[] data, int start) {
		// A 2-byte count is followed by 8-byte entries, each a user id then a wish time; a count
		// of 2 means 2 + 2×8 = 18 bytes are read.
		int size = BytesUtil.getShort(data, start);
		start = start + 2;
		lists = new ArrayList<NearbyUserInfo>(size);
		for(int n = 0; n < size; n++){
			NearbyUserInfo nui = new NearbyUserInfo();
			nui.setUserId(BytesUtil.getInt(data, start));
			start = start + 4;
			nui.setWishTime(BytesUtil.getInt(data, start));
			start = start + 4;
			lists.add(nui);
		}
	}

	public List<NearbyUserInfo> getNearbyUserInfos(){
		return lists;
	}
}
