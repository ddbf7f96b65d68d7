package com.branelia.fruit.uc.message;

/**
 * Handles replies that carry no body; decoding reads nothing.
 */
public class EmptyResp extends BaseResp {

	@Override
	protected void fromBytes(byte[] bytes, int offset) {
	}

}
