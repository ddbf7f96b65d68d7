/*
 * Pairs a command code chosen by the caller with a protobuf message. cmd() reports that code, and
 * toBytes writes the message through BaseReq's writeProbuf.
 */
package com.branelia.fruit.uc.message;

import com.dyuproject.protostuff.Message;

import java.io.OutputStream;

/**
 * A request whose body is one protos message.
 */
public class ProtoReq<T extends Message<T>> extends BaseReq {
	private short cmd;
	private T req;

	public ProtoReq(short cmd, T req) {
		this.cmd = cmd;
		this.req = req;
	}

	@Override
	public short cmd() {
		return cmd;
	}

	@Override
	protected void toBytes(OutputStream out) {
		writeProbuf(req, out);
	}
}
