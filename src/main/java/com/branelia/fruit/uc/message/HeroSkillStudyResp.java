package com.branelia.fruit.uc.message;

import com.branelia.fruit.uc.model.ResultInfo;

/**
 * Raw body: one byte, 1 when the skill was learnt (the attempt may fail and still cost), then the
 * result info as Decoder lays it out.
 */
public class HeroSkillStudyResp extends BaseResp {
	private boolean success;
	private ResultInfo ri;

	@Override
	protected void fromBytes(byte[] buf, int offset) {
		success = buf[offset] == 1;
		ri = new ResultInfo();
		Decoder.decodeResultInfo(buf, offset + 1, ri);
	}

	public boolean isSuccess() {
		return success;
	}

	public ResultInfo getRi() {
		return ri;
	}
}
