/*
 * Decodes a manor query reply, converts each returned ManorInfo through ManorInfoClient.convert,
 * and appends the results to micList in reply order.
 */
package com.branelia.fruit.uc.message;

import com.dyuproject.protostuff.ProtobufIOUtil;
import com.branelia.fruit.uc.model.ManorInfoClient;
import com.branelia.fruit.uc.protos.ManorInfo;
import com.branelia.fruit.uc.protos.MsgPlayerManorQueryRsp;

import java.util.ArrayList;
import java.util.List;

public class PlayerManorQueryResp extends BaseResp {

	/**
	 * Created once with the object, so a second fromBytes call on the same instance appends after
	 * the earlier entries instead of replacing them.
	 */
	private List<ManorInfoClient> micList = new ArrayList<ManorInfoClient>();

	@Override
	public void fromBytes(byte[] bs, int idx) throws Exception {
		MsgPlayerManorQueryRsp rsp = new MsgPlayerManorQueryRsp();
		ProtobufIOUtil.mergeFrom(bs, rsp, rsp); 
		
		ManorInfoClient mic;
		List<ManorInfo> list = rsp.getMisList();
		for (int i = 0; i < list.size(); i++) {
			mic = new ManorInfoClient();
			mic = ManorInfoClient.convert(list.get(i));
			micList.add(mic);
		}
	}

	public List<ManorInfoClient> getMicList() {
		return micList;
	}

}
