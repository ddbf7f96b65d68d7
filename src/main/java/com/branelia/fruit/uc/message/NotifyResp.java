/*
 * Parses a binary batch of push notifications: a short record count, then for each record a type
 * byte and an int time, followed by either a farm block (type 1) or a fixed 258-byte message. Each
 * record becomes a PushData in rs.
 */
package com.branelia.fruit.uc.message;

import com.branelia.fruit.uc.model.FarmData;
import com.branelia.fruit.uc.model.PushData;
import com.branelia.fruit.uc.utils.BytesUtil;

import java.util.ArrayList;
import java.util.List;

public class NotifyResp extends BaseResp {
	
	private List<PushData> rs;
	
	

	public List<PushData> getRs() {
		return rs;
	}



	@Override
	protected void fromBytes(byte[] bs, int idx) {
		
		// i counts decoded records, while c is the read cursor that starts at idx and moves
		// forward by each field's width.
		int i = 0;
		int c = idx;
		short count = BytesUtil.getShort(bs, c);
		rs = new ArrayList<PushData>();
		c = c + 2;
		
		while (i < count) {
			PushData p = new PushData();
			p.setType(bs[c]);
			c = c + 1;
			
			int time = BytesUtil.getInt(bs, c);
			p.setTime(time);
			c = c + 4;
			
			//农场数据
			if (1 == p.getType()) {
				long id = BytesUtil.getLong(bs, c);
				c = c + 8;
				
				int duration = BytesUtil.getInt(bs, c);
				c = c + 4;
				
				int advance = BytesUtil.getInt(bs, c);
				c = c + 4;
				
				int start = BytesUtil.getInt(bs, c);
				// One byte after start is skipped unread, so a farm record spans 1+4+8+4+4+4+1 =
				// 26 bytes; two such records read from idx 0 end at 2+52 = 54.
				c = c + 4 + 1;
				
				FarmData f = new FarmData();
				f.setId(id);
				f.setDuration(duration);
				f.setAdvance(advance);
				f.setStart(start);
				p.setData(f);
				rs.add(p);
			} else {
				// Non-farm records always consume the full 258 bytes, so a record is 1+4+258 = 263
				// bytes.
				String msg = BytesUtil.getString(bs, c, 258);
				p.setMsg(msg);
				rs.add(p);
				c = c + 258;
			}
			
			i += 1;
		}
	}
	
	

}
