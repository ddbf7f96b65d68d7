/*
 * Decodes a reply whose whole body is one result info, read through Decoder from the given offset.
 */
package com.branelia.fruit.uc.message;

import com.branelia.fruit.uc.model.ResultInfo;

public class ResultInfoResp extends BaseResp {

	private ResultInfo rsinfo;
	
	@Override
	protected void fromBytes(byte[] buff, int offset) {
		rsinfo = new ResultInfo();
		Decoder.decodeResultInfo(buff, offset, rsinfo);
	}

	public ResultInfo getRsinfo() {
		return rsinfo;
	}

}
