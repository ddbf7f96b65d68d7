/*
 * Plants a seed in a garden at the player's current map tile and reports the result together with
 * the growing time. fire turns the current location into a tile id and sends it with the garden
 * and seed id. onOK records the garden as one of the player's, redraws its marker and builds a
 * message whose time is the seed period shortened by the manor farm-time effect. Error result 7
 * gets an alert whose dismissal reloads the garden map.
 */
package com.branelia.fruit.uc.invoker;

import android.location.Location;
import android.util.Log;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.biz.GameBiz;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.model.ManorEffectClient;
import com.branelia.fruit.uc.model.ManorInfoClient;
import com.branelia.fruit.uc.model.ResultInfo;
import com.branelia.fruit.uc.model.SeedProp;
import com.branelia.fruit.uc.thread.CallBack;
import com.branelia.fruit.uc.ui.map.marker.GardenMarker;
import com.branelia.fruit.uc.utils.DateUtil;
import com.branelia.fruit.uc.utils.TileUtil;

import java.util.List;

public class CropInvoker extends BaseInvoker {
	protected GardenMarker marker;
	protected SeedProp seedProp;
	protected ResultInfo rs;

	public CropInvoker(GardenMarker gardenMarker, SeedProp seedProp) {
		this.marker = gardenMarker;
		this.seedProp = seedProp;
	}
	
	@Override
	protected String failMsg() {
		return ctr.getString(R.string.CropInvoker_failMsg);
	}
	@Override
	protected void fire() throws GameException {
		Location loc = Config.getController().getCurLocation();
		// Degrees are scaled by a million and truncated to int, e.g. a longitude of 12.5 becomes
		// 12500000.
		long tileId = TileUtil.toTileId((int) (loc.getLongitude() * 1E6),
				(int) (loc.getLatitude() * 1E6));
		rs = GameBiz.getInstance().cropSeed(tileId, marker.getGarden(),
				seedProp.getSeedId());
	}
	
	@Override
	protected String loadingMsg() {
		return ctr.getString(R.string.CropInvoker_loadingMsg);
	}
	
	@Override
	protected void onOK() {
		Account.myGardens.add(marker.getGarden());
		Account.user.setLastTileId(marker.getGarden().getTileId());
		marker.draw();
		double effect = 0;
		ManorInfoClient mic = Account.manorCache.getMannor();
		// manor effect 4 shortens the growing period by a percentage
		if (mic != null) {
			List<ManorEffectClient> meList = mic.getManorEffects();
			if (meList != null) {
				for (ManorEffectClient me : meList)
					if (me.getId() == ManorEffectClient.MANOR_EFFECT_FARM_TIME_REDUCE) {
						effect = me.getValue();
						break;
					}
			}
		}
		// With a 20 percent effect and a period of 3600, the time is (100-20)/100*3600 = 2880 and
		// the suffix shows -20%. With no effect, the full period is used and the suffix is left
		// out.
		rs.setMsg(ctr.getString(R.string.CropInvoker_onOK) + "<br/>#"
				+ seedProp.getSeed().getImage() + "#-1   #elf# -1"
				+ "<br/>#time#" + DateUtil.formatTime((int) ((effect == 0 ? 1: (100 - effect)/100) * seedProp.getPeriod()))
				+ ((effect == 0) ? "" : (" (#house_award#-" + (int) effect + "%)")));
		ctr.updateUI(rs, true);
		ctr.redrawMap();
	}
	
	@Override
	protected void onFail(GameException e) {
		Log.e("Invoker fail", Log.getStackTraceString(e));
		if(e.getResult() == 7){
			// For result 7 the alert carries a callback that reloads the garden map; any other
			// code gets a plain alert.
			Config.getController().alert(failMsg() + ":" + e.getErrorMsg(), false, new CallBack() {
				
				@Override
				public void onCall() {
					Config.getController().refreshGardenMap();
				}
			});
		}else{
			ctr.alert(failMsg() + ":" + e.getErrorMsg(), false);
		}
	}

}
