package com.branelia.fruit.uc.utils;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

/**
 * Fixed-width wire fields: numbers in little-endian (C host) order, except cNetByte2short which
 * reads network order; strings are UTF-8 in fixed fields padded with zero bytes.
 */
public class BytesUtil {

	private static final Charset UTF8 = Charset.forName("UTF-8");

	public static short getShort(byte[] b, int off) {
		return (short) ((b[off] & 0xff) | (b[off + 1] & 0xff) << 8);
	}

	public static int getInt(byte[] b, int off) {
		return (b[off] & 0xff) | (b[off + 1] & 0xff) << 8
				| (b[off + 2] & 0xff) << 16 | (b[off + 3] & 0xff) << 24;
	}

	public static long getLong(byte[] b, int off) {
		return (getInt(b, off) & 0xffffffffL) | ((long) getInt(b, off + 4)) << 32;
	}

	public static short cNetByte2short(byte[] b, int off) {
		return (short) ((b[off] & 0xff) << 8 | (b[off + 1] & 0xff));
	}

	/** The text up to the first zero byte of a len-byte field. */
	public static String getString(byte[] b, int off, int len) {
		int end = off;
		while (end < off + len && b[end] != 0)
			end++;
		return new String(b, off, end - off, UTF8);
	}

	/** Two ints in one long: high in the upper half, low in the lower. */
	public static long getLong(int high, int low) {
		return ((long) high) << 32 | (low & 0xffffffffL);
	}

	public static int[] getInt(long l) {
		return new int[] { (int) (l >>> 32), (int) l };
	}

	public static int sizeof(String s) {
		return s == null ? 0 : s.getBytes(UTF8).length;
	}

	public static void putByte(OutputStream os, byte v) {
		write(os, new byte[] { v });
	}

	public static void putShort(OutputStream os, short v) {
		write(os, new byte[] { (byte) v, (byte) (v >> 8) });
	}

	public static void putInt(OutputStream os, int v) {
		write(os, new byte[] { (byte) v, (byte) (v >> 8), (byte) (v >> 16), (byte) (v >> 24) });
	}

	public static void putLong(OutputStream os, long v) {
		putInt(os, (int) v);
		putInt(os, (int) (v >>> 32));
	}

	/** s in a len-byte field, cut or padded with zero bytes. */
	public static void putString(OutputStream os, String s, int len) {
		byte[] field = new byte[len];
		if (s != null) {
			byte[] b = s.getBytes(UTF8);
			System.arraycopy(b, 0, field, 0, Math.min(b.length, len));
		}
		write(os, field);
	}

	private static void write(OutputStream os, byte[] b) {
		try {
			os.write(b);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}
}
