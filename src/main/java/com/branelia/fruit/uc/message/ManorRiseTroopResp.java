/*
 * Decodes the troop-dispatch reply. The result is always converted, while the battle log, lord,
 * manor, battle id and hero are each taken only when the message flags them as present.
 */
package com.branelia.fruit.uc.message;

import com.dyuproject.protostuff.ProtobufIOUtil;
import com.branelia.fruit.uc.model.HeroInfoClient;
import com.branelia.fruit.uc.model.LordInfoClient;
import com.branelia.fruit.uc.model.ManorInfoClient;
import com.branelia.fruit.uc.model.ResultInfo;
import com.branelia.fruit.uc.protos.BattleLogInfo;
import com.branelia.fruit.uc.protos.MsgRspManorRiseTroop;

public class ManorRiseTroopResp extends BaseResp {

	private ResultInfo ri;
	private BattleLogInfo battleLogInfo;
	private LordInfoClient lordInfoClient;
	private ManorInfoClient mic;
	private long battleId;
	private HeroInfoClient heroInfoClient;

	@Override
	public void fromBytes(byte[] bytes, int off) throws Exception {
		MsgRspManorRiseTroop resp = new MsgRspManorRiseTroop();
		ProtobufIOUtil.mergeFrom(bytes, resp, resp);
		ri = ResultInfo.convert2Client(resp.getRi());
		// Each absent field keeps its current value, so on a fresh object its reference stays null
		// and battleId stays 0; callers must check for null before use.
		if (resp.hasBattleLogInfo()) {
			this.battleLogInfo = resp.getBattleLogInfo();
		}
		if (resp.hasLordInfo()) {
			// Lord, manor and hero data are converted to client models, while the battle log stays
			// in its protocol form.
			lordInfoClient = LordInfoClient.convert(resp.getLordInfo());
		}
		if (resp.hasManorInfo()) {
			mic = ManorInfoClient.convert(resp.getManorInfo());
		}
		if (resp.hasBattleid()) {
			this.battleId = resp.getBattleid();
		}
		if (resp.hasHeroInfo()) {
			heroInfoClient = HeroInfoClient.convert(resp.getHeroInfo());
		}
	}

	public ResultInfo getRi() {
		return ri;
	}

	public BattleLogInfo getBattleLogInfo() {
		return battleLogInfo;
	}

	public LordInfoClient getLordInfoClient() {
		return lordInfoClient;
	}

	public ManorInfoClient getMic() {
		return mic;
	}

	public long getBattleId() {
		return battleId;
	}

	public HeroInfoClient getHeroInfoClient() {
		return heroInfoClient;
	}

}
