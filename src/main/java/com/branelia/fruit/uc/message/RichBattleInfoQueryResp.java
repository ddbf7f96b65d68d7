package com.branelia.fruit.uc.message;

import com.branelia.fruit.uc.model.OtherHeroInfoClient;
import com.branelia.fruit.uc.model.RichBattleInfoClient;
import com.branelia.fruit.uc.protos.RichBattleInfo;
import com.dyuproject.protostuff.ProtobufIOUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The body is the battle's RichBattleInfo. The heroes of its troops are not in it; GameBiz adds
 * them when asked to.
 */
public class RichBattleInfoQueryResp extends BaseResp {
	private RichBattleInfoClient info;
	private List<OtherHeroInfoClient> heroInfos = new ArrayList<OtherHeroInfoClient>();

	@Override
	protected void fromBytes(byte[] bs, int idx) throws Exception {
		RichBattleInfo rsp = new RichBattleInfo();
		ProtobufIOUtil.mergeFrom(bs, rsp, rsp);
		info = RichBattleInfoClient.convert(rsp);
	}

	public RichBattleInfoClient getInfo() {
		return info;
	}

	public List<OtherHeroInfoClient> getHeroInfos() {
		return heroInfos;
	}
}
