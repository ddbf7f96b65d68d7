package com.branelia.fruit.uc.model;

import com.branelia.fruit.uc.protos.BattleInfo;

/**
 * The battle part of a rich battle record: the battle itself and the fief the attack came from.
 */
public class BattleInfoClient {
	private BaseBattleInfoClient bbic;
	private long attackFiefid;

	public BaseBattleInfoClient getBbic() {
		return bbic;
	}
	public long getAttackFiefid() {
		return attackFiefid;
	}

	public static BattleInfoClient convert(BattleInfo info) {
		BattleInfoClient bic = new BattleInfoClient();
		bic.bbic = BaseBattleInfoClient.convert(info.getBi());
		if (info.hasCi())
			bic.attackFiefid = info.getCi().getAttackFiefid();
		return bic;
	}
}
