/*
 * Decodes the manor user id query reply into a list of integer user ids taken from the protobuf
 * message.
 */
package com.branelia.fruit.uc.message;

import com.dyuproject.protostuff.ProtobufIOUtil;
import com.branelia.fruit.uc.protos.MsgFiefManorUseridQueryRsp;

import java.util.ArrayList;
import java.util.List;

public class FiefManorUseridQueryResp extends BaseResp {

	private List<Integer> ids = new ArrayList<Integer>();

	@Override
	public void fromBytes(byte[] bytes, int offset) throws Exception {
		MsgFiefManorUseridQueryRsp rsp = new MsgFiefManorUseridQueryRsp();
		ProtobufIOUtil.mergeFrom(bytes, rsp, rsp);

		// addAll appends to the list created with the object, so decoding twice into one instance
		// keeps the ids from both replies.
		ids.addAll(rsp.getUseridsList());
	}

	public List<Integer> getIds() {
		return ids;
	}

}
