/*
 * Decides at start-up whether the installed client must update, may update or can go on. fire()
 * fetches the version document and stores the installed, latest and minimum versions in shared
 * static fields. onOK() compares them and either opens the update window or hands control to
 * home.loadConfig(). A failed step shows the menu again before the base failure handling runs.
 */
package com.branelia.fruit.uc.invoker;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.network.HttpConnector;
import com.branelia.fruit.uc.ui.Home;
import com.branelia.fruit.uc.ui.window.UpdateVersionWindow;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * First start-up step: reads the version document ({"client":[{"c":clientType,"cur":latest,
 * "min":lowest playable}]}), then opens the update window or goes on to loadConfig.
 */
public class CheckVersion extends BaseInvoker {
	public static int curVer;
	public static int lastVer;
	public static int minVer;
	private Home home;

	public CheckVersion(Home home) {
		this.home = home;
	}

	@Override
	protected String failMsg() {
		return ctr.getString(R.string.CheckVersion_failMsg);
	}

	@Override
	protected void fire() throws GameException {
		// Both bounds start at the installed version. If no entry carries this client's code, the
		// client counts as current and onOK goes straight on to loading.
		curVer = Config.getClientVer();
		lastVer = curVer;
		minVer = curVer;
		JSONObject json = HttpConnector.getInstance().getVersion(Config.versionUrl);
		try {
			JSONArray versions = json.getJSONArray("client");
			for (int i = 0; i < versions.length(); i++) {
				JSONObject v = versions.getJSONObject(i);
				if (v.getInt("c") == Config.clientCode) {
					lastVer = v.getInt("cur");
					minVer = v.getInt("min");
					// Only the first entry with this client's code counts.
					break;
				}
			}
		} catch (JSONException e) {
			throw new GameException(ctr.getString(R.string.CheckVersion_fire));
		}
	}

	@Override
	protected String loadingMsg() {
		return ctr.getString(R.string.CheckVersion_loadingMsg);
	}

	@Override
	protected void onOK() {
		// Example: installed 4 with min 5 opens the forced window (true). Installed 4 with min 3
		// and cur 6 opens the optional window (false). Installed 6 goes on to loadConfig.
		if (curVer < minVer) {
			new UpdateVersionWindow(home, true).open();
		} else if (curVer < lastVer) {
			new UpdateVersionWindow(home, false).open();
		} else {
			home.loadConfig();
		}
	}

	@Override
	protected void onFail(GameException e) {
		home.showMenu();
		super.onFail(e);
	}
}
