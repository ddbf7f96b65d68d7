/*
 * Converts a building to another scheme on the server and then refreshes the local copy of that
 * building. fire sends the building id and the chosen scheme and keeps the response. onOK plays
 * the upgrade sound, updates the UI and shows an upgrade tip for the target building. It then
 * copies the returned info, building, effects and helper into the existing BuildingInfoClient, so
 * other holders of that object see the change. Last, it applies the manor dog-level effect and
 * runs the optional callback.
 */
package com.branelia.fruit.uc.invoker;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.biz.GameBiz;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.message.BuildingConvertResp;
import com.branelia.fruit.uc.model.Building;
import com.branelia.fruit.uc.model.BuildingConvert;
import com.branelia.fruit.uc.model.BuildingInfoClient;
import com.branelia.fruit.uc.model.ManorEffectClient;
import com.branelia.fruit.uc.sound.SoundMgr;
import com.branelia.fruit.uc.thread.CallBack;
import com.branelia.fruit.uc.ui.alert.BuildingUpgradeTip;

import java.util.List;

public class BuildingConvertInvoker extends BaseInvoker {
	private BuildingInfoClient bic;
	private Building next;
	private BuildingConvert buildingConvert;
	private BuildingConvertResp resp;
	private CallBack callBack;

	public BuildingConvertInvoker(BuildingInfoClient bic, Building next, BuildingConvert buildingConvert, CallBack callBack) {
		this.bic = bic;
		this.next = next;
		this.buildingConvert=buildingConvert;
		this.callBack=callBack;
	}

	@Override
	protected String failMsg() {
		return ctr.getString(R.string.BuildingConvertInvoker_failMsg);
	}

	@Override
	protected void fire() throws GameException {
		resp = GameBiz.getInstance().buildingConvert(
				bic.getBi().getBi().getId(), buildingConvert.getScheme());
	}

	@Override
	protected String loadingMsg() {
		return ctr.getString(R.string.BuildingConvertInvoker_loadingMsg);
	}

	@Override
	protected void onOK() {
		SoundMgr.play(R.raw.bulid_upgrade);
		ctr.updateUI(resp.getRi(), true);
		new BuildingUpgradeTip(resp.getRi(), next, buildingConvert, BuildingUpgradeTip.TYPE_CONVERT).show();
		bic.setBi(resp.getBic().getBi());
		bic.setBuilding(resp.getBic().getBuilding());
		bic.setEffectList(resp.getBic().getEffectList());
		bic.setHelper(resp.getBic().getHelper());
		List<ManorEffectClient> meList = resp.getMic().getManorEffects();
		// manor effect 5 sets the dog level
		if (meList != null)
			for (ManorEffectClient me : meList) {
				// Only the first matching effect is applied, and its value is cast to byte, so
				// only the low eight bits are kept.
				if (me.getId() == 5) {
					Account.user.setDogLevel((byte) me.getValue());
					break;
				}
			}
		if (callBack != null) {
			callBack.onCall();
		}
	}

}
