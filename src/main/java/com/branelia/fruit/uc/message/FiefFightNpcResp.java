/*
 * Decodes a protobuf MsgRspFiefFightNpc body into the hero's converted client info and the battle
 * id. The whole byte array is parsed rather than read from an offset.
 */
package com.branelia.fruit.uc.message;

import com.branelia.fruit.uc.model.HeroInfoClient;
import com.branelia.fruit.uc.protos.MsgRspFiefFightNpc;
import com.dyuproject.protostuff.ProtobufIOUtil;

public class FiefFightNpcResp extends BaseResp {
	private HeroInfoClient heroInfoClient;
	private long battleId;

	@Override
	protected void fromBytes(byte[] bs, int idx) throws Exception {
		MsgRspFiefFightNpc rsp = new MsgRspFiefFightNpc();
		ProtobufIOUtil.mergeFrom(bs, rsp, rsp);
		heroInfoClient = HeroInfoClient.convert(rsp.getHeroInfo());
		battleId = rsp.getBattleid();
	}

	public HeroInfoClient getHeroInfoClient() {
		return heroInfoClient;
	}

	public long getBattleId() {
		return battleId;
	}
}
