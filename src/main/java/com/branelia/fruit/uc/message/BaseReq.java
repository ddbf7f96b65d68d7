package com.branelia.fruit.uc.message;

import com.branelia.fruit.uc.cache.Account;
import com.dyuproject.protostuff.LinkedBuffer;
import com.dyuproject.protostuff.Message;
import com.dyuproject.protostuff.ProtobufIOUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * A request: its command, the user it is sent for and a body the subclass writes, either raw
 * through BytesUtil or as a protobuf message through writeProbuf.
 */
public abstract class BaseReq {
	// Sequence number of the last request sent; it restarts at 0 with each login.
	public static int seq;

	private byte encode = CMD.ENCODE_RAW;

	public abstract short cmd();

	protected abstract void toBytes(OutputStream out);

	protected int getUserId() {
		return Account.user != null ? Account.user.getId() : 0;
	}

	protected <T extends Message<T>> void writeProbuf(T msg, OutputStream out) {
		encode = CMD.ENCODE_PROTOBUF;
		try {
			ProtobufIOUtil.writeTo(out, msg, msg.cachedSchema(), LinkedBuffer.allocate(512));
		} catch (IOException e) {
		}
	}

	public byte[] getBody() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		toBytes(out);
		return out.toByteArray();
	}

	/**
	 * ENCODE_PROTOBUF when getBody wrote a protobuf message, ENCODE_RAW otherwise.
	 */
	public byte getEncode() {
		return encode;
	}

	public int getSenderId() {
		return getUserId();
	}
}
