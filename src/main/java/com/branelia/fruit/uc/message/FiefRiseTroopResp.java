/*
 * Decodes a protobuf fief troop response into client models. The fief and result are always
 * converted. The battle log, battle id and hero are filled only when the message carries them, so
 * those getters can return null or zero.
 */
package com.branelia.fruit.uc.message;

import com.dyuproject.protostuff.ProtobufIOUtil;
import com.branelia.fruit.uc.model.FiefInfoClient;
import com.branelia.fruit.uc.model.HeroInfoClient;
import com.branelia.fruit.uc.model.ResultInfo;
import com.branelia.fruit.uc.protos.BattleLogInfo;
import com.branelia.fruit.uc.protos.MsgRspFiefRiseTroop;

public class FiefRiseTroopResp extends BaseResp {
	private FiefInfoClient fiefInfo;
	private ResultInfo ri;
	private BattleLogInfo bli;
	private long battleId;
	private HeroInfoClient heroInfoClient;
	@Override
	public void fromBytes(byte[] bytes, int offset) throws Exception {
		MsgRspFiefRiseTroop resp = new MsgRspFiefRiseTroop();
		ProtobufIOUtil.mergeFrom(bytes, resp, resp);
		fiefInfo = FiefInfoClient.convert(resp.getFiefInfo());
		ri = ResultInfo.convert2Client(resp.getRi());
		// Each optional field is checked with its has-method first; an absent one keeps its
		// default, so battleId reads 0 and bli and heroInfoClient stay null.
		if(resp.hasBattleLogInfo()) {
			bli = resp.getBattleLogInfo();
		}
		if(resp.hasBattleid()) {
			battleId = resp.getBattleid();
		}
		if(resp.hasHeroInfo()) {
			heroInfoClient = HeroInfoClient.convert(resp.getHeroInfo());
		}
	}
	public FiefInfoClient getFiefInfo() {
		return fiefInfo;
	}
	public ResultInfo getRi() {
		return ri;
	}
	public BattleLogInfo getBli() {
		return bli;
	}
	public long getBattleId() {
		return battleId;
	}
	public HeroInfoClient getHeroInfoClient() {
		return heroInfoClient;
	}
}
