package com.branelia.fruit.uc.message;

import com.branelia.fruit.uc.utils.BytesUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

/**
 * A request with a raw body laid out field by field, in call order, with BytesUtil's widths. A
 * list goes as a 2-byte count and its elements, as Decoder.decodeUserList reads one.
 */
public class RawReq extends BaseReq {
	private short cmd;
	private ByteArrayOutputStream body = new ByteArrayOutputStream();

	public RawReq(short cmd) {
		this.cmd = cmd;
	}

	public RawReq putByte(int v) {
		BytesUtil.putByte(body, (byte) v);
		return this;
	}

	public RawReq putShort(int v) {
		BytesUtil.putShort(body, (short) v);
		return this;
	}

	public RawReq putInt(int v) {
		BytesUtil.putInt(body, v);
		return this;
	}

	public RawReq putLong(long v) {
		BytesUtil.putLong(body, v);
		return this;
	}

	public RawReq putString(String s, int len) {
		BytesUtil.putString(body, s, len);
		return this;
	}

	public RawReq putBytes(byte[] b) {
		body.write(b, 0, b.length);
		return this;
	}

	public RawReq putInts(List<Integer> ls) {
		putShort(ls.size());
		for (int v : ls)
			putInt(v);
		return this;
	}

	public RawReq putLongs(List<Long> ls) {
		putShort(ls.size());
		for (long v : ls)
			putLong(v);
		return this;
	}

	@Override
	public short cmd() {
		return cmd;
	}

	@Override
	protected void toBytes(OutputStream out) {
		try {
			body.writeTo(out);
		} catch (IOException e) {
		}
	}
}
