/*
 * Parses a protobuf reply of other users' info and turns each entry into a User through Decoder,
 * in the order of the reply.
 */
package com.branelia.fruit.uc.message;

import com.dyuproject.protostuff.ProtobufIOUtil;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.protos.MsgQueryOtherUserInfoRsp;
import com.branelia.fruit.uc.protos.OtherUserInfo;

import java.util.ArrayList;
import java.util.List;

public class QueryOtherUserInfoResp extends BaseResp {
	/**
	 * The list is set up once and only appended to, so decoding twice on one instance collects the
	 * users of both replies.
	 */
	List<User> list=new ArrayList<User>();
	@Override
	protected void fromBytes(byte[] buff, int offset) throws Exception {
		MsgQueryOtherUserInfoRsp rsp = new MsgQueryOtherUserInfoRsp();
		ProtobufIOUtil.mergeFrom(buff, rsp, rsp);
		List<OtherUserInfo> infos = rsp.getInfosList();
		for(OtherUserInfo info:infos){
			list.add(Decoder.decodeOtherUserInfo(info));
		}
	}
	public List<User> getList() {
		return list;
	}
	
}
