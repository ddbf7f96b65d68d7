/*
 * Decodes the farm collect reply as a Farm followed by a ResultInfo, each decoder returning the
 * offset where the next one starts.
 */
package com.branelia.fruit.uc.message;

import com.branelia.fruit.uc.model.Farm;
import com.branelia.fruit.uc.model.ResultInfo;

public class CropResp extends BaseResp {

	private ResultInfo rsinfo;

	private Farm farm;

	@Override
	protected void fromBytes(byte[] bytes, int offset) {
		rsinfo = new ResultInfo();
		farm = new Farm();
		// The farm must be decoded first, because the result info starts at the offset this call
		// returns.
		offset = Decoder.decodeFarm(bytes, offset, farm);
		offset = Decoder.decodeResultInfo(bytes, offset, rsinfo);
	}

	public ResultInfo getRsinfo() {
		return rsinfo;
	}

	public Farm getFarm() {
		return farm;
	}

}
