package com.branelia.fruit.uc.message;

import com.dyuproject.protostuff.Message;
import com.dyuproject.protostuff.ProtobufIOUtil;

/**
 * A reply whose body is one protos message, merged into the message given.
 */
public class ProtoResp<T extends Message<T>> extends BaseResp {
	private T rsp;

	public ProtoResp(T rsp) {
		this.rsp = rsp;
	}

	@Override
	protected void fromBytes(byte[] buf, int offset) throws Exception {
		ProtobufIOUtil.mergeFrom(buf, rsp, rsp.cachedSchema());
	}

	public T getRsp() {
		return rsp;
	}
}
