/*
 * Asks the player to confirm planting, then plants the chosen seed in the chosen garden. setTip
 * must run before questFire, because it loads the SeedProp and GardenMarker from curtPopupUI that
 * the crop request uses. questFire sends the request for the tile under the current location. doOk
 * closes the seed list, records the garden as the player's, builds the success message for
 * Quest14003_8 and reopens the garden list.
 */
package com.branelia.fruit.uc.ui.guide;

import android.location.Location;
import android.util.Log;
import android.view.View;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.biz.GameBiz;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.model.ManorEffectClient;
import com.branelia.fruit.uc.model.ManorInfoClient;
import com.branelia.fruit.uc.model.ResultInfo;
import com.branelia.fruit.uc.model.SeedProp;
import com.branelia.fruit.uc.ui.map.marker.GardenMarker;
import com.branelia.fruit.uc.ui.window.GardenListWindow;
import com.branelia.fruit.uc.ui.window.SeedListWindow;
import com.branelia.fruit.uc.utils.DateUtil;
import com.branelia.fruit.uc.utils.TileUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.util.List;

public class Quest14003_7 extends BaseQuest {

	private SeedListWindow seedListWindow;
	View tip;

	private SeedProp sp;
	private GardenListWindow glw;
	private GardenMarker gardenMarker;
	protected ResultInfo rs;

	public Quest14003_7() {
		this.initQuestInvoker();
		// Reads the shared garden list window when the object is built, so the value present at
		// construction is the one doOk later reopens and onDestory puts back.
		glw = (GardenListWindow) curtPopupUI.get("gardenListWindow");
	}

	@Override
	protected void onDestory() {
		curtPopupUI.put("gardenListWindow", glw);
	}

	@Override
	protected void questFire() throws GameException {
		double latitude;
		double longitude;
		long tileId;
		Location loc = Config.getController().getCurLocation();
		// Converts degrees to integer micro-degrees before the tile lookup: a latitude of 39.9
		// becomes 39900000 after the int cast.
		longitude = loc.getLongitude() * 1E6;
		latitude = loc.getLatitude() * 1E6;
		tileId = TileUtil.toTileId((int) longitude, (int) latitude);
		rs = GameBiz.getInstance().cropSeed(tileId,
				gardenMarker.getGarden(), sp.getSeedId());
	}

	@Override
	protected void doOk() {

		seedListWindow = (SeedListWindow) curtPopupUI.get("seedListWindow");

		seedListWindow.doClose();
		// Removing the key stops later steps from finding the seed list window that was just
		// closed.
		BaseStep.curtPopupUI.remove("seedListWindow");
		// 加入到自己的列表中来
		Account.myGardens.add(gardenMarker.getGarden());

		// 记录在上次种植点
		Account.user.setLastTileId(gardenMarker.getGarden().getTileId());

		gardenMarker.draw();
		
		// 庄园效果（id为4）缩短的种植时间百分比
		double effect = 0;
		ManorInfoClient mic = Account.manorCache.getMannor();
		if (mic != null) {
			List<ManorEffectClient> meList = mic.getManorEffects();
			if (meList != null) {
				for (ManorEffectClient me : meList) {
					// Stops at the first effect with id 4; with no manor, no effect list or no
					// such effect, effect stays 0.
					if (me.getId() == 4) {
						effect = me.getValue();
						break;
					}
				}
			}
		}
		String msg = "种植成功<br/>#" + sp.getSeed().getImage() + "#-1   #elf# -1<br/>#time#"
				+ DateUtil.formatTime((int) ((effect == 0 ? 1 : (100.0 - effect) / 100) * sp.getPeriod()))
				+ ((effect == 0) ? "" : " (#house_award#-" + (int) effect + "%)");

		// Published under "msg" for Quest14003_8 to show as rich text.
		curtPopupUI.put("msg", msg);
		Config.getController().updateUI(rs, true);

		Config.getController().redrawMap();
		Config.getController().refreshGardenSiteList();
		
		try {
			// The list is reopened with false, whereas Quest14003_3 opens it with true; a failure
			// is logged and the step still completes.
			glw.openGuide(false);
		} catch (GameException e) {
			Log.e("Quest14003_7", e.getErrorMsg(), e);
		}
		super.doOk();

	}

	@Override
	protected void setTip() {
		sp = (SeedProp) curtPopupUI.get("seedProp");
		gardenMarker = (GardenMarker) curtPopupUI.get("gardenMarker");
		// The marker is removed here, but the local copy stays in use for questFire and doOk.
		curtPopupUI.remove("gardenMarker");
	}

	@Override
	protected void setUI() {
		setUnforceGuide();
		tip = ctr.inflate(R.layout.alert_confirm);
		ViewUtil.setText(tip.findViewById(R.id.msg), "确定要种植吗?");
		addUI(tip);
		addArrow(tip, 7, -50, -29, getResString(R.string.quest14003_7_arrow_msg));
	}

	@Override
	protected View getListerView() {
		// The listener view is the OK button of the confirm tip inflated in setUI, so setUI must
		// run before this is called.
		return tip.findViewById(R.id.okBt);
	}
}
