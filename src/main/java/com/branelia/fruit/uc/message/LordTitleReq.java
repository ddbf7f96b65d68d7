/*
 * Builds a request carrying a single title string, encodes it as a MsgReqLordTitle and tags it
 * with the lord-title command code.
 */
package com.branelia.fruit.uc.message;

import com.branelia.fruit.uc.protos.MsgReqLordTitle;

import java.io.OutputStream;

public class LordTitleReq extends BaseReq {
	
	private MsgReqLordTitle req;
	
	public LordTitleReq(String title) {
		req = new MsgReqLordTitle().setTitle(title);
	}

	@Override
	public short cmd() {
		return CMD.MSG_REQ_LORD_TITLE;
	}

	@Override
	protected void toBytes(OutputStream bout) {
		writeProbuf(req, bout);
	}

}
