/*
 * Decodes the charge reward reply and converts its result with ResultInfo.convert2Client.
 */
package com.branelia.fruit.uc.message;

import com.dyuproject.protostuff.ProtobufIOUtil;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.model.ResultInfo;
import com.branelia.fruit.uc.protos.MsgRspChargeReward;

/**
 * 杯赛冲值福利
 * 
 * 
 */
public class ChargeRewardResp extends BaseResp {

    private ResultInfo ri;

    @Override
    public void fromBytes(byte[] buf, int index) throws Exception {
	MsgRspChargeReward rsp = new MsgRspChargeReward();
	ProtobufIOUtil.mergeFrom(buf, rsp, rsp);
	ri = ResultInfo.convert2Client(rsp.getRi());
	// Increments the static Account reward counter on every decoded reply, whatever result came
	// back, so each processed reply counts once.
	Account.setChargeRewardTimes(Account.getChargeRewardTimes() + 1);
    }

    public ResultInfo getRi() {
	return ri;
    }

}
