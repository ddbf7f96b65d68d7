/*
 * Opens a search for recommended players near the player. fire picks a province and city pair:
 * from a lookup on the current location's tile id when not on a 2G network and a location exists,
 * otherwise from the account's own profile. onOK builds a UserQuery from that pair, applies saved
 * search preferences and opens the search result window.
 */
package com.branelia.fruit.uc.invoker;

import android.content.SharedPreferences;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.model.UserQuery;
import com.branelia.fruit.uc.network.HttpConnector;
import com.branelia.fruit.uc.utils.TileUtil;

public class RecommendInvoker extends BaseInvoker {
	/**
	 * Name of the SharedPreferences file that holds the saved search settings.
	 */
	private static final String tag = "com.branelia.fruit.uc.sharedPreferences";
	/**
	 * Index 0 is the province and index 1 the city, as recommend reads them.
	 */
	byte [] addrs;

	@Override
	protected String failMsg() {
		return ctr.getString(R.string.RecommendInvoker_failMsg);
	}

	@Override
	protected void fire() throws GameException {
		// Cleared so a pair from an earlier run is never reused.
		addrs = null;
		if (!Config.is2GNet() && ctr.getCurLocation() != null)
			addrs = HttpConnector.getInstance().getAddrCity(
					TileUtil.toTileId(ctr.getCurLocation()));
		// Covers both a skipped lookup and a lookup that returned null.
		if (addrs == null){
			addrs = new byte[2];
			addrs[0] = Account.user.getProvince();
			addrs[1] = Account.user.getCity();
		}
	}

	@Override
	protected String loadingMsg() {
		return ctr.getString(R.string.RecommendInvoker_loadingMsg);
	}

	@Override
	protected void onOK() {
		recommend(addrs);

	}

	private void recommend(byte [] addrs) {
		UserQuery user = new UserQuery();
		user.setSex((byte) 0);
		user.setAge((byte) 0);
		user.setProvince(addrs[0]);
		// For the four provinces matched by these string resources, the city is set to 0; any
		// other province keeps addrs[1].
		if(addrs[0] == Config.indexOf(ctr.getString(R.string.beijin), Config.province)
				|| addrs[0] == Config.indexOf(ctr.getString(R.string.tianjin), Config.province)
				|| addrs[0] == Config.indexOf(ctr.getString(R.string.shanghai), Config.province)
				|| addrs[0] == Config.indexOf(ctr.getString(R.string.chongqing), Config.province))	
			user.setCity((byte)0);
		else
			user.setCity(addrs[1]);
		user.setNickName("");
		user.setCellPhone("");
		user.setCellPhoneLike("");
		// Preferences are applied last, so they replace the sex set above; the image filter is set
		// only here.
		setQueryByPreference(user);
		Config.getController().searchResultWindow(user);

	}
	
	private void setQueryByPreference(UserQuery query){
		// Mode 0 is Context.MODE_PRIVATE.
		SharedPreferences share = Config.getController().getUIContext().getSharedPreferences(tag, 0);
		int sex = share.getInt("SEARCH_SEX", 0);
		int photo = share.getInt("SEARCH_PHOTO", 0);
		// A stored sex of 1 becomes query sex 2 and a stored 2 becomes 1; any other stored value
		// leaves sex at 0. A stored photo of 0 sets image 0, 1 sets image 2, and other values
		// leave it unset.
		if(sex == 1)
			query.setSex((byte)2);
		else if(sex == 2)
			query.setSex((byte)1);
		else if(sex == 0)
			query.setSex((byte)0);
		if(photo == 0)
			query.setImage((byte)0);
		else if(photo == 1)
			query.setImage((byte)2);
	}

}
