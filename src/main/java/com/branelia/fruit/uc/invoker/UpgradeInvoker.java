/*
 * Upgrades one building. fire() sends the id of the building held in bic and keeps the
 * BuildingActionResp. onOK() plays the upgrade sound, updates the UI, shows the upgrade tip for
 * next, copies the reply's building data into bic and runs the optional callback. resp and bic are
 * protected so UpgradeManorInvoker can read the reply's manor.
 */
package com.branelia.fruit.uc.invoker;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.biz.GameBiz;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.message.BuildingActionResp;
import com.branelia.fruit.uc.model.Building;
import com.branelia.fruit.uc.model.BuildingInfoClient;
import com.branelia.fruit.uc.sound.SoundMgr;
import com.branelia.fruit.uc.thread.CallBack;
import com.branelia.fruit.uc.ui.alert.BuildingUpgradeTip;

/**
 * Upgrades a building to next, shows the upgrade tip and calls back.
 */
public class UpgradeInvoker extends BaseInvoker {
	protected BuildingInfoClient bic;
	private Building next;
	private CallBack callBack;
	protected BuildingActionResp resp;

	public UpgradeInvoker(BuildingInfoClient bic, Building next, CallBack callBack) {
		this.bic = bic;
		this.next = next;
		this.callBack = callBack;
	}

	@Override
	protected String failMsg() {
		return "升级失败";
	}

	@Override
	protected void fire() throws GameException {
		resp = GameBiz.getInstance().buildingUpgrade(bic.getBi().getBi().getId());
	}

	@Override
	protected String loadingMsg() {
		return "升级中...";
	}

	@Override
	protected void onOK() {
		SoundMgr.play(R.raw.bulid_upgrade);
		ctr.updateUI(resp.getRi(), true);
		new BuildingUpgradeTip(resp.getRi(), next, BuildingUpgradeTip.TYPE_UPGRADE).show();
		// bic is updated field by field rather than replaced, so every holder of this object sees
		// the upgraded building. This needs the reply to carry at least one building; otherwise
		// getBic() is null.
		bic.setBi(resp.getBic().getBi());
		bic.setBuilding(resp.getBic().getBuilding());
		bic.setEffectList(resp.getBic().getEffectList());
		bic.setHelper(resp.getBic().getHelper());
		if (callBack != null)
			callBack.onCall();
	}
}
