/*
 * Decodes a region-user reply: a four-byte field that is skipped, a short user count, then sixteen
 * bytes per user: a four-byte id, an eight-byte tile id and a four-byte time.
 */
package com.branelia.fruit.uc.message;

import com.branelia.fruit.uc.model.UserPosition;
import com.branelia.fruit.uc.utils.BytesUtil;

import java.util.ArrayList;
import java.util.List;

public class RegionUserResp extends BaseResp {

	private List<UserPosition> ups;

	public List<UserPosition> getPositions() {
		return ups;
	}

	@Override
	protected void fromBytes(byte[] buf, int offset) {
		
		//index
		BytesUtil.getInt(buf, offset);
		offset += 4;
		short num = BytesUtil.getShort(buf, offset);
		offset += 2;
		ups = new ArrayList<UserPosition>(num);
		// A count of zero leaves an empty but non-null list.
		if(num != 0){
			for(int i = 0 ; i < num ; i++){
				UserPosition up = new UserPosition();
				up.setUserId(BytesUtil.getInt(buf, offset));
				offset+=4;
				up.setTileId(BytesUtil.getLong(buf, offset));
				offset += 8;
				up.setTime(BytesUtil.getInt(buf, offset));
				offset+=4;
				ups.add(up);
			}
		}
		
	}

}
