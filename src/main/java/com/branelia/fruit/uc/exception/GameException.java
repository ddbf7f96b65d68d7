package com.branelia.fruit.uc.exception;

import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.message.BaseResp;

/**
 * A failed action: either a server reply with a result code (and its decoded body, which the
 * server may fill even on failure) or a plain message.
 */
public class GameException extends Exception {

	private static final long serialVersionUID = 1L;

	private int result;

	private BaseResp resp;

	public GameException(String msg) {
		super(msg);
	}

	public GameException(int result, BaseResp resp) {
		super(errorMsg(result));
		this.result = result;
		this.resp = resp;
	}

	private static String errorMsg(int result) {
		String msg = CacheMgr.errorCodeCache != null ? CacheMgr.errorCodeCache
				.getMsg((short) result) : null;
		return msg != null ? msg : "错误码:" + result;
	}

	public int getResult() {
		return result;
	}

	public BaseResp getResp() {
		return resp;
	}

	public String getErrorMsg() {
		return getMessage();
	}
}
