package com.branelia.fruit.uc.message;

/**
 * A reply. fromBytes reads the body alone (decrypted and inflated), so protobuf replies may parse
 * the whole array and raw ones read from the offset.
 */
public abstract class BaseResp {

	protected abstract void fromBytes(byte[] buf, int offset) throws Exception;

	public void decode(byte[] body) throws Exception {
		fromBytes(body, 0);
	}
}
