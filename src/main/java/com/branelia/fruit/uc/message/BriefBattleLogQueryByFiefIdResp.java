package com.branelia.fruit.uc.message;

import com.branelia.fruit.uc.protos.BriefBattleLogInfo;

import java.util.List;

/**
 * Same body as StaticUserDataQueryResp, holding the fief's brief battle logs.
 */
public class BriefBattleLogQueryByFiefIdResp extends StaticUserDataQueryResp {

	public List<BriefBattleLogInfo> getInfos() {
		return getBriefBattleLogs();
	}
}
